/*
 * Binds the about screen layout, R.layout.fragment_about, exposing its ScrollView root, two
 * buttons, a card view and a version text view. inflate creates the tree and delegates to bind,
 * and bind can also wrap a tree inflated elsewhere. Every child is required: bind checks b_pp,
 * b_tos, login_card_banner and tv_version in that order and throws at the first one that is
 * absent.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bPp;

  @NonNull
  public final Button bTos;

  @NonNull
  public final CardView loginCardBanner;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only bind calls this, so every reference passed in has already been found.
   */
  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull Button bPp,
      @NonNull Button bTos, @NonNull CardView loginCardBanner, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.bPp = bPp;
    this.bTos = bTos;
    this.loginCardBanner = loginCardBanner;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree; the explicit addView below does
    // that and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search so that after a break it names the view that failed. For
    // example, it holds login_card_banner if the card is missing, even though both buttons were
    // found.
    missingId: {
      id = R.id.b_pp;
      Button bPp = ViewBindings.findChildViewById(rootView, id);
      if (bPp == null) {
        break missingId;
      }

      id = R.id.b_tos;
      Button bTos = ViewBindings.findChildViewById(rootView, id);
      if (bTos == null) {
        break missingId;
      }

      id = R.id.login_card_banner;
      CardView loginCardBanner = ViewBindings.findChildViewById(rootView, id);
      if (loginCardBanner == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new FragmentAboutBinding((ScrollView) rootView, bPp, bTos, loginCardBanner, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
