/*
 * Binds the rename_pop_view layout: a ConstraintLayout root with a tvTitle TextView, a
 * ClearEditText, a View with id line, and two TextViews with ids def_cancel and def_submit.
 * Callers get an instance from inflate or by calling bind on an existing tree. bind needs all five
 * children present and throws on the first one missing.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.ClearEditText;
import com.fs.xdm.R;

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
    // The inflater never attaches, so the optional addView below is the only place the inflated
    // root joins parent.
    View root = inflater.inflate(R.layout.rename_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenamePopViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The five lookups run in field order; if editText is absent, id ends as R.id.editText and the
    // two lookups after it are skipped.
    missingId: {
      // The XML ids def_cancel and def_submit map to the fields defCancel and defSubmit; the R.id
      // constants keep the underscore form.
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
      ClearEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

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

      // Reached only after all five lookups succeeded; the cast still requires a ConstraintLayout
      // at the layout root.
      return new RenamePopViewBinding((ConstraintLayout) rootView, defCancel, defSubmit, editText,
          line, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
