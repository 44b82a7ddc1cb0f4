/*
 * Holds typed references to one row of a video download list: thumbnail, name, duration,
 * description, speed and progress texts, a progress bar, several action and state icons and a
 * group of downloading-only views, all under a ConstraintLayout root. inflate builds the row
 * layout and hands the root to bind. bind looks up twelve children by id and uses the root itself
 * as the container. A row binding is only built once every lookup succeeds; otherwise bind throws
 * an exception that names the first missing id.
 */
package app.ui.binding;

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

import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

public final class VideoDownloadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadVideoController;

  @NonNull
  public final QMUIRadiusImageView downloadVideoIcon;

  @NonNull
  public final TextView downloadVideoName;

  @NonNull
  public final TextView downloadVideoSpeed;

  @NonNull
  public final ImageView downloadedNew;

  /**
   * A ConstraintLayout Group, so a visibility set on it applies to every view it references in the
   * row.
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
   * The same object as rootView, because bind fills container from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ProgressBar videoProgressBar;

  public VideoDownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downloadVideoController,
      @NonNull QMUIRadiusImageView downloadVideoIcon,
      @NonNull TextView downloadVideoName, @NonNull TextView downloadVideoSpeed,
      @NonNull ImageView downloadedNew, @NonNull Group groupDownloading,
      @NonNull ImageView ivDownloadChoose, @NonNull ImageView ivOpBtn,
      @NonNull TextView progressDes, @NonNull TextView videoDes,
      @NonNull ConstraintLayout container,
      @NonNull TextView videoDuration,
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
    this.container = container;
    this.videoDuration = videoDuration;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row has no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation while attachment is left to the addView
    // below; attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.video_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDownloadItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Checks run in field order from downloadVideoController to videoProgressBar, and each one
      // sets id before its lookup so a failure reports the right name.
      id = R.id.downloadVideoController;
      ImageView downloadVideoController = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideoController == null) {
        break missingId;
      }

      id = R.id.downloadVideoIcon;
      // The thumbnail must be a QMUIRadiusImageView, because the result is assigned to that type.
      QMUIRadiusImageView downloadVideoIcon = ViewBindings.findChildViewById(rootView, id);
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

      // The resource id is group_downloading while the field is groupDownloading, so an error for
      // this view names id/group_downloading.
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

      // Taken from the root instead of found by id; the cast needs a ConstraintLayout root and
      // leaves id unchanged, so it can never be the one reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      // The root is passed twice, as rootView and as container, and the remaining arguments follow
      // the constructor's parameter order.
      return new VideoDownloadItemBinding((ConstraintLayout) rootView, downloadVideoController,
          downloadVideoIcon, downloadVideoName, downloadVideoSpeed, downloadedNew, groupDownloading,
          ivDownloadChoose, ivOpBtn, progressDes, videoDes, container, videoDuration,
          videoProgressBar);
    }
    // If videoDes is absent, id stays at R.id.videoDes and the message ends in id/videoDes, even
    // when videoDuration or videoProgressBar are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
