/*
 * Gives typed access to the views of the pop_main_more layout, whose root is a LinearLayout. The
 * inflate methods create the tree and pass it to bind. bind resolves each of the 22 children by id
 * in declaration order and builds the binding only when every one is found; otherwise it throws an
 * exception naming the first missing id. Fields are final and set only in the constructor, so a
 * binding always refers to one view tree.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

/**
 * The view types here are mixed (ConstraintLayout, ImageView, TextView, LinearLayout,
 * RelativeLayout and a plain View), and each field's type must match the class used in the layout
 * or binding fails with ClassCastException.
 */
public final class PopMainMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout consHide;

  @NonNull
  public final ImageView ivDownloadsDot;

  @NonNull
  public final ImageView ivHide;

  /**
   * Held as a TextView despite its prefix, so the layout element with this id must be a TextView.
   */
  @NonNull
  public final TextView ivSettings;

  /**
   * Typed only as View, so any view class with this id binds, but only View methods are available
   * without a cast.
   */
  @NonNull
  public final View line;

  /**
   * A second LinearLayout, distinct from rootView. getRoot returns the outer view passed to bind,
   * while this one is found by id.
   */
  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final TextView tvBookMarks;

  @NonNull
  public final TextView tvDark;

  @NonNull
  public final TextView tvDesktop;

  @NonNull
  public final TextView tvDownLoads;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvFiles;

  @NonNull
  public final TextView tvFullScreen;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvPageFind;

  @NonNull
  public final TextView tvPageZoom;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSaveImage;

  @NonNull
  public final TextView tvSavePDF;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTranslate;

  /**
   * Assigns the views without checks; bind is the path that ensures each is non-null and of the
   * declared class.
   */
  public PopMainMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout consHide, @NonNull ImageView ivDownloadsDot,
      @NonNull ImageView ivHide, @NonNull TextView ivSettings, @NonNull View line,
      @NonNull LinearLayout llMore, @NonNull RelativeLayout rlDownload,
      @NonNull TextView tvBookMarks, @NonNull TextView tvDark, @NonNull TextView tvDesktop,
      @NonNull TextView tvDownLoads, @NonNull TextView tvFavorite, @NonNull TextView tvFiles,
      @NonNull TextView tvFullScreen, @NonNull TextView tvHistory, @NonNull TextView tvPageFind,
      @NonNull TextView tvPageZoom, @NonNull TextView tvRefresh, @NonNull TextView tvSaveImage,
      @NonNull TextView tvSavePDF, @NonNull TextView tvShare, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.consHide = consHide;
    this.ivDownloadsDot = ivDownloadsDot;
    this.ivHide = ivHide;
    this.ivSettings = ivSettings;
    this.line = line;
    this.llMore = llMore;
    this.rlDownload = rlDownload;
    this.tvBookMarks = tvBookMarks;
    this.tvDark = tvDark;
    this.tvDesktop = tvDesktop;
    this.tvDownLoads = tvDownLoads;
    this.tvFavorite = tvFavorite;
    this.tvFiles = tvFiles;
    this.tvFullScreen = tvFullScreen;
    this.tvHistory = tvHistory;
    this.tvPageFind = tvPageFind;
    this.tvPageZoom = tvPageZoom;
    this.tvRefresh = tvRefresh;
    this.tvSaveImage = tvSaveImage;
    this.tvSavePDF = tvSavePDF;
    this.tvShare = tvShare;
    this.tvTranslate = tvTranslate;
  }

  /**
   * Narrows the interface's View return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static PopMainMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach; parent only shapes the root's layout params, and addView
   * is called by hand when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static PopMainMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_main_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMainMoreBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after an early break it still holds the id that was
    // not found.
    int id;
    // Each null result breaks out of this block and skips the constructor call, so the return is
    // reached only when all 22 views are found.
    missingId: {
      id = R.id.consHide;
      // The declared local type sets the cast, so a view of another class with this id throws
      // ClassCastException instead of failing the null check.
      ConstraintLayout consHide = ViewBindings.findChildViewById(rootView, id);
      if (consHide == null) {
        break missingId;
      }

      id = R.id.ivDownloadsDot;
      ImageView ivDownloadsDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadsDot == null) {
        break missingId;
      }

      id = R.id.ivHide;
      ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      TextView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.rlDownload;
      RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.tvBookMarks;
      TextView tvBookMarks = ViewBindings.findChildViewById(rootView, id);
      if (tvBookMarks == null) {
        break missingId;
      }

      id = R.id.tvDark;
      TextView tvDark = ViewBindings.findChildViewById(rootView, id);
      if (tvDark == null) {
        break missingId;
      }

      id = R.id.tvDesktop;
      TextView tvDesktop = ViewBindings.findChildViewById(rootView, id);
      if (tvDesktop == null) {
        break missingId;
      }

      id = R.id.tvDownLoads;
      TextView tvDownLoads = ViewBindings.findChildViewById(rootView, id);
      if (tvDownLoads == null) {
        break missingId;
      }

      id = R.id.tvFavorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tvFiles;
      TextView tvFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvFiles == null) {
        break missingId;
      }

      id = R.id.tvFullScreen;
      TextView tvFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvPageFind;
      TextView tvPageFind = ViewBindings.findChildViewById(rootView, id);
      if (tvPageFind == null) {
        break missingId;
      }

      id = R.id.tvPageZoom;
      TextView tvPageZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvPageZoom == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvSaveImage;
      TextView tvSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveImage == null) {
        break missingId;
      }

      id = R.id.tvSavePDF;
      TextView tvSavePDF = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePDF == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTranslate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameters. Most arguments are TextViews,
      // so a swap would compile yet wire the wrong views.
      return new PopMainMoreBinding((LinearLayout) rootView, consHide, ivDownloadsDot, ivHide,
          ivSettings, line, llMore, rlDownload, tvBookMarks, tvDark, tvDesktop, tvDownLoads,
          tvFavorite, tvFiles, tvFullScreen, tvHistory, tvPageFind, tvPageZoom, tvRefresh,
          tvSaveImage, tvSavePDF, tvShare, tvTranslate);
    }
    // getResourceName maps the numeric id to a name such as package:id/tvShare for the message;
    // only the first missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
