package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.media.R;

import llLL9Ll.L9_2;
import llLL9Ll.u67e5LL_2;
import lu67e5u67e59lL6.LLl_2;
import lu67e5u67e59lL6.lu67e56LLLL9u67e5_2;

/**
 * Binding for a float menu item whose root view is also the container, so rootView and container
 * are the same object.
 */
public final class ItemFloatMenuAdapterBinding implements L9_2 {
  @LLl_2
  public final CornerLinearLayout rootView;

  @LLl_2
  public final CornerLinearLayout container;

  @LLl_2
  public final TextView tvMenu;

  /**
   * rootView and container are expected to be the same view, as bind passes it twice.
   */
  public ItemFloatMenuAdapterBinding(@LLl_2 CornerLinearLayout rootView,
      @LLl_2 CornerLinearLayout container, @LLl_2 TextView tvMenu) {
    this.rootView = rootView;
    this.container = container;
    this.tvMenu = tvMenu;
  }

  @Override
  @LLl_2
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  @LLl_2
  public static ItemFloatMenuAdapterBinding inflate(@LLl_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @LLl_2
  public static ItemFloatMenuAdapterBinding inflate(@LLl_2 LayoutInflater inflater,
      @lu67e56LLLL9u67e5_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params come from the parent; attachment is optional below.
    View root = inflater.inflate(R.layout.item_float_menu_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @LLl_2
  public static ItemFloatMenuAdapterBinding bind(@LLl_2 View rootView) {
    // The root itself serves as the container, so no lookup is needed and it can never be missing.
    CornerLinearLayout container = (CornerLinearLayout) rootView;

    int id = R.id.tvMenu;
    TextView tvMenu = u67e5LL_2.lLll(rootView, id);
    // tvMenu is the only required child; if absent the error names its resource id.
    if (tvMenu == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemFloatMenuAdapterBinding((CornerLinearLayout) rootView, container, tvMenu);
  }
}
