/*
 * Resolves the video_resolution_land_pop_layout layout into typed fields: a LinearLayoutCompat
 * root, a title TextView and a RecyclerView. Both inflate overloads end in bind, which looks up
 * the two children by id. If either is absent, bind throws a NullPointerException naming the first
 * missing one; otherwise it builds the binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.media.R;

public final class VideoResolutionLandPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, because bind fills both from the one root it is given; it is never
   * looked up, so it can never be the missing view.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public VideoResolutionLandPopBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat rootLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoResolutionLandPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoResolutionLandPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params and attaching follows
    // by hand; a true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.video_resolution_land_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoResolutionLandPopBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found;
    // recyclerView is checked before tvTitle.
    int id;
    missingId: {
      // Cast before any id is set, so a root of another type fails here with ClassCastException
      // and never reaches the missing-view message.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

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

      return new VideoResolutionLandPopBinding((LinearLayoutCompat) rootView, rootLayout,
          recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
