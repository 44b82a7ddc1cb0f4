/*
 * Binds the pop_item_horizontal_text layout, a ConstraintLayout with a description TextView, a
 * RoundPathImageView icon and a name TextView. inflate builds the layout and bind resolves the
 * three children by id, failing on the first one absent.
 */
package com.fs.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.widget.R;
import com.fs.widget.view.RoundPathImageView;

public final class PopItemHorizontalTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView iconDes;

  @NonNull
  public final RoundPathImageView popIcon;

  @NonNull
  public final TextView popName;

  public PopItemHorizontalTextBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView iconDes, @NonNull RoundPathImageView popIcon, @NonNull TextView popName) {
    this.rootLayout = rootLayout;
    this.iconDes = iconDes;
    this.popIcon = popIcon;
    this.popName = popName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopItemHorizontalTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemHorizontalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; the addView below does that, and requires a
    // parent.
    View root = inflater.inflate(R.layout.pop_item_horizontal_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemHorizontalTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iconDes is searched first, then popIcon, then popName; the first failure stops the block
      // and fixes id.
      id = R.id.iconDes;
      TextView iconDes = ViewBindings.findChildViewById(rootView, id);
      if (iconDes == null) {
        break missingId;
      }

      id = R.id.popIcon;
      // The found view must be a RoundPathImageView; a plain ImageView under this id would fail at
      // this assignment.
      RoundPathImageView popIcon = ViewBindings.findChildViewById(rootView, id);
      if (popIcon == null) {
        break missingId;
      }

      id = R.id.popName;
      TextView popName = ViewBindings.findChildViewById(rootView, id);
      if (popName == null) {
        break missingId;
      }

      return new PopItemHorizontalTextBinding((ConstraintLayout) rootView, iconDes, popIcon,
          popName);
    }
    // id is always set before its lookup, so it identifies the missing view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
