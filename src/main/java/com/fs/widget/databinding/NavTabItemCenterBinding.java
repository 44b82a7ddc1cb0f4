/*
 * Binds the nav_tab_item_center layout: a RelativeLayout root with a single ImageView, ivTab.
 * inflate creates the layout and bind confirms that ivTab is present. A missing ivTab is reported
 * by its resource name.
 */
package com.fs.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.R;

public final class NavTabItemCenterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivTab;

  public NavTabItemCenterBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivTab) {
    this.rootLayout = rootLayout;
    this.ivTab = ivTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NavTabItemCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavTabItemCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching is done by hand below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.nav_tab_item_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavTabItemCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any break means ivTab was not found under rootView.
      id = R.id.ivTab;
      ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
      if (ivTab == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws.
      return new NavTabItemCenterBinding((RelativeLayout) rootView, ivTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
