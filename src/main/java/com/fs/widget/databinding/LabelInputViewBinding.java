/*
 * Binds the label_input_view layout, a ConstraintLayout holding a TextView label and an EditText.
 * bind finds both children by id under the given root and throws NullPointerException naming the
 * first one absent. inflate is the usual entry point and routes through bind.
 */
package com.fs.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.R;

public final class LabelInputViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText labelEdit;

  public LabelInputViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView label,
      @NonNull EditText labelEdit) {
    this.rootLayout = rootLayout;
    this.label = label;
    this.labelEdit = labelEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LabelInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attaching happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.label_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelInputViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The label is checked before labelEdit, so if both are absent the message names R.id.label.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labelEdit;
      // The lookup is generic, so the result is taken as an EditText; a view of another type under
      // this id would fail at this assignment.
      EditText labelEdit = ViewBindings.findChildViewById(rootView, id);
      if (labelEdit == null) {
        break missingId;
      }

      return new LabelInputViewBinding((ConstraintLayout) rootView, label, labelEdit);
    }
    // id still holds the value set just before the failed lookup, which makes the message exact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
