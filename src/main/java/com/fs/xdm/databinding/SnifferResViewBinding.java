/*
 * Wraps one inflated sniffer_res_view layout and exposes its root and nineteen descendant views as
 * typed final fields, so callers reach them without repeated id lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind finds each required view by id under the root,
 * stops at the first one absent, and reports it by resource name in a NullPointerException. When
 * all are present, bind casts the root to ConstraintLayout and passes everything to the
 * constructor, and the fields never change after that.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.RoundImageView;
import com.fs.xdm.R;

/**
 * View binding class for R.layout.sniffer_res_view.
 */
@SuppressWarnings("unused")
public final class SnifferResViewBinding implements ViewBinding {
  /**
   * Top view of the layout; bind fills it by casting the root it was given, so the layout's
   * outermost element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout btnVideoDownload;

  @NonNull
  public final TextView downloadedFile;

  @NonNull
  public final ConstraintLayout fileSizeCL;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final Group groupHref;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDownloadBtn;

  @NonNull
  public final FrameLayout nativeAdSniffer;

  @NonNull
  public final ImageView parseHrefIcon;

  @NonNull
  public final TextView refer;

  @NonNull
  public final CardView sniffingCD;

  @NonNull
  public final TextView space;

  @NonNull
  public final TextView tvDownloadBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView videoDuration;

  /**
   * Declared as the project's RoundImageView type, so the layout element with id videoIcon must be
   * that class or a subclass, or the generic lookup in bind fails at its assignment with
   * ClassCastException.
   */
  @NonNull
  public final RoundImageView videoIcon;

  @NonNull
  public final ImageView videoIconBottom;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final RecyclerView videos;

  /**
   * Stores the views exactly as given, without checking them; bind is the path that guarantees
   * each argument was found, so direct callers take on that duty themselves.
   */
  public SnifferResViewBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout btnVideoDownload, @NonNull TextView downloadedFile,
      @NonNull ConstraintLayout fileSizeCL, @NonNull TextView fileSizeTv,
      @NonNull Group groupHref, @NonNull ImageView ivClose, @NonNull ImageView ivDownloadBtn,
      @NonNull FrameLayout nativeAdSniffer, @NonNull ImageView parseHrefIcon,
      @NonNull TextView refer, @NonNull CardView sniffingCD, @NonNull TextView space,
      @NonNull TextView tvDownloadBtn, @NonNull TextView tvTitle, @NonNull TextView videoDuration,
      @NonNull RoundImageView videoIcon, @NonNull ImageView videoIconBottom,
      @NonNull TextView videoName, @NonNull RecyclerView videos) {
    this.root = root;
    this.btnVideoDownload = btnVideoDownload;
    this.downloadedFile = downloadedFile;
    this.fileSizeCL = fileSizeCL;
    this.fileSizeTv = fileSizeTv;
    this.groupHref = groupHref;
    this.ivClose = ivClose;
    this.ivDownloadBtn = ivDownloadBtn;
    this.nativeAdSniffer = nativeAdSniffer;
    this.parseHrefIcon = parseHrefIcon;
    this.refer = refer;
    this.sniffingCD = sniffingCD;
    this.space = space;
    this.tvDownloadBtn = tvDownloadBtn;
    this.tvTitle = tvTitle;
    this.videoDuration = videoDuration;
    this.videoIcon = videoIcon;
    this.videoIconBottom = videoIconBottom;
    this.videoName = videoName;
    this.videos = videos;
  }

  /**
   * Returns the same outer view on every call; it is the view to place in a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes get no params from
   * a container and the caller must add the view somewhere itself.
   */
  @NonNull
  public static SnifferResViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnifferResViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params from it, and always false for
    // attaching; adding the view by hand below keeps the result the layout root, whereas inflating
    // with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.sniffer_res_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by id in a fixed order and builds the binding only
   * once every one is found.
   */
  @NonNull
  public static SnifferResViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first view that was missing; e.g. if
    // fileSizeCL is absent the block exits with id equal to R.id.fileSizeCL and every later lookup
    // is skipped.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only the final
    // return leaves the method normally.
    missingId: {
      id = R.id.btnVideoDownload;
      // findChildViewById searches the children of rootView, so a view is found here only if it
      // lies below the root.
      ConstraintLayout btnVideoDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoDownload == null) {
        break missingId;
      }

      id = R.id.downloadedFile;
      TextView downloadedFile = ViewBindings.findChildViewById(rootView, id);
      if (downloadedFile == null) {
        break missingId;
      }

      id = R.id.fileSizeCL;
      ConstraintLayout fileSizeCL = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeCL == null) {
        break missingId;
      }

      id = R.id.fileSizeTv;
      TextView fileSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.groupHref;
      Group groupHref = ViewBindings.findChildViewById(rootView, id);
      if (groupHref == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The layout id iv_download_btn is exposed as the camel-case field ivDownloadBtn;
      // tv_download_btn below maps the same way.
      id = R.id.iv_download_btn;
      ImageView ivDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadBtn == null) {
        break missingId;
      }

      id = R.id.nativeAdSniffer;
      FrameLayout nativeAdSniffer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSniffer == null) {
        break missingId;
      }

      id = R.id.parseHrefIcon;
      ImageView parseHrefIcon = ViewBindings.findChildViewById(rootView, id);
      if (parseHrefIcon == null) {
        break missingId;
      }

      id = R.id.refer;
      TextView refer = ViewBindings.findChildViewById(rootView, id);
      if (refer == null) {
        break missingId;
      }

      id = R.id.sniffingCD;
      CardView sniffingCD = ViewBindings.findChildViewById(rootView, id);
      if (sniffingCD == null) {
        break missingId;
      }

      id = R.id.space;
      TextView space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_download_btn;
      TextView tvDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoDuration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      RoundImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.videoIconBottom;
      ImageView videoIconBottom = ViewBindings.findChildViewById(rootView, id);
      if (videoIconBottom == null) {
        break missingId;
      }

      id = R.id.videoName;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      id = R.id.videos;
      RecyclerView videos = ViewBindings.findChildViewById(rootView, id);
      if (videos == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all nineteen lookups have succeeded.
      return new SnifferResViewBinding((ConstraintLayout) rootView, btnVideoDownload,
          downloadedFile, fileSizeCL, fileSizeTv, groupHref, ivClose, ivDownloadBtn,
          nativeAdSniffer, parseHrefIcon, refer, sniffingCD, space, tvDownloadBtn, tvTitle,
          videoDuration, videoIcon, videoIconBottom, videoName, videos);
    }
    // getResourceName turns the int id into a readable package:id/entry name, so the message ends
    // with, e.g., ":id/refer" when that view was the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
