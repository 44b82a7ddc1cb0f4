/*
 * Binds the fifteen views of the activity_music_play layout under a LinearLayout root: back and
 * more icons, a background and a cover image, name and author text, a loading indicator, a seek
 * bar with start and end time labels, and five control images. inflate builds the layout and
 * passes its root to bind. bind then looks the views up in the field order and stops at the first
 * one missing, so a built binding never holds a null view. bind also accepts a root already made
 * elsewhere.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.media.R;

public final class ActivityMusicPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAuthor;

  /**
   * progressBar and progress are two separate views: a ContentLoadingProgressBar and a SeekBar.
   * They must not be mixed up when editing the layout or the lookups below.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvEndTime;

  /**
   * The five control images run ivPlayMode, ivPrevious, ivStart, ivNext, ivPlayList, the same
   * order in which bind looks them up.
   */
  @NonNull
  public final ImageView ivPlayMode;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayList;

  private ActivityMusicPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivMore, @NonNull ImageView ivBackground, @NonNull ImageView ivCover, @NonNull TextView tvName, @NonNull TextView tvAuthor, @NonNull ContentLoadingProgressBar progressBar, @NonNull SeekBar progress, @NonNull TextView tvStartTime, @NonNull TextView tvEndTime, @NonNull ImageView ivPlayMode, @NonNull ImageView ivPrevious, @NonNull ImageView ivStart, @NonNull ImageView ivNext, @NonNull ImageView ivPlayList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvAuthor = tvAuthor;
    this.progressBar = progressBar;
    this.progress = progress;
    this.tvStartTime = tvStartTime;
    this.tvEndTime = tvEndTime;
    this.ivPlayMode = ivPlayMode;
    this.ivPrevious = ivPrevious;
    this.ivStart = ivStart;
    this.ivNext = ivNext;
    this.ivPlayList = ivPlayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without being attached; addView does the attach, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_music_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the fifteen lookups, so the shared throw names the first
    // absent view: with ivBack through tvAuthor present and progressBar missing, the message ends
    // in id/progressBar and the remaining eight are never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      // findChildViewById returns the view typed as the variable; if the layout puts a different
      // widget under this ID, the implicit cast fails with ClassCastException rather than a
      // missing-view error.
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The SeekBar is looked up after the ContentLoadingProgressBar, so a layout lacking both
      // reports progressBar.
      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.ivPlayMode;
      ImageView ivPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayMode == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPlayList;
      ImageView ivPlayList = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayList == null) {
        break missingId;
      }

      // Runs only once all fifteen lookups have succeeded; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ActivityMusicPlayBinding((LinearLayout) rootView, ivBack, ivMore, ivBackground, ivCover, tvName, tvAuthor, progressBar, progress, tvStartTime, tvEndTime, ivPlayMode, ivPrevious, ivStart, ivNext, ivPlayList);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies the
    // exact layout ID that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
