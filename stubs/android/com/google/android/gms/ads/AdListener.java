package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: callbacks of a banner or ad loader. Like the real
 * class, the callbacks do nothing unless overridden.
 */
public abstract class AdListener {
  public void onAdFailedToLoad(LoadAdError error) {
  }
}
