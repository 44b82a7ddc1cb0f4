/*
 * Binds the activity_bookmark_move_new layout, whose LinearLayout root carries a ConstraintLayout,
 * four ImageViews, a RecyclerView, a TextView and a CustomScrollViewPager. inflate builds the tree
 * and hands it to bind, which looks up each child in order and throws NullPointerException naming
 * the first missing id. llContent is not looked up; bind sets it to the root, so llContent and
 * rootView refer to the same object whenever the binding comes from bind.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.base_lib.widget.CustomScrollViewPager;
import com.fs.xdm.R;

public final class ActivityBookmarkMoveNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCreateFolder;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivTitleBg;

  /**
   * Not a separate child when built by bind: it is the root itself, so changes through this field
   * and rootView affect the same view.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CustomScrollViewPager viewPager;

  public ActivityBookmarkMoveNewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHead, @NonNull ImageView ivBack, @NonNull ImageView ivCreateFolder,
      @NonNull ImageView ivRight, @NonNull ImageView ivTitleBg, @NonNull LinearLayout llContent,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle,
      @NonNull CustomScrollViewPager viewPager) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.ivBack = ivBack;
    this.ivCreateFolder = ivCreateFolder;
    this.ivRight = ivRight;
    this.ivTitleBg = ivTitleBg;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarkMoveNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkMoveNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below so inflate returns the layout root; attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_bookmark_move_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkMoveNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and their descendants but never
      // rootView itself, which is why llContent below is taken from the root directly.
      id = R.id.clHead;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCreateFolder;
      ImageView ivCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateFolder == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_title_bg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      // The root view itself is the content container
      LinearLayout llContent = (LinearLayout) rootView;

      // The llContent cast above throws ClassCastException before this lookup runs if the root is
      // not a LinearLayout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llContent.
      return new ActivityBookmarkMoveNewBinding((LinearLayout) rootView, clHead, ivBack,
          ivCreateFolder, ivRight, ivTitleBg, llContent, recyclerView, tvTitle, viewPager);
    }
    // id holds the first failed lookup; for example, if ivBack and tvTitle are both absent, bind
    // stops at ivBack and the message names ivBack's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
