/*
 * Binds the no-title dialog layout, exposing its ConstraintLayout root plus a bottom
 * ConstraintLayout, a content TextView and a submit TextView. inflate builds
 * R.layout.dialog_no_title_layout2 and delegates to bind. bind finds the three children by ID in
 * order and throws with the resource name of the first one missing.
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

public final class NoTitleDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout defClBottom;

  @NonNull
  public final TextView defContent;

  @NonNull
  public final TextView defSubmit;

  public NoTitleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout defClBottom, @NonNull TextView defContent,
      @NonNull TextView defSubmit) {
    this.rootView = rootView;
    this.defClBottom = defClBottom;
    this.defContent = defContent;
    this.defSubmit = defSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams. Attaching is left to the
    // explicit addView, so the method always returns the layout root.
    View root = inflater.inflate(R.layout.dialog_no_title_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoTitleDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break jumps past the constructor it
    // identifies the view that was not found.
    missingId: {
      id = R.id.def_cl_bottom;
      ConstraintLayout defClBottom = ViewBindings.findChildViewById(rootView, id);
      if (defClBottom == null) {
        break missingId;
      }

      id = R.id.def_content;
      TextView defContent = ViewBindings.findChildViewById(rootView, id);
      if (defContent == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView defSubmit = ViewBindings.findChildViewById(rootView, id);
      if (defSubmit == null) {
        break missingId;
      }

      return new NoTitleDialogBinding((ConstraintLayout) rootView, defClBottom, defContent,
          defSubmit);
    }
    // Example: with def_content absent, def_cl_bottom resolves, the next lookup returns null, and
    // the exception message ends with the name of R.id.def_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
