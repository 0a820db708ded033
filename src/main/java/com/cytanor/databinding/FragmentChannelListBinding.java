/*
 * Inflates or wraps the fragment_channel_list layout and exposes five typed views: a
 * FloatingActionButton, a RecyclerView, a CircularProgressIndicator and two MaterialTextViews.
 * bind resolves them in order and builds the binding through the private constructor, or throws
 * naming the first absent id. Both inflate overloads call bind after inflating.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentChannelListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addChannelButton;

  /**
   * Only the RecyclerView reference is held; its adapter and layout manager are not set anywhere
   * in this class.
   */
  @NonNull
  public final RecyclerView channelsList;

  @NonNull
  public final CircularProgressIndicator loadingProgress;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final MaterialTextView titleText;

  private FragmentChannelListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addChannelButton, @NonNull RecyclerView channelsList,
      @NonNull CircularProgressIndicator loadingProgress, @NonNull MaterialTextView messageText,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.addChannelButton = addChannelButton;
    this.channelsList = channelsList;
    this.loadingProgress = loadingProgress;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not parent. With
    // attachToParent true, the view is added on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addChannelButton;
      FloatingActionButton addChannelButton = ViewBindings.findChildViewById(rootView, id);
      if (addChannelButton == null) {
        break missingId;
      }

      id = R.id.channelsList;
      // If a view with this id exists but is not a RecyclerView, the assignment throws
      // ClassCastException rather than reaching the break.
      RecyclerView channelsList = ViewBindings.findChildViewById(rootView, id);
      if (channelsList == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      CircularProgressIndicator loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.messageText;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All five lookups must succeed before this runs. The root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new FragmentChannelListBinding((ConstraintLayout) rootView, addChannelButton,
          channelsList, loadingProgress, messageText, titleText);
    }
    // For example, with messageText absent, the first three views are found, titleText is never
    // looked up, and the message names messageText's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
