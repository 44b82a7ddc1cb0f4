/*
 * Binds the activity_filemanagerhome layout, whose root is a ConstraintLayout, to three typed
 * child fields: a plain View and two FrameLayouts. Either inflate overload inflates the layout and
 * hands the root to bind. bind checks bannerLine, fileManageBanner and flContainer in that order
 * and throws for the first one it cannot find.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.file.manager.R;

public final class ActivityFilemanagerhomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bannerLine;

  @NonNull
  public final FrameLayout fileManageBanner;

  @NonNull
  public final FrameLayout flContainer;

  public ActivityFilemanagerhomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerLine, @NonNull FrameLayout fileManageBanner,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.bannerLine = bannerLine;
    this.fileManageBanner = fileManageBanner;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilemanagerhomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilemanagerhomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_filemanagerhome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilemanagerhomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // On a null lookup the break skips the return and leaves id set for the error message. For
    // example, if both banner views are absent, bannerLine is reported because it is checked
    // first.
    missingId: {
      id = R.id.bannerLine;
      View bannerLine = ViewBindings.findChildViewById(rootView, id);
      if (bannerLine == null) {
        break missingId;
      }

      id = R.id.fileManageBanner;
      FrameLayout fileManageBanner = ViewBindings.findChildViewById(rootView, id);
      if (fileManageBanner == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all three children were found.
      return new ActivityFilemanagerhomeBinding((ConstraintLayout) rootView, bannerLine,
          fileManageBanner, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
