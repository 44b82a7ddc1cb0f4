/*
 * Wraps the inflated preview_video_player_layout and exposes the root plus twenty-five child views
 * as final fields, so player code can reach the controls, progress, thumbnail, error and overlay
 * views without repeated lookups. inflate builds the view tree and hands it to bind. bind resolves
 * each required child in a fixed order and either returns a fully populated instance or throws
 * naming the first ID it could not find. Each field is set once in the constructor and never
 * reassigned.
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

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.media.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class PreviewVideoPlayerBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The top element of the inflated layout, and the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found under R.id.current.
   */
  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView errorBackButton;

  @NonNull
  public final ImageView seekForwardTip;

  @NonNull
  public final ImageView seekRewindTip;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final LinearLayoutCompat topLayout;

  @NonNull
  public final ConstraintLayout errorLayout;

  /**
   * Found under R.id.loading; do not confuse it with progressBar, which is a seek bar.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final SoftwareLottieAnimationView fastView;

  @NonNull
  public final CornerConstraintLayout pressPlayLayout;

  /**
   * Holds the AppCompatSeekBar found under R.id.progress, not the ProgressBar, which is stored in
   * loadingBar.
   */
  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumbLayout;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView originalPageText;

  @NonNull
  public final TextView playFailText;

  @NonNull
  public final TextView pressSpeedText;

  /**
   * Stores the given views without checking them; only bind guarantees that each one was found in
   * the same tree. Many parameters share a type (six TextView and seven ImageView), so swapping
   * two of them in a call still compiles but binds the wrong views.
   */
  public PreviewVideoPlayerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView currentTimeText, @NonNull ImageView fullscreenButton,
      @NonNull ImageView backButton, @NonNull ImageView errorBackButton,
      @NonNull ImageView seekForwardTip, @NonNull ImageView seekRewindTip,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull ConstraintLayout centerLayout,
      @NonNull LinearLayoutCompat topLayout, @NonNull ConstraintLayout errorLayout,
      @NonNull ProgressBar loadingBar, @NonNull SoftwareLottieAnimationView fastView,
      @NonNull CornerConstraintLayout pressPlayLayout, @NonNull AppCompatSeekBar progressBar,
      @NonNull ConstraintLayout progressLayout, @NonNull ImageView startButton,
      @NonNull FrameLayout surfaceContainer, @NonNull RelativeLayout thumbLayout,
      @NonNull ImageView thumbImage, @NonNull TextView titleText, @NonNull Guideline topGuideline,
      @NonNull TextView totalText, @NonNull TextView originalPageText,
      @NonNull TextView playFailText, @NonNull TextView pressSpeedText) {
    this.rootLayout = rootLayout;
    this.currentTimeText = currentTimeText;
    this.fullscreenButton = fullscreenButton;
    this.backButton = backButton;
    this.errorBackButton = errorBackButton;
    this.seekForwardTip = seekForwardTip;
    this.seekRewindTip = seekRewindTip;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.topLayout = topLayout;
    this.errorLayout = errorLayout;
    this.loadingBar = loadingBar;
    this.fastView = fastView;
    this.pressPlayLayout = pressPlayLayout;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.startButton = startButton;
    this.surfaceContainer = surfaceContainer;
    this.thumbLayout = thumbLayout;
    this.thumbImage = thumbImage;
    this.titleText = titleText;
    this.topGuideline = topGuideline;
    this.totalText = totalText;
    this.originalPageText = originalPageText;
    this.playFailText = playFailText;
    this.pressSpeedText = pressSpeedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PreviewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams built from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off here and done by hand below, so the return value stays the inflated
    // root and not the parent. If attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.preview_video_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewVideoPlayerBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it names exactly the view
    // that was absent.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and a complete run returns
    // from inside the block, so the code after the block runs only on failure.
    missingId: {
      id = R.id.current;
      // findChildViewById searches below rootView. If a view with this ID exists but has another
      // class, the cast throws ClassCastException instead of taking the missing-ID path.
      TextView currentTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreenButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivErrorBack;
      ImageView errorBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorBackButton == null) {
        break missingId;
      }

      id = R.id.ivSeekForwardTip;
      ImageView seekForwardTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seekForwardTip == null) {
        break missingId;
      }

      id = R.id.ivSeekRewindTip;
      ImageView seekRewindTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seekRewindTip == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayoutCompat bottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.layoutCenter;
      ConstraintLayout centerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayoutCompat topLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.llErrorView;
      ConstraintLayout errorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.lottieFastView;
      // The cast requires this ID to resolve to the library's SoftwareLottieAnimationView
      // subclass, not to a plain view.
      SoftwareLottieAnimationView fastView = (SoftwareLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (fastView == null) {
        break missingId;
      }

      id = R.id.pressPlayView;
      CornerConstraintLayout pressPlayLayout = (CornerConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pressPlayLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progressBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView startButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumbLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumbLayout == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      // A Guideline is a ConstraintLayout helper, so it is looked up like any other child and must
      // be present.
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tvOriginalPage;
      TextView originalPageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalPageText == null) {
        break missingId;
      }

      id = R.id.tvPlayFail;
      TextView playFailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playFailText == null) {
        break missingId;
      }

      id = R.id.tvPressSpeed;
      TextView pressSpeedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pressSpeedText == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeed. The root cast assumes the layout's top
      // element is a ConstraintLayout; otherwise ClassCastException is thrown even though every
      // child was found.
      return new PreviewVideoPlayerBinding((ConstraintLayout) rootView, currentTimeText,
          fullscreenButton, backButton, errorBackButton, seekForwardTip, seekRewindTip, bottomLayout,
          centerLayout, topLayout, errorLayout, loadingBar, fastView, pressPlayLayout, progressBar,
          progressLayout, startButton, surfaceContainer, thumbLayout, thumbImage, titleText,
          topGuideline, totalText, originalPageText, playFailText, pressSpeedText);
    }
    // Lookups stop at the first absent view, so when several are missing only the first in this
    // order is reported. For example, if R.id.thumb is absent, the seventeen earlier lookups
    // succeed, id still equals R.id.thumb, and the message ends with its resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
