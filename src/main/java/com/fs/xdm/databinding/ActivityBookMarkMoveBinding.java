/*
 * Binds the activity_book_mark_move layout: a LinearLayout root holding a RecyclerView and a
 * TextView. inflate creates the tree and delegates to bind. bind checks recyclerView before tvDone
 * and throws NullPointerException naming the first id not found, so the constructor runs only if
 * both exist.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

public final class ActivityBookMarkMoveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDone;

  public ActivityBookMarkMoveBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookMarkMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookMarkMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies LayoutParams here; it must be non-null whenever
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_book_mark_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookMarkMoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      return new ActivityBookMarkMoveBinding((LinearLayout) rootView, recyclerView, tvDone);
    }
    // If both views are missing, the message names recyclerView, because its lookup runs first and
    // breaks before tvDone is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
