/*
 * Binds a popup layout whose root is a CornerConstraintLayout holding one ImageView and two
 * TextViews. inflate builds the tree from the popup layout and passes it to bind. bind looks up
 * the three children in order and returns a binding only when all of them exist; otherwise it
 * throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PhotosMorePopBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSettings;

  public PhotosMorePopBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSettings) {
    this.rootLayout = rootView;
    this.ivClose = ivClose;
    this.tvSelectAll = tvSelectAll;
    this.tvSettings = tvSettings;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PhotosMorePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotosMorePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached through addView only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.photos_more_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosMorePopBinding bind(@NonNull View rootView) {
    int id;
    // Storing id before each lookup lets the exception name the absent view; for example, if
    // ivClose is found but tvSelectAll is not, id stays R.id.tvSelectAll and tvSettings is never
    // searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      // The root must be a CornerConstraintLayout, not just any ConstraintLayout, or this cast
      // throws ClassCastException.
      return new PhotosMorePopBinding((CornerConstraintLayout) rootView, ivClose, tvSelectAll,
          tvSettings);
    }
    // getResourceName turns the int id into a readable name, in the form package:id/tvSettings,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
