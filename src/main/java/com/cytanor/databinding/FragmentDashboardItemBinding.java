/*
 * Wraps one inflated dashboard row rooted at a ConstraintLayout and holds references to its two
 * image views and one text view. inflate builds the row from its layout and passes the root to
 * bind. bind looks the three children up by id in declaration order and returns a binding only
 * when all are found. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class FragmentDashboardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView channelImage;

  @NonNull
  public final ShapeableImageView chevronRightImage;

  @NonNull
  public final MaterialTextView nameText;

  private FragmentDashboardItemBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the row's own root is returned. When attachToParent is
   * true, the root is added to parent separately, so parent must then be non-null.
   */
  @NonNull
  public static FragmentDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardItemBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be reported by name.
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentDashboardItemBinding((ConstraintLayout) rootView, channelImage,
          chevronRightImage, nameText);
    }
    // id still holds the id whose lookup returned null. For example, it is R.id.chevronRightImage
    // when only the chevron is absent, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
