/*
 * Binds the video_layout_empty layout, whose root ConstraintLayout must contain one FrameLayout
 * with the surface_container id. inflate builds the tree and bind resolves that container,
 * throwing with its resource name when it is absent.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;

public final class VideoLayoutEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout surfaceContainer;

  public VideoLayoutEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout surfaceContainer) {
    this.rootView = rootView;
    this.surfaceContainer = surfaceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's root comes back and can be added by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.video_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLayoutEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surface_container;
      // Only descendants of the root are searched, so the root cannot itself be the container.
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // The root is cast only after the container is found, so a root of another type that still
      // holds the container fails here with ClassCastException.
      return new VideoLayoutEmptyBinding((ConstraintLayout) rootView, surfaceContainer);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
