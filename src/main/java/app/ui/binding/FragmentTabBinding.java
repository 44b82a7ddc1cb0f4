/*
 * Wraps the fragment_tab layout, whose root FrameLayout is the only view exposed; it fills both
 * root and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennevik.biubiubiu.R;

public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  public FragmentTabBinding(@NonNull FrameLayout root, @NonNull FrameLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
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
    // No child ids are searched here. Besides a null root, the only failure is a
    // ClassCastException when rootView is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and root end up as the same view object.
    FrameLayout container = (FrameLayout) rootView;

    return new FragmentTabBinding((FrameLayout) rootView, container);
  }
}
