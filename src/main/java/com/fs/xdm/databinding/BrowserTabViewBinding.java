/*
 * Binds browser_tab_view, which holds a FrameLayout, a RecyclerView and an included layout whose
 * own binding is nested as visitedView. bind resolves the two plain views, then finds the
 * include's root by id and passes it to LayoutVisitedViewBinding.bind. The outer holder therefore
 * exists only once that nested bind has returned.
 */
package com.fs.xdm.databinding;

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

import com.fs.xdm.R;

public final class BrowserTabViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout nativeAdTab;

  @NonNull
  public final RecyclerView tabList;

  /**
   * A binding rather than a view: the included layout's children are reached through it, and its
   * root through getRoot as ViewBinding requires.
   */
  @NonNull
  public final LayoutVisitedViewBinding visitedView;

  public BrowserTabViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout nativeAdTab, @NonNull RecyclerView tabList,
      @NonNull LayoutVisitedViewBinding visitedView) {
    this.rootView = rootView;
    this.nativeAdTab = nativeAdTab;
    this.tabList = tabList;
    this.visitedView = visitedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is this layout's root and bind searches
    // the right tree.
    View root = inflater.inflate(R.layout.browser_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserTabViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nativeAdTab;
      FrameLayout nativeAdTab = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTab == null) {
        break missingId;
      }

      id = R.id.tabList;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.visitedView;
      // Typed only as View because here it serves just to locate the include; its children are
      // resolved by the nested bind below.
      View visitedView = ViewBindings.findChildViewById(rootView, id);
      if (visitedView == null) {
        break missingId;
      }
      // This call is outside any null check, so whatever it throws propagates directly and never
      // becomes the missing-id message below.
      LayoutVisitedViewBinding binding_visitedView = LayoutVisitedViewBinding.bind(visitedView);

      return new BrowserTabViewBinding((ConstraintLayout) rootView, nativeAdTab, tabList,
          binding_visitedView);
    }
    // Example: if tabList were absent, nativeAdTab resolves, id stays at R.id.tabList, and
    // visitedView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
