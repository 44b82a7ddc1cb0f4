/*
 * Wraps the bookmarks screen's layout by inflating it or taking an already inflated tree, then
 * finding ten required child views by ID. Those views and the root ConstraintLayout are exposed as
 * final fields. Both inflate overloads end in bind, which is the only place the tree is checked,
 * so a binding object exists only when every required view was found. Fields are set once in the
 * constructor, so each binding stays tied to the one view tree it was built from.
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

import com.fs.widget.view.ClearEditText;
import com.fs.xdm.R;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ClearEditText editText;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final RecyclerView rvBookmarks;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRemoveTo;

  /**
   * Parameters follow the order of the lookups in bind, not the order the fields are declared.
   * Swapping two arguments of the same type, such as two ImageViews, still compiles but wires the
   * wrong views.
   */
  public FragmentBookmarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHead, @NonNull ConstraintLayout clSearch,
      @NonNull ClearEditText editText, @NonNull ImageView ivBack, @NonNull ImageView ivRemoveTo,
      @NonNull ImageView ivRight, @NonNull ImageView ivSearch, @NonNull RecyclerView rvBookmarks,
      @NonNull TextView tvSearchCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.clSearch = clSearch;
    this.ivSearch = ivSearch;
    this.editText = editText;
    this.tvSearchCancel = tvSearchCancel;
    this.rvBookmarks = rvBookmarks;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivRight = ivRight;
    this.ivRemoveTo = ivRemoveTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply only layout parameters, and the view
    // is added by hand afterwards. Passing true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labelled block so that after any break it still holds the ID of
    // the first lookup that came back null. That ID is the one named in the exception below.
    missingId: {
      id = R.id.clHead;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with that ID but another class throws ClassCastException here rather than breaking
      // out.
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

      // The root itself is cast, so bind needs rootView to be a ConstraintLayout; any other root
      // class throws ClassCastException.
      return new FragmentBookmarksBinding((ConstraintLayout) rootView, clHead, clSearch, editText,
          ivBack, ivRemoveTo, ivRight, ivSearch, rvBookmarks, tvSearchCancel, tvTitle);
    }
    // Turns the numeric ID into its resource name for the message, so a missing tvTitle is
    // reported by name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
