/*
 * Binds the single CheckBox of the activity_channel_interest_item layout, whose root is a
 * LinearLayout. inflate and bind follow the same path as in the larger bindings, with just one
 * lookup that can fail.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;

/**
 * Holds one checkbox besides the root; both are final and set once.
 */
public final class ActivityChannelInterestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox categoryCheck;

  /**
   * Called only from bind after the checkbox was found, so neither argument is null.
   */
  private ActivityChannelInterestItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox categoryCheck) {
    this.rootView = rootView;
    this.categoryCheck = categoryCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelInterestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelInterestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the LinearLayout root; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_channel_interest_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelInterestItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that a failed lookup can report it by name.
    int id;
    missingId: {
      id = R.id.categoryCheck;
      CheckBox categoryCheck = ViewBindings.findChildViewById(rootView, id);
      if (categoryCheck == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityChannelInterestItemBinding((LinearLayout) rootView, categoryCheck);
    }
    // Reached only when categoryCheck is absent, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
