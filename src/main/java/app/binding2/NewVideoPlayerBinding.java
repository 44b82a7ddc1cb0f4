/*
 * Holds typed references to the views of the video player layout, so callers reach them without
 * repeated id lookups. Both inflate overloads build the layout from its resource and pass the
 * resulting root to bind. bind looks up twenty-three child views by id and only then calls the
 * constructor. Every bound view is required, so a layout that lacks any of them makes bind throw
 * rather than return a partial object. getRoot hands back the top ConstraintLayout, and the final
 * fields keep one binding tied to one view tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NewVideoPlayerBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts whatever view it is given to ConstraintLayout, so the
   * layout's outermost element must be of that type.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivErrorBack;

  @NonNull
  public final ImageView ivSeekForwardTip;

  @NonNull
  public final ImageView ivSeekRewindTip;

  @NonNull
  public final ImageView ivUnLockScreen;

  @NonNull
  public final ImageView ivVideoNext;

  @NonNull
  public final ImageView ivVideoPrevious;

  @NonNull
  public final ConstraintLayout layoutCenter;

  @NonNull
  public final LinearLayoutCompat layoutTop;

  @NonNull
  public final ConstraintLayout llErrorView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SoftwareLottieAnimationView lottieFastView;

  @NonNull
  public final CornerConstraintLayout pressPlayView;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final CornerTextView tvLastWatchTip;

  @NonNull
  public final TextView tvOriginalPage;

  @NonNull
  public final TextView tvPlayFail;

  @NonNull
  public final TextView tvPressSpeed;

  /**
   * Stores the given views as they are, with no lookup or null check; bind is the path that
   * confirms every view exists before it calls this.
   */
  public NewVideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivErrorBack, @NonNull ImageView ivSeekForwardTip,
      @NonNull ImageView ivSeekRewindTip, @NonNull ImageView ivUnLockScreen,
      @NonNull ImageView ivVideoNext, @NonNull ImageView ivVideoPrevious,
      @NonNull ConstraintLayout layoutCenter, @NonNull LinearLayoutCompat layoutTop,
      @NonNull ConstraintLayout llErrorView, @NonNull ProgressBar loading,
      @NonNull SoftwareLottieAnimationView lottieFastView,
      @NonNull CornerConstraintLayout pressPlayView, @NonNull ImageView start,
      @NonNull FrameLayout surfaceContainer, @NonNull RelativeLayout thumb,
      @NonNull ImageView thumbImage, @NonNull TextView title, @NonNull Guideline topGuideLine,
      @NonNull CornerTextView tvLastWatchTip, @NonNull TextView tvOriginalPage,
      @NonNull TextView tvPlayFail, @NonNull TextView tvPressSpeed) {
    this.root = rootView;
    this.ivBack = ivBack;
    this.ivErrorBack = ivErrorBack;
    this.ivSeekForwardTip = ivSeekForwardTip;
    this.ivSeekRewindTip = ivSeekRewindTip;
    this.ivUnLockScreen = ivUnLockScreen;
    this.ivVideoNext = ivVideoNext;
    this.ivVideoPrevious = ivVideoPrevious;
    this.layoutCenter = layoutCenter;
    this.layoutTop = layoutTop;
    this.llErrorView = llErrorView;
    this.loading = loading;
    this.lottieFastView = lottieFastView;
    this.pressPlayView = pressPlayView;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.thumbImage = thumbImage;
    this.title = title;
    this.topGuideLine = topGuideLine;
    this.tvLastWatchTip = tvLastWatchTip;
    this.tvOriginalPage = tvOriginalPage;
    this.tvPlayFail = tvPlayFail;
    this.tvPressSpeed = tvPressSpeed;
  }

  /**
   * Returns the same object kept in root, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the return value, because with true the inflater
    // returns the parent, and bind would then search the wrong tree; the parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.new_video_player_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a view is missing, bind throws with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static NewVideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      // Example: if ivBack is present but ivErrorBack is absent, id becomes R.id.ivErrorBack at
      // the second step and the break fires, so the message names that view and not any later
      // missing one.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivErrorBack;
      ImageView ivErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorBack == null) {
        break missingId;
      }

      id = R.id.ivSeekForwardTip;
      ImageView ivSeekForwardTip = ViewBindings.findChildViewById(rootView, id);
      if (ivSeekForwardTip == null) {
        break missingId;
      }

      id = R.id.ivSeekRewindTip;
      ImageView ivSeekRewindTip = ViewBindings.findChildViewById(rootView, id);
      if (ivSeekRewindTip == null) {
        break missingId;
      }

      id = R.id.ivUnLockScreen;
      ImageView ivUnLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivUnLockScreen == null) {
        break missingId;
      }

      id = R.id.ivVideoNext;
      ImageView ivVideoNext = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoNext == null) {
        break missingId;
      }

      id = R.id.ivVideoPrevious;
      ImageView ivVideoPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPrevious == null) {
        break missingId;
      }

      id = R.id.layoutCenter;
      ConstraintLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayoutCompat layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.llErrorView;
      ConstraintLayout llErrorView = ViewBindings.findChildViewById(rootView, id);
      if (llErrorView == null) {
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

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvLastWatchTip;
      CornerTextView tvLastWatchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWatchTip == null) {
        break missingId;
      }

      id = R.id.tvOriginalPage;
      TextView tvOriginalPage = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPage == null) {
        break missingId;
      }

      id = R.id.tvPlayFail;
      TextView tvPlayFail = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayFail == null) {
        break missingId;
      }

      id = R.id.tvPressSpeed;
      TextView tvPressSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPressSpeed == null) {
        break missingId;
      }

      // The cast runs only after all twenty-three lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new NewVideoPlayerBinding((ConstraintLayout) rootView, ivBack, ivErrorBack,
          ivSeekForwardTip, ivSeekRewindTip, ivUnLockScreen, ivVideoNext, ivVideoPrevious,
          layoutCenter, layoutTop, llErrorView, loading, lottieFastView, pressPlayView, start,
          surfaceContainer, thumb, thumbImage, title, topGuideLine, tvLastWatchTip, tvOriginalPage,
          tvPlayFail, tvPressSpeed);
    }
    // getResourceName turns the int id into its full resource name for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means bind and both inflate overloads never hand
    // back a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
