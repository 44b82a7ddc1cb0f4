/*
 * Wraps the pop_home_save_loading layout, whose LinearLayout root is the only view it exposes;
 * bind just checks for null and casts.
 */
package com.fs.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fs.browser.R;

public final class PopHomeSaveLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PopHomeSaveLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHomeSaveLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHomeSaveLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's own root, which bind expects; attaching,
    // when requested, happens in the addView call.
    View root = inflater.inflate(R.layout.pop_home_save_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHomeSaveLoadingBinding bind(@NonNull View rootView) {
    // There are no child ids to report, so a null root is rejected with a plain message instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopHomeSaveLoadingBinding((LinearLayout) rootView);
  }
}
