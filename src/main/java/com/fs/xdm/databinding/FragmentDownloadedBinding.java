/*
 * Binds the fragment_downloaded layout to typed fields: two ImageViews, a nested ConstraintLayout,
 * a FrameLayout, a RecyclerView and a TextView under a ConstraintLayout root. The inflate
 * overloads build the view tree and pass it to bind, which looks up each child by id in a fixed
 * order. bind either returns a binding with every field set or throws naming the first missing
 * view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class FragmentDownloadedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDownloadingFileManagement;

  @NonNull
  public final ImageView ivDownloadingMoreOrDelete;

  @NonNull
  public final ConstraintLayout layoutTitleNormal;

  @NonNull
  public final FrameLayout nativeAdDownload;

  @NonNull
  public final RecyclerView rvDownloaded;

  @NonNull
  public final TextView tvDownloadTitle;

  /**
   * Stores the views without checking them. bind calls this only after each lookup has returned a
   * non-null view.
   */
  public FragmentDownloadedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDownloadingFileManagement,
      @NonNull ImageView ivDownloadingMoreOrDelete,
      @NonNull ConstraintLayout layoutTitleNormal, @NonNull FrameLayout nativeAdDownload,
      @NonNull RecyclerView rvDownloaded, @NonNull TextView tvDownloadTitle) {
    this.rootView = rootView;
    this.ivDownloadingFileManagement = ivDownloadingFileManagement;
    this.ivDownloadingMoreOrDelete = ivDownloadingMoreOrDelete;
    this.layoutTitleNormal = layoutTitleNormal;
    this.nativeAdDownload = nativeAdDownload;
    this.rvDownloaded = rvDownloaded;
    this.tvDownloadTitle = tvDownloadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would then return the
    // parent instead of the layout root, and bind needs the root. Passing parent still lets the
    // root's layout parameters be generated from it.
    View root = inflater.inflate(R.layout.fragment_downloaded, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and drops to the error path, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.ivDownloadingFileManagement;
      ImageView ivDownloadingFileManagement = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadingFileManagement == null) {
        break missingId;
      }

      id = R.id.ivDownloadingMoreOrDelete;
      ImageView ivDownloadingMoreOrDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadingMoreOrDelete == null) {
        break missingId;
      }

      id = R.id.layoutTitleNormal;
      ConstraintLayout layoutTitleNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleNormal == null) {
        break missingId;
      }

      id = R.id.nativeAdDownload;
      FrameLayout nativeAdDownload = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDownload == null) {
        break missingId;
      }

      id = R.id.rv_downloaded;
      RecyclerView rvDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloaded == null) {
        break missingId;
      }

      id = R.id.tvDownloadTitle;
      TextView tvDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new FragmentDownloadedBinding((ConstraintLayout) rootView,
          ivDownloadingFileManagement, ivDownloadingMoreOrDelete, layoutTitleNormal,
          nativeAdDownload, rvDownloaded, tvDownloadTitle);
    }
    // getResourceName gives the full package:type/entry name. For example, if only
    // ivDownloadingMoreOrDelete is absent, id still equals R.id.ivDownloadingMoreOrDelete, the
    // message names that entry, and the four later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
