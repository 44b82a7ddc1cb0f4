/*
 * Binds pop_storage_move_file, a LinearLayout root with an ImageView, a ProgressBar and three
 * TextViews. The inflate overloads inflate the layout and delegate to bind. bind resolves the five
 * children by ID in a fixed order and returns a binding only if all are found. Fields are final,
 * so each binding stays tied to the one view tree it was built from.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.file.manager.R;

public final class PopStorageMoveFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvProgress;

  /**
   * The constructor stores its arguments without checks. bind supplies views that its lookups
   * already proved non-null.
   */
  public PopStorageMoveFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMove,
      @NonNull ProgressBar progressBar, @NonNull TextView tvConfirm, @NonNull TextView tvNumber,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivMove = ivMove;
    this.progressBar = progressBar;
    this.tvConfirm = tvConfirm;
    this.tvNumber = tvNumber;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopStorageMoveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopStorageMoveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params for the root. Attaching is deferred to the next
    // statement and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_storage_move_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopStorageMoveFileBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. A break therefore carries out the ID of the view that
    // was not found, not the last one that was.
    missingId: {
      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a layout with another root class fails here after all
      // five lookups succeeded.
      return new PopStorageMoveFileBinding((LinearLayout) rootView, ivMove, progressBar, tvConfirm,
          tvNumber, tvProgress);
    }
    // Example: with ivMove and progressBar present and tvConfirm absent, id is R.id.tvConfirm. The
    // thrown message ends in ":id/tvConfirm", and tvNumber and tvProgress are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
