/*
 * Binds R.layout.pop_add_filter, a ConstraintLayout holding a confirm Button and an EditText. bind
 * looks up btn_confirm, then editText, and returns the binding. If an id is not found, it throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopAddFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by the snake-case id R.id.btn_confirm; the field name is its camel-case form.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText editText;

  public PopAddFilterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editText = editText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent and no layout params from one; the three-argument form applies
    // a known container's params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_add_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new PopAddFilterBinding((ConstraintLayout) rootView, btnConfirm, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds exactly one of the two ids that were looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
