/*
 * Binds the main screen layout and holds twenty child views as final typed fields: eleven
 * ImageViews, two TextViews, two RelativeLayouts, three LinearLayouts, one FrameLayout and one
 * plain View. Both inflate paths end in bind, which looks up the twenty ids one after another,
 * checking each result before the next. It returns the holder once all are present. The first
 * absent id ends the walk and is reported by resource name in a NullPointerException, so the order
 * of lookups decides which id a broken layout reports.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. Every other field was found among its descendants
   * by bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cusPageTv;

  /**
   * Typed as RelativeLayout, as is flTab. findChildViewById is generic, so if the layout holds
   * another type under this id, the ClassCastException surfaces at the assignment in bind.
   */
  @NonNull
  public final RelativeLayout flBrowserTab;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout flTab;

  @NonNull
  public final ImageView ivBrowserHome;

  @NonNull
  public final ImageView ivBrowserSettings;

  @NonNull
  public final ImageView ivDownStart;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivGame;

  @NonNull
  public final ImageView ivGoBack;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivTab;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBrowserBottom;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNavigationBottom;

  @NonNull
  public final ImageView tabIv;

  @NonNull
  public final TextView tvBrowserTabCount;

  /**
   * Stores all twenty references plus the root without checking any. bind is the path that
   * guarantees each was found.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cusPageTv,
      @NonNull RelativeLayout flBrowserTab, @NonNull FrameLayout flContainer,
      @NonNull RelativeLayout flTab, @NonNull ImageView ivBrowserHome,
      @NonNull ImageView ivBrowserSettings, @NonNull ImageView ivDownStart,
      @NonNull ImageView ivForward, @NonNull ImageView ivGame, @NonNull ImageView ivGoBack,
      @NonNull ImageView ivHome, @NonNull ImageView ivSearch, @NonNull ImageView ivSettings,
      @NonNull ImageView ivTab, @NonNull View line, @NonNull LinearLayout llBrowserBottom,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llNavigationBottom,
      @NonNull ImageView tabIv, @NonNull TextView tvBrowserTabCount) {
    this.rootView = rootView;
    this.cusPageTv = cusPageTv;
    this.flBrowserTab = flBrowserTab;
    this.flContainer = flContainer;
    this.flTab = flTab;
    this.ivBrowserHome = ivBrowserHome;
    this.ivBrowserSettings = ivBrowserSettings;
    this.ivDownStart = ivDownStart;
    this.ivForward = ivForward;
    this.ivGame = ivGame;
    this.ivGoBack = ivGoBack;
    this.ivHome = ivHome;
    this.ivSearch = ivSearch;
    this.ivSettings = ivSettings;
    this.ivTab = ivTab;
    this.line = line;
    this.llBrowserBottom = llBrowserBottom;
    this.llContent = llContent;
    this.llNavigationBottom = llNavigationBottom;
    this.tabIv = tabIv;
    this.tvBrowserTabCount = tvBrowserTabCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and addView does the attaching. A true
    // attachToParent therefore needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cusPageTv;
      // The variable's type fixes what findChildViewById returns, so the null check below only
      // covers absence. A view of the wrong type throws ClassCastException at this assignment
      // instead of reaching the missing-id path.
      TextView cusPageTv = ViewBindings.findChildViewById(rootView, id);
      if (cusPageTv == null) {
        break missingId;
      }

      id = R.id.flBrowserTab;
      RelativeLayout flBrowserTab = ViewBindings.findChildViewById(rootView, id);
      if (flBrowserTab == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flTab;
      RelativeLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.ivBrowserHome;
      ImageView ivBrowserHome = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowserHome == null) {
        break missingId;
      }

      id = R.id.ivBrowserSettings;
      ImageView ivBrowserSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowserSettings == null) {
        break missingId;
      }

      id = R.id.ivDownStart;
      ImageView ivDownStart = ViewBindings.findChildViewById(rootView, id);
      if (ivDownStart == null) {
        break missingId;
      }

      id = R.id.ivForward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivGame;
      ImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.ivGoBack;
      ImageView ivGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGoBack == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivTab;
      ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
      if (ivTab == null) {
        break missingId;
      }

      // A View-typed variable accepts whatever view carries this id, so only its absence can fail
      // here.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llBrowserBottom;
      LinearLayout llBrowserBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBrowserBottom == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The resource id is ll_navigation_bottom while the field is llNavigationBottom. A failure
      // here reports the snake-case name.
      id = R.id.ll_navigation_bottom;
      LinearLayout llNavigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (llNavigationBottom == null) {
        break missingId;
      }

      id = R.id.tabIv;
      ImageView tabIv = ViewBindings.findChildViewById(rootView, id);
      if (tabIv == null) {
        break missingId;
      }

      id = R.id.tvBrowserTabCount;
      TextView tvBrowserTabCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserTabCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Eleven of them are ImageViews, so
      // swapping two of them here would still compile but wire the wrong views to the fields.
      return new ActivityMainBinding((ConstraintLayout) rootView, cusPageTv, flBrowserTab,
          flContainer, flTab, ivBrowserHome, ivBrowserSettings, ivDownStart, ivForward, ivGame,
          ivGoBack, ivHome, ivSearch, ivSettings, ivTab, line, llBrowserBottom, llContent,
          llNavigationBottom, tabIv, tvBrowserTabCount);
    }
    // Example: if both ivGame and ivHome are missing, the walk stops at ivGame, so only it appears
    // in the message. Restoring it and binding again would then report ivHome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
