/*
 * Binds layout_video_float_window into an existing parent and holds the WindowVideoPlayer found
 * beneath it. Unlike the other bindings here, its root is the parent passed in, not a freshly
 * inflated view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatelin.media.R;
import com.quatelin.media.video.player.WindowVideoPlayer;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

public final class VideoFloatWindowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final WindowVideoPlayer videoPlayer;

  public VideoFloatWindowBinding(@NonNull View root, @NonNull WindowVideoPlayer videoPlayer) {
    this.root = root;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static VideoFloatWindowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent directly and returns parent.
    // That is why bind is given parent, and why getRoot later returns that same container.
    inflater.inflate(R.layout.layout_video_float_window, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoFloatWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.layoutVideo;
      WindowVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // rootView is stored as is, with no cast, so any View type works as the root.
      return new VideoFloatWindowBinding(rootView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
