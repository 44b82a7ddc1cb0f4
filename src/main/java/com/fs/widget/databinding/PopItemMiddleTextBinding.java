/*
 * Binds the pop_item_middle_text layout, a ConstraintLayout with a popIcon ImageView and a popName
 * TextView. inflate creates the views and bind checks both children, throwing a
 * NullPointerException that names the first absent id.
 */
package com.fs.widget.databinding;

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

import com.fs.widget.R;

public final class PopItemMiddleTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView popIcon;

  @NonNull
  public final TextView popName;

  public PopItemMiddleTextBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView popIcon, @NonNull TextView popName) {
    this.rootLayout = rootLayout;
    this.popIcon = popIcon;
    this.popName = popName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopItemMiddleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemMiddleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only layout params here; the view is attached separately below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_item_middle_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemMiddleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // popIcon is resolved before popName, so if both are missing the error names R.id.popIcon.
      id = R.id.popIcon;
      ImageView popIcon = ViewBindings.findChildViewById(rootView, id);
      if (popIcon == null) {
        break missingId;
      }

      id = R.id.popName;
      TextView popName = ViewBindings.findChildViewById(rootView, id);
      if (popName == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout.
      return new PopItemMiddleTextBinding((ConstraintLayout) rootView, popIcon, popName);
    }
    // Reached only through a break; id holds the failed lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
