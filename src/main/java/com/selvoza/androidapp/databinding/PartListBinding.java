/*
 * Wraps the part_list layout, whose only view is a RecyclerView. That view serves as both the root
 * and the rvTickets field, so bind needs no child lookup.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvoza.androidapp.R;

public final class PartListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvTickets;

  private PartListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvTickets) {
    this.rootView = rootView;
    this.rvTickets = rvTickets;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartListBinding bind(@NonNull View rootView) {
    // Checks the argument despite its annotation because casting null would succeed and leave the
    // binding holding null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the list; a root of any other type fails this cast with
    // ClassCastException.
    RecyclerView rvTickets = (RecyclerView) rootView;

    // Both fields refer to the same RecyclerView object.
    return new PartListBinding((RecyclerView) rootView, rvTickets);
  }
}
