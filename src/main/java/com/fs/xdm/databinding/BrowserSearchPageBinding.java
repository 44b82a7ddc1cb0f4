/*
 * Binds the browser_search_page layout's five required children, an ImageView, a RecyclerView, a
 * SearchEdittext, a LinearLayoutCompat and a ConstraintLayout, to final fields. Both inflate
 * overloads funnel into bind, which looks the views up in order and throws naming the first
 * missing id. Only a complete set yields an instance.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.base_lib.widget.SearchEdittext;
import com.fs.xdm.R;

public final class BrowserSearchPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final RecyclerView rvAssociative;

  @NonNull
  public final SearchEdittext searchEditText;

  @NonNull
  public final LinearLayoutCompat searchRes;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Assigns the references unchecked; bind is the method that ensures each one exists.
   */
  public BrowserSearchPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClean,
      @NonNull RecyclerView rvAssociative, @NonNull SearchEdittext searchEditText,
      @NonNull LinearLayoutCompat searchRes, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.ivClean = ivClean;
    this.rvAssociative = rvAssociative;
    this.searchEditText = searchEditText;
    this.searchRes = searchRes;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand afterwards so the inflater returns this layout's root, which is
    // what bind must search.
    View root = inflater.inflate(R.layout.browser_search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserSearchPageBinding bind(@NonNull View rootView) {
    // Records which id is being resolved, so the failure path can name it.
    int id;
    missingId: {
      id = R.id.ivClean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.rvAssociative;
      RecyclerView rvAssociative = ViewBindings.findChildViewById(rootView, id);
      if (rvAssociative == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEdittext searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchRes;
      LinearLayoutCompat searchRes = ViewBindings.findChildViewById(rootView, id);
      if (searchRes == null) {
        break missingId;
      }

      // Here the layout id is spelled topLayout, the same as the field.
      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Only reached when all five lookups return non-null; a root that is not a ConstraintLayout
      // makes the cast throw.
      return new BrowserSearchPageBinding((ConstraintLayout) rootView, ivClean, rvAssociative,
          searchEditText, searchRes, topLayout);
    }
    // Example: if searchEditText were absent, ivClean and rvAssociative resolve first, id stays at
    // R.id.searchEditText, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
