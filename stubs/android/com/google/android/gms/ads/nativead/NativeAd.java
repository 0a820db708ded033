package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' NativeAd: the assets of one native ad. The ad service never
 * delivers any; a test builds them with the public constructor and queues them with
 * AdLoader.queueNativeAds.
 */
public class NativeAd {
  private String headline;
  private String body;
  private Image icon;

  /**
   * The SDK's NativeAd is abstract and has no public constructor; its ads come only from an
   * AdLoader.
   */
  public NativeAd(String headline, String body, Drawable icon) {
    this.headline = headline;
    this.body = body;
    this.icon = icon == null ? null : new Image(icon);
  }

  public String getHeadline() {
    return headline;
  }

  public String getBody() {
    return body;
  }

  public Image getIcon() {
    return icon;
  }

  /** Releases the ad's assets; the ad must not be shown afterwards. */
  public void destroy() {
    headline = null;
    body = null;
    icon = null;
  }

  /** Receives each native ad that an AdLoader loads. */
  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd ad);
  }

  /** An image asset of a native ad. */
  public static final class Image {
    private final Drawable drawable;

    private Image(Drawable drawable) {
      this.drawable = drawable;
    }

    public Drawable getDrawable() {
      return drawable;
    }
  }
}
