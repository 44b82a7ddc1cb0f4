/*
 * Gives typed access to a history screen: four ConstraintLayout containers, four images and a
 * ViewPager2, plus the root itself. inflate creates the view tree, and bind walks nine child ids
 * in a fixed order. It stops at the first absent one and throws a NullPointerException with its
 * resource name. The root is exposed twice, as rootView and as clHistoryRoot, and both hold the
 * same ConstraintLayout object when built through bind.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.xdm.R;

public final class ActivityHistoryNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBookmark;

  /**
   * Filled by bind from the root itself, cast, not from a child lookup. Through bind it is the
   * same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clHistoryRoot;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clRecentlyPlayed;

  @NonNull
  public final ConstraintLayout clWebsiteHistory;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivRecentlyPlay;

  @NonNull
  public final ImageView ivWebsiteHistory;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes each view as given, with no checks. Only bind guarantees that clHistoryRoot and rootView
   * are the same object. A direct caller passing different views would break that.
   */
  public ActivityHistoryNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBookmark, @NonNull ConstraintLayout clHistoryRoot,
      @NonNull ConstraintLayout clMenu, @NonNull ConstraintLayout clRecentlyPlayed,
      @NonNull ConstraintLayout clWebsiteHistory, @NonNull ImageView ivBookmark,
      @NonNull ImageView ivDivider, @NonNull ImageView ivRecentlyPlay,
      @NonNull ImageView ivWebsiteHistory, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clBookmark = clBookmark;
    this.clHistoryRoot = clHistoryRoot;
    this.clMenu = clMenu;
    this.clRecentlyPlayed = clRecentlyPlayed;
    this.clWebsiteHistory = clWebsiteHistory;
    this.ivBookmark = ivBookmark;
    this.ivDivider = ivDivider;
    this.ivRecentlyPlay = ivRecentlyPlay;
    this.ivWebsiteHistory = ivWebsiteHistory;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_history_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clBookmark;
      ConstraintLayout clBookmark = ViewBindings.findChildViewById(rootView, id);
      if (clBookmark == null) {
        break missingId;
      }

      // No lookup and no failure case, so id is left unchanged. The cast runs before the remaining
      // lookups, so a root of another type fails with ClassCastException even if later views are
      // also missing.
      ConstraintLayout clHistoryRoot = (ConstraintLayout) rootView;

      id = R.id.clMenu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.clRecentlyPlayed;
      ConstraintLayout clRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (clRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.clWebsiteHistory;
      ConstraintLayout clWebsiteHistory = ViewBindings.findChildViewById(rootView, id);
      if (clWebsiteHistory == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      // The resource id is iv_divider while the field is ivDivider. A failure here reports the
      // snake-case name from the resource table.
      id = R.id.iv_divider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivRecentlyPlay;
      ImageView ivRecentlyPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentlyPlay == null) {
        break missingId;
      }

      id = R.id.ivWebsiteHistory;
      ImageView ivWebsiteHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivWebsiteHistory == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once, through clHistoryRoot, as its own
      // field.
      return new ActivityHistoryNewBinding((ConstraintLayout) rootView, clBookmark, clHistoryRoot,
          clMenu, clRecentlyPlayed, clWebsiteHistory, ivBookmark, ivDivider, ivRecentlyPlay,
          ivWebsiteHistory, viewPager);
    }
    // Example: with ivBookmark and viewPager both absent, the walk stops at ivBookmark, so the
    // message names only that id. Once it is restored, the next bind would report viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
