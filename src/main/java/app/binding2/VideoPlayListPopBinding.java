/*
 * Connects the video_play_list_pop_layout layout to a RecyclerView and a title TextView under a
 * ConstraintLayout root. inflate creates the views and then calls bind. bind checks that both
 * children exist before it builds the immutable holder that callers read from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoPlayListPopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public VideoPlayListPopBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoPlayListPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayListPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root fitting LayoutParams and
    // returns the root, not the parent, for bind.
    View root = inflater.inflate(R.layout.video_play_list_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayListPopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // recyclerView is checked first. A layout missing both children reports only recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout. Otherwise a
      // ClassCastException is thrown after both lookups pass.
      return new VideoPlayListPopBinding((ConstraintLayout) rootView, recyclerView, tvTitle);
    }
    // For example, a missing tvTitle leaves id equal to R.id.tvTitle. The message then ends with
    // that id's full resource name, so the failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
