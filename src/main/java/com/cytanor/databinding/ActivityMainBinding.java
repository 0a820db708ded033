/*
 * Inflates or wraps the activity_main layout and holds typed references to an AdView, a
 * BottomNavigationView and a FrameLayout under a ConstraintLayout root. inflate delegates to bind,
 * which finds each child by id. bind returns a binding only when all three exist; otherwise it
 * throws with the name of the first absent one.
 */
package com.cytanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytanor.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView bannerAd;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FrameLayout frameContainer;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AdView bannerAd,
      @NonNull BottomNavigationView bottomNavView, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.bottomNavView = bottomNavView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attaching, so the root gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bannerAd;
      // The local's declared type is enforced at this assignment. A view with this id that is not
      // an AdView throws ClassCastException here rather than producing null.
      AdView bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.bottomNavView;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bannerAd, bottomNavView,
          frameContainer);
    }
    // Reached only through a break. Ids are checked in the order bannerAd, bottomNavView,
    // frameContainer, so if bannerAd and frameContainer are both absent, only bannerAd is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
