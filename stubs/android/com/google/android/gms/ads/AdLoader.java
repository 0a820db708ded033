package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Stand-in for Google Mobile Ads' AdLoader (native ads). Each requested ad is answered on the main
 * Looper: the next ad that a test queued with {@link #queueNativeAds} goes to the forNativeAd
 * listener, and with none queued the AdListener gets "no fill". isLoading stays true until the
 * last answer of a load.
 */
public class AdLoader {
  private static final Deque<NativeAd> queuedNativeAds = new ArrayDeque<>();

  private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
  private final AdListener adListener;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private int pendingAds;

  private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
    this.nativeAdListener = nativeAdListener;
    this.adListener = adListener;
  }

  /**
   * Test entry point, playing the ad service: replaces the queue of native ads that the next
   * requests are filled with, one ad per request, in order. No arguments empties it.
   */
  public static void queueNativeAds(NativeAd... ads) {
    synchronized (queuedNativeAds) {
      queuedNativeAds.clear();
      queuedNativeAds.addAll(Arrays.asList(ads));
    }
  }

  public void loadAds(AdRequest request, int maxNumberOfAds) {
    // The request is ignored and any count is taken, where the SDK allows at most five ads in one
    // load.
    pendingAds += maxNumberOfAds;
    for (int i = 0; i < maxNumberOfAds; i++) {
      mainHandler.post(this::answerOneAd);
    }
  }

  public boolean isLoading() {
    return pendingAds > 0;
  }

  private void answerOneAd() {
    pendingAds--;
    NativeAd ad = null;
    if (nativeAdListener != null) {
      synchronized (queuedNativeAds) {
        ad = queuedNativeAds.poll();
      }
    }
    if (ad != null) {
      nativeAdListener.onNativeAdLoaded(ad);
    } else if (adListener != null) {
      adListener.onAdFailedToLoad(LoadAdError.noFill());
    }
  }

  public static class Builder {
    private NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private AdListener adListener;

    public Builder(Context context, String adUnitId) {
      // Every ad unit is served alike here: the queue of test ads or "no fill".
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      this.nativeAdListener = listener;
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      this.adListener = listener;
      return this;
    }

    public AdLoader build() {
      return new AdLoader(nativeAdListener, adListener);
    }
  }
}
