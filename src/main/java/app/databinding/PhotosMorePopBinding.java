package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

import annotations.NotNullable;
import annotations.Nullable2;
import bindings.ChildViews;
import bindings.RootBinding;

/**
 * Binding for photos_more_pop_layout. The root must be a CornerConstraintLayout, and all three
 * child views are required.
 */
public final class PhotosMorePopBinding implements RootBinding {
  @NotNullable
  public final CornerConstraintLayout rootLayout;

  @NotNullable
  public final ImageView ivClose;

  @NotNullable
  public final TextView tvSelectAll;

  @NotNullable
  public final TextView tvSettings;

  public PhotosMorePopBinding(@NotNullable CornerConstraintLayout rootView,
      @NotNullable ImageView ivClose, @NotNullable TextView tvSelectAll,
      @NotNullable TextView tvSettings) {
    this.rootLayout = rootView;
    this.ivClose = ivClose;
    this.tvSelectAll = tvSelectAll;
    this.tvSettings = tvSettings;
  }

  @Override
  @NotNullable
  public CornerConstraintLayout getRoot() {
    return rootLayout;
  }

  @NotNullable
  public static PhotosMorePopBinding inflate(@NotNullable LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNullable
  public static PhotosMorePopBinding inflate(@NotNullable LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches manually below. attachToParent with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.photos_more_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNullable
  public static PhotosMorePopBinding bind(@NotNullable View rootView) {
    int id;
    // Breaking out leaves id set to the view that failed, which is then reported by name. Falling
    // through returns a fully populated binding.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ChildViews.findById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = (TextView) ChildViews.findById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = (TextView) ChildViews.findById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // CornerConstraintLayout.
      return new PhotosMorePopBinding((CornerConstraintLayout) rootView, ivClose, tvSelectAll,
          tvSettings);
    }
    // Only reached after a failed lookup. The message carries the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
