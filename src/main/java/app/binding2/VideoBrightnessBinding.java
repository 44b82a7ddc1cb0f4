/*
 * Binds the brightness overlay shown during video playback, inflated from
 * R.layout.new_video_brightness_layout. It holds the root, a ProgressBar and an animation view.
 * bind requires both children and constructs the binding only when both are found; otherwise it
 * throws an exception naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 视频播放时屏幕亮度的布局
 * */
public final class VideoBrightnessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar brightProgressBar;

  @NonNull
  public final SoftwareLottieAnimationView ivBrightness;

  public VideoBrightnessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar brightProgressBar,
      @NonNull SoftwareLottieAnimationView ivBrightness) {
    this.rootView = rootView;
    this.brightProgressBar = brightProgressBar;
    this.ivBrightness = ivBrightness;
  }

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
    // The layout resource is new_video_brightness_layout, not the class name's form, so renaming
    // the layout file means changing this constant.
    View root = inflater.inflate(R.layout.new_video_brightness_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBrightnessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before ivBrightness; if both are absent, only brightProgressBar is named.
      id = R.id.brightProgressBar;
      ProgressBar brightProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (brightProgressBar == null) {
        break missingId;
      }

      // ivBrightness is an animation view, not an ImageView, despite the iv prefix; the cast
      // requires SoftwareLottieAnimationView.
      id = R.id.ivBrightness;
      SoftwareLottieAnimationView ivBrightness = (SoftwareLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (ivBrightness == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast still throws if the layout root is
      // not a ConstraintLayout.
      return new VideoBrightnessBinding((ConstraintLayout) rootView, brightProgressBar,
          ivBrightness);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
