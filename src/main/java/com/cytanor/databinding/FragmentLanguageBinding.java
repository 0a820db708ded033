/*
 * Wraps the inflated language screen layout, rooted at a ConstraintLayout, with references to four
 * child views: an image, a list and two text views. The inflate overloads create the layout and
 * pass its root to bind. bind finds the four children by id in order and returns a binding only if
 * all of them are present. The first missing one stops the search and is reported through a
 * NullPointerException carrying its resource name.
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
import com.google.android.material.textview.MaterialTextView;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView backImage;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final RecyclerView languagesList;

  @NonNull
  public final MaterialTextView titleText;

  private FragmentLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView backImage, @NonNull MaterialTextView descriptionText,
      @NonNull RecyclerView languagesList, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.descriptionText = descriptionText;
    this.languagesList = languagesList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is returned unattached and without container
   * layout parameters.
   */
  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. Attaching, if requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.backImage;
      ShapeableImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.languagesList;
      RecyclerView languagesList = ViewBindings.findChildViewById(rootView, id);
      if (languagesList == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root of any type other than ConstraintLayout
      // makes this cast throw ClassCastException.
      return new FragmentLanguageBinding((ConstraintLayout) rootView, backImage, descriptionText,
          languagesList, titleText);
    }
    // With languagesList absent, backImage and descriptionText are found, id is left at
    // R.id.languagesList, and titleText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
