package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' MobileAds: holds the global request configuration. There is no
 * ad service here: banner and native loads answer "no fill" (see AdLoader, AdView), and an
 * interstitial load is served a plain dialog ad (see InterstitialAd).
 */
public final class MobileAds {
  /** Domain of the errors this SDK reports. */
  public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

  private static volatile RequestConfiguration requestConfiguration;

  private MobileAds() {
  }

  public static void setRequestConfiguration(RequestConfiguration configuration) {
    // This is kept but never read here, while the SDK applies it, such as its test device ids, to
    // later ad requests.
    requestConfiguration = configuration;
  }
}
