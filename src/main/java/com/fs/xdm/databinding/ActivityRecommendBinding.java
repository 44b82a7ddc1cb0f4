/*
 * Gives typed access to a screen made of a back image, a TabLayout and a CustomScrollViewPager
 * under a LinearLayout root. inflate builds the view tree and passes its root to bind. bind looks
 * up the three children in order and either returns the holder or throws a NullPointerException
 * with the first missing id's resource name.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.widget.CustomScrollViewPager;
import com.fs.xdm.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityRecommendBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, and getRoot narrows its return type to match, so callers get a
   * LinearLayout without casting.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomScrollViewPager viewPager;

  public ActivityRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tabLayout, @NonNull CustomScrollViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. A true attachToParent needs a non-null parent,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The layout must declare CustomScrollViewPager or a subclass under this id. Otherwise this
      // assignment throws ClassCastException rather than taking the missing-id path.
      CustomScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Here the root is cast to LinearLayout. Changing the layout's root element type means
      // changing this cast, the rootView field and getRoot together.
      return new ActivityRecommendBinding((LinearLayout) rootView, ivBack, tabLayout, viewPager);
    }
    // Example: with tabLayout and viewPager both absent, the walk stops at tabLayout, so the
    // message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
