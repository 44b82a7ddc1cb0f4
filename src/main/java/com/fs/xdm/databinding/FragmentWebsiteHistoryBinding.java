/*
 * Binds the fragment_website_history layout to seventeen typed views: six ConstraintLayouts, a
 * ClearEditText, three ImageViews, two RecyclerViews and five TextViews. The inflate overloads
 * build the tree and pass it to bind; bind can also be called on an already inflated tree. bind
 * resolves sixteen children by id in a fixed order, reuses the root itself as clRoot, and throws
 * on the first child it cannot find. Callers therefore receive either a binding with every field
 * non-null or an exception naming one missing entry.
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

public final class FragmentWebsiteHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Fields declared from here on are descendants found by id in bind. clRoot is the exception,
   * since it aliases rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clHeadAnim;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ClearEditText editText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvBrowserHistory;

  @NonNull
  public final RecyclerView rvBrowserSearchHistory;

  @NonNull
  public final TextView tvAssists1;

  @NonNull
  public final TextView tvAssists2;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views unchecked, in the same order bind passes them. Swapping two arguments of the
   * same type, such as two ConstraintLayouts, would compile but bind the wrong views.
   */
  public FragmentWebsiteHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clDelete,
      @NonNull ConstraintLayout clHead, @NonNull ConstraintLayout clHeadAnim,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clSearch,
      @NonNull ClearEditText editText, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSearch, @NonNull RecyclerView rvBrowserHistory,
      @NonNull RecyclerView rvBrowserSearchHistory, @NonNull TextView tvAssists1,
      @NonNull TextView tvAssists2, @NonNull TextView tvClearAll,
      @NonNull TextView tvSearchCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clDelete = clDelete;
    this.clHead = clHead;
    this.clHeadAnim = clHeadAnim;
    this.clRoot = clRoot;
    this.clSearch = clSearch;
    this.editText = editText;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivSearch = ivSearch;
    this.rvBrowserHistory = rvBrowserHistory;
    this.rvBrowserSearchHistory = rvBrowserSearchHistory;
    this.tvAssists1 = tvAssists1;
    this.tvAssists2 = tvAssists2;
    this.tvClearAll = tvClearAll;
    this.tvSearchCancel = tvSearchCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebsiteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is neither attached nor given container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebsiteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.fragment_website_history, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebsiteHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error path, with id still set to the lookup that
    // returned null.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clDelete;
      ConstraintLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.clHead;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.clHeadAnim;
      ConstraintLayout clHeadAnim = ViewBindings.findChildViewById(rootView, id);
      if (clHeadAnim == null) {
        break missingId;
      }

      // clRoot is not looked up: it is the root cast directly, so it shares identity with
      // rootView. id is not updated for it, and a wrong root type throws ClassCastException rather
      // than the missing-view error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.editText;
      // findChildViewById returns the view typed as ClearEditText, the field type declared for it.
      ClearEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rvBrowserHistory;
      RecyclerView rvBrowserHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvBrowserHistory == null) {
        break missingId;
      }

      id = R.id.rvBrowserSearchHistory;
      RecyclerView rvBrowserSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvBrowserSearchHistory == null) {
        break missingId;
      }

      // This resource entry is named tv_assists1 although the field is tvAssists1; the lookup
      // depends only on the R.id entry.
      id = R.id.tv_assists1;
      TextView tvAssists1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAssists1 == null) {
        break missingId;
      }

      id = R.id.tv_assists2;
      TextView tvAssists2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAssists2 == null) {
        break missingId;
      }

      id = R.id.tvClearAll;
      TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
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

      // rootView appears twice in effect: once as the cast first argument and again as clRoot,
      // since both were taken from the same object.
      return new FragmentWebsiteHistoryBinding((ConstraintLayout) rootView, clContent, clDelete,
          clHead, clHeadAnim, clRoot, clSearch, editText, ivBack, ivDelete, ivSearch,
          rvBrowserHistory, rvBrowserSearchHistory, tvAssists1, tvAssists2, tvClearAll,
          tvSearchCancel, tvTitle);
    }
    // Example: if only tvSearchCancel is missing, all fifteen earlier lookups succeed. id is left
    // as R.id.tvSearchCancel, the tvTitle lookup never runs, and the exception message names the
    // tvSearchCancel entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
