/*
 * Binds the item_play_online_list_view layout: a ConstraintLayout root, twelve child views found
 * by id, and the root itself exposed a second time as container. inflate builds the tree and
 * passes its root to bind, which checks the children one by one and constructs the object only
 * after all are present. The result gives typed access to text views, image views, a progress bar
 * and an inner ConstraintLayout without further lookups; an absent child makes bind throw rather
 * than return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemPlayOnlineListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final TextView mediaSize;

  @NonNull
  public final ImageView mediaSizeLoading;

  @NonNull
  public final TextView mediaUrl;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout toPlay;

  @NonNull
  public final ImageView videoDownload;

  @NonNull
  public final ImageView videoIconBottom;

  /**
   * container refers to the same object as rootView, so changes made through either field affect
   * one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView videoResolution;

  @NonNull
  public final ImageView videoShare;

  public ItemPlayOnlineListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView duration,
      @NonNull QMUIRadiusImageView icon, @NonNull ImageView iconPlay,
      @NonNull TextView mediaSize, @NonNull ImageView mediaSizeLoading,
      @NonNull TextView mediaUrl, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout toPlay, @NonNull ImageView videoDownload,
      @NonNull ImageView videoIconBottom, @NonNull ConstraintLayout container,
      @NonNull TextView videoResolution, @NonNull ImageView videoShare) {
    this.rootView = rootView;
    this.duration = duration;
    this.icon = icon;
    this.iconPlay = iconPlay;
    this.mediaSize = mediaSize;
    this.mediaSizeLoading = mediaSizeLoading;
    this.mediaUrl = mediaUrl;
    this.progress = progress;
    this.toPlay = toPlay;
    this.videoDownload = videoDownload;
    this.videoIconBottom = videoIconBottom;
    this.container = container;
    this.videoResolution = videoResolution;
    this.videoShare = videoShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayOnlineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayOnlineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root receives layout params; the inflater does not attach it,
    // leaving that to addView. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_play_online_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayOnlineListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // A null lookup breaks out of this block with id set to that child's id. For example, if
    // duration through videoIconBottom are found but videoResolution is not, id is
    // R.id.videoResolution and the message names it.
    missingId: {
      id = R.id.duration;
      TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.icon;
      QMUIRadiusImageView icon = (QMUIRadiusImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageView iconPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.mediaSize;
      TextView mediaSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mediaSize == null) {
        break missingId;
      }

      id = R.id.mediaSizeLoading;
      ImageView mediaSizeLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mediaSizeLoading == null) {
        break missingId;
      }

      id = R.id.mediaUrl;
      TextView mediaUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mediaUrl == null) {
        break missingId;
      }

      // The ProgressBar cast means the view with this id must be a ProgressBar or a subclass of
      // it; a different type throws ClassCastException rather than breaking out to the
      // missing-view error.
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toPlay;
      ConstraintLayout toPlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toPlay == null) {
        break missingId;
      }

      id = R.id.videoDownload;
      ImageView videoDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoDownload == null) {
        break missingId;
      }

      id = R.id.videoIconBottom;
      ImageView videoIconBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoIconBottom == null) {
        break missingId;
      }

      // container is the root itself, not a child found by id, so it needs no null check and
      // leaves id unchanged; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.videoResolution;
      TextView videoResolution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoResolution == null) {
        break missingId;
      }

      id = R.id.videoShare;
      ImageView videoShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoShare == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside container, so both fields end up holding the
      // root.
      return new ItemPlayOnlineListBinding((ConstraintLayout) rootView, duration, icon, iconPlay,
          mediaSize, mediaSizeLoading, mediaUrl, progress, toPlay, videoDownload, videoIconBottom,
          container, videoResolution, videoShare);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
