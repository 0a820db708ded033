/*
 * Inflates or wraps the activity_channel_subscribers_item layout and holds typed references to its
 * two ShapeableImageViews and one MaterialTextView. Both inflate overloads end in bind. bind looks
 * up each child id under the given root. It either builds the binding through the private
 * constructor or throws, naming the first id it could not find, so any instance it returns has
 * every field set.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityChannelSubscribersItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView channelImage;

  @NonNull
  public final ShapeableImageView chevronRightImage;

  @NonNull
  public final MaterialTextView nameText;

  private ActivityChannelSubscribersItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView channelImage, @NonNull ShapeableImageView chevronRightImage,
      @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.channelImage = channelImage;
    this.chevronRightImage = chevronRightImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelSubscribersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelSubscribersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of
    // parent, which is the view bind expects. parent is still used to build the root's
    // LayoutParams. With attachToParent true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_channel_subscribers_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelSubscribersItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.channelImage;
      ShapeableImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.chevronRightImage;
      ShapeableImageView chevronRightImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronRightImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ActivityChannelSubscribersItemBinding((ConstraintLayout) rootView, channelImage,
          chevronRightImage, nameText);
    }
    // id still holds the last id tried. For example, if nameText is absent, the message names
    // nameText's resource even though both images were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
