/*
 * Binds the audio-only player layout, R.layout.only_audio_player_layout, exposing its
 * ConstraintLayout root plus a background image view and an animation view. inflate builds the
 * tree and passes it to bind; bind looks up both children by id and fails with an exception naming
 * the first one it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 只播放音频的布局
 * */
public final class OnlyAudioPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivAudioBg;

  @NonNull
  public final SoftwareLottieAnimationView lottieView;

  public OnlyAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView ivAudioBg, @NonNull SoftwareLottieAnimationView lottieView) {
    this.rootView = rootView;
    this.ivAudioBg = ivAudioBg;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlyAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlyAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; it is attached by addView afterwards, so the view
    // bind receives is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.only_audio_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlyAudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivAudioBg is looked up first, so when both views are absent the message names ivAudioBg
      // and lottieView is never searched for.
      id = R.id.ivAudioBg;
      QMUIRadiusImageView ivAudioBg = (QMUIRadiusImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAudioBg == null) {
        break missingId;
      }

      id = R.id.lottieView;
      SoftwareLottieAnimationView lottieView = (SoftwareLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root throws ClassCastException here, after
      // both lookups have passed.
      return new OnlyAudioPlayerBinding((ConstraintLayout) rootView, ivAudioBg, lottieView);
    }
    // The message carries the resource name of the id that failed, such as one ending in
    // ":id/lottieView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
