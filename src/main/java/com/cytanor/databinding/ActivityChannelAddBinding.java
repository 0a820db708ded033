/*
 * Gives typed access to the fifteen views of the activity_channel_add layout under a ScrollView
 * root, among them a spinner, a text input layout with its edit text, three progress indicators
 * and several text and image views. Both inflate overloads inflate the layout without attaching,
 * optionally add it to a parent, and pass the root to bind. bind finds each view by id in a fixed
 * order and builds the binding only if all fifteen exist; otherwise it throws a
 * NullPointerException naming the first absent view.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Immutable after construction: every reference is final and fixed for the life of the binding, so
 * callers read these fields directly without null checks.
 */
public final class ActivityChannelAddBinding implements ViewBinding {
  /**
   * The layout root; only getRoot exposes it, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialTextView addChannelHintText;

  @NonNull
  public final ShapeableImageView backImage;

  @NonNull
  public final CircularProgressIndicator categoriesProgress;

  @NonNull
  public final AppCompatSpinner categorySpinner;

  @NonNull
  public final MaterialTextView channelDescriptionText;

  @NonNull
  public final ShapeableImageView channelImage;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CircularProgressIndicator confirmProgress;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final ShapeableImageView searchImage;

  @NonNull
  public final CircularProgressIndicator searchProgress;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final TextInputEditText urlEditText;

  @NonNull
  public final TextInputLayout urlTextLayout;

  /**
   * Reachable only from bind, which calls it after all fifteen lookups succeeded, so no argument
   * is ever null here.
   */
  private ActivityChannelAddBinding(@NonNull ScrollView rootView,
      @NonNull MaterialTextView addChannelHintText, @NonNull ShapeableImageView backImage,
      @NonNull CircularProgressIndicator categoriesProgress,
      @NonNull AppCompatSpinner categorySpinner,
      @NonNull MaterialTextView channelDescriptionText, @NonNull ShapeableImageView channelImage,
      @NonNull Button confirmButton, @NonNull CircularProgressIndicator confirmProgress,
      @NonNull MaterialTextView descriptionText, @NonNull MaterialTextView nameText,
      @NonNull ShapeableImageView searchImage, @NonNull CircularProgressIndicator searchProgress,
      @NonNull MaterialTextView titleText, @NonNull TextInputEditText urlEditText,
      @NonNull TextInputLayout urlTextLayout) {
    this.rootView = rootView;
    this.addChannelHintText = addChannelHintText;
    this.backImage = backImage;
    this.categoriesProgress = categoriesProgress;
    this.categorySpinner = categorySpinner;
    this.channelDescriptionText = channelDescriptionText;
    this.channelImage = channelImage;
    this.confirmButton = confirmButton;
    this.confirmProgress = confirmProgress;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
    this.searchImage = searchImage;
    this.searchProgress = searchProgress;
    this.titleText = titleText;
    this.urlEditText = urlEditText;
    this.urlTextLayout = urlTextLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: layout parameters on the layout root are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root; when parent is
    // non-null it is used only to build layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_channel_add, parent, false);
    // Attaching is done by hand after inflation, so bind still receives the layout root; a true
    // flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the return to the throw below, carrying its id in id; the
    // block is left normally only by returning a binding.
    missingId: {
      id = R.id.addChannelHintText;
      MaterialTextView addChannelHintText = ViewBindings.findChildViewById(rootView, id);
      if (addChannelHintText == null) {
        break missingId;
      }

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

      id = R.id.channelDescriptionText;
      MaterialTextView channelDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (channelDescriptionText == null) {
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

      id = R.id.confirmProgress;
      CircularProgressIndicator confirmProgress = ViewBindings.findChildViewById(rootView, id);
      if (confirmProgress == null) {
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

      id = R.id.searchImage;
      ShapeableImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      CircularProgressIndicator searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.urlEditText;
      TextInputEditText urlEditText = ViewBindings.findChildViewById(rootView, id);
      if (urlEditText == null) {
        break missingId;
      }

      // Last lookup: if only urlTextLayout is absent, all fourteen earlier lookups succeed and the
      // thrown message names urlTextLayout's resource.
      id = R.id.urlTextLayout;
      TextInputLayout urlTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlTextLayout == null) {
        break missingId;
      }

      // Throws ClassCastException instead of returning when rootView is not a ScrollView, even
      // though all child views were found.
      return new ActivityChannelAddBinding((ScrollView) rootView, addChannelHintText, backImage,
          categoriesProgress, categorySpinner, channelDescriptionText, channelImage, confirmButton,
          confirmProgress, descriptionText, nameText, searchImage, searchProgress, titleText,
          urlEditText, urlTextLayout);
    }
    // getResourceName turns the saved id into its package:id/name form; it is reached only via
    // break, so id was always set by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
