/*
 * Binds R.layout.layout_webview_error_fail, whose root is a ConstraintLayout with no required
 * children. Unlike the other bindings in this package, bind does no id lookups and exposes the
 * root twice, as rootView and as root.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fs.xdm.R;

public final class LayoutWebviewErrorFailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the very same object as rootView, since bind passes the cast root in for both
   * arguments.
   */
  @NonNull
  public final ConstraintLayout root;

  public LayoutWebviewErrorFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebviewErrorFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebviewErrorFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_webview_error_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebviewErrorFailBinding bind(@NonNull View rootView) {
    // An explicit null check with the parameter name as its message, since no child lookup here
    // would fail first; a root that is not a ConstraintLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout root = (ConstraintLayout) rootView;

    return new LayoutWebviewErrorFailBinding((ConstraintLayout) rootView, root);
  }
}
