/*
 * Holds typed references to the views of R.layout.layout_custom_notify: an icon, two progress
 * bars, a task row and three text views under a LinearLayout root. Both inflate overloads end in
 * bind. bind looks up each required child by id and builds the object only if every lookup
 * succeeds. Otherwise it throws, naming the first missing id. Fields are final and set once in the
 * constructor, so a binding always points at the view tree it was built from.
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

public final class LayoutCustomNotifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarError;

  @NonNull
  public final RelativeLayout rlTask1;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStatus;

  public LayoutCustomNotifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTaskIcon,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarError,
      @NonNull RelativeLayout rlTask1, @NonNull TextView tvName, @NonNull TextView tvProgress,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivTaskIcon = ivTaskIcon;
    this.progressBar = progressBar;
    this.progressBarError = progressBarError;
    this.rlTask1 = rlTask1;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without layout params from a parent and
    // is left detached; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, because inflate with true would return
    // the parent instead of the layout root, which bind cannot use; attaching is done explicitly
    // below instead.
    View root = inflater.inflate(R.layout.layout_custom_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomNotifyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so a failed check breaks out with id still
    // holding that view's id; checks run in field order, so the first absent view is the one
    // reported.
    missingId: {
      id = R.id.ivTaskIcon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarError;
      ProgressBar progressBarError = ViewBindings.findChildViewById(rootView, id);
      if (progressBarError == null) {
        break missingId;
      }

      id = R.id.rlTask1;
      RelativeLayout rlTask1 = ViewBindings.findChildViewById(rootView, id);
      if (rlTask1 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast throws ClassCastException
      // if the given root is not a LinearLayout.
      return new LayoutCustomNotifyBinding((LinearLayout) rootView, ivTaskIcon, progressBar,
          progressBarError, rlTask1, tvName, tvProgress, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
