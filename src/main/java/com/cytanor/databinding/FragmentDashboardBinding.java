/*
 * Wraps the inflated dashboard layout, whose root is a ScrollView, and holds typed references to
 * its ten required child views so callers reach them as fields instead of repeating lookups.
 * Either inflate overload builds the layout and hands the root to bind. bind finds each child by
 * resource id in a fixed order and constructs the binding only when all of them are present. If
 * one is absent, bind stops at the first gap and throws a NullPointerException naming that id, so
 * a binding never exists with a missing view.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the ScrollView type rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ShapeableImageView balanceImage;

  @NonNull
  public final MaterialTextView balanceLabelText;

  @NonNull
  public final MaterialTextView balanceText;

  @NonNull
  public final RecyclerView channelsList;

  @NonNull
  public final CircularProgressIndicator channelsProgress;

  @NonNull
  public final MaterialTextView channelsStatusText;

  @NonNull
  public final MaterialTextView channelsText;

  @NonNull
  public final CircularProgressIndicator greetingsProgress;

  @NonNull
  public final MaterialTextView greetingsText;

  @NonNull
  public final ConstraintLayout highLightView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentDashboardBinding(@NonNull ScrollView rootView,
      @NonNull ShapeableImageView balanceImage, @NonNull MaterialTextView balanceLabelText,
      @NonNull MaterialTextView balanceText, @NonNull RecyclerView channelsList,
      @NonNull CircularProgressIndicator channelsProgress,
      @NonNull MaterialTextView channelsStatusText, @NonNull MaterialTextView channelsText,
      @NonNull CircularProgressIndicator greetingsProgress,
      @NonNull MaterialTextView greetingsText, @NonNull ConstraintLayout highLightView) {
    this.rootView = rootView;
    this.balanceImage = balanceImage;
    this.balanceLabelText = balanceLabelText;
    this.balanceText = balanceText;
    this.channelsList = channelsList;
    this.channelsProgress = channelsProgress;
    this.channelsStatusText = channelsStatusText;
    this.channelsText = channelsText;
    this.greetingsProgress = greetingsProgress;
    this.greetingsText = greetingsText;
    this.highLightView = highLightView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container until
   * something adds it.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout
   * parameters and the returned view is the layout's own root; addView then does any attaching.
   * parent must be non-null when attachToParent is true, otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, and the first missing view ends the search, so later views
   * are not looked up.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // id keeps the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.balanceImage;
      ShapeableImageView balanceImage = ViewBindings.findChildViewById(rootView, id);
      if (balanceImage == null) {
        break missingId;
      }

      id = R.id.balanceLabelText;
      MaterialTextView balanceLabelText = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabelText == null) {
        break missingId;
      }

      id = R.id.balanceText;
      MaterialTextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.channelsList;
      RecyclerView channelsList = ViewBindings.findChildViewById(rootView, id);
      if (channelsList == null) {
        break missingId;
      }

      id = R.id.channelsProgress;
      CircularProgressIndicator channelsProgress = ViewBindings.findChildViewById(rootView, id);
      if (channelsProgress == null) {
        break missingId;
      }

      id = R.id.channelsStatusText;
      MaterialTextView channelsStatusText = ViewBindings.findChildViewById(rootView, id);
      if (channelsStatusText == null) {
        break missingId;
      }

      id = R.id.channelsText;
      MaterialTextView channelsText = ViewBindings.findChildViewById(rootView, id);
      if (channelsText == null) {
        break missingId;
      }

      id = R.id.greetingsProgress;
      CircularProgressIndicator greetingsProgress = ViewBindings.findChildViewById(rootView, id);
      if (greetingsProgress == null) {
        break missingId;
      }

      id = R.id.greetingsText;
      MaterialTextView greetingsText = ViewBindings.findChildViewById(rootView, id);
      if (greetingsText == null) {
        break missingId;
      }

      id = R.id.highLightView;
      ConstraintLayout highLightView = ViewBindings.findChildViewById(rootView, id);
      if (highLightView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView, even when all
      // ten children were found.
      return new FragmentDashboardBinding((ScrollView) rootView, balanceImage, balanceLabelText,
          balanceText, channelsList, channelsProgress, channelsStatusText, channelsText,
          greetingsProgress, greetingsText, highLightView);
    }
    // Reached only through a break, so id holds the failing lookup. For example, if channelsList
    // is absent, id equals R.id.channelsList and the message ends with its full resource name
    // (package, type and entry).
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
