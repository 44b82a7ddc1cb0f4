/*
 * Binds the nav_tab_item_layout layout, whose ConstraintLayout root doubles as the tab container,
 * holding an icon, a badge and a title. bind takes the container straight from the root and looks
 * up the other three views by id, throwing on the first one absent.
 */
package com.fs.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.R;

public final class NavTabItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Root view of the layout
   */
  @NonNull
  public final ConstraintLayout fixedBottomNavigationContainer;

  /**
   * Bottom navigation tab icon
   */
  @NonNull
  public final AppCompatImageView fixedBottomNavigationIcon;

  /**
   * Badge view
   */
  @NonNull
  public final TextView tabBottomNavigationBadge;

  /**
   * Bottom navigation tab title
   */
  @NonNull
  public final TextView tabBottomNavigationTitle;

  public NavTabItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout fixedBottomNavigationContainer,
      @NonNull AppCompatImageView fixedBottomNavigationIcon,
      @NonNull TextView tabBottomNavigationBadge, @NonNull TextView tabBottomNavigationTitle) {
    this.rootLayout = rootLayout;
    this.fixedBottomNavigationContainer = fixedBottomNavigationContainer;
    this.fixedBottomNavigationIcon = fixedBottomNavigationIcon;
    this.tabBottomNavigationBadge = tabBottomNavigationBadge;
    this.tabBottomNavigationTitle = tabBottomNavigationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NavTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. addView follows only when
    // attachToParent is true, and requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavTabItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself rather than a child, so it needs no lookup and can never
      // be missing. rootLayout and fixedBottomNavigationContainer therefore refer to the same
      // view.
      ConstraintLayout fixedBottomNavigationContainer = (ConstraintLayout) rootView;

      // The lookups run icon, badge, title. id is reassigned before each one, so a break leaves id
      // pointing at the first view absent.
      id = R.id.fixed_bottom_navigation_icon;
      AppCompatImageView fixedBottomNavigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (fixedBottomNavigationIcon == null) {
        break missingId;
      }

      id = R.id.tab_bottom_navigation_badge;
      TextView tabBottomNavigationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomNavigationBadge == null) {
        break missingId;
      }

      id = R.id.tab_bottom_navigation_title;
      TextView tabBottomNavigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomNavigationTitle == null) {
        break missingId;
      }

      // The root is cast a second time here for rootLayout; both casts need the layout's top
      // element to be a ConstraintLayout.
      return new NavTabItemLayoutBinding((ConstraintLayout) rootView,
          fixedBottomNavigationContainer, fixedBottomNavigationIcon, tabBottomNavigationBadge,
          tabBottomNavigationTitle);
    }
    // A failed lookup lands here and converts the numeric id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
