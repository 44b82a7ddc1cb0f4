/*
 * Binds the pop_change_video_core layout to typed references for its ConstraintLayout root, two
 * plain line views, two LinearLayouts and four text views. Both inflate methods inflate the layout
 * and pass the result to bind. bind can also be called on its own with a view that was inflated
 * elsewhere. bind finds the eight children in declaration order and builds the binding only when
 * every one is present; otherwise it throws with the resource name of the first one it could not
 * find. The fields are final, so a binding keeps the views that were found at bind time.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;

public final class PopChangeVideoCoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llCore;

  @NonNull
  public final LinearLayout llCore2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  public PopChangeVideoCoreBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull View line2, @NonNull LinearLayout llCore, @NonNull LinearLayout llCore2,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.llCore = llCore;
    this.llCore2 = llCore2;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  /**
   * Returns the root view that bind received and cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the inflated root carries no parent-specific layout params.
   */
  @NonNull
  public static PopChangeVideoCoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChangeVideoCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params; attaching is
    // left to the step below, so the view is added at most once.
    View root = inflater.inflate(R.layout.pop_change_video_core, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChangeVideoCoreBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each step stores its id and then searches for it, and a null result jumps past the
    // constructor call. For example, if llCore2 is absent, id is left at R.id.llCore2 and the four
    // text views are never searched for.
    missingId: {
      id = R.id.line1;
      // line1 and line2 are typed as View, so any view with these ids passes the lookup.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llCore;
      // For the typed lookups, a view that has the right id but the wrong class throws
      // ClassCastException at this assignment instead of taking the missing-view path.
      LinearLayout llCore = ViewBindings.findChildViewById(rootView, id);
      if (llCore == null) {
        break missingId;
      }

      id = R.id.llCore2;
      LinearLayout llCore2 = ViewBindings.findChildViewById(rootView, id);
      if (llCore2 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, the cast throws ClassCastException, and this
      // happens only after all eight children were found.
      return new PopChangeVideoCoreBinding((ConstraintLayout) rootView, line1, line2, llCore,
          llCore2, tvCancel, tvConfirm, tvTitle, tvTitle2);
    }
    // getResourceName gives the package:type/entry form, so a missing tvTitle2 produces a message
    // ending in id/tvTitle2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
