/*
 * Wraps one inflated native ad row whose root is a NativeAdView, holding references to two text
 * views and two image views inside it. inflate builds the row and passes the root to bind. bind
 * looks up the four children by id and takes the root itself as adView. A missing child ends the
 * search with a NullPointerException naming its id; otherwise every field of the binding is set.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ViewAdHolderBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final MaterialTextView adAttribution;

  @NonNull
  public final MaterialTextView adHeadline;

  @NonNull
  public final ShapeableImageView adIcon;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final ShapeableImageView chevronRightImage;

  private ViewAdHolderBinding(@NonNull NativeAdView rootView,
      @NonNull MaterialTextView adAttribution, @NonNull MaterialTextView adHeadline,
      @NonNull ShapeableImageView adIcon, @NonNull NativeAdView adView,
      @NonNull ShapeableImageView chevronRightImage) {
    this.rootView = rootView;
    this.adAttribution = adAttribution;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adView = adView;
    this.chevronRightImage = chevronRightImage;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ad_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdHolderBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The id looked up is ad_attribution, spelled differently from the field name adAttribution.
      id = R.id.ad_attribution;
      MaterialTextView adAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      MaterialTextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adIcon;
      ShapeableImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      // This step looks nothing up and so cannot report a missing id. It throws ClassCastException
      // if the root is not a NativeAdView, before chevronRightImage is looked up.
      NativeAdView adView = (NativeAdView) rootView;

      id = R.id.chevronRightImage;
      ShapeableImageView chevronRightImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronRightImage == null) {
        break missingId;
      }

      return new ViewAdHolderBinding((NativeAdView) rootView, adAttribution, adHeadline, adIcon,
          adView, chevronRightImage);
    }
    // id never refers to adView, because that step does no lookup. For example, a missing
    // chevronRightImage is reported as R.id.chevronRightImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
