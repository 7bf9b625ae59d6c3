/*
 * Collects the views of the page_detail layout behind a single object. These are two FrameLayouts,
 * two ImageButtons, a TextView, a ViewPager2 and a WebView under a ConstraintLayout root. inflate
 * creates the tree and forwards it to bind. bind resolves the seven IDs one after another and
 * calls the private constructor only if none is missing. Otherwise it reports the first absent ID,
 * so the fields can be used without null checks for the life of the binding.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoza.androidapp.R;

public final class PageDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTickets;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final ImageButton ibPrev;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final FrameLayout vLoading;

  @NonNull
  public final ViewPager2 vpTickets;

  @NonNull
  public final WebView wv;

  /**
   * Argument order matches the order of the lookups in bind. Adding a view to the layout means
   * adding a field, a parameter, an assignment and a lookup together.
   */
  private PageDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flTickets,
      @NonNull ImageButton ibNext, @NonNull ImageButton ibPrev, @NonNull TextView tvCount,
      @NonNull FrameLayout vLoading, @NonNull ViewPager2 vpTickets, @NonNull WebView wv) {
    this.rootView = rootView;
    this.flTickets = flTickets;
    this.ibNext = ibNext;
    this.ibPrev = ibPrev;
    this.tvCount = tvCount;
    this.vLoading = vLoading;
    this.vpTickets = vpTickets;
    this.wv = wv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached. When attachToParent is true, it is then added to
    // parent as its last child. A null parent in that case makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.page_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. For example,
    // if ib_prev and wv are both missing, the search stops at ib_prev, since it is checked first,
    // and only ib_prev is reported.
    missingId: {
      id = R.id.fl_tickets;
      FrameLayout flTickets = ViewBindings.findChildViewById(rootView, id);
      if (flTickets == null) {
        break missingId;
      }

      id = R.id.ib_next;
      ImageButton ibNext = ViewBindings.findChildViewById(rootView, id);
      if (ibNext == null) {
        break missingId;
      }

      id = R.id.ib_prev;
      ImageButton ibPrev = ViewBindings.findChildViewById(rootView, id);
      if (ibPrev == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.v_loading;
      FrameLayout vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vp_tickets;
      ViewPager2 vpTickets = ViewBindings.findChildViewById(rootView, id);
      if (vpTickets == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // The root is cast, not looked up. It must itself be a ConstraintLayout, or this line throws
      // ClassCastException.
      return new PageDetailBinding((ConstraintLayout) rootView, flTickets, ibNext, ibPrev, tvCount,
          vLoading, vpTickets, wv);
    }
    // The resource name is resolved only on failure, so a successful bind never calls
    // getResources().
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
