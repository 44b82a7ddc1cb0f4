/*
 * Holds typed references to the views of the activity_select layout, so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree from that layout and pass its root
 * to bind. bind looks up each required child by ID in a fixed order and constructs the binding
 * only after every lookup succeeds. If any lookup returns null, it throws instead of returning a
 * partly filled object. The root handed to bind must be a ConstraintLayout, because it is cast to
 * one for getRoot.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.qmui.QMUIFontFitTextView;

public final class ActivitySelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final LinearLayout llMediaPermission;

  @NonNull
  public final CornerConstraintLayout llSelectDir;

  @NonNull
  public final ConstraintLayout llTitleBar;

  @NonNull
  public final TextView tvDirTitle;

  @NonNull
  public final QMUIFontFitTextView tvSelectAll;

  @NonNull
  public final CornerTextView tvSelectCount;

  @NonNull
  public final CornerTextView tvSettings;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvToDir;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivitySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imgArrow,
      @NonNull ImageView imgClose, @NonNull LinearLayout layoutTitle,
      @NonNull ConstraintLayout llBottom, @NonNull LinearLayout llMediaPermission,
      @NonNull CornerConstraintLayout llSelectDir, @NonNull ConstraintLayout llTitleBar,
      @NonNull TextView tvDirTitle, @NonNull QMUIFontFitTextView tvSelectAll,
      @NonNull CornerTextView tvSelectCount, @NonNull CornerTextView tvSettings,
      @NonNull TextView tvSign, @NonNull TextView tvToDir) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.imgArrow = imgArrow;
    this.imgClose = imgClose;
    this.layoutTitle = layoutTitle;
    this.llBottom = llBottom;
    this.llMediaPermission = llMediaPermission;
    this.llSelectDir = llSelectDir;
    this.llTitleBar = llTitleBar;
    this.tvDirTitle = tvDirTitle;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.tvSettings = tvSettings;
    this.tvSign = tvSign;
    this.tvToDir = tvToDir;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned view is the layout's own root rather than the parent; attaching, when asked for, is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_select, parent, false);
    if (attachToParent) {
      // parent is marked nullable but is used here, so passing attachToParent as true requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the error message names
    // exactly the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; reaching the
    // return means all fourteen child views were found.
    missingId: {
      id = R.id.fragment_container;
      // The result is assigned to the declared view type, so a view with this ID but a different
      // class fails with a cast error rather than coming back as null.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.llBottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llMediaPermission;
      LinearLayout llMediaPermission = ViewBindings.findChildViewById(rootView, id);
      if (llMediaPermission == null) {
        break missingId;
      }

      id = R.id.llSelectDir;
      CornerConstraintLayout llSelectDir = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDir == null) {
        break missingId;
      }

      id = R.id.llTitleBar;
      ConstraintLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.tvDirTitle;
      TextView tvDirTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDirTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      QMUIFontFitTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      CornerTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      CornerTextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvToDir;
      TextView tvToDir = ViewBindings.findChildViewById(rootView, id);
      if (tvToDir == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new ActivitySelectBinding((ConstraintLayout) rootView, fragmentContainer, imgArrow,
          imgClose, layoutTitle, llBottom, llMediaPermission, llSelectDir, llTitleBar, tvDirTitle,
          tvSelectAll, tvSelectCount, tvSettings, tvSign, tvToDir);
    }
    // getResourceName turns the int ID into its full name, in the form package:id/tvSign, so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
