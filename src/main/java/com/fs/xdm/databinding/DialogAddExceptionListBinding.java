/*
 * Binds dialog_add_exception_list: three TextViews plus one included label-input layout exposed as
 * a nested LabelInputViewBinding. Inflation always ends in bind, which resolves def_cancel,
 * def_submit, def_title and then editDomain in that order. It wraps the include as soon as that
 * include is found and throws naming the first absent id.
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

public final class DialogAddExceptionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView defCancel;

  @NonNull
  public final TextView defSubmit;

  @NonNull
  public final TextView defTitle;

  /**
   * Holds the nested binding of the include with id editDomain, not the include's view itself.
   */
  @NonNull
  public final LabelInputViewBinding editDomain;

  public DialogAddExceptionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView defCancel, @NonNull TextView defSubmit, @NonNull TextView defTitle,
      @NonNull LabelInputViewBinding editDomain) {
    this.rootView = rootView;
    this.defCancel = defCancel;
    this.defSubmit = defSubmit;
    this.defTitle = defTitle;
    this.editDomain = editDomain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddExceptionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddExceptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so it returns this layout's root, the view bind must
    // search.
    View root = inflater.inflate(R.layout.dialog_add_exception_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddExceptionListBinding bind(@NonNull View rootView) {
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

      id = R.id.editDomain;
      View editDomain = ViewBindings.findChildViewById(rootView, id);
      if (editDomain == null) {
        break missingId;
      }
      // Anything this nested bind throws escapes directly rather than through the missing-id path.
      LabelInputViewBinding binding_editDomain = LabelInputViewBinding.bind(editDomain);

      // Only a root that is a ConstraintLayout and holds all four views reaches this constructor.
      return new DialogAddExceptionListBinding((ConstraintLayout) rootView, defCancel, defSubmit,
          defTitle, binding_editDomain);
    }
    // Example: with def_title absent, def_cancel and def_submit resolve first, the message names
    // def_title, and editDomain is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
