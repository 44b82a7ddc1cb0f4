/*
 * Binds the recommend_more_list layout, whose root element is itself a RecyclerView, so bind needs
 * no child lookup and cannot report a missing id.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fs.xdm.R;

public final class RecommendMoreListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  public RecommendMoreListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendMoreListBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root is rejected here with a
    // named exception instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recycler and rootView are the same object, so either field reaches the list; a root that is
    // not a RecyclerView throws ClassCastException here.
    RecyclerView recycler = (RecyclerView) rootView;

    return new RecommendMoreListBinding((RecyclerView) rootView, recycler);
  }
}
