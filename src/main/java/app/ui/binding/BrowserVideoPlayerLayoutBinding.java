/*
 * Gives typed access to the browser video player layout. inflate builds the tree from
 * R.layout.browser_video_player_layout, and bind resolves ten child views by id and passes them
 * with the FrameLayout root to the constructor. The fields are final and set once, so a binding
 * keeps the same view instances for its whole life. Every lookup is required: a layout lacking any
 * one of these views makes bind throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.fennevik.biubiubiu.R;

public final class BrowserVideoPlayerLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView current;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SoftwareLottieAnimationView lottieFastView;

  @NonNull
  public final CornerConstraintLayout pressPlayView;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvPressSpeed;

  /**
   * The constructor only stores references and does no lookups, so building a binding directly
   * skips the checks that bind performs.
   */
  public BrowserVideoPlayerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView current, @NonNull LinearLayout layoutBottom, @NonNull ProgressBar loading,
      @NonNull SoftwareLottieAnimationView lottieFastView,
      @NonNull CornerConstraintLayout pressPlayView, @NonNull SeekBar progress,
      @NonNull ImageView start, @NonNull FrameLayout surfaceContainer, @NonNull TextView total,
      @NonNull TextView tvPressSpeed) {
    this.rootView = rootView;
    this.current = current;
    this.layoutBottom = layoutBottom;
    this.loading = loading;
    this.lottieFastView = lottieFastView;
    this.pressPlayView = pressPlayView;
    this.progress = progress;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.total = total;
    this.tvPressSpeed = tvPressSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserVideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to take layout params from, and the returned root
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserVideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, and adding the view is a separate step below.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.browser_video_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserVideoPlayerLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. break missingId jumps past the return and leaves id naming
    // the view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported. For example, if loading and start are both missing, the break fires at loading
      // and the message names loading.
      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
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
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // The cast assumes the root is a FrameLayout. Any other root type throws ClassCastException
      // here, after all ten lookups have succeeded.
      return new BrowserVideoPlayerLayoutBinding((FrameLayout) rootView, current, layoutBottom,
          loading, lottieFastView, pressPlayView, progress, start, surfaceContainer, total,
          tvPressSpeed);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
