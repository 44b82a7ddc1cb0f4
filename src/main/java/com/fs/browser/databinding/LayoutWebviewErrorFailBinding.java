/*
 * Wraps the layout_webview_error_fail layout, whose ConstraintLayout root has no child views to
 * look up. bind only checks for null and casts, so both fields end up pointing at the same root
 * view.
 */
package com.fs.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fs.browser.R;

public final class LayoutWebviewErrorFailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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
    // With no child lookups there is no resource id to report, so a null root is rejected by name
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is cast twice, once for root and once for rootView; the cast throws
    // ClassCastException if the layout root is not a ConstraintLayout.
    ConstraintLayout root = (ConstraintLayout) rootView;

    return new LayoutWebviewErrorFailBinding((ConstraintLayout) rootView, root);
  }
}
