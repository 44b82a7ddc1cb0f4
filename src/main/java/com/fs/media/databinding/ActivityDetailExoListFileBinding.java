/*
 * View binding for activity_detail_exo_list_file that wraps the layout's ConstraintLayout root and
 * exposes no child views; both inflate overloads end in bind.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fs.media.R;

public final class ActivityDetailExoListFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityDetailExoListFileBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailExoListFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailExoListFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false lets parent provide layout params, while the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_detail_exo_list_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailExoListFileBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument, hence this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout or this cast throws.
    return new ActivityDetailExoListFileBinding((ConstraintLayout) rootView);
  }
}
