/*
 * Inflates or wraps the dialog_fragment_channel_subscription layout and exposes six typed child
 * views: two Buttons, a ShapeableImageView, two MaterialTextViews and a CircularProgressIndicator.
 * Every inflation path goes through bind, which resolves the ids one by one and stops at the first
 * that is absent. No partly filled binding is ever built, and the private constructor only stores
 * the references it receives.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class DialogFragmentChannelSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ShapeableImageView channelImage;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final CircularProgressIndicator loadingProgress;

  @NonNull
  public final MaterialTextView titleText;

  private DialogFragmentChannelSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull ShapeableImageView channelImage,
      @NonNull Button confirmButton, @NonNull MaterialTextView descriptionText,
      @NonNull CircularProgressIndicator loadingProgress, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.channelImage = channelImage;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.loadingProgress = loadingProgress;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentChannelSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentChannelSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for LayoutParams and adding the view by hand keeps root as the layout's
    // own top view. Passing true to inflate would return parent instead, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_fragment_channel_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentChannelSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.channelImage;
      ShapeableImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // This lookup uses the id loading_progress, unlike the camel-case ids around it, and expects
      // a CircularProgressIndicator there.
      id = R.id.loading_progress;
      CircularProgressIndicator loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. backButton and confirmButton share the
      // Button type, so swapping them would still compile.
      return new DialogFragmentChannelSubscriptionBinding((ConstraintLayout) rootView, backButton,
          channelImage, confirmButton, descriptionText, loadingProgress, titleText);
    }
    // For example, if descriptionText is absent, backButton, channelImage and confirmButton have
    // already been found and the exception names descriptionText's resource. loadingProgress and
    // titleText are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
