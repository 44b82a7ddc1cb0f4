/*
 * Binds the fragment_tab layout, whose FrameLayout root is also the browserContent view, so both
 * fields refer to one object. No child lookup happens, and bind fails only on a null or
 * non-FrameLayout root.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fs.xdm.R;

public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout browserContent;

  public FragmentTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout browserContent) {
    this.rootView = rootView;
    this.browserContent = browserContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // An explicit check is used because no findChildViewById call here would otherwise surface a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as browserContent. A ClassCastException follows if the inflated root
    // is not a FrameLayout.
    FrameLayout browserContent = (FrameLayout) rootView;

    return new FragmentTabBinding((FrameLayout) rootView, browserContent);
  }
}
