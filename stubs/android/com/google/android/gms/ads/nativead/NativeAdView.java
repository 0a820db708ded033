package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' NativeAdView: a plain view that holds a native ad's layout,
 * knows which child shows which asset, and the ad it shows.
 */
public class NativeAdView extends FrameLayout {
  private View headlineView;
  private View bodyView;
  private View iconView;
  private View callToActionView;
  private NativeAd nativeAd;

  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public View getHeadlineView() {
    return headlineView;
  }

  public void setHeadlineView(View view) {
    headlineView = view;
  }

  public View getBodyView() {
    return bodyView;
  }

  public void setBodyView(View view) {
    bodyView = view;
  }

  public View getIconView() {
    return iconView;
  }

  public void setIconView(View view) {
    iconView = view;
  }

  public View getCallToActionView() {
    return callToActionView;
  }

  public void setCallToActionView(View view) {
    callToActionView = view;
  }

  /** Registers the ad that this view now shows. */
  public void setNativeAd(NativeAd ad) {
    // The ad is only stored here, unlike the SDK, which attaches impression and click tracking to
    // the registered asset views.
    nativeAd = ad;
  }
}
