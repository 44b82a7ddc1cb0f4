/*
 * Holds typed references to the views of the video_control_normal_ab layout, so player-control
 * code can reach each widget without its own findViewById calls. A caller either inflates the
 * layout through one of the two inflate methods, which both end in bind, or passes an already
 * inflated root straight to bind. bind looks up each required child by resource id in a fixed
 * order. The first child it cannot find aborts the whole binding with an exception naming that id.
 * Otherwise every reference goes to the constructor and is kept in public final fields. The root
 * must be a ConstraintLayout, and it serves both as the binding root and as layoutNormal.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;

/**
 * Each instance belongs to one inflated view tree and its fields never change after construction,
 * so a newly inflated tree needs a new binding from bind.
 */
public final class VideoControlNormalAbBinding implements ViewBinding {
  /**
   * Top-level view of the bound tree, returned by getRoot; bind stores the same object in
   * layoutNormal.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView abA;

  @NonNull
  public final ImageView abADot;

  @NonNull
  public final TextView abALine;

  @NonNull
  public final ImageView abB;

  @NonNull
  public final ImageView abBDot;

  @NonNull
  public final TextView abBLine;

  @NonNull
  public final TextView abEndProgress;

  /**
   * A ConstraintLayout Group helper rather than a drawn widget, yet it is looked up and required
   * like every other view here.
   */
  @NonNull
  public final Group abGroup;

  @NonNull
  public final ConstraintLayout abLayout;

  @NonNull
  public final ImageView abPlay;

  @NonNull
  public final TextView abPlayDes;

  /**
   * A SeekBar separate from progress; both are required, so bind fails if the layout lacks either
   * one.
   */
  @NonNull
  public final SeekBar abProgress;

  @NonNull
  public final TextView abStartProgress;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backSpace;

  @NonNull
  public final ImageView closeABPlayMode;

  @NonNull
  public final ConstraintLayout controlPlay;

  @NonNull
  public final TextView coreChange;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * Not found by id: bind fills it with the root cast to ConstraintLayout, so it always refers to
   * the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layoutNormal;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutTopContent;

  /**
   * Guideline helper views, like the Group, are still found by id and must exist in the layout or
   * bind fails.
   */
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

  /**
   * Declared as a RelativeLayout container, so the layout must give this id that class or the
   * assignment in bind throws.
   */
  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvReselectAB;

  @NonNull
  public final ImageView winPlay;

