/*
 * Binds the item_favorite layout to final view fields: a FrameLayout root holding a card with a
 * logo and name, remove and reorder frames, a content row with a logo, title and subtitle, and a
 * delete label. inflate builds the tree, and bind looks up each of the ten child ids in order. It
 * throws on the first id that is absent and otherwise passes every view to the private
 * constructor. getRoot hands back the root that bind cast.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class ItemFavoriteBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView favoriteCard;

  @NonNull
  public final ImageView favoriteImageLogo;

  @NonNull
  public final TextView favoriteTextName;

  @NonNull
  public final FrameLayout flRemove;

  @NonNull
  public final FrameLayout flReorder;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvActionDelete;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has rejected any null view
   * before calling it.
   */
  private ItemFavoriteBinding(@NonNull FrameLayout rootView, @NonNull CardView favoriteCard, @NonNull ImageView favoriteImageLogo, @NonNull TextView favoriteTextName, @NonNull FrameLayout flRemove, @NonNull FrameLayout flReorder, @NonNull ImageView ivLogo, @NonNull LinearLayout llContent, @NonNull TextView tvActionDelete, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.favoriteCard = favoriteCard;
    this.favoriteImageLogo = favoriteImageLogo;
    this.favoriteTextName = favoriteTextName;
    this.flRemove = flRemove;
    this.flReorder = flReorder;
    this.ivLogo = ivLogo;
    this.llContent = llContent;
    this.tvActionDelete = tvActionDelete;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no layout params until the caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attaching is done by addView below, so the returned
    // root is the inflated FrameLayout rather than parent.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id throws from bind after the root may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {

    int id;
    // A break from any lookup skips the return and reaches the exception; for example, if
    // fl_reorder is missing, the loop stops there, id names fl_reorder, and the last five ids are
    // never searched.
    missingId: {

      id = R.id.favorite_card;
      // findChildViewById searches only the root's descendants, and it returns null for a root
      // that is not a ViewGroup, so such a root fails at favorite_card.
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


      id = R.id.fl_reorder;
      FrameLayout flReorder = ViewBindings.findChildViewById(rootView, id);
      if (flReorder == null) {
        break missingId;
      }


      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }


      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }


      id = R.id.tv_action_delete;
      TextView tvActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDelete == null) {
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


      // The root is cast to FrameLayout without a check; a root of another class raises
      // ClassCastException here after every child was found.
      return new ItemFavoriteBinding((FrameLayout) rootView, favoriteCard, favoriteImageLogo, favoriteTextName, flRemove, flReorder, ivLogo, llContent, tvActionDelete, tvSubtitle, tvTitle);
    }
    // getResourceName expands the numeric id into the full resource name used in the message, so
    // the exception states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
