package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. No interstitial is ever served: load answers
 * "no fill" on the main Looper after {@link #NO_FILL_DELAY_MS}, the time a real request takes.
 * The delay matters: callers that load again on failure would otherwise keep the main Looper busy
 * without pause.
 */
public abstract class InterstitialAd {
  public static final long NO_FILL_DELAY_MS = 1000;

  public static void load(Context context, String adUnitId, AdRequest request,
      InterstitialAdLoadCallback callback) {
    new Handler(Looper.getMainLooper()).postDelayed(
        () -> callback.onAdFailedToLoad(LoadAdError.noFill()), NO_FILL_DELAY_MS);
  }

  public abstract FullScreenContentCallback getFullScreenContentCallback();

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity);
}
