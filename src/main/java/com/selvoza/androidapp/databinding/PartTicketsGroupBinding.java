/*
 * Wraps the inflated ticket-group layout so callers get its title, date, location, ticket table,
 * scroll area and action views without looking them up by id. inflate builds the view tree and
 * passes the root to bind. bind takes the root itself as ModalParent, then finds each remaining
 * required child in a fixed order. It returns an instance holding every view once all are found.
 * At the first lookup that fails it breaks out of a labeled block and throws a
 * NullPointerException naming that view's resource.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class PartTicketsGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed under this name; bind assigns it from the root rather
   * than searching for it.
   */
  @NonNull
  public final LinearLayout ModalParent;

  @NonNull
  public final Button bContinue;

  /**
   * Declared as a TextView, so any view with the b_transfer id that is a TextView, including a
   * Button, satisfies the lookup.
   */
  @NonNull
  public final TextView bTransfer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView scrollViewTitle;

  @NonNull
  public final TableLayout tlTickets;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvModalTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and only after every required view has
   * been found.
   */
  private PartTicketsGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ModalParent, @NonNull Button bContinue, @NonNull TextView bTransfer,
      @NonNull ImageView ivClose, @NonNull NestedScrollView scrollView,
      @NonNull TextView scrollViewTitle, @NonNull TableLayout tlTickets, @NonNull TextView tvDate,
      @NonNull TextView tvLocation, @NonNull TextView tvModalTitle, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ModalParent = ModalParent;
    this.bContinue = bContinue;
    this.bTransfer = bTransfer;
    this.ivClose = ivClose;
    this.scrollView = scrollView;
    this.scrollViewTitle = scrollViewTitle;
    this.tlTickets = tlTickets;
    this.tvDate = tvDate;
    this.tvLocation = tvLocation;
    this.tvModalTitle = tvModalTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, which is also the object held in ModalParent.
    return rootView;
  }

  @NonNull
  public static PartTicketsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartTicketsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; inflating with attach set to true
    // would return the parent, which bind cannot use.
    View root = inflater.inflate(R.layout.part_tickets_group, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartTicketsGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every failed lookup breaks out of this labeled block with id set to the view that was
    // missing; a complete set returns from inside, so the throw below is reached only on failure.
    missingId: {
      // Taken straight from the root, because findChildViewById searches only the root's children,
      // so looking up the root's own id would not find it; this cast also fails with a
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout ModalParent = (LinearLayout) rootView;

      id = R.id.b_continue;
      // findChildViewById is generic, so a view with this id but an incompatible type fails with a
      // ClassCastException at this assignment rather than returning null.
      Button bContinue = ViewBindings.findChildViewById(rootView, id);
      if (bContinue == null) {
        break missingId;
      }

      id = R.id.b_transfer;
      TextView bTransfer = ViewBindings.findChildViewById(rootView, id);
      if (bTransfer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The lookups run in this order, so if both scrollView and tl_tickets are missing, the error
      // names scrollView.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollViewTitle;
      TextView scrollViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTitle == null) {
        break missingId;
      }

      id = R.id.tl_tickets;
      TableLayout tlTickets = ViewBindings.findChildViewById(rootView, id);
      if (tlTickets == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_modal_title;
      TextView tvModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModalTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as ModalParent.
      return new PartTicketsGroupBinding((LinearLayout) rootView, ModalParent, bContinue, bTransfer,
          ivClose, scrollView, scrollViewTitle, tlTickets, tvDate, tvLocation, tvModalTitle,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message combines a fixed prefix with the full resource name, for example the tv_date
    // entry when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
