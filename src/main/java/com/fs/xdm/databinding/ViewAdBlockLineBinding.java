/*
 * Wraps the inflated view_ad_block_line layout, whose root is the only view it references, so the
 * binding holds nothing beyond that root. inflate inflates the layout and passes its root to bind,
 * which only checks it for null before wrapping it.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fs.xdm.R;

public final class ViewAdBlockLineBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewAdBlockLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdBlockLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdBlockLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is supplied only so the root gets matching layout params. Adding is done separately,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ad_block_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdBlockLineBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of failing later when the binding
    // is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewAdBlockLineBinding(rootView);
  }
}
