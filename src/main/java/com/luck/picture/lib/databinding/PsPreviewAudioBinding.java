/*
 * Binds the ps_preview_audio layout, whose root is a RelativeLayout, to nine child views: three
 * ImageViews, a LinearLayout, a SeekBar, a PhotoView and three TextViews. inflate builds the tree
 * from the resource, and bind resolves each child by id in the order the fields are declared, then
 * constructs the instance with all of them. Because bind throws on the first absent id, a returned
 * binding has every field non-null.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PsPreviewAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlayBack;

  @NonNull
  public final ImageView ivPlayFast;

  @NonNull
  public final ImageView ivPlayVideo;

  @NonNull
  public final LinearLayout llPlayMenu;

  @NonNull
  public final SeekBar musicSeekBar;

  @NonNull
  public final PhotoView previewImage;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalDuration;

  private PsPreviewAudioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPlayBack,
      @NonNull ImageView ivPlayFast, @NonNull ImageView ivPlayVideo,
      @NonNull LinearLayout llPlayMenu, @NonNull SeekBar musicSeekBar,
      @NonNull PhotoView previewImage, @NonNull TextView tvAudioName,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalDuration) {
    this.rootView = rootView;
    this.ivPlayBack = ivPlayBack;
    this.ivPlayFast = ivPlayFast;
    this.ivPlayVideo = ivPlayVideo;
    this.llPlayMenu = llPlayMenu;
    this.musicSeekBar = musicSeekBar;
    this.previewImage = previewImage;
    this.tvAudioName = tvAudioName;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalDuration = tvTotalDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsPreviewAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsPreviewAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This root is a RelativeLayout rather than the SquareRelativeLayout used by the grid items.
    // Inflating with false returns that root, which is what the cast in bind expects.
    View root = inflater.inflate(R.layout.ps_preview_audio, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsPreviewAudioBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // The nine lookups run in field order. If tv_current_time and tv_total_duration were both
      // missing, the first seven would succeed, id would end as R.id.tv_current_time, and only
      // that id would be reported.
      id = R.id.iv_play_back;
      ImageView ivPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBack == null) {
        break missingId;
      }

      id = R.id.iv_play_fast;
      ImageView ivPlayFast = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayFast == null) {
        break missingId;
      }

      id = R.id.iv_play_video;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.ll_play_menu;
      LinearLayout llPlayMenu = ViewBindings.findChildViewById(rootView, id);
      if (llPlayMenu == null) {
        break missingId;
      }

      id = R.id.music_seek_bar;
      // Each lookup returns an unchecked generic result. A view with this id that is not a SeekBar
      // therefore fails with ClassCastException at this assignment, before the null check is
      // reached.
      SeekBar musicSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar == null) {
        break missingId;
      }

      id = R.id.preview_image;
      PhotoView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's declared order. Several share a type (three
      // ImageView, three TextView), so a swap would compile but bind fields to the wrong views.
      return new PsPreviewAudioBinding((RelativeLayout) rootView, ivPlayBack, ivPlayFast,
          ivPlayVideo, llPlayMenu, musicSeekBar, previewImage, tvAudioName, tvCurrentTime,
          tvTotalDuration);
    }
    // The message uses the resource name rather than the raw int, so it identifies the missing
    // view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
