/*
 * Binds the FrameLayout root of activity_video_play and its one required child, a ViewStub.
 * inflate builds the view tree and passes it to bind, which looks up the stub before it builds the
 * holder. The stub stays uninflated here; it is a placeholder until a caller inflates it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.quatelin.media.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ViewStub guideStub;

  public VideoPlayBinding(@NonNull FrameLayout rootLayout, @NonNull ViewStub guideStub) {
    this.rootLayout = rootLayout;
    this.guideStub = guideStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayBinding bind(@NonNull View rootView) {

    int id = R.id.videoGuideStub;
    // The stub can only be found while it is still in the tree. An inflated ViewStub removes
    // itself from its parent, so binding a tree after that would throw here.
    ViewStub guideStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
    if (guideStub == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout's top element is a FrameLayout.
    return new VideoPlayBinding((FrameLayout) rootView, guideStub);
  }
}
