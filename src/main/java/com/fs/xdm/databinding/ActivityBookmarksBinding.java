/*
 * Binds the activity_bookmarks layout, whose ConstraintLayout root contains two ConstraintLayouts,
 * a ClearEditText, four ImageViews, a RecyclerView and two TextViews. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up all ten children in a fixed order
 * and, if any is absent, throws NullPointerException naming the first one, so a binding returned
 * by bind has every field set. The fields are final and set once in the constructor, and no other
 * state is kept.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.ClearEditText;
import com.fs.xdm.R;

public final class ActivityBookmarksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clSearch;

  /**
   * bind requires the view under id editText to be a ClearEditText, or its assignment throws
   * ClassCastException.
   */
  @NonNull
  public final ClearEditText editText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRemoveTo;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvBookmarks;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final TextView tvTitle;

  public ActivityBookmarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHead, @NonNull ConstraintLayout clSearch,
      @NonNull ClearEditText editText, @NonNull ImageView ivBack, @NonNull ImageView ivRemoveTo,
      @NonNull ImageView ivRight, @NonNull ImageView ivSearch, @NonNull RecyclerView rvBookmarks,
      @NonNull TextView tvSearchCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.clSearch = clSearch;
    this.editText = editText;
    this.ivBack = ivBack;
    this.ivRemoveTo = ivRemoveTo;
    this.ivRight = ivRight;
    this.ivSearch = ivSearch;
    this.rvBookmarks = rvBookmarks;
    this.tvSearchCancel = tvSearchCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams; addView below does the attaching so the return is the
    // layout root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarksBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path after the block reports the id that failed.
    int id;
    missingId: {
      id = R.id.clHead;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.editText;
      ClearEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRemoveTo;
      ImageView ivRemoveTo = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveTo == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rvBookmarks;
      RecyclerView rvBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmarks == null) {
        break missingId;
      }

      id = R.id.tvSearchCancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; it runs
      // only after all ten children were found.
      return new ActivityBookmarksBinding((ConstraintLayout) rootView, clHead, clSearch, editText,
          ivBack, ivRemoveTo, ivRight, ivSearch, rvBookmarks, tvSearchCancel, tvTitle);
    }
    // getResourceName gives the package-qualified name, for example one ending in id/ivSearch when
    // every lookup before ivSearch succeeded and ivSearch did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
