/*
 * Binds the titled dialog layout, exposing its ConstraintLayout root, four TextView children and a
 * bottom ConstraintLayout. The inflate overloads build R.layout.dialog_title_layout and pass its
 * root to bind. bind resolves the five children by ID in the order cancel, bottom, content,
 * submit, title, and throws naming the first absent ID if any is missing.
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

public final class TitleDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView defCancel;

  @NonNull
  public final ConstraintLayout defClBottom;

  @NonNull
  public final TextView defContent;

  @NonNull
  public final TextView defSubmit;

  @NonNull
  public final TextView defTitle;

  public TitleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView defCancel,
      @NonNull ConstraintLayout defClBottom, @NonNull TextView defContent,
      @NonNull TextView defSubmit, @NonNull TextView defTitle) {
    this.rootView = rootView;
    this.defCancel = defCancel;
    this.defClBottom = defClBottom;
    this.defContent = defContent;
    this.defSubmit = defSubmit;
    this.defTitle = defTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value is the layout root. attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps straight to the throw, with id left at the failed lookup's ID.
    missingId: {
      id = R.id.def_cancel;
      TextView defCancel = ViewBindings.findChildViewById(rootView, id);
      if (defCancel == null) {
        break missingId;
      }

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

      id = R.id.def_title;
      TextView defTitle = ViewBindings.findChildViewById(rootView, id);
      if (defTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a root of another type throws
      // ClassCastException.
      return new TitleDialogBinding((ConstraintLayout) rootView, defCancel, defClBottom, defContent,
          defSubmit, defTitle);
    }
    // Example: if only def_title is missing, the first four lookups succeed and the message names
    // R.id.def_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
