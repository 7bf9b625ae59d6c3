/*
 * Binds a layout that exposes no child views, so the binding only wraps its ConstraintLayout root.
 * inflate loads item_settings_option_action and passes the root to bind, which checks for null and
 * casts.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoza.androidapp.R;

public final class ItemSettingsOptionActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemSettingsOptionActionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsOptionActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsOptionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root; attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_settings_option_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsOptionActionBinding bind(@NonNull View rootView) {
    // No id lookups are made here, so the only checks are this explicit null test and the cast
    // below. The cast throws a ClassCastException for a root that is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSettingsOptionActionBinding((ConstraintLayout) rootView);
  }
}
