/*
 * Binds the select_sniffer_item layout to typed fields: two nested ConstraintLayouts, two
 * ImageViews and two TextViews under a ConstraintLayout root. inflate creates the tree, optionally
 * adds it to a parent, and passes it to bind. bind finds the six children in field order and
 * throws a NullPointerException naming the first id it cannot resolve. The binding holds final
 * references only, so one instance stays tied to the single tree it was bound to.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class SelectSnifferItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFileSize;

  /**
   * A second ConstraintLayout distinct from rootView; it is found by id among the root's
   * descendants, so it is never the root itself.
   */
  @NonNull
  public final ConstraintLayout itemSniffingRes;

  @NonNull
  public final ImageView ivSelectFlags;

  @NonNull
  public final ImageView ivVideoSize;

  @NonNull
  public final TextView tvVideoP;

  @NonNull
  public final TextView tvVideoSize;

  public SelectSnifferItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFileSize, @NonNull ConstraintLayout itemSniffingRes,
      @NonNull ImageView ivSelectFlags, @NonNull ImageView ivVideoSize, @NonNull TextView tvVideoP,
      @NonNull TextView tvVideoSize) {
    this.rootView = rootView;
    this.clFileSize = clFileSize;
    this.itemSniffingRes = itemSniffingRes;
    this.ivSelectFlags = ivSelectFlags;
    this.ivVideoSize = ivVideoSize;
    this.tvVideoP = tvVideoP;
    this.tvVideoSize = tvVideoSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSnifferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSnifferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params; the explicit
    // addView keeps the return value the item root rather than the parent.
    View root = inflater.inflate(R.layout.select_sniffer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSnifferItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run clFileSize, itemSniffingRes, ivSelectFlags, ivVideoSize, tvVideoP, tvVideoSize.
    // If only tvVideoSize is absent, the five earlier views are found and then discarded at the
    // break.
    missingId: {
      id = R.id.clFileSize;
      ConstraintLayout clFileSize = ViewBindings.findChildViewById(rootView, id);
      if (clFileSize == null) {
        break missingId;
      }

      id = R.id.itemSniffingRes;
      ConstraintLayout itemSniffingRes = ViewBindings.findChildViewById(rootView, id);
      if (itemSniffingRes == null) {
        break missingId;
      }

      id = R.id.ivSelectFlags;
      ImageView ivSelectFlags = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFlags == null) {
        break missingId;
      }

      id = R.id.ivVideoSize;
      ImageView ivVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSize == null) {
        break missingId;
      }

      id = R.id.tvVideoP;
      TextView tvVideoP = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoP == null) {
        break missingId;
      }

      id = R.id.tvVideoSize;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      // Every child resolved; the root must still be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new SelectSnifferItemBinding((ConstraintLayout) rootView, clFileSize, itemSniffingRes,
          ivSelectFlags, ivVideoSize, tvVideoP, tvVideoSize);
    }
    // id is the last id tried and so the one missing; getResourceName gives its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
