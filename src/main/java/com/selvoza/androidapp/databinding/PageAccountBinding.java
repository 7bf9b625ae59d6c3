/*
 * Wraps the page_account layout in one object with a non-null field for each of its four child
 * views: a floating action button, a RecyclerView, an AdComponent and a LoginPromptComponentHost.
 * Both inflate overloads end in bind. bind checks the IDs in the order chat_fab, rv_content, v_ad,
 * v_login_prompt. It either builds the binding or throws a NullPointerException that names the
 * first ID it could not find.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.AdComponent;
import com.selvoza.androidapp.ui.components.LoginPromptComponentHost;

public final class PageAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton chatFab;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AdComponent vAd;

  @NonNull
  public final LoginPromptComponentHost vLoginPrompt;

  /**
   * Takes the root and its children exactly as bind found them. No further checks happen here.
   */
  private PageAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton chatFab, @NonNull RecyclerView rvContent,
      @NonNull AdComponent vAd, @NonNull LoginPromptComponentHost vLoginPrompt) {
    this.rootView = rootView;
    this.chatFab = chatFab;
    this.rvContent = rvContent;
    this.vAd = vAd;
    this.vLoginPrompt = vLoginPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree whose root layout parameters were not computed for any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root equal to the inflated ConstraintLayout rather
    // than parent, which is what bind and its cast need.
    View root = inflater.inflate(R.layout.page_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups search the views below rootView. If an ID is found on a view of a different class
    // than the variable's type, the assignment throws ClassCastException instead of reaching the
    // break.
    missingId: {
      id = R.id.chat_fab;
      FloatingActionButton chatFab = ViewBindings.findChildViewById(rootView, id);
      if (chatFab == null) {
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

      id = R.id.v_login_prompt;
      LoginPromptComponentHost vLoginPrompt = ViewBindings.findChildViewById(rootView, id);
      if (vLoginPrompt == null) {
        break missingId;
      }

      // All four views were found, so every field of the new binding is non-null.
      return new PageAccountBinding((ConstraintLayout) rootView, chatFab, rvContent, vAd,
          vLoginPrompt);
    }
    // Only reachable through a break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
