/*
 * Wraps the float_video layout: a ConstraintLayout root and a single SniffButtonView found beneath
 * it by the ivVideo id. Either inflate method leads to bind, which is also the entry point for a
 * view inflated elsewhere. It returns a binding only when that one child is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevik.biubiubiu.R;
import com.fennevik.browser.widget.SniffButtonView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FloatVideoBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SniffButtonView video;

  public FloatVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SniffButtonView video) {
    this.rootView = rootView;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting a given parent supply
    // layout parameters. attachToParent then adds the view by hand, so passing true with a null
    // parent fails.
    View root = inflater.inflate(R.layout.float_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatVideoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivVideo;
      SniffButtonView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it must be a ConstraintLayout.
      return new FloatVideoBinding((ConstraintLayout) rootView, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
