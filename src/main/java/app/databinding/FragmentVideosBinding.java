/*
 * Binds the fragment_videos layout, giving typed access to a fast-scrolling video list and to the
 * empty-state container with its no-record text, all inside a root ConstraintLayout. Instances
 * come from bind, either directly or through the inflate methods. Bind checks the three children
 * in order and throws if any is absent, so every field of a returned binding refers to a live
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.cloud.media.fastscroll.FastScrollRecyclerView;

public final class FragmentVideosBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FastScrollRecyclerView videoList;

  @NonNull
  public final LinearLayoutCompat emptyView;

  @NonNull
  public final TextView noRecordText;

  public FragmentVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastScrollRecyclerView videoList, @NonNull LinearLayoutCompat emptyView,
      @NonNull TextView noRecordText) {
    this.rootView = rootView;
    this.videoList = videoList;
    this.emptyView = emptyView;
    this.noRecordText = noRecordText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the next step, and
    // addView on a null parent throws when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fastScrollView;
      // findChildViewById returns its result through an unchecked generic cast. A view under
      // fastScrollView that is not a FastScrollRecyclerView therefore fails here with
      // ClassCastException rather than taking the null branch.
      FastScrollRecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayoutCompat emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView noRecordText = ViewBindings.findChildViewById(rootView, id);
      if (noRecordText == null) {
        break missingId;
      }

      return new FragmentVideosBinding((ConstraintLayout) rootView, videoList, emptyView,
          noRecordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
