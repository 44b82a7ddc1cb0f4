/*
 * Wraps an inflated tab_list_bottom_nav layout: a ConstraintLayout root with three ImageViews.
 * inflate creates the tree and passes it to bind, which finds ivAddBtn, ivDelBtn and
 * ivIncognitoAdd under the root in that order. It throws a NullPointerException naming the first
 * id it cannot find; otherwise it builds the binding, whose fields stay fixed afterwards.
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

import com.fs.xdm.R;

/**
 * View binding class for R.layout.tab_list_bottom_nav.
 */
@SuppressWarnings("unused")
public final class TabListBottomNavBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivAddBtn;

  @NonNull
  public final ImageView ivDelBtn;

  @NonNull
  public final ImageView ivIncognitoAdd;

  /**
   * Assigns the views with no null checks; only bind ensures they exist.
   */
  public TabListBottomNavBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAddBtn,
      @NonNull ImageView ivDelBtn, @NonNull ImageView ivIncognitoAdd) {
    this.root = root;
    this.ivAddBtn = ivAddBtn;
    this.ivDelBtn = ivDelBtn;
    this.ivIncognitoAdd = ivIncognitoAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabListBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no params from a container, and the caller
    // adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabListBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root; parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.tab_list_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabListBottomNavBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path reports the first missing id, not the last one
    // tried; e.g. a missing ivDelBtn leaves id at R.id.ivDelBtn and skips ivIncognitoAdd.
    int id;
    missingId: {
      id = R.id.ivAddBtn;
      ImageView ivAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBtn == null) {
        break missingId;
      }

      id = R.id.ivDelBtn;
      ImageView ivDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDelBtn == null) {
        break missingId;
      }

      id = R.id.ivIncognitoAdd;
      ImageView ivIncognitoAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivIncognitoAdd == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's outer element is not a ConstraintLayout.
      return new TabListBottomNavBinding((ConstraintLayout) rootView, ivAddBtn, ivDelBtn,
          ivIncognitoAdd);
    }
    // Resolves the id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
