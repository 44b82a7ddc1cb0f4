/*
 * Binds pop_progress_purple: inflation yields a FrameLayout root, and bind finds its ProgressBar
 * and TextView by ID. The new instance keeps all three for callers. A missing child stops bind
 * with a NullPointerException that names its ID, so each returned binding holds every view.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.file.manager.R;

public final class PopProgressPurpleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvTips;

  public PopProgressPurpleBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopProgressPurpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, so
    // whoever adds the root to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopProgressPurpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_progress_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopProgressPurpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new PopProgressPurpleBinding((FrameLayout) rootView, progress, tvTips);
    }
    // This is reached only through a break from the block above. getResourceName turns the int ID
    // into a "package:type/name" string, so a missing tvTips gives "Missing required view with ID:
    // <package>:id/tvTips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