  /**
   * Stores each argument as given and checks none of them; bind is the path that guarantees every
   * view was actually found before this runs.
   */
  public VideoControlNormalAbBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView abA,
      @NonNull ImageView abADot, @NonNull TextView abALine, @NonNull ImageView abB,
      @NonNull ImageView abBDot, @NonNull TextView abBLine, @NonNull TextView abEndProgress,
      @NonNull Group abGroup, @NonNull ConstraintLayout abLayout, @NonNull ImageView abPlay,
      @NonNull TextView abPlayDes, @NonNull SeekBar abProgress, @NonNull TextView abStartProgress,
      @NonNull ImageView back, @NonNull ImageView backSpace, @NonNull ImageView closeABPlayMode,
      @NonNull ConstraintLayout controlPlay, @NonNull TextView coreChange,
      @NonNull TextView current, @NonNull ImageView fullscreen, @NonNull ImageView ivBackground,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutNormal,
      @NonNull ConstraintLayout layoutTop, @NonNull ConstraintLayout layoutTopContent,
      @NonNull Guideline leftGuideline, @NonNull ImageView loading, @NonNull ImageView lockScreen,
      @NonNull ImageView playList, @NonNull SeekBar progress, @NonNull Guideline rightGuideline,
      @NonNull TextView scaleHit, @NonNull ImageView scalePlay, @NonNull ImageView skipSpace,
      @NonNull ImageView speed, @NonNull ImageView start, @NonNull RelativeLayout thumb,
      @NonNull TextView title, @NonNull TextView total, @NonNull TextView tvReselectAB,
      @NonNull ImageView winPlay) {
    this.rootView = rootView;
    this.abA = abA;
    this.abADot = abADot;
    this.abALine = abALine;
    this.abB = abB;
    this.abBDot = abBDot;
    this.abBLine = abBLine;
    this.abEndProgress = abEndProgress;
    this.abGroup = abGroup;
    this.abLayout = abLayout;
    this.abPlay = abPlay;
    this.abPlayDes = abPlayDes;
    this.abProgress = abProgress;
    this.abStartProgress = abStartProgress;
    this.back = back;
    this.backSpace = backSpace;
    this.closeABPlayMode = closeABPlayMode;
    this.controlPlay = controlPlay;
    this.coreChange = coreChange;
    this.current = current;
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
    this.tvReselectAB = tvReselectAB;
    this.winPlay = winPlay;
  }

  /**
   * Satisfies ViewBinding, letting callers attach or display the tree without knowing its concrete
   * root type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached; the caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static VideoControlNormalAbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a parent, the root's layout params
   * come from that container.
   */
  @NonNull
  public static VideoControlNormalAbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater only uses parent to build layout params
    // and returns the layout's own root rather than the parent, which is what bind needs to cast
    // and search.
    View root = inflater.inflate(R.layout.video_control_normal_ab, parent, false);
    // When this is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only once the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, whether inflated here or elsewhere, as long as
   * rootView is its ConstraintLayout root.
   */
  @NonNull
  public static VideoControlNormalAbBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the exception below; only a run where all
    // lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.abA;
      // The lookup searches the children of rootView and their descendants, not rootView itself,
      // and returns null when nothing matches. Its generic result is cast at the assignment, so a
      // view of another class under this id throws ClassCastException instead of taking the
      // missing-id path.
      ImageView abA = ViewBindings.findChildViewById(rootView, id);
      if (abA == null) {
        break missingId;
      }

      id = R.id.abADot;
      ImageView abADot = ViewBindings.findChildViewById(rootView, id);
      if (abADot == null) {
        break missingId;
      }

      id = R.id.abALine;
      TextView abALine = ViewBindings.findChildViewById(rootView, id);
      if (abALine == null) {
        break missingId;
      }

      id = R.id.abB;
      ImageView abB = ViewBindings.findChildViewById(rootView, id);
      if (abB == null) {
        break missingId;
      }

      id = R.id.abBDot;
      ImageView abBDot = ViewBindings.findChildViewById(rootView, id);
      if (abBDot == null) {
        break missingId;
      }

      id = R.id.abBLine;
      TextView abBLine = ViewBindings.findChildViewById(rootView, id);
      if (abBLine == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camelCase; both name the same view, so
      // renaming the id in the layout means changing this reference too.
      id = R.id.ab_end_progress;
      TextView abEndProgress = ViewBindings.findChildViewById(rootView, id);
      if (abEndProgress == null) {
        break missingId;
      }

      id = R.id.abGroup;
      Group abGroup = ViewBindings.findChildViewById(rootView, id);
      if (abGroup == null) {
        break missingId;
      }

      id = R.id.abLayout;
      ConstraintLayout abLayout = ViewBindings.findChildViewById(rootView, id);
      if (abLayout == null) {
        break missingId;
      }

      id = R.id.abPlay;
      ImageView abPlay = ViewBindings.findChildViewById(rootView, id);
      if (abPlay == null) {
        break missingId;
      }

      id = R.id.abPlayDes;
      TextView abPlayDes = ViewBindings.findChildViewById(rootView, id);
      if (abPlayDes == null) {
        break missingId;
      }

      id = R.id.abProgress;
      SeekBar abProgress = ViewBindings.findChildViewById(rootView, id);
      if (abProgress == null) {
        break missingId;
      }

      id = R.id.ab_start_progress;
      TextView abStartProgress = ViewBindings.findChildViewById(rootView, id);
      if (abStartProgress == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backSpace;
      ImageView backSpace = ViewBindings.findChildViewById(rootView, id);
      if (backSpace == null) {
        break missingId;
      }

      id = R.id.closeABPlayMode;
      ImageView closeABPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (closeABPlayMode == null) {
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

      // The root is used directly because a child lookup cannot match rootView itself. A root that
      // is not a ConstraintLayout throws ClassCastException here, before the remaining lookups
      // run.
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

      // Lookups run strictly in this order, so if several views are absent only the first one in
      // this sequence is reported.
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

      id = R.id.tvReselectAB;
      TextView tvReselectAB = ViewBindings.findChildViewById(rootView, id);
      if (tvReselectAB == null) {
        break missingId;
      }

      id = R.id.winPlay;
      ImageView winPlay = ViewBindings.findChildViewById(rootView, id);
      if (winPlay == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many share a type, so
      // swapping two ImageViews or TextViews would still compile but bind the wrong widgets.
      return new VideoControlNormalAbBinding((ConstraintLayout) rootView, abA, abADot, abALine, abB,
          abBDot, abBLine, abEndProgress, abGroup, abLayout, abPlay, abPlayDes, abProgress,
          abStartProgress, back, backSpace, closeABPlayMode, controlPlay, coreChange, current,
          fullscreen, ivBackground, layoutBottom, layoutNormal, layoutTop, layoutTopContent,
          leftGuideline, loading, lockScreen, playList, progress, rightGuideline, scaleHit,
          scalePlay, skipSpace, speed, start, thumb, title, total, tvReselectAB, winPlay);
    }
    // Reached only through a break. It turns the last id tried into its full resource name, so if
    // abA was found but abADot was not, the message names the abADot id.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the first missing view ends bind here, and lookups
    // after it are never attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
