/*
 * Holds typed references to the qr_my_camera layout: a ConstraintLayout root with a SurfaceView
 * and a zxing ViewfinderView as children. Inflation passes the new root to bind, which finds
 * preview_view and then viewfinder_view and throws, naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.uuzuche.lib_zxing.view.ViewfinderView;
import com.fennevik.biubiubiu.R;

public final class QrMyCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.preview_view; both fields drop the underscores of their ids.
   */
  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  public QrMyCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull SurfaceView previewView, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrMyCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrMyCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is left to the next step.
    View root = inflater.inflate(R.layout.qr_my_camera, parent, false);
    if (attachToParent) {
      // attachToParent set with a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrMyCameraBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.preview_view;
      SurfaceView previewView = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      // Searched only once preview_view is found, so with both views absent the error names
      // preview_view.
      ViewfinderView viewfinderView = (ViewfinderView) ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, after both
      // children were found.
      return new QrMyCameraBinding((ConstraintLayout) rootView, previewView, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
