/*
 * Binds the item_pdf_menu_list row: a nested LinearLayout llTitle and a tvName text view under a
 * LinearLayout root. inflate builds the layout and then calls bind, which finds llTitle before
 * tvName and throws a NullPointerException naming the first one absent. A binding object therefore
 * always carries both views.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.file.manager.R;

public final class ItemPdfMenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvName;

  private ItemPdfMenuListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without being attached; when attachToParent is true,
    // addView does the attach and parent must not be null.
    View root = inflater.inflate(R.layout.item_pdf_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfMenuListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llTitle is a LinearLayout inside the root, distinct from rootView, which getRoot returns.
      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both the root and llTitle are LinearLayouts; a root of another type fails this cast with
      // ClassCastException.
      return new ItemPdfMenuListBinding((LinearLayout) rootView, llTitle, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
