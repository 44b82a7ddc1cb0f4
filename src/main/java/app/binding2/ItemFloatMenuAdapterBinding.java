/*
 * Binds the floating-menu item layout, whose root is exposed twice, as rootView and as container.
 * inflate builds the tree, and bind finds the single required text child or throws if it is
 * absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemFloatMenuAdapterBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  /**
   * Same object as rootView, because bind fills both fields from the one root view.
   */
  @NonNull
  public final CornerLinearLayout container;

  @NonNull
  public final TextView tvMenu;

  public ItemFloatMenuAdapterBinding(@NonNull CornerLinearLayout rootView,
      @NonNull CornerLinearLayout container, @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.container = container;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloatMenuAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloatMenuAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's root is returned, then adds it to the parent only on
    // request. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_float_menu_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloatMenuAdapterBinding bind(@NonNull View rootView) {
    // The root cast runs before the child lookup, so a root of another type fails with
    // ClassCastException before tvMenu is checked.
    CornerLinearLayout container = (CornerLinearLayout) rootView;

    int id = R.id.tvMenu;
    TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
    // A missing tvMenu is reported by its resource name instead of leaving a null field behind.
    if (tvMenu == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemFloatMenuAdapterBinding((CornerLinearLayout) rootView, container, tvMenu);
  }
}
