/*
 * Provides typed references to the six views of the activity_channel_interest layout, whose root
 * is a ConstraintLayout, including a RecyclerView and a floating action button. Each inflate
 * overload inflates the layout unattached, adds it to a parent on request and calls bind. bind
 * locates every view by id and builds the binding only when all are present, otherwise throwing a
 * NullPointerException with the absent view's resource name.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * All references are final and fixed at construction, so they cannot be swapped later.
 */
public final class ActivityChannelInterestBinding implements ViewBinding {
  /**
   * Private root, exposed as a ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView backImage;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final CircularProgressIndicator loadingProgress;

  @NonNull
  public final FloatingActionButton saveButton;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Private and called only from bind once all six views were found, so every field is non-null.
   */
  private ActivityChannelInterestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView backImage, @NonNull RecyclerView categoriesList,
      @NonNull MaterialTextView descriptionText,
      @NonNull CircularProgressIndicator loadingProgress,
      @NonNull FloatingActionButton saveButton, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.categoriesList = categoriesList;
    this.descriptionText = descriptionText;
    this.loadingProgress = loadingProgress;
    this.saveButton = saveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelInterestBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout parameters are applied to the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ConstraintLayout root; parent, if
    // given, only shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_channel_interest, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelInterestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with its id left in id; if both categoriesList and
    // saveButton were absent, only categoriesList would be reported.
    missingId: {
      id = R.id.backImage;
      ShapeableImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.categoriesList;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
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

      id = R.id.saveButton;
      FloatingActionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityChannelInterestBinding((ConstraintLayout) rootView, backImage,
          categoriesList, descriptionText, loadingProgress, saveButton, titleText);
    }
    // Reached only through a break, turning id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
