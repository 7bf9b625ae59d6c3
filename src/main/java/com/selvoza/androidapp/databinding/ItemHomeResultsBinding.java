/*
 * Gives typed access to the home results layout: a RecyclerView plus three text views, held under
 * a ConstraintLayout root. Both inflate overloads load item_home_results and hand the root to
 * bind. bind looks up each child by id and builds the binding only when all four are found. If any
 * is absent, bind throws a NullPointerException carrying that id's resource name, so a layout
 * change that drops or renames one of these ids fails at bind time.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class ItemHomeResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHintEvents;

  private ItemHomeResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvResults, @NonNull TextView tvEmpty, @NonNull TextView tvHint,
      @NonNull TextView tvHintEvents) {
    this.rootView = rootView;
    this.rvResults = rvResults;
    this.tvEmpty = tvEmpty;
    this.tvHint = tvHint;
    this.tvHintEvents = tvHintEvents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params to
    // root without adding it; adding is left to the check below.
    View root = inflater.inflate(R.layout.item_home_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order of the fields. If rv_results is present but tv_empty is not, id
      // is left at R.id.tv_empty and that name is the one reported.
      id = R.id.rv_results;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_hint_events;
      TextView tvHintEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvHintEvents == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a ConstraintLayout.
      return new ItemHomeResultsBinding((ConstraintLayout) rootView, rvResults, tvEmpty, tvHint,
          tvHintEvents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
