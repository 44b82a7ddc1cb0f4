/*
 * Binds the drive-list popup layout. inflate builds the tree from its layout resource, and bind
 * then resolves five required child views in a fixed order. The resulting holder exposes those
 * views as final fields next to the root. A failed lookup stops the chain at the first absent id
 * and raises an exception that names it, so no partly filled binding is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quatelin.cloud.R;
import com.quatelin.cloud.pop.MaxHeightRecyclerView;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CloudDriveListPopBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAddDrive;

  @NonNull
  public final ImageView ivClosePop;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvPopTitle;

  public CloudDriveListPopBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull FrameLayout flAddDrive, @NonNull ImageView ivClosePop,
      @NonNull MaxHeightRecyclerView recyclerView, @NonNull View statusView,
      @NonNull TextView tvPopTitle) {
    this.rootView = rootView;
    this.flAddDrive = flAddDrive;
    this.ivClosePop = ivClosePop;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.tvPopTitle = tvPopTitle;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudDriveListPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // width and height attributes are not applied until the root is added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDriveListPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so the returned binding
    // wraps the inflated root and not the parent.
    View root = inflater.inflate(R.layout.cloud_drive_list_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudDriveListPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.flAddDrive;
      FrameLayout flAddDrive = ViewBindings.findChildViewById(rootView, id);
      if (flAddDrive == null) {
        break missingId;
      }

      id = R.id.ivClosePop;
      ImageView ivClosePop = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusView;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvPopTitle;
      TextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CornerConstraintLayout. Binding any other view
      // type throws ClassCastException, but only after all five children have been found.
      return new CloudDriveListPopBinding((CornerConstraintLayout) rootView, flAddDrive,
          ivClosePop, recyclerView, statusView, tvPopTitle);
    }
    // This line is reached only by break, and id is the first missing view in the order
    // flAddDrive, ivClosePop, recyclerView, statusView, tvPopTitle. For example, if both
    // ivClosePop and tvPopTitle are absent, the message names ivClosePop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
