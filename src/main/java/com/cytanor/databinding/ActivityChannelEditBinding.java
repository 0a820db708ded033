/*
 * Binds the nine views of the activity_channel_edit layout, rooted at a ScrollView, to typed
 * public fields. inflate creates the layout without attaching it, adds it to the parent when
 * asked, and delegates to bind; bind looks up each view by id and constructs the binding only
 * after all nine are found. A view missing from the layout makes bind throw a NullPointerException
 * whose message carries that view's resource name.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Fields are final and filled once, so a binding always refers to the same view objects it was
 * built from.
 */
public final class ActivityChannelEditBinding implements ViewBinding {
  /**
   * Private root, returned typed as ScrollView by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ShapeableImageView backImage;

  @NonNull
  public final CircularProgressIndicator categoriesProgress;

  @NonNull
  public final AppCompatSpinner categorySpinner;

  @NonNull
  public final ShapeableImageView channelImage;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final CircularProgressIndicator savingProgress;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Only bind calls this, and only after every one of the nine lookups returned a view.
   */
  private ActivityChannelEditBinding(@NonNull ScrollView rootView,
      @NonNull ShapeableImageView backImage,
      @NonNull CircularProgressIndicator categoriesProgress,
      @NonNull AppCompatSpinner categorySpinner, @NonNull ShapeableImageView channelImage,
      @NonNull Button confirmButton, @NonNull MaterialTextView descriptionText,
      @NonNull MaterialTextView nameText, @NonNull CircularProgressIndicator savingProgress,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.categoriesProgress = categoriesProgress;
    this.categorySpinner = categorySpinner;
    this.channelImage = channelImage;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
    this.savingProgress = savingProgress;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: with a null parent no layout parameters are derived and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the view returned is the layout's own root and can be
    // passed to bind.
    View root = inflater.inflate(R.layout.activity_channel_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, whose id stays in id for the message
    // below.
    missingId: {
      id = R.id.backImage;
      ShapeableImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.categoriesProgress;
      CircularProgressIndicator categoriesProgress = ViewBindings.findChildViewById(rootView, id);
      if (categoriesProgress == null) {
        break missingId;
      }

      id = R.id.categorySpinner;
      AppCompatSpinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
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

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // If savingProgress were the only absent view, the first seven lookups would succeed and the
      // exception would name savingProgress.
      id = R.id.savingProgress;
      CircularProgressIndicator savingProgress = ViewBindings.findChildViewById(rootView, id);
      if (savingProgress == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new ActivityChannelEditBinding((ScrollView) rootView, backImage, categoriesProgress,
          categorySpinner, channelImage, confirmButton, descriptionText, nameText, savingProgress,
          titleText);
    }
    // Reached only by break, never by falling through, since the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
