/*
 * Wraps one inflated FAQ row, rooted at a ConstraintLayout, with references to its two text views
 * and one image view. inflate builds the row and hands its root to bind. bind looks the three
 * views up by id in declaration order and returns a binding when all exist. Otherwise it throws a
 * NullPointerException naming the first one not found.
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

public final class FragmentFaqItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView answerText;

  @NonNull
  public final ShapeableImageView chevronImage;

  @NonNull
  public final MaterialTextView questionText;

  private FragmentFaqItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView answerText, @NonNull ShapeableImageView chevronImage,
      @NonNull MaterialTextView questionText) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.chevronImage = chevronImage;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. The row is added with addView afterwards, and only when
   * attachToParent is true; parent must be non-null in that case.
   */
  @NonNull
  public static FragmentFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqItemBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.answerText;
      MaterialTextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.chevronImage;
      ShapeableImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.questionText;
      MaterialTextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentFaqItemBinding((ConstraintLayout) rootView, answerText, chevronImage,
          questionText);
    }
    // If both answerText and questionText are absent, only answerText is reported, because its
    // lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
