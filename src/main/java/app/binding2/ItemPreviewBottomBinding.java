/*
 * Wraps the item_preview_botttom layout, whose only bound view is its root ConstraintLayout, so no
 * child lookups happen. Both inflate overloads end in bind, which only checks for null and casts.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.media.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemPreviewBottomBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ItemPreviewBottomBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPreviewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to parent is done by addView rather than by the inflater, so the returned view is
    // the layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_preview_botttom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewBottomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPreviewBottomBinding((ConstraintLayout) rootView);
  }
}
