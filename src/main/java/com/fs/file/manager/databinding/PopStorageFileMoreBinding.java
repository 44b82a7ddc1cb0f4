/*
 * Binds pop_storage_file_more, a FrameLayout root with six TextViews under it. Callers either
 * inflate the layout through this class or pass an already inflated root to bind. Both paths end
 * in bind, which resolves every child by ID before building the instance, so a returned binding
 * never holds a null view. A layout lacking any child makes bind throw instead.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.file.manager.R;

public final class PopStorageFileMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvPlayNext;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvShare;

  public PopStorageFileMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvDetails, @NonNull TextView tvMove, @NonNull TextView tvPlayNext,
      @NonNull TextView tvRename, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvDetails = tvDetails;
    this.tvMove = tvMove;
    this.tvPlayNext = tvPlayNext;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopStorageFileMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attach request. The root is inflated without container
    // layout params, and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopStorageFileMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_storage_file_more, parent, false);
    // The inflater was told not to attach, so the root is added here only on request. A null
    // parent with attachToParent true throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopStorageFileMoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. Any null lookup breaks out with id still
    // set to that lookup's ID, and the code after the block reports it.
    missingId: {
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvMove;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvPlayNext;
      TextView tvPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNext == null) {
        break missingId;
      }

      id = R.id.tvRename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; bind on any other root type
      // throws ClassCastException even when all six children exist.
      return new PopStorageFileMoreBinding((FrameLayout) rootView, tvDelete, tvDetails, tvMove,
          tvPlayNext, tvRename, tvShare);
    }
    // Example: with tvDelete and tvDetails present and tvMove absent, id equals R.id.tvMove here.
    // The message then reads "Missing required view with ID: <package>:id/tvMove", and the
    // remaining three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
