/*
 * Holds typed references to the views of one row inflated from adapter_cloud_drive_list_layout:
 * three images, a name label and the row layout. inflate builds the tree and calls bind, which
 * resolves each child by id and wraps them in an immutable instance. The row root serves as both
 * rootView and itemLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

public final class CloudDriveItemBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final ImageView ivDriveEdit;

  @NonNull
  public final ImageView ivDriveLogo;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final CornerConstraintLayout itemLayout;

  @NonNull
  public final TextView tvDisplayName;

  /**
   * When built by bind, rootView and itemLayout receive the same object, so a change made through
   * one shows through the other.
   */
  public CloudDriveItemBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull ImageView ivDriveEdit, @NonNull ImageView ivDriveLogo, @NonNull ImageView ivSelected,
      @NonNull CornerConstraintLayout itemLayout, @NonNull TextView tvDisplayName) {
    this.rootView = rootView;
    this.ivDriveEdit = ivDriveEdit;
    this.ivDriveLogo = ivDriveLogo;
    this.ivSelected = ivSelected;
    this.itemLayout = itemLayout;
    this.tvDisplayName = tvDisplayName;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudDriveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDriveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to produce layout params, and attaching is left to addView below, so the
    // row view itself is what gets bound.
    View root = inflater.inflate(R.layout.adapter_cloud_drive_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudDriveItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Three image lookups run before tvDisplayName, and the first one that is absent leaves its id
    // in id and exits the block.
    missingId: {
      id = R.id.ivDriveEdit;
      ImageView ivDriveEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivDriveEdit == null) {
        break missingId;
      }

      id = R.id.ivDriveLogo;
      ImageView ivDriveLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDriveLogo == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // itemLayout needs no lookup because it is the root itself; the cast throws
      // ClassCastException if the layout root is not a CornerConstraintLayout.
      CornerConstraintLayout itemLayout = (CornerConstraintLayout) rootView;

      id = R.id.tvDisplayName;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      return new CloudDriveItemBinding((CornerConstraintLayout) rootView, ivDriveEdit, ivDriveLogo,
          ivSelected, itemLayout, tvDisplayName);
    }
    // Converts the missing id to its resource name, so a row lacking ivSelected reports that name
    // in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
