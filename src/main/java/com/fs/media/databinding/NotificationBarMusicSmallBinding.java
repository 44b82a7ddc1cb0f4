/*
 * Binds the notification_bar_music_small layout to typed references for its LinearLayout root, an
 * action container, three image views and two text views. Callers can build a binding through
 * either inflate method, and both end in bind. They can also hand an already inflated view
 * straight to bind. bind searches for each required child in a fixed order and builds the instance
 * only when all six are found; otherwise it throws with the name of the first missing id. All
 * fields are final and set once in the constructor, so a binding keeps pointing at the views that
 * were found when it was built.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;

public final class NotificationBarMusicSmallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSinger;

  public NotificationBarMusicSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionView, @NonNull ImageView ivNext, @NonNull ImageView ivPrevious,
      @NonNull ImageView ivStart, @NonNull TextView tvName, @NonNull TextView tvSinger) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivStart = ivStart;
    this.tvName = tvName;
    this.tvSinger = tvSinger;
  }

  /**
   * Returns the same object that bind cast from its argument, which is the top of the inflated
   * tree rather than one of its children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params until it is added to a parent
   * somewhere else.
   */
  @NonNull
  public static NotificationBarMusicSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBarMusicSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching is forced off, so the inflater can build layout params
    // that suit that parent without adding the view; the add happens just below.
    View root = inflater.inflate(R.layout.notification_bar_music_small, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBarMusicSmallBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups stop at the first missing view. If both tvName and tvSinger are absent, only tvName
    // is reported.
    missingId: {
      id = R.id.actionView;
      LinearLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSinger;
      TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, and it is
      // reached only after all six children are found.
      return new NotificationBarMusicSmallBinding((LinearLayout) rootView, actionView, ivNext,
          ivPrevious, ivStart, tvName, tvSinger);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing tvSinger gives a message that ends in id/tvSinger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
