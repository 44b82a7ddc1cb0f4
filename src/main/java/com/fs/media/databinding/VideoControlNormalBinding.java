/*
 * Binds the views of the video_control_normal layout to typed final fields, so player-control code
 * can reach each control without repeated id lookups. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind resolves each required child by id in a fixed order,
 * then either returns a fully populated instance or throws, naming the first id it could not find.
 * Callers that already hold an inflated tree can call bind directly. The root must itself be a
 * ConstraintLayout, because it is cast and exposed both as rootView and as layoutNormal.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;

/**
 * Holds one reference per control in the layout and keeps no other state; every field is fixed
 * once by the constructor.
 */
public final class VideoControlNormalBinding implements ViewBinding {
  /**
   * Outermost view of the inflated tree and the value getRoot returns; bind passes this same
   * object again as layoutNormal.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backSpace;

  @NonNull
  public final ConstraintLayout controlPlay;

  @NonNull
  public final TextView coreChange;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView downLoad;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * Not found by id: bind fills it by casting the root view, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layoutNormal;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutTopContent;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final ImageView playList;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView scaleHit;

  @NonNull
  public final ImageView scalePlay;

  @NonNull
  public final ImageView skipSpace;

  @NonNull
  public final ImageView speed;

  @NonNull
  public final ImageView start;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final ImageView winPlay;

  /**
   * Stores each argument without checking it; the non-null guarantee comes from bind, which calls
   * this only after every lookup has returned a view.
   */
  public VideoControlNormalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backSpace, @NonNull ConstraintLayout controlPlay,
      @NonNull TextView coreChange, @NonNull TextView current, @NonNull ImageView downLoad,
      @NonNull ImageView fullscreen, @NonNull ImageView ivBackground,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutNormal,
      @NonNull ConstraintLayout layoutTop, @NonNull ConstraintLayout layoutTopContent,
      @NonNull Guideline leftGuideline, @NonNull ImageView loading, @NonNull ImageView lockScreen,
      @NonNull ImageView playList, @NonNull SeekBar progress, @NonNull Guideline rightGuideline,
      @NonNull TextView scaleHit, @NonNull ImageView scalePlay, @NonNull ImageView skipSpace,
      @NonNull ImageView speed, @NonNull ImageView start, @NonNull RelativeLayout thumb,
      @NonNull TextView title, @NonNull TextView total, @NonNull ImageView winPlay) {
    this.rootView = rootView;
    this.back = back;
    this.backSpace = backSpace;
    this.controlPlay = controlPlay;
    this.coreChange = coreChange;
    this.current = current;
    this.downLoad = downLoad;
    this.fullscreen = fullscreen;
    this.ivBackground = ivBackground;
    this.layoutBottom = layoutBottom;
    this.layoutNormal = layoutNormal;
    this.layoutTop = layoutTop;
    this.layoutTopContent = layoutTopContent;
    this.leftGuideline = leftGuideline;
    this.loading = loading;
    this.lockScreen = lockScreen;
    this.playList = playList;
    this.progress = progress;
    this.rightGuideline = rightGuideline;
    this.scaleHit = scaleHit;
    this.scalePlay = scalePlay;
    this.skipSpace = skipSpace;
    this.speed = speed;
    this.start = start;
    this.thumb = thumb;
    this.title = title;
    this.total = total;
    this.winPlay = winPlay;
  }

  /**
   * Fulfils the ViewBinding contract, so code holding only the interface type can still reach the
   * outermost view of this layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-specific layout
   * parameters until the caller adds it somewhere.
   */
  @NonNull
  public static VideoControlNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static VideoControlNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here and attaching is done by hand afterwards. Passing parent
    // still builds layout parameters suited to that parent. With false, inflate returns the
    // layout's own root rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.video_control_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws here even though the root may already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static VideoControlNormalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the identifier whose lookup came back null.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the id. A view of a different class under this id fails with
      // ClassCastException at this assignment.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backSpace;
      ImageView backSpace = ViewBindings.findChildViewById(rootView, id);
      if (backSpace == null) {
        break missingId;
      }

      id = R.id.control_play;
      ConstraintLayout controlPlay = ViewBindings.findChildViewById(rootView, id);
      if (controlPlay == null) {
        break missingId;
      }

      id = R.id.coreChange;
      TextView coreChange = ViewBindings.findChildViewById(rootView, id);
      if (coreChange == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.downLoad;
      ImageView downLoad = ViewBindings.findChildViewById(rootView, id);
      if (downLoad == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException, but only after
      // the nine lookups above have succeeded, since an earlier missing id exits first.
      ConstraintLayout layoutNormal = (ConstraintLayout) rootView;

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_top_content;
      ConstraintLayout layoutTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContent == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreen = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.playList;
      ImageView playList = ViewBindings.findChildViewById(rootView, id);
      if (playList == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scaleHit;
      TextView scaleHit = ViewBindings.findChildViewById(rootView, id);
      if (scaleHit == null) {
        break missingId;
      }

      id = R.id.scalePlay;
      ImageView scalePlay = ViewBindings.findChildViewById(rootView, id);
      if (scalePlay == null) {
        break missingId;
      }

      id = R.id.skipSpace;
      ImageView skipSpace = ViewBindings.findChildViewById(rootView, id);
      if (skipSpace == null) {
        break missingId;
      }

      id = R.id.speed;
      ImageView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.winPlay;
      ImageView winPlay = ViewBindings.findChildViewById(rootView, id);
      if (winPlay == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned a view; the root is passed twice, as rootView
      // and as layoutNormal.
      return new VideoControlNormalBinding((ConstraintLayout) rootView, back, backSpace, controlPlay,
          coreChange, current, downLoad, fullscreen, ivBackground, layoutBottom, layoutNormal,
          layoutTop, layoutTopContent, leftGuideline, loading, lockScreen, playList, progress,
          rightGuideline, scaleHit, scalePlay, skipSpace, speed, start, thumb, title, total,
          winPlay);
    }
    // getResourceName turns the numeric id into its resource name, so a missing speed control, for
    // example, is reported as id/speed rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to handle it, and only the first missing id is named
    // even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
