/*
 * Holds the single EditText of the activity_auto_complete_edittext layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout and pass the root to bind, which
 * looks up the email child and either throws with its resource name if it is absent or builds the
 * binding.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class ActivityAutoCompleteEdittextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText email;

  public ActivityAutoCompleteEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText email) {
    this.rootView = rootView;
    this.email = email;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoCompleteEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoCompleteEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the return value is always the inflated root;
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_auto_complete_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoCompleteEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityAutoCompleteEdittextBinding((ConstraintLayout) rootView, email);
    }
    // Only one lookup exists, so id here can only be R.id.email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
