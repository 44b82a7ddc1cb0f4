package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatelin.media.R;
import com.quatelin.media.video.player.OnlyAudioPlayer;

import llLL9Ll.L9_2;
import llLL9Ll.u67e5LL_2;
import lu67e5u67e59lL6.LLl_2;
import lu67e5u67e59lL6.lu67e56LLLL9u67e5_2;

/**
 * 音频悬浮窗布局
 */
public final class WindowAudioPlayBinding implements L9_2 {
  /**
   * Root of the audio floating window layout; it is reused as the container field.
   */
  @LLl_2
  public final FrameLayout rootView;

  @LLl_2
  public final OnlyAudioPlayer audioPlayer;

  @LLl_2
  public final FrameLayout container;

  /**
   * container is expected to be the same view as rootView, as bind passes it twice.
   */
  public WindowAudioPlayBinding(@LLl_2 FrameLayout rootView,
      @LLl_2 OnlyAudioPlayer audioPlayer, @LLl_2 FrameLayout container) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.container = container;
  }

  @Override
  @LLl_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @LLl_2
  public static WindowAudioPlayBinding inflate(@LLl_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @LLl_2
  public static WindowAudioPlayBinding inflate(@LLl_2 LayoutInflater inflater,
      @lu67e56LLLL9u67e5_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only provides layout params; attachment follows the flag
    // below.
    View root = inflater.inflate(R.layout.window_audio_play_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @LLl_2
  public static WindowAudioPlayBinding bind(@LLl_2 View rootView) {
    int id = R.id.audioPlayer;
    OnlyAudioPlayer audioPlayer = u67e5LL_2.lLll(rootView, id);
    // The player view is the only required child; a missing one is reported by its resource name.
    if (audioPlayer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root doubles as the container, so this cast fails only if the layout root is not a
    // FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new WindowAudioPlayBinding((FrameLayout) rootView, audioPlayer, container);
  }
}
