/*
 * Holds typed references to the views of the activity_feekback layout so callers can use them
 * without calling findViewById. The root must be a ConstraintLayout, since bind casts to that
 * type. Both inflate overloads pass the inflated root to bind. bind looks up nine children by id
 * in a fixed order, and the first one missing ends it with a NullPointerException. One child,
 * title, is not stored as a View: bind wraps it in a LayoutTitleBinding, so its inner views are
 * reached through that nested binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class ActivityFeekbackBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts its argument to this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivEmailArrow;

  @NonNull
  public final RecyclerView recyclerViewApps;

  /**
   * A nested binding built from the view with id title, not the view itself.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvAppsTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTitle;

  /**
   * Assigns all arguments unchecked; bind is the path that guarantees each one is non-null.
   */
  public ActivityFeekbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmail, @NonNull ImageView ivContent, @NonNull ImageView ivEmail,
      @NonNull ImageView ivEmailArrow, @NonNull RecyclerView recyclerViewApps,
      @NonNull LayoutTitleBinding title, @NonNull TextView tvAppsTitle, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailTitle) {
    this.rootView = rootView;
    this.clEmail = clEmail;
    this.ivContent = ivContent;
    this.ivEmail = ivEmail;
    this.ivEmailArrow = ivEmailArrow;
    this.recyclerViewApps = recyclerViewApps;
    this.title = title;
    this.tvAppsTitle = tvAppsTitle;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeekbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeekbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root instead of parent, which bind needs; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_feekback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeekbackBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which id was missing.
    int id;
    // Leaving this block early skips the constructor call and falls through to the exception
    // below.
    missingId: {
      id = R.id.clEmail;
      ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
      if (clEmail == null) {
        break missingId;
      }

      // Field names and ids differ in style here: ivContent maps to R.id.iv_content, and likewise
      // for ivEmail, ivEmailArrow, tvAppsTitle and tvEmailTitle.
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_email_arrow;
      ImageView ivEmailArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailArrow == null) {
        break missingId;
      }

      id = R.id.recyclerViewApps;
      RecyclerView recyclerViewApps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewApps == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Wrapping happens between lookups, before tv_apps_title, tvEmail and tv_email_title are
      // checked, so it runs even when a later view turns out to be missing.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_apps_title;
      TextView tvAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppsTitle == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      return new ActivityFeekbackBinding((ConstraintLayout) rootView, clEmail, ivContent, ivEmail,
          ivEmailArrow, recyclerViewApps, binding_title, tvAppsTitle, tvEmail, tvEmailTitle);
    }
    // Example: if the layout has no tvEmail, id is R.id.tvEmail at the break, and the message
    // reads the prefix followed by a name of the form package:id/tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
