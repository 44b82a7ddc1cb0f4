/*
 * Wraps the adapter_space_layout root, a Space, with no child lookups; inflate creates it and bind
 * casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatelin.libbase.R;

public final class SpaceItemBinding implements ViewBinding {
  @NonNull
  public final Space rootView;

  public SpaceItemBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand when requested, so the returned binding still wraps the Space
    // itself.
    View root = inflater.inflate(R.layout.adapter_space_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceItemBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException with message rootView before the cast.
    // This layout has no child IDs to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a Space.
    return new SpaceItemBinding((Space) rootView);
  }
}
