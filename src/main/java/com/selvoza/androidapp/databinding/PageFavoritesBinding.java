/*
 * Turns the page_favorites layout into an object exposing a loading FrameLayout, a RecyclerView,
 * an AdComponent, a BlankState and a LoginPromptComponentHost, all under a ConstraintLayout root.
 * The inflate overloads differ only in whether a parent is supplied and whether the tree is added
 * to it, and both finish in bind. bind is the only place the private constructor is called. It
 * checks the five IDs in field order and throws a NullPointerException naming the first one it
 * cannot find, so a returned binding has every field set.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.AdComponent;
import com.selvoza.androidapp.components.BlankState;
import com.selvoza.androidapp.ui.components.LoginPromptComponentHost;

public final class PageFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AdComponent vAd;

  @NonNull
  public final BlankState vBlank;

  @NonNull
  public final LoginPromptComponentHost vLoginPrompt;

  /**
   * Parameters arrive in the same order as the lookups in bind.
   */
  private PageFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull RecyclerView rvContent, @NonNull AdComponent vAd,
      @NonNull BlankState vBlank, @NonNull LoginPromptComponentHost vLoginPrompt) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.rvContent = rvContent;
    this.vAd = vAd;
    this.vBlank = vBlank;
    this.vLoginPrompt = vLoginPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against a container and
    // the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot keeps the returned view equal to the layout's ConstraintLayout
    // root. The optional attach is done explicitly afterwards, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.page_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageFavoritesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step first sets id and then searches, so a break leaves id at the ID that failed. For
    // example, if only v_login_prompt is missing, four views resolve, id is R.id.v_login_prompt,
    // and the message ends in "id/v_login_prompt".
    missingId: {
      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.v_ad;
      AdComponent vAd = ViewBindings.findChildViewById(rootView, id);
      if (vAd == null) {
        break missingId;
      }

      id = R.id.v_blank;
      BlankState vBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBlank == null) {
        break missingId;
      }

      id = R.id.v_login_prompt;
      LoginPromptComponentHost vLoginPrompt = ViewBindings.findChildViewById(rootView, id);
      if (vLoginPrompt == null) {
        break missingId;
      }

      // Reached only when all five views exist. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PageFavoritesBinding((ConstraintLayout) rootView, flLoading, rvContent, vAd,
          vBlank, vLoginPrompt);
    }
    // Turns the numeric ID into its "package:id/name" form so that the message names the layout
    // entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
