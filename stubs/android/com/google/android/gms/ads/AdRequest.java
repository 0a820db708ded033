package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: one request for ads, built with its Builder. */
public final class AdRequest {
  /** Error code of a request that the ad service answered without any ad. */
  public static final int ERROR_CODE_NO_FILL = 3;

  private AdRequest() {
  }

  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
