/*
 * Binds the part_tickets_list layout: a ConstraintLayout root holding a RecyclerView, a BlankState
 * view and an included card that is bound in turn by PartMissingTicketsBinding. bind checks these
 * in a fixed order and returns only when all three are present. Callers reach the card's views
 * through iMissing.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.BlankState;

public final class PartTicketsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PartMissingTicketsBinding iMissing;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final BlankState vBlank;

  private PartTicketsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartMissingTicketsBinding iMissing, @NonNull RecyclerView rvContent,
      @NonNull BlankState vBlank) {
    this.rootView = rootView;
    this.iMissing = iMissing;
    this.rvContent = rvContent;
    this.vBlank = vBlank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartTicketsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartTicketsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_tickets_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartTicketsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.i_missing;
      // Looked up as a plain View because it is handed to the nested binder, which does its own
      // cast.
      View iMissing = ViewBindings.findChildViewById(rootView, id);
      if (iMissing == null) {
        break missingId;
      }
      // The nested bind runs before rv_content and v_blank are checked. A missing view inside the
      // card therefore throws that binder's exception, naming the card's child, even if later
      // views here are also absent.
      PartMissingTicketsBinding binding_iMissing = PartMissingTicketsBinding.bind(iMissing);

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.v_blank;
      BlankState vBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBlank == null) {
        break missingId;
      }

      return new PartTicketsListBinding((ConstraintLayout) rootView, binding_iMissing, rvContent,
          vBlank);
    }
    // Reached only by a break from this method's own lookups, so the name is one of i_missing,
    // rv_content or v_blank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
