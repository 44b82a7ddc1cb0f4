/*
 * Binds the more-view recommend item layout: a ConstraintLayout root, an ImageView, a
 * RoundImageView, two TextViews and a nested ConstraintLayout. Construction funnels through bind,
 * which the two inflate overloads call after inflating. bind looks each child up by ID in a fixed
 * order and throws if any is absent, so a returned binding has every field filled. getRoot hands
 * back the same root that bind received.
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

import com.fs.widget.view.RoundImageView;
import com.fs.xdm.R;

public final class ItemRecommendMoreViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView iconDes;

  @NonNull
  public final TextView label;

  /**
   * A separate container looked up under its own ID below the root; it is not the same field as
   * rootView, which bind takes as given.
   */
  @NonNull
  public final ConstraintLayout parentView;

  public ItemRecommendMoreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView action, @NonNull RoundImageView cover, @NonNull TextView iconDes,
      @NonNull TextView label, @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.action = action;
    this.cover = cover;
    this.iconDes = iconDes;
    this.label = label;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendMoreViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, skipping
    // the remaining lookups and the constructor call.
    missingId: {
      id = R.id.action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iconDes;
      TextView iconDes = ViewBindings.findChildViewById(rootView, id);
      if (iconDes == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.parentView;
      ConstraintLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      return new ItemRecommendMoreViewBinding((ConstraintLayout) rootView, action, cover, iconDes,
          label, parentView);
    }
    // Turns the numeric ID left in id into its resource name for the exception message. For
    // example, when the cover lookup failed, the message names cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
