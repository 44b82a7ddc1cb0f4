/*
 * Connects the web_full_screen_player_layout layout to fourteen typed child views under a
 * ConstraintLayout root. inflate creates the tree and hands the root to bind. bind resolves each
 * child by id in a fixed order and builds the holder only when all are present, so every public
 * field is non-null. Two children are containers, layoutCenter and layoutTop, and surfaceContainer
 * is a FrameLayout that callers can put content into. Their own contents are not bound here.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WebFullScreenPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSeekForwardTip;

  @NonNull
  public final ImageView ivSeekRewindTip;

  @NonNull
  public final ImageView ivUnLockScreen;

  /**
   * layoutCenter is a second ConstraintLayout found beneath the root. It is a separate view from
   * root, even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout layoutCenter;

  @NonNull
  public final LinearLayoutCompat layoutTop;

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
  public final TextView title;

  @NonNull
  public final TextView tvPressSpeed;

  @NonNull
  public final CornerTextView tvWebPreviewTime;

  /**
   * Five parameters are ImageViews and several others are TextView-based. Arguments in the wrong
   * order would still compile, so bind must pass them in exactly this order.
   */
  public WebFullScreenPlayerBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivSeekForwardTip, @NonNull ImageView ivSeekRewindTip,
      @NonNull ImageView ivUnLockScreen, @NonNull ConstraintLayout layoutCenter,
      @NonNull LinearLayoutCompat layoutTop, @NonNull ProgressBar loading,
      @NonNull SoftwareLottieAnimationView lottieFastView,
      @NonNull CornerConstraintLayout pressPlayView, @NonNull ImageView start,
      @NonNull FrameLayout surfaceContainer, @NonNull TextView title,
      @NonNull TextView tvPressSpeed, @NonNull CornerTextView tvWebPreviewTime) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivSeekForwardTip = ivSeekForwardTip;
    this.ivSeekRewindTip = ivSeekRewindTip;
    this.ivUnLockScreen = ivUnLockScreen;
    this.layoutCenter = layoutCenter;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.lottieFastView = lottieFastView;
    this.pressPlayView = pressPlayView;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.title = title;
    this.tvPressSpeed = tvPressSpeed;
    this.tvWebPreviewTime = tvWebPreviewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebFullScreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the XML root's layout_ attributes are not applied. A caller that adds the
    // view later must set LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFullScreenPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. If
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.web_full_screen_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFullScreenPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Fourteen lookups run in the order the fields are declared, and only the first missing view
    // is reported. If ivBack and title are both absent, the error names ivBack alone.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.layoutCenter;
      ConstraintLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      // The resource id here is layout_top while the field is layoutTop. Renaming the id in the
      // layout requires changing this reference, not the field name.
      id = R.id.layout_top;
      LinearLayoutCompat layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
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

      // The id is surface_container while the field is surfaceContainer, the same naming split as
      // layout_top.
      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvPressSpeed;
      TextView tvPressSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPressSpeed == null) {
        break missingId;
      }

      id = R.id.tvWebPreviewTime;
      CornerTextView tvWebPreviewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPreviewTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here, after
      // all children are found.
      return new WebFullScreenPlayerBinding((ConstraintLayout) rootView, ivBack, ivSeekForwardTip,
          ivSeekRewindTip, ivUnLockScreen, layoutCenter, layoutTop, loading, lottieFastView,
          pressPlayView, start, surfaceContainer, title, tvPressSpeed, tvWebPreviewTime);
    }
    // id holds the lookup that failed. A missing tvWebPreviewTime, the last check, yields a
    // message ending in its id/tvWebPreviewTime resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
