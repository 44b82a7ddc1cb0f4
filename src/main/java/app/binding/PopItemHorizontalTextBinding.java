/*
 * Binds pop_item_horizontal_text, a ConstraintLayout holding a QMUIRadiusImageView icon and a name
 * TextView. inflate creates the tree, and bind finds both children by ID and returns a holder
 * whose getRoot gives back the ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.QMUIRadiusImageView;

public final class PopItemHorizontalTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView popIcon;

  @NonNull
  public final TextView popName;

  public PopItemHorizontalTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView popIcon, @NonNull TextView popName) {
    this.rootView = rootView;
    this.popIcon = popIcon;
    this.popName = popName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopItemHorizontalTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflater creates no layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemHorizontalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_item_horizontal_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemHorizontalTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popIcon;
      // The result is cast to QMUIRadiusImageView at this assignment, so a view with this ID of
      // another class throws ClassCastException here rather than reaching the null check.
      QMUIRadiusImageView popIcon = ViewBindings.findChildViewById(rootView, id);
      if (popIcon == null) {
        break missingId;
      }

      id = R.id.popName;
      TextView popName = ViewBindings.findChildViewById(rootView, id);
      if (popName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new PopItemHorizontalTextBinding((ConstraintLayout) rootView, popIcon, popName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
