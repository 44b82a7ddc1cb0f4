/*
 * Binds the video_brightness layout to typed references for its ConstraintLayout root, an icon, an
 * inner ConstraintLayout, a guideline and a progress bar. Both inflate methods inflate that layout
 * and pass the result to bind, which also accepts a view that was inflated elsewhere. bind treats
 * the root itself as the brightness box, so the rootView and appVideoBrightnessBox fields refer to
 * the same object. It then finds the four children in order and builds the binding only when all
 * of them exist; otherwise it throws with the resource name of the first one missing.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;

public final class VideoBrightnessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appVideoBrightnessBox;

  @NonNull
  public final ImageView appVideoBrightnessIcon;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar videoBrightnessProgressbar;

  public VideoBrightnessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appVideoBrightnessBox, @NonNull ImageView appVideoBrightnessIcon,
      @NonNull ConstraintLayout content, @NonNull Guideline guideline,
      @NonNull ProgressBar videoBrightnessProgressbar) {
    this.rootView = rootView;
    this.appVideoBrightnessBox = appVideoBrightnessBox;
    this.appVideoBrightnessIcon = appVideoBrightnessIcon;
    this.content = content;
    this.guideline = guideline;
    this.videoBrightnessProgressbar = videoBrightnessProgressbar;
  }

  /**
   * Returns the same object that is stored in appVideoBrightnessBox.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below, so the view is added at
    // most once.
    View root = inflater.inflate(R.layout.video_brightness, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBrightnessBinding bind(@NonNull View rootView) {
    // The root layout itself is the brightness box.
    ConstraintLayout appVideoBrightnessBox = (ConstraintLayout) rootView;

    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // This cast runs before the labelled block, so a root that is not a ConstraintLayout throws
    // ClassCastException before any child is searched for. Within the block, a null lookup jumps
    // straight to the error with id set to that child.
    missingId: {
      id = R.id.app_video_brightness_icon;
      ImageView appVideoBrightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (appVideoBrightnessIcon == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A view with this id that is not a Guideline, or a content view that is not a
      // ConstraintLayout, throws ClassCastException at its assignment rather than taking the
      // missing-view path.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.video_brightness_progressbar;
      ProgressBar videoBrightnessProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (videoBrightnessProgressbar == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as the brightness box, so both getters
      // lead to the same view.
      return new VideoBrightnessBinding((ConstraintLayout) rootView, appVideoBrightnessBox,
          appVideoBrightnessIcon, content, guideline, videoBrightnessProgressbar);
    }
    // Reached only through a break. If the progress bar is missing, the message ends in
    // id/video_brightness_progressbar, because that lookup stored its id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
