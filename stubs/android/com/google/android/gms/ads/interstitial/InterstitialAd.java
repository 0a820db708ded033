package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. Every load is served a plain interstitial, on the
 * main Looper after {@link #LOAD_DELAY_MS}, the time a real request takes. Showing it opens a plain
 * dialog on the given activity (title "Ad", a placeholder line, a Close button); nothing is drawn
 * or fetched. Like a real interstitial it can be shown once; a second show fails.
 */
public abstract class InterstitialAd {
  public static final long LOAD_DELAY_MS = 1000;

  public static void load(Context context, String adUnitId, AdRequest request,
      InterstitialAdLoadCallback callback) {
    // The context, ad unit id and request are ignored, so onAdFailedToLoad is never called,
    // whatever the SDK would answer for them.
    new Handler(Looper.getMainLooper()).postDelayed(
        () -> callback.onAdLoaded(new PlainInterstitialAd()), LOAD_DELAY_MS);
  }

  public abstract FullScreenContentCallback getFullScreenContentCallback();

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity);

  private static class PlainInterstitialAd extends InterstitialAd {
    /**
     * This defaults to a do-nothing callback, so getFullScreenContentCallback never gives null
     * here; the SDK gives null until a callback is set.
     */
    private FullScreenContentCallback callback = new FullScreenContentCallback() { };
    private boolean shown;

    @Override
    public FullScreenContentCallback getFullScreenContentCallback() {
      return callback;
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
      this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
      if (shown) {
        callback.onAdFailedToShowFullScreenContent(
            new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
        return;
      }
      shown = true;
      new AlertDialog.Builder(activity)
          .setTitle("Ad")
          .setMessage("Placeholder interstitial ad.")
          .setPositiveButton("Close", null)
          .setOnDismissListener(dialog -> callback.onAdDismissedFullScreenContent())
          .show();
      callback.onAdShowedFullScreenContent();
    }
  }
}
