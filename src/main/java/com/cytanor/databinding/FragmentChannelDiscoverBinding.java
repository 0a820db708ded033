/*
 * Inflates or wraps the fragment_channel_discover layout and exposes ten typed child views. These
 * are a nested ConstraintLayout, two Buttons, two ShapeableImageViews, a CircularProgressIndicator
 * and four MaterialTextViews. Both inflate overloads end in bind, which checks the ids in a fixed
 * order and returns a binding only when every one is present. The first absent id is reported by
 * name in a NullPointerException, and getRoot gives back the root view that bind received.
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

public final class FragmentChannelDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView categoryText;

  /**
   * A second ConstraintLayout found under the root by id, distinct from rootView even though both
   * share the type.
   */
  @NonNull
  public final ConstraintLayout channelContainer;

  @NonNull
  public final ShapeableImageView channelImage;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ShapeableImageView filterImage;

  @NonNull
  public final CircularProgressIndicator loadingProgress;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final MaterialTextView titleText;

  private FragmentChannelDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView categoryText, @NonNull ConstraintLayout channelContainer,
      @NonNull ShapeableImageView channelImage, @NonNull Button confirmButton,
      @NonNull ShapeableImageView filterImage,
      @NonNull CircularProgressIndicator loadingProgress, @NonNull MaterialTextView messageText,
      @NonNull MaterialTextView nameText, @NonNull Button skipButton,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.channelContainer = channelContainer;
    this.channelImage = channelImage;
    this.confirmButton = confirmButton;
    this.filterImage = filterImage;
    this.loadingProgress = loadingProgress;
    this.messageText = messageText;
    this.nameText = nameText;
    this.skipButton = skipButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is detached and its
    // root has no container-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel_discover, parent, false);
    if (attachToParent) {
      // Only reached when the caller asked for attaching, so parent must then be non-null. Adding
      // here, after inflating with false, keeps root pointing at the layout's own top view for
      // bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelDiscoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.categoryText;
      MaterialTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.channelContainer;
      // Looked up by id like the leaf views. If a different view type carries this id, the
      // assignment throws ClassCastException instead of breaking out.
      ConstraintLayout channelContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelContainer == null) {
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

      id = R.id.filterImage;
      ShapeableImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      // The progress indicator is found under the id loading_progress, which differs in style from
      // the other ids here.
      id = R.id.loading_progress;
      CircularProgressIndicator loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.messageText;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only the outer rootView is cast here; channelContainer was already typed by its
      // assignment. The constructor takes four MaterialTextView and two Button parameters, with
      // messageText and nameText adjacent, so a swap among same-typed arguments would still
      // compile.
      return new FragmentChannelDiscoverBinding((ConstraintLayout) rootView, categoryText,
          channelContainer, channelImage, confirmButton, filterImage, loadingProgress, messageText,
          nameText, skipButton, titleText);
    }
    // For example, if skipButton is absent, eight lookups have succeeded, titleText is never
    // checked, and the message names skipButton's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
