/*
 * Binds an item layout with an icon, a nested RelativeLayout and two text views under a
 * ConstraintLayout root. inflate creates the tree, optionally under a parent. bind resolves the
 * children once, so callers can reuse the holder instead of searching the tree again. Any missing
 * child makes bind throw rather than return a partial holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quatelin.cloud.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCloudFolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFolderType;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  public ItemCloudFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFolderType, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivFolderType = ivFolderType;
    this.relativeLayout = relativeLayout;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for its layout params. Attaching is done by addView below, so
    // the returned root is the item view itself. attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_cloudfolder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivFolderType;
      ImageView ivFolderType = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderType == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      // The nested layout is required like the other children. If it is absent, bind throws even
      // though the icon checked before it was found.
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Binding another view type
      // throws ClassCastException once all four children have been found.
      return new ItemCloudFolderBinding((ConstraintLayout) rootView, ivFolderType, relativeLayout,
          tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
