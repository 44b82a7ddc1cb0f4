/*
 * Wraps the view tree of the activity_download layout in an object whose final fields point
 * straight at its named child views, so callers skip repeated id lookups. Both inflate overloads
 * build the tree and pass its root to bind. bind looks up all ten required children in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. The binding only
 * holds references; the views stay owned by the hierarchy under rootView.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.xdm.R;

public final class ActivityDownloadBinding implements ViewBinding {
  /**
   * Top of the layout; bind casts the view it receives to LinearLayout, so binding a tree whose
   * root is another type fails with ClassCastException before any field is set.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bannerLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownloadedDelete;

  @NonNull
  public final ImageView ivDownloadingFileManagement;

  @NonNull
  public final ImageView ivDownloadingMore;

  @NonNull
  public final FrameLayout nativeAdDownload;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvDownLoadTitle;

  @NonNull
  public final TextView tvDownloadingTitle;

  @NonNull
  public final ViewPager2 vpDownload;

  /**
   * Stores the given views as they are and checks nothing itself; the non-null guarantee on every
   * field comes from bind, which reaches this constructor only after all lookups succeed.
   */
  public ActivityDownloadBinding(@NonNull LinearLayout rootView, @NonNull View bannerLine,
      @NonNull ImageView ivBack, @NonNull ImageView ivDownloadedDelete,
      @NonNull ImageView ivDownloadingFileManagement, @NonNull ImageView ivDownloadingMore,
      @NonNull FrameLayout nativeAdDownload, @NonNull RelativeLayout topLayout,
      @NonNull TextView tvDownLoadTitle, @NonNull TextView tvDownloadingTitle,
      @NonNull ViewPager2 vpDownload) {
    this.rootView = rootView;
    this.bannerLine = bannerLine;
    this.ivBack = ivBack;
    this.ivDownloadedDelete = ivDownloadedDelete;
    this.ivDownloadingFileManagement = ivDownloadingFileManagement;
    this.ivDownloadingMore = ivDownloadingMore;
    this.nativeAdDownload = nativeAdDownload;
    this.topLayout = topLayout;
    this.tvDownLoadTitle = tvDownLoadTitle;
    this.tvDownloadingTitle = tvDownloadingTitle;
    this.vpDownload = vpDownload;
  }

  /**
   * Meets the ViewBinding contract by handing back the same root that bind received, typed as
   * LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root is left detached and gets no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which is what
    // bind needs; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // Reassigned just before each lookup so that, after an early break, it still holds the id that
    // was not found.
    int id;
    // Any break skips the return and falls through to the error path below, so the constructor is
    // reached only when every lookup found a view.
    missingId: {
      id = R.id.bannerLine;
      View bannerLine = ViewBindings.findChildViewById(rootView, id);
      if (bannerLine == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDownloadedDelete;
      ImageView ivDownloadedDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadedDelete == null) {
        break missingId;
      }

      id = R.id.ivDownloadingFileManagement;
      ImageView ivDownloadingFileManagement = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadingFileManagement == null) {
        break missingId;
      }

      id = R.id.ivDownloadingMore;
      ImageView ivDownloadingMore = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadingMore == null) {
        break missingId;
      }

      id = R.id.nativeAdDownload;
      FrameLayout nativeAdDownload = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDownload == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvDownLoadTitle;
      TextView tvDownLoadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownLoadTitle == null) {
        break missingId;
      }

      id = R.id.tvDownloadingTitle;
      TextView tvDownloadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingTitle == null) {
        break missingId;
      }

      id = R.id.vpDownload;
      ViewPager2 vpDownload = ViewBindings.findChildViewById(rootView, id);
      if (vpDownload == null) {
        break missingId;
      }

      // Example: with all ten views present, execution reaches this line and the root is cast; if
      // ivBack were absent, the block would have been left at that check with id equal to
      // R.id.ivBack.
      return new ActivityDownloadBinding((LinearLayout) rootView, bannerLine, ivBack,
          ivDownloadedDelete, ivDownloadingFileManagement, ivDownloadingMore, nativeAdDownload,
          topLayout, tvDownLoadTitle, tvDownloadingTitle, vpDownload);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // exception shows which view the layout lacks; any ids after the missing one were never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
