/*
 * Binds the progress preview layout: a rounded preview frame, a frame image, a loading bar and a
 * time label inside a ConstraintLayout root. inflate builds the layout and passes its root to
 * bind. bind finds the four children by id and returns a binding whose root and container fields
 * both refer to that one root view. A missing child makes bind throw a NullPointerException with
 * that child's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoProgressPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CornerConstraintLayout clPreview;

  @NonNull
  public final QMUIRadiusImageView ivFramePreview;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Holds the same object as root, so a change made through either field affects the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvPreviewTime;

  public VideoProgressPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerConstraintLayout clPreview, @NonNull QMUIRadiusImageView ivFramePreview,
      @NonNull ProgressBar loadingBar, @NonNull ConstraintLayout container,
      @NonNull TextView tvPreviewTime) {
    this.root = rootView;
    this.clPreview = clPreview;
    this.ivFramePreview = ivFramePreview;
    this.loadingBar = loadingBar;
    this.container = container;
    this.tvPreviewTime = tvPreviewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoProgressPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProgressPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_progress_preview_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProgressPreviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // Any break jumps past the return to the throw below, with id naming the lookup that failed.
    missingId: {
      id = R.id.clPreview;
      CornerConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      // Example: if clPreview is found but ivFramePreview is not, id is R.id.ivFramePreview when
      // the break fires, and loadingBar is never looked up.
      id = R.id.ivFramePreview;
      QMUIRadiusImageView ivFramePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivFramePreview == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root view itself is also exposed as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The container cast above runs before this lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException before tvPreviewTime is checked.
      id = R.id.tvPreviewTime;
      TextView tvPreviewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTime == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts are of the same object, so reaching this
      // line means the cast succeeds.
      return new VideoProgressPreviewBinding((ConstraintLayout) rootView, clPreview, ivFramePreview,
          loadingBar, container, tvPreviewTime);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to the
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
