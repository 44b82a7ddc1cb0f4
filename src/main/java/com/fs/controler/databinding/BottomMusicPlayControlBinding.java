/*
 * Holds direct references to the views of bottom_music_play_control and builds them from an
 * inflated tree. inflate inflates the layout and passes its root to bind. bind finds each required
 * child by id in a fixed order and throws if any is absent, so every field is non-null once an
 * instance exists. The root itself must be a LinearLayout, because bind casts it.
 */
package com.fs.controler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.controler.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class BottomMusicPlayControlBinding implements ViewBinding {
  /**
   * This is the same view that getRoot returns; the whole layout hangs below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final RelativeLayout rlPlayStatus;

  @NonNull
  public final ImageView ivPlayStatus;

  @NonNull
  public final ProgressBar circleProgressView;

  @NonNull
  public final ImageView ivPlayList;

  private BottomMusicPlayControlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMusic, @NonNull ImageView cover, @NonNull TextView tvMusicName, @NonNull RelativeLayout rlPlayStatus, @NonNull ImageView ivPlayStatus, @NonNull ProgressBar circleProgressView, @NonNull ImageView ivPlayList) {
    this.rootView = rootView;
    this.llMusic = llMusic;
    this.cover = cover;
    this.tvMusicName = tvMusicName;
    this.rlPlayStatus = rlPlayStatus;
    this.ivPlayStatus = ivPlayStatus;
    this.circleProgressView = circleProgressView;
    this.ivPlayList = ivPlayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMusicPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMusicPlayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent build the
    // layout params. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_music_play_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMusicPlayControlBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // missing.
    int id;
    missingId: {
      id = R.id.llMusic;
      // findChildViewById searches rootView's descendants, not rootView itself.
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.rlPlayStatus;
      RelativeLayout rlPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayStatus == null) {
        break missingId;
      }

      id = R.id.ivPlayStatus;
      ImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.circleProgressView;
      ProgressBar circleProgressView = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressView == null) {
        break missingId;
      }

      id = R.id.ivPlayList;
      ImageView ivPlayList = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new BottomMusicPlayControlBinding((LinearLayout) rootView, llMusic, cover, tvMusicName, rlPlayStatus, ivPlayStatus, circleProgressView, ivPlayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full package:type/entry name returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
