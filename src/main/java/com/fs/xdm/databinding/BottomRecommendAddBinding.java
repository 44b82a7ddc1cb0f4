/*
 * Binds the bottom_recommend_add layout: a ConstraintLayout root, several plain child views, and
 * one child whose contents are wrapped in a nested RecommendAddWebsiteViewBinding. Both inflate
 * overloads funnel into bind, which resolves the children by id in field order. A missing id ends
 * bind with an exception naming that id. A successful bind returns a binding whose fields are all
 * filled, including the nested binding, which is built as soon as its view is found.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.base_lib.widget.SearchEdittext;
import com.fs.xdm.R;

public final class BottomRecommendAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Unlike the other fields, this is a binding rather than a View. Callers reach its inner views,
   * and its root, through that nested object.
   */
  @NonNull
  public final RecommendAddWebsiteViewBinding addWebsite;

  @NonNull
  public final FrameLayout bottomView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeV;

  @NonNull
  public final SearchEdittext searchEditText;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final TextView searchRightTV;

  @NonNull
  public final TextView title;

  public BottomRecommendAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecommendAddWebsiteViewBinding addWebsite, @NonNull FrameLayout bottomView,
      @NonNull ImageView close, @NonNull ImageView closeV, @NonNull SearchEdittext searchEditText,
      @NonNull ConstraintLayout searchLayout, @NonNull TextView searchRightTV,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addWebsite = addWebsite;
    this.bottomView = bottomView;
    this.close = close;
    this.closeV = closeV;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.searchRightTV = searchRightTV;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomRecommendAddBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomRecommendAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching happens separately below,
    // so passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_recommend_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomRecommendAddBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup jumps past the return, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.addWebsite;
      // Fetched as a plain View because it is handed whole to the nested binding's bind instead of
      // being cast to a widget type.
      View addWebsite = ViewBindings.findChildViewById(rootView, id);
      if (addWebsite == null) {
        break missingId;
      }
      // The nested bind runs before bottomView and the later views are checked. Any exception it
      // throws leaves this method directly, without going through the missing-id message below.
      RecommendAddWebsiteViewBinding binding_addWebsite = RecommendAddWebsiteViewBinding.bind(addWebsite);

      id = R.id.bottomView;
      FrameLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeV;
      ImageView closeV = ViewBindings.findChildViewById(rootView, id);
      if (closeV == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEdittext searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchRightTV;
      TextView searchRightTV = ViewBindings.findChildViewById(rootView, id);
      if (searchRightTV == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires bottom_recommend_add's top element to be a ConstraintLayout. The
      // nested binding is passed in its own slot, not its root view.
      return new BottomRecommendAddBinding((ConstraintLayout) rootView, binding_addWebsite,
          bottomView, close, closeV, searchEditText, searchLayout, searchRightTV, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
