/*
 * Binds the page_select_view layout: a ConstraintLayout root with a LinearLayout bottomNav and a
 * RecyclerView pageRecyclerView. inflate creates the tree, and bind resolves bottomNav, then
 * pageRecyclerView. bind builds the binding only if both are found, and otherwise throws a
 * NullPointerException with the missing resource name.
 */
package com.fs.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;

public final class PageSelectViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final RecyclerView pageRecyclerView;

  public PageSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNav, @NonNull RecyclerView pageRecyclerView) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.pageRecyclerView = pageRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater returns this layout's root rather than parent, and bind can
    // cast it; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.page_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSelectViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking, so after the break id identifies the missing
    // view; for example, it names pageRecyclerView when bottomNav was found but pageRecyclerView
    // was not.
    missingId: {
      id = R.id.bottomNav;
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.pageRecyclerView;
      RecyclerView pageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pageRecyclerView == null) {
        break missingId;
      }

      return new PageSelectViewBinding((ConstraintLayout) rootView, bottomNav, pageRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
