/*
 * Wraps one inflated options row, rooted at a ConstraintLayout, with a reference to its single
 * text view. inflate creates the row and passes its root to bind. bind requires that text view by
 * id and throws a NullPointerException naming it when it is absent.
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

public final class FragmentOptionsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itemText;

  private FragmentOptionsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching. When attachToParent is true, the root is added to parent
   * afterwards, so parent must not be null.
   */
  @NonNull
  public static FragmentOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsItemBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.itemText;
      AppCompatTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentOptionsItemBinding((ConstraintLayout) rootView, itemText);
    }
    // With only one lookup, id can only be R.id.itemText here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
