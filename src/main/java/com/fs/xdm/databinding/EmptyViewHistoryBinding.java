/*
 * Wraps the empty-state layout for history: an ImageView and two TextViews inside a
 * ConstraintLayout root. Both inflate methods hand the new root to bind, which finds each child by
 * id, throwing with the first missing id, and stores the root in both rootView and emptyView.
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

public final class EmptyViewHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final TextView emptyTv2;

  @NonNull
  public final ConstraintLayout emptyView;

  public EmptyViewHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyIv,
      @NonNull TextView emptyTv, @NonNull TextView emptyTv2, @NonNull ConstraintLayout emptyView) {
    this.rootView = rootView;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.emptyTv2 = emptyTv2;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; attaching is then done
    // manually, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.empty_view_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewHistoryBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order and id keeps the one in progress, so the thrown message
    // names the earliest missing view. If empty_iv is absent, the other two are never searched.
    int id;
    missingId: {
      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.empty_tv2;
      TextView emptyTv2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv2 == null) {
        break missingId;
      }

      // The root itself becomes emptyView, so both fields point at the same ConstraintLayout;
      // other root types fail with ClassCastException.
      ConstraintLayout emptyView = (ConstraintLayout) rootView;

      return new EmptyViewHistoryBinding((ConstraintLayout) rootView, emptyIv, emptyTv, emptyTv2,
          emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
