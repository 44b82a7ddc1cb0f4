/*
 * Binds pop_storage_moved, a LinearLayout root with two TextViews. Inflation and bind follow the
 * same path as the other bindings: build or receive the root, find each child by ID, and construct
 * the instance only when both are present. Otherwise bind throws a NullPointerException naming the
 * missing ID.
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

public final class PopStorageMovedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips;

  public PopStorageMovedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopStorageMovedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopStorageMovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_storage_moved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopStorageMovedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new PopStorageMovedBinding((LinearLayout) rootView, tvConfirm, tvTips);
    }
    // Reached only after a break. If tvConfirm is present and tvTips absent, id is R.id.tvTips,
    // and the message reads "Missing required view with ID: <package>:id/tvTips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
