/*
 * Binds dialog_add_filter: three TextViews, two included label-input layouts held as nested
 * LabelInputViewBindings, and an ImageView. Both inflate overloads end in bind. bind resolves
 * def_cancel, def_submit, def_title, editName, editURL and ivFromFile in that order, creating each
 * nested binding right after its include is found. It throws naming the first id that is absent.
 */
package com.fs.xdm.databinding;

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

import com.fs.widget.databinding.LabelInputViewBinding;
import com.fs.xdm.R;

public final class DialogAddFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView defCancel;

  @NonNull
  public final TextView defSubmit;

  @NonNull
  public final TextView defTitle;

  /**
   * Nested binding for the include editName; editURL below is bound the same way from its own
   * include.
   */
  @NonNull
  public final LabelInputViewBinding editName;

  @NonNull
  public final LabelInputViewBinding editURL;

  /**
   * Resolved last in bind, after both nested bindings exist.
   */
  @NonNull
  public final ImageView ivFromFile;

  public DialogAddFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView defCancel,
      @NonNull TextView defSubmit, @NonNull TextView defTitle, @NonNull LabelInputViewBinding editName,
      @NonNull LabelInputViewBinding editURL, @NonNull ImageView ivFromFile) {
    this.rootView = rootView;
    this.defCancel = defCancel;
    this.defSubmit = defSubmit;
    this.defTitle = defTitle;
    this.editName = editName;
    this.editURL = editURL;
    this.ivFromFile = ivFromFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so the inflater returns the layout's root instead of the
    // parent.
    View root = inflater.inflate(R.layout.dialog_add_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFilterBinding bind(@NonNull View rootView) {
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
      // Runs as soon as editName is found, before editURL and ivFromFile are looked up.
      LabelInputViewBinding binding_editName = LabelInputViewBinding.bind(editName);

      id = R.id.editURL;
      View editURL = ViewBindings.findChildViewById(rootView, id);
      if (editURL == null) {
        break missingId;
      }
      // Like editName, failures inside this call propagate directly instead of producing the
      // missing-id message.
      LabelInputViewBinding binding_editURL = LabelInputViewBinding.bind(editURL);

      // Because this lookup comes last, errors from either nested bind surface before a missing
      // ivFromFile could be reported.
      id = R.id.ivFromFile;
      ImageView ivFromFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFromFile == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogAddFilterBinding((ConstraintLayout) rootView, defCancel, defSubmit, defTitle,
          binding_editName, binding_editURL, ivFromFile);
    }
    // Example: if ivFromFile were absent, every earlier view and both nested bindings resolve, id
    // stays at R.id.ivFromFile, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
