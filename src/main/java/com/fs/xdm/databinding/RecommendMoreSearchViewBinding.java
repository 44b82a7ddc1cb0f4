/*
 * Exposes the recommend_more_search_view layout, whose LinearLayoutCompat root holds five children
 * looked up by id: two TextViews, a RecyclerView, a ConstraintLayout and a plain View. inflate
 * produces the tree and passes it to bind. bind resolves the five children in a fixed order and
 * throws a NullPointerException naming the first id it does not find.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class RecommendMoreSearchViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView addCusWebSite;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final ConstraintLayout searchView;

  /**
   * Typed as a plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View space;

  public RecommendMoreSearchViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView addCusWebSite, @NonNull TextView empty,
      @NonNull RecyclerView searchRecycler, @NonNull ConstraintLayout searchView,
      @NonNull View space) {
    this.rootView = rootView;
    this.addCusWebSite = addCusWebSite;
    this.empty = empty;
    this.searchRecycler = searchRecycler;
    this.searchView = searchView;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendMoreSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendMoreSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_more_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendMoreSearchViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The order is addCusWebSite, empty, searchRecycler, searchView, space; each failed lookup
    // leaves id at that view, so the error reports the earliest gap.
    missingId: {
      id = R.id.addCusWebSite;
      TextView addCusWebSite = ViewBindings.findChildViewById(rootView, id);
      if (addCusWebSite == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.searchRecycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.searchView;
      ConstraintLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.space;
      // space is looked up as a View, so any widget with that id satisfies it. The other four must
      // match their declared types, or the assignment from the generic lookup fails with
      // ClassCastException.
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so the layout's top element must be that type or
      // this line throws ClassCastException.
      return new RecommendMoreSearchViewBinding((LinearLayoutCompat) rootView, addCusWebSite, empty,
          searchRecycler, searchView, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
