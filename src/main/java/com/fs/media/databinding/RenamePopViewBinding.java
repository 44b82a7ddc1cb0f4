/*
 * Binds the rename_pop_view layout to typed references for its ConstraintLayout root, two text
 * views, a ClearEditText, a plain line view and a title text view. Both inflate methods inflate
 * that layout and pass the result to bind, and bind can also be called directly. bind finds the
 * five children in order and builds the binding only when all of them are present; otherwise it
 * throws with the resource name of the first one missing. The fields are final and hold the views
 * that were found at bind time.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;
import com.fs.widget.view.ClearEditText;

public final class RenamePopViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView defCancel;

  @NonNull
  public final TextView defSubmit;

  @NonNull
  public final ClearEditText editText;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTitle;

  public RenamePopViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView defCancel,
      @NonNull TextView defSubmit, @NonNull ClearEditText editText, @NonNull View line,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.defCancel = defCancel;
    this.defSubmit = defSubmit;
    this.editText = editText;
    this.line = line;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root view that bind received and cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenamePopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenamePopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the add is done below, so the view is never attached
    // twice.
    View root = inflater.inflate(R.layout.rename_pop_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenamePopViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // The ids are def_cancel and def_submit while the fields are defCancel and defSubmit, so the
      // error message uses the id form, for example id/def_cancel.
      id = R.id.def_cancel;
      TextView defCancel = ViewBindings.findChildViewById(rootView, id);
      if (defCancel == null) {
        break missingId;
      }

      id = R.id.def_submit;
      TextView defSubmit = ViewBindings.findChildViewById(rootView, id);
      if (defSubmit == null) {
        break missingId;
      }

      id = R.id.editText;
      // A view that has this id but is not a ClearEditText throws ClassCastException at this
      // assignment instead of taking the missing-view path.
      ClearEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // line is typed as View, so any view with this id passes the lookup.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type, and it
      // runs only after all five children were found.
      return new RenamePopViewBinding((ConstraintLayout) rootView, defCancel, defSubmit, editText,
          line, tvTitle);
    }
    // Reached only through a break, so id names the first child that was not found, such as
    // id/tvTitle when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
