/*
 * Binds the views of the video_control_normal_download layout to typed final fields, with the same
 * 28 fields, constructor shape and lookup order as VideoControlNormalBinding. Only the inflated
 * layout resource differs. inflate turns that resource into a view tree and passes its root to
 * bind, which resolves each child by id. bind returns a populated instance only when every lookup
 * succeeds, and otherwise throws naming the first missing id. The two classes check their layouts
 * independently, so a control absent from only one layout makes only that class's bind fail.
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
 * Only the references gathered by bind are held here, and each is final.
 */
public final class VideoControlNormalDownloadBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored as layoutNormal.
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
   * Not looked up: bind takes it from the root view itself, so it never differs from rootView.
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
   * Assigns the arguments as given; bind is what ensures none of them is null, since it constructs
   * an instance only after all lookups succeed.
   */
  public VideoControlNormalDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView backSpace, @NonNull ConstraintLayout controlPlay,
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
   * Gives generic ViewBinding callers the outermost view of this tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given parent-derived layout
   * parameters.
   */
  @NonNull
  public static VideoControlNormalDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is invoked on it without a
   * check.
   */
  @NonNull
  public static VideoControlNormalDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's root and not the parent.
    // The parent argument still shapes the root's layout parameters, and attaching happens on the
    // next lines only when asked.
    View root = inflater.inflate(R.layout.video_control_normal_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup throws while the root may already sit
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static VideoControlNormalDownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // A break here jumps past the return to the throw after this block, so id names the lookup
    // that failed.
    missingId: {
      id = R.id.back;
      // The search covers only views below rootView. A null result means no descendant has this
      // id, while a descendant of another class under this id throws ClassCastException on
      // assignment.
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

      // Casting here means a root that is not a ConstraintLayout throws ClassCastException, but
      // only once the first nine lookups have passed.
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

      // All 26 id lookups succeeded to get here, and the root appears twice in the call, as
      // rootView and as layoutNormal.
      return new VideoControlNormalDownloadBinding((ConstraintLayout) rootView, back, backSpace,
          controlPlay, coreChange, current, downLoad, fullscreen, ivBackground, layoutBottom,
          layoutNormal, layoutTop, layoutTopContent, leftGuideline, loading, lockScreen, playList,
          progress, rightGuideline, scaleHit, scalePlay, skipSpace, speed, start, thumb, title,
          total, winPlay);
    }
    // Converts the failing id into its resource name, so a missing winPlay, for example, is
    // reported as id/winPlay rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first absent view in lookup order, as an unchecked NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
