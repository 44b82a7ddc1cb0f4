/*
 * Binds the item_image_edit layout: an ImageView ivRename and a TextView tvRename under a
 * LinearLayout root. Besides inflating the layout itself, it is bound three times by
 * ActivityImageViewBinding, once for each of the edit, share and del roots. Each of those roots
 * must therefore contain both IDs. inflate builds the layout and hands its root to bind, which
 * throws a NullPointerException naming the first ID absent.
 */
package com.fs.media.databinding;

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
import com.fs.media.R;

public final class ItemImageEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRename;

  @NonNull
  public final TextView tvRename;

  private ItemImageEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRename, @NonNull TextView tvRename) {
    this.rootView = rootView;
    this.ivRename = ivRename;
    this.tvRename = tvRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized with parent's layout params and not attached; addView attaches it only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageEditBinding bind(@NonNull View rootView) {
    int id;
    // ivRename is checked before tvRename, so a root missing both reports id/ivRename; when
    // reached from ActivityImageViewBinding, this message names the inner ID, not edit, share or
    // del.
    missingId: {
      id = R.id.ivRename;
      ImageView ivRename = ViewBindings.findChildViewById(rootView, id);
      if (ivRename == null) {
        break missingId;
      }

      id = R.id.tvRename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemImageEditBinding((LinearLayout) rootView, ivRename, tvRename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
