/*
 * Wraps the item_soft_input layout, whose LinearLayout root holds one required TextView, tvInput.
 * inflate creates the views, and bind resolves tvInput. bind returns a binding with both views, or
 * throws a NullPointerException that names the missing id.
 */
package com.fs.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;

public final class ItemSoftInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvInput;

  public ItemSoftInputBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInput) {
    this.rootView = rootView;
    this.tvInput = tvInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoftInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoftInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_soft_input, parent, false);
    // Attaching is done here rather than by the inflater, so the root passed to bind is this
    // layout's own root; a null parent with attachToParent true throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoftInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvInput;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ItemSoftInputBinding((LinearLayout) rootView, tvInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
