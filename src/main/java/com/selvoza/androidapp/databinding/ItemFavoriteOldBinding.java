/*
 * Holds typed references to the favorite item layout's root ConstraintLayout and its four child
 * views, so callers reach them without repeated id lookups. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated view
 * straight to bind. bind resolves each view by id in a fixed order and fails with a
 * NullPointerException naming the first id it cannot find. Once built, the binding's fields never
 * change.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class ItemFavoriteOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView favoriteCard;

  @NonNull
  public final ImageView favoriteImageLogo;

  @NonNull
  public final TextView favoriteTextName;

  @NonNull
  public final FrameLayout flRemove;

  private ItemFavoriteOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView favoriteCard, @NonNull ImageView favoriteImageLogo,
      @NonNull TextView favoriteTextName, @NonNull FrameLayout flRemove) {
    this.rootView = rootView;
    this.favoriteCard = favoriteCard;
    this.favoriteImageLogo = favoriteImageLogo;
    this.favoriteTextName = favoriteTextName;
    this.flRemove = flRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so root stays the layout's own root
    // rather than the parent. A given parent only supplies layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_favorite_old, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.favorite_card;
      CardView favoriteCard = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCard == null) {
        break missingId;
      }

      id = R.id.favorite_image_logo;
      ImageView favoriteImageLogo = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageLogo == null) {
        break missingId;
      }

      id = R.id.favorite_text_name;
      TextView favoriteTextName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTextName == null) {
        break missingId;
      }

      id = R.id.fl_remove;
      FrameLayout flRemove = ViewBindings.findChildViewById(rootView, id);
      if (flRemove == null) {
        break missingId;
      }

      return new ItemFavoriteOldBinding((ConstraintLayout) rootView, favoriteCard, favoriteImageLogo,
          favoriteTextName, flRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
