/*
 * Binds the preview item layout, whose one required child is the play-failure text view. inflate
 * builds the layout and passes its root to bind, which finds that child by id and throws a
 * NullPointerException naming the id when it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PreviewItemVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvPlayFail;

  public PreviewItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPlayFail) {
    this.root = rootView;
    this.tvPlayFail = tvPlayFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreviewItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps root as the inflated view rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.preview_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewItemVideoBinding bind(@NonNull View rootView) {
    // With a single lookup, the missing-view check throws inline, and no labeled block is needed.
    int id = R.id.tvPlayFail;
    TextView tvPlayFail = ViewBindings.findChildViewById(rootView, id);
    if (tvPlayFail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout's top view must be a ConstraintLayout, or this cast throws ClassCastException.
    return new PreviewItemVideoBinding((ConstraintLayout) rootView, tvPlayFail);
  }
}
