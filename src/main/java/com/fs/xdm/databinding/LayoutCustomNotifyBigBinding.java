/*
 * Binds the large custom notification layout, a LinearLayout root with fifteen child views: two
 * ImageViews, four ProgressBars, two RelativeLayouts and seven TextViews. Most of these come in
 * pairs whose second member carries a 1 suffix. inflate and the one-argument overload both end in
 * bind, which looks up all fifteen children in declaration order. It throws a NullPointerException
 * naming the first absent ID and builds the binding only when every lookup succeeds, so no field
 * is null.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class LayoutCustomNotifyBigBinding implements ViewBinding {
  /**
   * Root of the inflated layout, taken as passed to bind and cast to LinearLayout rather than
   * looked up by ID.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final ImageView ivTaskIcon1;

  /**
   * The unsuffixed and 1-suffixed views are separate objects found under separate IDs; updating
   * one of a pair leaves the other unchanged.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBarError;

  @NonNull
  public final ProgressBar progressBarError1;

  @NonNull
  public final RelativeLayout rlTask1;

  @NonNull
  public final RelativeLayout rlTask2;

  @NonNull
  public final TextView tvMoreTasks;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgress1;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatus1;

  /**
   * Sixteen parameters: the root first, then the fifteen children in field order. Several share a
   * type, so a swapped argument still compiles and binds the wrong view.
   */
  public LayoutCustomNotifyBigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTaskIcon, @NonNull ImageView ivTaskIcon1,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar1,
      @NonNull ProgressBar progressBarError, @NonNull ProgressBar progressBarError1,
      @NonNull RelativeLayout rlTask1, @NonNull RelativeLayout rlTask2,
      @NonNull TextView tvMoreTasks, @NonNull TextView tvName, @NonNull TextView tvName1,
      @NonNull TextView tvProgress, @NonNull TextView tvProgress1, @NonNull TextView tvStatus,
      @NonNull TextView tvStatus1) {
    this.rootView = rootView;
    this.ivTaskIcon = ivTaskIcon;
    this.ivTaskIcon1 = ivTaskIcon1;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.progressBarError = progressBarError;
    this.progressBarError1 = progressBarError1;
    this.rlTask1 = rlTask1;
    this.rlTask2 = rlTask2;
    this.tvMoreTasks = tvMoreTasks;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvProgress = tvProgress;
    this.tvProgress1 = tvProgress1;
    this.tvStatus = tvStatus;
    this.tvStatus1 = tvStatus1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomNotifyBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomNotifyBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the root layout params from that parent
    // without adding it. The addView below is then the only place attachment happens.
    View root = inflater.inflate(R.layout.layout_custom_notify_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomNotifyBigBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw, skipping the remaining lookups and
    // the constructor.
    missingId: {
      id = R.id.ivTaskIcon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.ivTaskIcon1;
      ImageView ivTaskIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon1 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressBarError;
      ProgressBar progressBarError = ViewBindings.findChildViewById(rootView, id);
      if (progressBarError == null) {
        break missingId;
      }

      id = R.id.progressBarError1;
      ProgressBar progressBarError1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarError1 == null) {
        break missingId;
      }

      // The two RelativeLayout containers are looked up like any other view. They need not be
      // direct children of the root, since findChildViewById searches each child's subtree.
      id = R.id.rlTask1;
      RelativeLayout rlTask1 = ViewBindings.findChildViewById(rootView, id);
      if (rlTask1 == null) {
        break missingId;
      }

      id = R.id.rlTask2;
      RelativeLayout rlTask2 = ViewBindings.findChildViewById(rootView, id);
      if (rlTask2 == null) {
        break missingId;
      }

      id = R.id.tvMoreTasks;
      TextView tvMoreTasks = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTasks == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress1;
      TextView tvProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress1 == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus1;
      TextView tvStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus1 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new LayoutCustomNotifyBigBinding((LinearLayout) rootView, ivTaskIcon, ivTaskIcon1,
          progressBar, progressBar1, progressBarError, progressBarError1, rlTask1, rlTask2,
          tvMoreTasks, tvName, tvName1, tvProgress, tvProgress1, tvStatus, tvStatus1);
    }
    // id still holds the failing lookup's ID, which becomes the resource name in the message. For
    // example, it is R.id.tvProgress1 if every view before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
