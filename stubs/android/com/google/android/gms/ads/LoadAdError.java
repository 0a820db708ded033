package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError: the error of an ad request that brought no ad. */
public class LoadAdError extends AdError {
  public LoadAdError(int code, String message, String domain) {
    super(code, message, domain);
  }

  /** The answer of the ad service to every request it cannot fill. */
  public static LoadAdError noFill() {
    return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
  }
}
