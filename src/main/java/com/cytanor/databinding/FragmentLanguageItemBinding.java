/*
 * Wraps one inflated language row, rooted at a ConstraintLayout, holding an AppCompat image view
 * and text view from inside it. inflate builds the row and passes the root to bind. bind looks up
 * the image and then the text by id, and throws a NullPointerException naming whichever is missing
 * first, so a returned binding has both fields set.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;

public final class FragmentLanguageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView languageImage;

  @NonNull
  public final AppCompatTextView languageText;

  private FragmentLanguageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView languageImage, @NonNull AppCompatTextView languageText) {
    this.rootView = rootView;
    this.languageImage = languageImage;
    this.languageText = languageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is inflated against parent without attaching, so bind receives the row's own root.
   * With attachToParent true, the root is then added to parent, which must be non-null.
   */
  @NonNull
  public static FragmentLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageItemBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.languageImage;
      AppCompatImageView languageImage = ViewBindings.findChildViewById(rootView, id);
      if (languageImage == null) {
        break missingId;
      }

      id = R.id.languageText;
      AppCompatTextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentLanguageItemBinding((ConstraintLayout) rootView, languageImage,
          languageText);
    }
    // If languageText is missing, id equals R.id.languageText here and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
