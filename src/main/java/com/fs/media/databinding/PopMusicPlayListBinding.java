/*
 * Binds the pop_music_play_list layout to typed references for its ConstraintLayout root, an image
 * view, a plain line view, a RecyclerView and a text view. Both inflate methods inflate that
 * layout and hand the result to bind, which also accepts a view that was inflated elsewhere. bind
 * finds the four children in a fixed order and builds the binding only when all of them exist;
 * otherwise it throws with the resource name of the first missing one.
 */
package com.fs.media.databinding;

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

import com.fs.media.R;

public final class PopMusicPlayListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView changePlayMode;

  @NonNull
  public final View musicLine;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvPlayMode;

  public PopMusicPlayListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changePlayMode, @NonNull View musicLine,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvPlayMode) {
    this.rootView = rootView;
    this.changePlayMode = changePlayMode;
    this.musicLine = musicLine;
    this.recyclerView = recyclerView;
    this.tvPlayMode = tvPlayMode;
  }

  /**
   * Returns the root view that bind received and cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMusicPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMusicPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done separately below, so the view
    // is added only once.
    View root = inflater.inflate(R.layout.pop_music_play_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMusicPlayListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.changePlayMode;
      ImageView changePlayMode = ViewBindings.findChildViewById(rootView, id);
      if (changePlayMode == null) {
        break missingId;
      }

      // The lookup uses R.id.music_line even though the field is named musicLine, so a missing
      // line view is reported as id/music_line.
      id = R.id.music_line;
      View musicLine = ViewBindings.findChildViewById(rootView, id);
      if (musicLine == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view that has this id but is not a RecyclerView throws ClassCastException here rather
      // than taking the missing-view path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvPlayMode;
      TextView tvPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayMode == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type, and it
      // runs only after all four lookups have succeeded.
      return new PopMusicPlayListBinding((ConstraintLayout) rootView, changePlayMode, musicLine,
          recyclerView, tvPlayMode);
    }
    // Reached only through a break. id still holds the failed view, so a missing tvPlayMode gives
    // a message that ends in id/tvPlayMode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
