/*
 * Binds the item_storage_file_title row: a name text view and an arrow image under a LinearLayout
 * root. inflate builds the layout and passes its root to bind, which finds tvName and then ivArrow
 * and throws a NullPointerException naming the first one absent. A built binding therefore always
 * has both views.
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

public final class ItemStorageFileTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivArrow;

  private ItemStorageFileTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageFileTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageFileTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized with parent's layout params but not attached; addView does that only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_storage_file_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageFileTitleBinding bind(@NonNull View rootView) {
    int id;
    // On a root missing both views only tvName is reported, because its check comes first and
    // exits the block.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails the cast with ClassCastException here.
      return new ItemStorageFileTitleBinding((LinearLayout) rootView, tvName, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
