/*
 * Holds typed references to the views of the video_download_item layout, so callers can reach each
 * child without repeated lookups. A caller gets an instance in one of two ways. The first is
 * inflate, which inflates the layout and passes its root to bind. The second is passing an already
 * inflated root straight to bind. bind looks up each required child by ID in a fixed order and
 * throws on the first one that is absent, so a returned instance has every field set.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.RoundImageView;
import com.fs.xdm.R;

/**
 * All fields are final and public. When the instance is built through bind, rootView and
 * videoDownloadItem refer to the same ConstraintLayout.
 */
public final class VideoDownloadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadVideoController;

  @NonNull
  public final RoundImageView downloadVideoIcon;

  @NonNull
  public final TextView downloadVideoName;

  @NonNull
  public final TextView downloadVideoSpeed;

  @NonNull
  public final ImageView downloadedNew;

  /**
   * This is a ConstraintLayout Group, so changing its visibility applies to every view the group
   * references in the layout.
   */
  @NonNull
  public final Group groupDownloading;

  @NonNull
  public final ImageView ivDownloadChoose;

  @NonNull
  public final ImageView ivOpBtn;

  @NonNull
  public final TextView progressDes;

  @NonNull
  public final TextView videoDes;

  /**
   * This is the layout's root itself, not a child. bind casts the root view into this field
   * instead of looking it up by ID.
   */
  @NonNull
  public final ConstraintLayout videoDownloadItem;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ProgressBar videoProgressBar;

  public VideoDownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downloadVideoController, @NonNull RoundImageView downloadVideoIcon,
      @NonNull TextView downloadVideoName, @NonNull TextView downloadVideoSpeed,
      @NonNull ImageView downloadedNew, @NonNull Group groupDownloading,
      @NonNull ImageView ivDownloadChoose, @NonNull ImageView ivOpBtn,
      @NonNull TextView progressDes, @NonNull TextView videoDes,
      @NonNull ConstraintLayout videoDownloadItem, @NonNull TextView videoDuration,
      @NonNull ProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.downloadVideoController = downloadVideoController;
    this.downloadVideoIcon = downloadVideoIcon;
    this.downloadVideoName = downloadVideoName;
    this.downloadVideoSpeed = downloadVideoSpeed;
    this.downloadedNew = downloadedNew;
    this.groupDownloading = groupDownloading;
    this.ivDownloadChoose = ivDownloadChoose;
    this.ivOpBtn = ivOpBtn;
    this.progressDes = progressDes;
    this.videoDes = videoDes;
    this.videoDownloadItem = videoDownloadItem;
    this.videoDuration = videoDuration;
    this.videoProgressBar = videoProgressBar;
  }

  /**
   * Satisfies ViewBinding by returning the outermost view, which is the same object as
   * videoDownloadItem.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent's type without adding the view. Attachment is then done explicitly, so bind still
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.video_download_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDownloadItemBinding bind(@NonNull View rootView) {
    // This is reassigned before each lookup, so on a break it holds the ID of the first view that
    // was not found. The error message is built from that ID.
    int id;
    // Leaving this labeled block by break skips the constructor call and falls through to the
    // exception below. Only a full pass through every lookup returns a binding.
    missingId: {
      id = R.id.downloadVideoController;
      // findChildViewById searches the root's descendants. Lookups run in the order listed, so if
      // both downloadVideoController and videoDuration are missing, the message names
      // downloadVideoController.
      ImageView downloadVideoController = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideoController == null) {
        break missingId;
      }

      id = R.id.downloadVideoIcon;
      RoundImageView downloadVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideoIcon == null) {
        break missingId;
      }

      id = R.id.downloadVideoName;
      TextView downloadVideoName = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideoName == null) {
        break missingId;
      }

      id = R.id.downloadVideoSpeed;
      TextView downloadVideoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideoSpeed == null) {
        break missingId;
      }

      id = R.id.downloadedNew;
      ImageView downloadedNew = ViewBindings.findChildViewById(rootView, id);
      if (downloadedNew == null) {
        break missingId;
      }

      id = R.id.group_downloading;
      Group groupDownloading = ViewBindings.findChildViewById(rootView, id);
      if (groupDownloading == null) {
        break missingId;
      }

      id = R.id.ivDownloadChoose;
      ImageView ivDownloadChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadChoose == null) {
        break missingId;
      }

      id = R.id.ivOpBtn;
      ImageView ivOpBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivOpBtn == null) {
        break missingId;
      }

      id = R.id.progressDes;
      TextView progressDes = ViewBindings.findChildViewById(rootView, id);
      if (progressDes == null) {
        break missingId;
      }

      id = R.id.videoDes;
      TextView videoDes = ViewBindings.findChildViewById(rootView, id);
      if (videoDes == null) {
        break missingId;
      }

      // No ID lookup happens here: the root is cast directly. The cast throws ClassCastException
      // if the supplied view is not a ConstraintLayout, and id keeps the previous lookup's value.
      ConstraintLayout videoDownloadItem = (ConstraintLayout) rootView;

      id = R.id.videoDuration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      return new VideoDownloadItemBinding((ConstraintLayout) rootView, downloadVideoController,
          downloadVideoIcon, downloadVideoName, downloadVideoSpeed, downloadedNew,
          groupDownloading, ivDownloadChoose, ivOpBtn, progressDes, videoDes, videoDownloadItem,
          videoDuration, videoProgressBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
