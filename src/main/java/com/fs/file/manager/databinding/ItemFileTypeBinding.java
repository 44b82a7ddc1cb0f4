/*
 * Caches the image and three text views of the item_file_type row. inflate builds the layout and
 * then calls bind; bind alone serves a root that already exists, such as one inflated elsewhere.
 * Lookups run ivThumb, tvName, tvNumber, tvMarkNumber, and the first one absent decides the error,
 * so the binding is only ever built whole.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.file.manager.R;

public final class ItemFileTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvMarkNumber;

  private ItemFileTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumb, @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvMarkNumber) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvMarkNumber = tvMarkNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so it picks up parent's layout params; addView below
    // does the attach, and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so the shared exit below knows which one failed; a row
    // missing both tvNumber and tvMarkNumber reports only tvNumber, the earlier check.
    missingId: {
      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvMarkNumber;
      TextView tvMarkNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkNumber == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new ItemFileTypeBinding((LinearLayout) rootView, ivThumb, tvName, tvNumber, tvMarkNumber);
    }
    // getResourceName gives the full package:type/entry name, so the message shows which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
