/*
 * Binds window_video_play_layout, whose root view is itself the WindowVideoPlayer, so no children
 * are looked up. bind casts the given view once and stores it in both fields, so rootView and
 * videoPlayer are the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatelin.media.R;
import com.quatelin.media.video.player.WindowVideoPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WindowVideoPlayBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final WindowVideoPlayer rootView;

  @NonNull
  public final WindowVideoPlayer videoPlayer;

  public WindowVideoPlayBinding(@NonNull WindowVideoPlayer rootView,
      @NonNull WindowVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public WindowVideoPlayer getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params. The root is attached by addView when requested, and
    // in that case parent must be non-null.
    View root = inflater.inflate(R.layout.window_video_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowVideoPlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than WindowVideoPlayer throws ClassCastException here.
    WindowVideoPlayer videoPlayer = (WindowVideoPlayer) rootView;

    return new WindowVideoPlayBinding((WindowVideoPlayer) rootView, videoPlayer);
  }
}
