/*
 * Holds the views of the delete-account layout: its root LinearLayout, the back icon and the
 * delete text. inflate creates the layout and bind finds both views before wrapping them, so a
 * binding only exists with both present.
 */
package com.fs.settings.databinding;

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
import com.fs.settings.R;

/** Binding for activity_deleteaccount: the delete-account confirmation screen. */
public final class ActivityDeleteaccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvDelete;

  private ActivityDeleteaccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteaccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the root takes layout params from parent without joining it;
    // attaching, when asked for, is done next.
    View root = inflater.inflate(R.layout.activity_deleteaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteaccountBinding bind(@NonNull View rootView) {
    int id;
    // ivBack is looked up before tvDelete, and the first one not found ends the block with id
    // still holding its id.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Reached only when both views were found; rootView must be a LinearLayout for the cast.
      return new ActivityDeleteaccountBinding((LinearLayout) rootView, ivBack, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
