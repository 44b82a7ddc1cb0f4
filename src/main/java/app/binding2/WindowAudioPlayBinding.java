/*
 * Binds the audio floating-window layout: a FrameLayout root that is also exposed as container,
 * holding one required audio player view. inflate builds the tree and bind finds the player,
 * throwing with the player's resource name if it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatelin.media.R;
import com.quatelin.media.video.player.OnlyAudioPlayer;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 音频悬浮窗布局
 */
public final class WindowAudioPlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final OnlyAudioPlayer audioPlayer;

  /**
   * Same object as rootView, because bind assigns both fields from the one root view.
   */
  @NonNull
  public final FrameLayout container;

  public WindowAudioPlayBinding(@NonNull FrameLayout rootView,
      @NonNull OnlyAudioPlayer audioPlayer, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.window_audio_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowAudioPlayBinding bind(@NonNull View rootView) {
    // The player lookup runs before the root cast, so a missing player is reported even when the
    // root type is also wrong.
    int id = R.id.audioPlayer;
    OnlyAudioPlayer audioPlayer = ViewBindings.findChildViewById(rootView, id);
    if (audioPlayer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast only after the player was found. A root that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new WindowAudioPlayBinding((FrameLayout) rootView, audioPlayer, container);
  }
}
