/*
 * Wraps an empty-state layout: an AppCompatImageView and two TextViews inside a ConstraintLayout
 * root. The inflate methods feed the new root into bind, which resolves the three children by id
 * and throws naming the first absent one. The root is exposed both as rootView and as emptyView,
 * which hold the same object.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final TextView emptyTv2;

  @NonNull
  public final ConstraintLayout emptyView;

  public EmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyIv, @NonNull TextView emptyTv, @NonNull TextView emptyTv2,
      @NonNull ConstraintLayout emptyView) {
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
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns the layout root instead of parent; when
    // attachToParent is true the root is added by hand, and a null parent then fails.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the message after the block names what was missing. If
    // empty_iv and empty_tv exist but empty_tv2 does not, the exception names empty_tv2.
    int id;
    missingId: {
      id = R.id.empty_iv;
      AppCompatImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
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

      // emptyView is the root cast rather than a lookup, so it equals rootView; a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout emptyView = (ConstraintLayout) rootView;

      return new EmptyViewBinding((ConstraintLayout) rootView, emptyIv, emptyTv, emptyTv2,
          emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
