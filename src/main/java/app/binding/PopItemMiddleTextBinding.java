/*
 * Binds a popup list item made of an icon and a name text under a ConstraintLayout root. inflate
 * creates the view from the item layout, optionally adds it to a parent, and passes it to bind.
 * bind resolves both children in order and raises a NullPointerException naming the first absent
 * id.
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

public final class PopItemMiddleTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public PopItemMiddleTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView icon, @NonNull final TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static PopItemMiddleTextBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemMiddleTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Attach must be false here. Inflating with attach true would return the parent rather than
    // the item root, and bind would search the wrong tree.
    final View root = inflater.inflate(R.layout.pop_item_middle_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemMiddleTextBinding bind(@NonNull final View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = R.id.popIcon;
      // If popIcon is missing, the name lookup never runs and the error names popIcon even when
      // popName is also absent.
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.popName;
      final TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      // Requires the layout root to be a ConstraintLayout, or the cast throws.
      return new PopItemMiddleTextBinding((ConstraintLayout) rootView, icon, name);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
