/*
 * Inflates or wraps the fragment_channel_list_item layout and exposes twelve typed child views:
 * four ShapeableImageViews, four MaterialTextViews, two AppCompatTextViews and two plain Views.
 * Both inflate overloads funnel into bind, which checks the twelve ids in a fixed order and breaks
 * out at the first one not found. Otherwise it hands all references to the private constructor, so
 * a returned binding never holds a null field.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentChannelListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView categoryText;

  @NonNull
  public final ShapeableImageView channelImage;

  @NonNull
  public final ShapeableImageView deleteButton;

  @NonNull
  public final ShapeableImageView editButton;

  @NonNull
  public final MaterialTextView nameText;

  /**
   * Typed only as View, so the lookup accepts any view class carrying this id.
   */
  @NonNull
  public final View separator1View;

  @NonNull
  public final View separator2View;

  @NonNull
  public final ShapeableImageView subsButton;

  /**
   * Declared as AppCompatTextView, unlike the MaterialTextView count field below it; the layout
   * must supply a view assignable to this type.
   */
  @NonNull
  public final AppCompatTextView subsCountText;

  @NonNull
  public final AppCompatTextView subsText;

  @NonNull
  public final MaterialTextView viewsCountText;

  @NonNull
  public final MaterialTextView viewsText;

  private FragmentChannelListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView categoryText, @NonNull ShapeableImageView channelImage,
      @NonNull ShapeableImageView deleteButton, @NonNull ShapeableImageView editButton,
      @NonNull MaterialTextView nameText, @NonNull View separator1View,
      @NonNull View separator2View, @NonNull ShapeableImageView subsButton,
      @NonNull AppCompatTextView subsCountText, @NonNull AppCompatTextView subsText,
      @NonNull MaterialTextView viewsCountText, @NonNull MaterialTextView viewsText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.channelImage = channelImage;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.nameText = nameText;
    this.separator1View = separator1View;
    this.separator2View = separator2View;
    this.subsButton = subsButton;
    this.subsCountText = subsCountText;
    this.subsText = subsText;
    this.viewsCountText = viewsCountText;
    this.viewsText = viewsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item layout's root. Passing true would return
    // parent, and bind would then look up and cast the wrong view. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_channel_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.categoryText;
      MaterialTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.channelImage;
      ShapeableImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      // The declared type of each local sets the cast applied to the looked-up view. A view of
      // another class under this id throws ClassCastException instead of breaking out.
      ShapeableImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      ShapeableImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.separator1View;
      // Because the local is a plain View, this check fails only when no view with the id exists.
      View separator1View = ViewBindings.findChildViewById(rootView, id);
      if (separator1View == null) {
        break missingId;
      }

      id = R.id.separator2View;
      View separator2View = ViewBindings.findChildViewById(rootView, id);
      if (separator2View == null) {
        break missingId;
      }

      id = R.id.subsButton;
      ShapeableImageView subsButton = ViewBindings.findChildViewById(rootView, id);
      if (subsButton == null) {
        break missingId;
      }

      id = R.id.subsCountText;
      AppCompatTextView subsCountText = ViewBindings.findChildViewById(rootView, id);
      if (subsCountText == null) {
        break missingId;
      }

      id = R.id.subsText;
      AppCompatTextView subsText = ViewBindings.findChildViewById(rootView, id);
      if (subsText == null) {
        break missingId;
      }

      id = R.id.viewsCountText;
      MaterialTextView viewsCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewsCountText == null) {
        break missingId;
      }

      id = R.id.viewsText;
      MaterialTextView viewsText = ViewBindings.findChildViewById(rootView, id);
      if (viewsText == null) {
        break missingId;
      }

      // Argument order must match the constructor. Several neighbours share a type, such as the
      // two separators or subsCountText and subsText, so a swap compiles and binds the wrong views
      // without any error.
      return new FragmentChannelListItemBinding((ConstraintLayout) rootView, categoryText,
          channelImage, deleteButton, editButton, nameText, separator1View, separator2View,
          subsButton, subsCountText, subsText, viewsCountText, viewsText);
    }
    // For example, if subsButton is absent, the seven earlier lookups succeeded, the four after it
    // are skipped, and the message names subsButton's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
