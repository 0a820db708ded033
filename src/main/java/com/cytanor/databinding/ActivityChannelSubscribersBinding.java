/*
 * Gives typed access to the six views of the activity_channel_subscribers layout under a
 * ConstraintLayout root, among them a RecyclerView, a progress indicator and status text. inflate
 * produces the layout unattached, optionally adds it to a parent and passes the root to bind. bind
 * finds every view by id and returns a binding only if all exist; a missing one causes a
 * NullPointerException naming its resource.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every field is final and fixed once bind has built the instance.
 */
public final class ActivityChannelSubscribersBinding implements ViewBinding {
  /**
   * Private root, available typed as ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView backImage;

  @NonNull
  public final RecyclerView channelsList;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final CircularProgressIndicator loadingProgress;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Only bind constructs instances, and only after all six lookups succeeded.
   */
  private ActivityChannelSubscribersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView backImage, @NonNull RecyclerView channelsList,
      @NonNull MaterialTextView descriptionText,
      @NonNull CircularProgressIndicator loadingProgress, @NonNull MaterialTextView statusText,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.channelsList = channelsList;
    this.descriptionText = descriptionText;
    this.loadingProgress = loadingProgress;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelSubscribersBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent means no layout parameters from one and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelSubscribersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_channel_subscribers, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null one throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelSubscribersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing view, leaving its id in id; if statusText and titleText
    // were both missing, the message would name statusText.
    missingId: {
      id = R.id.backImage;
      ShapeableImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.channelsList;
      RecyclerView channelsList = ViewBindings.findChildViewById(rootView, id);
      if (channelsList == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      CircularProgressIndicator loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.statusText;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a ConstraintLayout.
      return new ActivityChannelSubscribersBinding((ConstraintLayout) rootView, backImage,
          channelsList, descriptionText, loadingProgress, statusText, titleText);
    }
    // Only reached by break, so id always belongs to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
