/*
 * Wraps an inflated tab_view_item layout, exposing its ConstraintLayout root plus two TextViews
 * and a RoundImageView. inflate passes the new tree to bind, which finds iconDes, ivIcon and
 * tvTitle under the root in that order and throws a NullPointerException naming the first missing
 * id. When all three are found, bind casts the root and builds the binding, whose final fields
 * then stay fixed.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.view.RoundImageView;
import com.fs.xdm.R;

/**
 * View binding class for R.layout.tab_view_item.
 */
@SuppressWarnings("unused")
public final class TabViewItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView iconDes;

  /**
   * The view with id ivIcon must be a RoundImageView, or the generic lookup in bind fails at the
   * assignment with ClassCastException.
   */
  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views unchecked; bind is the path that guarantees each one was found.
   */
  public TabViewItemBinding(@NonNull ConstraintLayout root, @NonNull TextView iconDes,
      @NonNull RoundImageView ivIcon, @NonNull TextView tvTitle) {
    this.root = root;
    this.iconDes = iconDes;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is what gets returned; when attachToParent is true it
    // is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.tab_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabViewItemBinding bind(@NonNull View rootView) {
    // Set before each lookup; if ivIcon is missing, id stays R.id.ivIcon and tvTitle is never
    // looked up.
    int id;
    missingId: {
      id = R.id.iconDes;
      TextView iconDes = ViewBindings.findChildViewById(rootView, id);
      if (iconDes == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's outer element is not a ConstraintLayout.
      return new TabViewItemBinding((ConstraintLayout) rootView, iconDes, ivIcon, tvTitle);
    }
    // Turns the failing id into its package:id/entry name so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
