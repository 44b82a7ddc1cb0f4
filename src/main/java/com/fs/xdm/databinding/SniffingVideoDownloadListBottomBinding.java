/*
 * Wraps an inflated sniffing_video_download_list_bottom layout, holding its ConstraintLayout root
 * and five descendant views as final fields. Inflating routes the new tree to bind, which looks up
 * close, sniffingBg, sniffingParent, video_title and videos in that order. It stops at the first
 * id not found and throws a NullPointerException carrying that id's resource name. Once all five
 * are found, the root is cast to ConstraintLayout and the fields are set once in the constructor.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.RoundPathImageView;
import com.fs.xdm.R;

/**
 * View binding class for R.layout.sniffing_video_download_list_bottom.
 */
@SuppressWarnings("unused")
public final class SniffingVideoDownloadListBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView close;

  /**
   * Declared as RoundPathImageView, so the view with id sniffingBg must be of that class, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundPathImageView sniffingBg;

  /**
   * A ConstraintLayout separate from root, because bind finds it by id among rootView's children
   * rather than taking rootView itself.
   */
  @NonNull
  public final ConstraintLayout sniffingParent;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final RecyclerView videos;

  /**
   * Assigns the views with no null checks; only bind ensures they exist.
   */
  public SniffingVideoDownloadListBottomBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView close, @NonNull RoundPathImageView sniffingBg,
      @NonNull ConstraintLayout sniffingParent, @NonNull TextView videoTitle,
      @NonNull RecyclerView videos) {
    this.root = root;
    this.close = close;
    this.sniffingBg = sniffingBg;
    this.sniffingParent = sniffingParent;
    this.videoTitle = videoTitle;
    this.videos = videos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SniffingVideoDownloadListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SniffingVideoDownloadListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens by hand below, so bind receives the
    // layout root and not parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.sniffing_video_download_list_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SniffingVideoDownloadListBottomBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; e.g. if sniffingParent is missing, the block exits with id equal
    // to R.id.sniffingParent, and video_title and videos are never looked up.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.sniffingBg;
      RoundPathImageView sniffingBg = ViewBindings.findChildViewById(rootView, id);
      if (sniffingBg == null) {
        break missingId;
      }

      id = R.id.sniffingParent;
      ConstraintLayout sniffingParent = ViewBindings.findChildViewById(rootView, id);
      if (sniffingParent == null) {
        break missingId;
      }

      // The layout id video_title maps to the field videoTitle.
      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.videos;
      RecyclerView videos = ViewBindings.findChildViewById(rootView, id);
      if (videos == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; reached only when all
      // five lookups succeeded.
      return new SniffingVideoDownloadListBottomBinding((ConstraintLayout) rootView, close,
          sniffingBg, sniffingParent, videoTitle, videos);
    }
    // Converts the failing id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
