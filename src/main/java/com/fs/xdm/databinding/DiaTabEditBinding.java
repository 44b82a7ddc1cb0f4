/*
 * Binds dia_tab_edit: three TextViews and two included label-input layouts, each wrapped in its
 * own LabelInputViewBinding. Callers inflate the layout or bind an existing root. bind checks the
 * views in the order def_cancel, def_submit, def_title, editName, editURL. It nests a binding for
 * each include as soon as that include's root is found and throws on the first absent id.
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

import com.fs.widget.databinding.LabelInputViewBinding;
import com.fs.xdm.R;

public final class DiaTabEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from id def_cancel; the next two fields likewise come from def_submit and def_title.
   */
  @NonNull
  public final TextView defCancel;

  @NonNull
  public final TextView defSubmit;

  @NonNull
  public final TextView defTitle;

  /**
   * Nested binding for the include with id editName; editURL uses the same holder type.
   */
  @NonNull
  public final LabelInputViewBinding editName;

  @NonNull
  public final LabelInputViewBinding editURL;

  public DiaTabEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView defCancel,
      @NonNull TextView defSubmit, @NonNull TextView defTitle, @NonNull LabelInputViewBinding editName,
      @NonNull LabelInputViewBinding editURL) {
    this.rootView = rootView;
    this.defCancel = defCancel;
    this.defSubmit = defSubmit;
    this.defTitle = defTitle;
    this.editName = editName;
    this.editURL = editURL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaTabEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaTabEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the dialog layout's root; a given
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dia_tab_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaTabEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.def_title;
      TextView defTitle = ViewBindings.findChildViewById(rootView, id);
      if (defTitle == null) {
        break missingId;
      }

      id = R.id.editName;
      View editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }
      // Built before editURL is searched, so editName's nested bind has already run by the time a
      // missing editURL is reported.
      LabelInputViewBinding binding_editName = LabelInputViewBinding.bind(editName);

      id = R.id.editURL;
      View editURL = ViewBindings.findChildViewById(rootView, id);
      if (editURL == null) {
        break missingId;
      }
      LabelInputViewBinding binding_editURL = LabelInputViewBinding.bind(editURL);

      // Reached only when every lookup succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new DiaTabEditBinding((ConstraintLayout) rootView, defCancel, defSubmit, defTitle,
          binding_editName, binding_editURL);
    }
    // Example: if editURL were missing, the three TextViews and editName resolve, id is left at
    // R.id.editURL, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
