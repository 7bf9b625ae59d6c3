/*
 * Binds the tickets screen layout to typed view references. inflate builds the tree from
 * R.layout.fragment_tickets and hands it to bind. bind looks up seven required descendants by id,
 * then either wraps them with the root or throws an exception naming the first id it could not
 * find.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selvoza.androidapp.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field of a
 * live instance refers to a view that was found.
 */
public final class FragmentTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final RelativeLayout rlPassesTitle;

  @NonNull
  public final RecyclerView rvPasses;

  @NonNull
  public final RecyclerView rvTickets;

  @NonNull
  public final TabLayout tlType;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ViewPager2 vpTickets;

  private FragmentTicketsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flLoading, @NonNull RelativeLayout rlPassesTitle, @NonNull RecyclerView rvPasses, @NonNull RecyclerView rvTickets, @NonNull TabLayout tlType, @NonNull TextView tvEmpty, @NonNull ViewPager2 vpTickets) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.rlPassesTitle = rlPassesTitle;
    this.rvPasses = rvPasses;
    this.rvTickets = rvTickets;
    this.tlType = tlType;
    this.tvEmpty = tvEmpty;
    this.vpTickets = vpTickets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root's layout_ attributes get no parent-based
    // LayoutParams until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root take LayoutParams from the parent's type
    // without being added. The addView below is the only attachment, so attachToParent true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.fragment_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsBinding bind(@NonNull View rootView) {

    int id;
    // A null lookup breaks out of this block with id still holding the failed id. The lookup order
    // therefore decides which id is reported when several are missing.
    missingId: {

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }


      id = R.id.rl_passes_title;
      RelativeLayout rlPassesTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlPassesTitle == null) {
        break missingId;
      }


      id = R.id.rv_passes;
      RecyclerView rvPasses = ViewBindings.findChildViewById(rootView, id);
      if (rvPasses == null) {
        break missingId;
      }


      id = R.id.rv_tickets;
      RecyclerView rvTickets = ViewBindings.findChildViewById(rootView, id);
      if (rvTickets == null) {
        break missingId;
      }


      id = R.id.tl_type;
      TabLayout tlType = ViewBindings.findChildViewById(rootView, id);
      if (tlType == null) {
        break missingId;
      }


      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }


      id = R.id.vp_tickets;
      ViewPager2 vpTickets = ViewBindings.findChildViewById(rootView, id);
      if (vpTickets == null) {
        break missingId;
      }


      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTicketsBinding((ConstraintLayout) rootView, flLoading, rlPassesTitle, rvPasses, rvTickets, tlType, tvEmpty, vpTickets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If tv_empty is absent, id is R.id.tv_empty and getResourceName yields a name of the form
    // package:id/tv_empty, which ends the message. vp_tickets is never checked in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
