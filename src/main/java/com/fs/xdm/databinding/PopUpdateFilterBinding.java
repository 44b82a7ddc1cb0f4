/*
 * Inflates the pop_update_filter layout, whose root is a RelativeLayout, and holds a LinearLayout,
 * a RelativeLayout and three TextViews from it in final fields. inflate creates the tree and
 * passes its root to bind. bind looks up each id in a fixed order and calls the constructor only
 * after all five are found. Otherwise it throws a NullPointerException that names the first id
 * that could not be found.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class PopUpdateFilterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llUpdating;

  /**
   * Same type as the root, but a separate child found by the rlResult id; it is never the object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvUpdating;

  public PopUpdateFilterBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llUpdating,
      @NonNull RelativeLayout rlResult, @NonNull TextView tvOk, @NonNull TextView tvResult,
      @NonNull TextView tvUpdating) {
    this.rootView = rootView;
    this.llUpdating = llUpdating;
    this.rlResult = rlResult;
    this.tvOk = tvOk;
    this.tvResult = tvResult;
    this.tvUpdating = tvUpdating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpdateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view unattached and its root layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpdateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately so bind gets the new
    // root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_update_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpdateFilterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.llUpdating;
      LinearLayout llUpdating = ViewBindings.findChildViewById(rootView, id);
      if (llUpdating == null) {
        break missingId;
      }

      id = R.id.rlResult;
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvUpdating;
      TextView tvUpdating = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdating == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new PopUpdateFilterBinding((RelativeLayout) rootView, llUpdating, rlResult, tvOk,
          tvResult, tvUpdating);
    }
    // Turns the failed id into its package:type/name string, for example ending in id/tvOk, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
