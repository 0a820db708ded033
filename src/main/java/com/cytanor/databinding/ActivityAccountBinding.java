/*
 * Holds typed references to the eight views of the activity_account layout, whose root is a
 * ScrollView. Both inflate overloads end in bind, which looks each required view up by id under
 * the root and hands all of them to the private constructor. An instance therefore exists only
 * when every view was found; otherwise bind throws a NullPointerException naming the first missing
 * view's resource.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached only through getRoot; the public child fields
   * below are final and set once by the constructor.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ShapeableImageView backImage;

  @NonNull
  public final MaterialTextView emailText;

  @NonNull
  public final CircularProgressIndicator loadingProgress;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final Button signOutButton;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ShapeableImageView userImage;

  private ActivityAccountBinding(@NonNull ScrollView rootView,
      @NonNull ShapeableImageView backImage, @NonNull MaterialTextView emailText,
      @NonNull CircularProgressIndicator loadingProgress, @NonNull MaterialTextView nameText,
      @NonNull Button signInButton, @NonNull Button signOutButton,
      @NonNull MaterialTextView titleText, @NonNull ShapeableImageView userImage) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.emailText = emailText;
    this.loadingProgress = loadingProgress;
    this.nameText = nameText;
    this.signInButton = signInButton;
    this.signOutButton = signOutButton;
    this.titleText = titleText;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the inflated root gets no layout parameters from a
    // parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout parameters, so the returned view
    // is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding that view's id; the
    // label and the String named missingId below live in separate namespaces.
    missingId: {
      id = R.id.backImage;
      ShapeableImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.emailText;
      MaterialTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      CircularProgressIndicator loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signOutButton;
      Button signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userImage;
      ShapeableImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView.
      return new ActivityAccountBinding((ScrollView) rootView, backImage, emailText,
          loadingProgress, nameText, signInButton, signOutButton, titleText, userImage);
    }
    // Reached only through a break; since lookups run in field order, if both emailText and
    // nameText were missing only emailText would be named, in the package:id/name form
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
