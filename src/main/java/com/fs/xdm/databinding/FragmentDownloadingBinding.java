/*
 * Binds the fragment_downloading layout to typed fields: a FrameLayout content area, two
 * ImageViews, a nested ConstraintLayout, a second FrameLayout, a RecyclerView and two TextViews
 * under a ConstraintLayout root. Callers either inflate the layout through inflate, which hands
 * the new tree to bind, or pass an existing tree to bind directly. bind resolves eight children in
 * a fixed order and stops at the first one it cannot find.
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

public final class FragmentDownloadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDownloadingContent;

  @NonNull
  public final ImageView ivDownloadingFileManagement;

  @NonNull
  public final ImageView ivDownloadingMoreOrDelete;

  @NonNull
  public final ConstraintLayout layoutTitleNormal;

  @NonNull
  public final FrameLayout nativeAdDownloading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvDownloadingTitle;

  @NonNull
  public final TextView tvNoneNetwork;

  /**
   * Assigns each argument unchecked. The non-null guarantee on these fields comes from bind, which
   * builds the object only after all eight lookups succeed.
   */
  public FragmentDownloadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDownloadingContent,
      @NonNull ImageView ivDownloadingFileManagement,
      @NonNull ImageView ivDownloadingMoreOrDelete,
      @NonNull ConstraintLayout layoutTitleNormal, @NonNull FrameLayout nativeAdDownloading,
      @NonNull RecyclerView recycler, @NonNull TextView tvDownloadingTitle,
      @NonNull TextView tvNoneNetwork) {
    this.rootView = rootView;
    this.flDownloadingContent = flDownloadingContent;
    this.ivDownloadingFileManagement = ivDownloadingFileManagement;
    this.ivDownloadingMoreOrDelete = ivDownloadingMoreOrDelete;
    this.layoutTitleNormal = layoutTitleNormal;
    this.nativeAdDownloading = nativeAdDownloading;
    this.recycler = recycler;
    this.tvDownloadingTitle = tvDownloadingTitle;
    this.tvNoneNetwork = tvNoneNetwork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root rather than parent. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_downloading, parent, false);
    // A true attachToParent with a null parent fails in addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break out of this labeled block bypasses the constructor call and reaches the exception
    // below.
    missingId: {
      id = R.id.flDownloadingContent;
      // findChildViewById searches rootView's descendants, and a null here means the layout has no
      // view with this id.
      FrameLayout flDownloadingContent = ViewBindings.findChildViewById(rootView, id);
      if (flDownloadingContent == null) {
        break missingId;
      }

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

      id = R.id.nativeAdDownloading;
      FrameLayout nativeAdDownloading = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDownloading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvDownloadingTitle;
      TextView tvDownloadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingTitle == null) {
        break missingId;
      }

      id = R.id.tvNoneNetwork;
      TextView tvNoneNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneNetwork == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the bound tree's root is some
      // other view type.
      return new FragmentDownloadingBinding((ConstraintLayout) rootView, flDownloadingContent,
          ivDownloadingFileManagement, ivDownloadingMoreOrDelete, layoutTitleNormal,
          nativeAdDownloading, recycler, tvDownloadingTitle, tvNoneNetwork);
    }
    // Only the first absent view is reported. If flDownloadingContent and recycler were both
    // missing, id would still hold R.id.flDownloadingContent, because the break happens before
    // recycler is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
