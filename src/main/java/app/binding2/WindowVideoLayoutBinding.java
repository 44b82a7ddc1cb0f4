/*
 * Resolves the views of the window_video_layout layout into typed final fields, so callers can
 * reach the surface container, the big and small control groups, the seek bar, the time labels,
 * the error view and the action icons directly. Both inflate overloads inflate the layout and pass
 * the tree to bind, which can also take a tree inflated elsewhere. bind looks up each required
 * child in a fixed order and throws a NullPointerException naming the first one that is absent.
 * Otherwise it passes every view to the constructor, with the root supplied twice.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.media.R;
import com.quatelin.media.wdiget.ScaleImage;
import com.quatelin.media.wdiget.SecondarySeekBar;

public final class WindowVideoLayoutBinding implements ViewBinding {
  /**
   * Outer view of the layout as cast in bind; rootContainer refers to this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout controlLayoutBig;

  @NonNull
  public final ConstraintLayout controlLayoutSmall;

  /**
   * Filled from R.id.current rather than from an id that matches this field's name, so searching
   * the layout for currentTime will not find the view.
   */
  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ScaleImage ivToDrag;

  @NonNull
  public final ImageView ivWindowBack;

  @NonNull
  public final ImageView ivWindowClose;

  @NonNull
  public final ImageView ivWindowErrorBack;

  @NonNull
  public final ImageView ivWindowMore;

  @NonNull
  public final ImageView ivWindowToBig;

  @NonNull
  public final ImageView ivWindowVideoDownload;

  @NonNull
  public final ImageView ivWindowVideoSave;

  @NonNull
  public final ConstraintLayout layoutBigBottom;

  @NonNull
  public final ConstraintLayout layoutBigTop;

  @NonNull
  public final FrameLayout layoutBottom;

  /**
   * Not a child view: bind casts the root again to fill this, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout llWindowErrorView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SoftwareLottieAnimationView lottieFastView;

  @NonNull
  public final CornerConstraintLayout pressPlayView;

  @NonNull
  public final SecondarySeekBar progress;

  @NonNull
  public final ImageView start;

  @NonNull
  public final ImageView startSmall;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvPressSpeed;

  /**
   * Takes the views by position in the same order as the fields. Many parameters share a type,
   * such as the ImageViews, so swapping two same-typed arguments still compiles and silently binds
   * the wrong views.
   */
  public WindowVideoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlLayoutBig, @NonNull ConstraintLayout controlLayoutSmall,
      @NonNull TextView currentTime, @NonNull ImageView ivError, @NonNull ImageView ivFull,
      @NonNull ScaleImage ivToDrag, @NonNull ImageView ivWindowBack,
      @NonNull ImageView ivWindowClose, @NonNull ImageView ivWindowErrorBack,
      @NonNull ImageView ivWindowMore, @NonNull ImageView ivWindowToBig,
      @NonNull ImageView ivWindowVideoDownload, @NonNull ImageView ivWindowVideoSave,
      @NonNull ConstraintLayout layoutBigBottom, @NonNull ConstraintLayout layoutBigTop,
      @NonNull FrameLayout layoutBottom, @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout llWindowErrorView, @NonNull ProgressBar loading,
      @NonNull SoftwareLottieAnimationView lottieFastView,
      @NonNull CornerConstraintLayout pressPlayView, @NonNull SecondarySeekBar progress,
      @NonNull ImageView start, @NonNull ImageView startSmall,
      @NonNull FrameLayout surfaceContainer, @NonNull Guideline topGuideLine,
      @NonNull TextView total, @NonNull TextView tvPressSpeed) {
    this.rootView = rootView;
    this.controlLayoutBig = controlLayoutBig;
    this.controlLayoutSmall = controlLayoutSmall;
    this.currentTime = currentTime;
    this.ivError = ivError;
    this.ivFull = ivFull;
    this.ivToDrag = ivToDrag;
    this.ivWindowBack = ivWindowBack;
    this.ivWindowClose = ivWindowClose;
    this.ivWindowErrorBack = ivWindowErrorBack;
    this.ivWindowMore = ivWindowMore;
    this.ivWindowToBig = ivWindowToBig;
    this.ivWindowVideoDownload = ivWindowVideoDownload;
    this.ivWindowVideoSave = ivWindowVideoSave;
    this.layoutBigBottom = layoutBigBottom;
    this.layoutBigTop = layoutBigTop;
    this.layoutBottom = layoutBottom;
    this.rootContainer = rootContainer;
    this.llWindowErrorView = llWindowErrorView;
    this.loading = loading;
    this.lottieFastView = lottieFastView;
    this.pressPlayView = pressPlayView;
    this.progress = progress;
    this.start = start;
    this.startSmall = startSmall;
    this.surfaceContainer = surfaceContainer;
    this.topGuideLine = topGuideLine;
    this.total = total;
    this.tvPressSpeed = tvPressSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent is passed only so the inflater can build matching
    // layout params, and attaching happens by hand below. attachToParent true with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.window_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowVideoLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, when a lookup fails, it still holds the id that was not
    // found for the message below.
    int id;
    // The first null leaves the block, so only the first missing view in this order is reported.
    // For example, if ivError and tvPressSpeed were both absent, the message would name ivError.
    missingId: {
      id = R.id.controlLayoutBig;
      // findChildViewById returns its result as the declared type of the variable, so a view that
      // has the right id but is a different class fails with ClassCastException, not with the
      // missing-view message.
      ConstraintLayout controlLayoutBig = ViewBindings.findChildViewById(rootView, id);
      if (controlLayoutBig == null) {
        break missingId;
      }

      id = R.id.controlLayoutSmall;
      ConstraintLayout controlLayoutSmall = ViewBindings.findChildViewById(rootView, id);
      if (controlLayoutSmall == null) {
        break missingId;
      }

      // The id here is current while the variable and field are currentTime; renaming either side
      // must keep this pairing.
      id = R.id.current;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivFull;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.ivToDrag;
      ScaleImage ivToDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivToDrag == null) {
        break missingId;
      }

      id = R.id.ivWindowBack;
      ImageView ivWindowBack = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowBack == null) {
        break missingId;
      }

      id = R.id.ivWindowClose;
      ImageView ivWindowClose = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowClose == null) {
        break missingId;
      }

      id = R.id.ivWindowErrorBack;
      ImageView ivWindowErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowErrorBack == null) {
        break missingId;
      }

      id = R.id.ivWindowMore;
      ImageView ivWindowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowMore == null) {
        break missingId;
      }

      id = R.id.ivWindowToBig;
      ImageView ivWindowToBig = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowToBig == null) {
        break missingId;
      }

      id = R.id.ivWindowVideoDownload;
      ImageView ivWindowVideoDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowVideoDownload == null) {
        break missingId;
      }

      id = R.id.ivWindowVideoSave;
      ImageView ivWindowVideoSave = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowVideoSave == null) {
        break missingId;
      }

      // From here on, several ids use underscores while their fields do not: layout_big_bottom,
      // layout_big_top, layout_bottom and surface_container feed layoutBigBottom, layoutBigTop,
      // layoutBottom and surfaceContainer.
      id = R.id.layout_big_bottom;
      ConstraintLayout layoutBigBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBigBottom == null) {
        break missingId;
      }

      id = R.id.layout_big_top;
      ConstraintLayout layoutBigTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutBigTop == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself, so it can never be the missing view.
      // A root that is not a ConstraintLayout throws ClassCastException here, after the earlier
      // lookups have already passed.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.llWindowErrorView;
      ConstraintLayout llWindowErrorView = ViewBindings.findChildViewById(rootView, id);
      if (llWindowErrorView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lottieFastView;
      SoftwareLottieAnimationView lottieFastView = ViewBindings.findChildViewById(rootView, id);
      if (lottieFastView == null) {
        break missingId;
      }

      id = R.id.pressPlayView;
      CornerConstraintLayout pressPlayView = ViewBindings.findChildViewById(rootView, id);
      if (pressPlayView == null) {
        break missingId;
      }

      id = R.id.progress;
      SecondarySeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.startSmall;
      ImageView startSmall = ViewBindings.findChildViewById(rootView, id);
      if (startSmall == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tvPressSpeed;
      TextView tvPressSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPressSpeed == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so the same object fills both rootView and
      // rootContainer.
      return new WindowVideoLayoutBinding((ConstraintLayout) rootView, controlLayoutBig,
          controlLayoutSmall, currentTime, ivError, ivFull, ivToDrag, ivWindowBack, ivWindowClose,
          ivWindowErrorBack, ivWindowMore, ivWindowToBig, ivWindowVideoDownload, ivWindowVideoSave,
          layoutBigBottom, layoutBigTop, layoutBottom, rootContainer, llWindowErrorView, loading,
          lottieFastView, pressPlayView, progress, start, startSmall, surfaceContainer,
          topGuideLine, total, tvPressSpeed);
    }
    // getResourceName turns the numeric id into its package:type/entry name. This line is reached
    // only through a break, so id has always been assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
