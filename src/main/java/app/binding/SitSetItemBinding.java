/*
 * Binds the item_sit_set layout, giving typed access to its ConstraintLayout root, an ImageView
 * and a TextView. inflate builds the layout and delegates to bind, which requires both children to
 * be found by ID before constructing the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class SitSetItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvItemName;

  public SitSetItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SitSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SitSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so the returned view is always
    // the item root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sit_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SitSetItemBinding bind(@NonNull View rootView) {
    int id;
    // imageView is checked before tvItemName, so if both are missing the error names imageView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new SitSetItemBinding((ConstraintLayout) rootView, imageView, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
