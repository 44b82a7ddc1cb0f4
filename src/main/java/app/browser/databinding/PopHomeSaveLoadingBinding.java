/*
 * Wraps the pop_home_save_loading layout, which exposes no child views, so the binding holds only
 * its LinearLayout root. The inflate methods pass the inflated view to bind, which just checks it
 * and casts it.
 */
package app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fs.browser.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopHomeSaveLoadingBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PopHomeSaveLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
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
    View root = inflater.inflate(R.layout.pop_home_save_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHomeSaveLoadingBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the cast below are the only checks; the
    // exception carries the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new PopHomeSaveLoadingBinding((LinearLayout) rootView);
  }
}
