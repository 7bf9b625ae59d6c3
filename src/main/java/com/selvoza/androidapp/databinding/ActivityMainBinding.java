/*
 * Binds the activity_main layout: bind looks up the bottom navigation view and the coordinator
 * layout by ID, then wraps them with the root, which must be a ConstraintLayout and is exposed
 * both by getRoot and as container. If either child is missing, binding stops with a
 * NullPointerException naming that ID.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvoza.androidapp.R;

public final class ActivityMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final BottomNavigationView bnvMain;

  public final CoordinatorLayout clMain;

  /**
   * Same object as rootView; bind fills it from a cast of the root rather than from an ID lookup.
   */
  public final ConstraintLayout container;

  private ActivityMainBinding(ConstraintLayout rootView,
      BottomNavigationView bnvMain, CoordinatorLayout clMain,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.bnvMain = bnvMain;
    this.clMain = clMain;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand when asked, so bind always receives the layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.bnv_main;
      BottomNavigationView bnvMain = ViewBindings.findChildViewById(rootView, id);
      if (bnvMain == null) {
        break missingId;
      }

      id = R.id.cl_main;
      CoordinatorLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, bnvMain, clMain, container);
    }
    // Reached only after a break; id then holds R.id.bnv_main or R.id.cl_main, whichever lookup
    // came first and failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
