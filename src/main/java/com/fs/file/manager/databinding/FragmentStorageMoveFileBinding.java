/*
 * Holds typed references to the three views of fragment_storage_move_file: a RecyclerView,
 * tvNewFolder and tvConfirm. inflate hands the inflated root to bind. bind looks up the three
 * views in that order and throws, naming the first absent id, so every field of a built instance
 * is non-null.
 */
package com.fs.file.manager.databinding;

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
import com.fs.file.manager.R;

/**
 * The root must be a LinearLayout, because bind casts it before construction.
 */
public final class FragmentStorageMoveFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNewFolder;

  @NonNull
  public final TextView tvConfirm;

  private FragmentStorageMoveFileBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView tvNewFolder, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvNewFolder = tvNewFolder;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorageMoveFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is not yet in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStorageMoveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_storage_move_file, parent, false);
    // attachToParent needs a non-null parent; otherwise this line throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStorageMoveFileBinding bind(@NonNull View rootView) {
    // Remembers the id of the current lookup so the error names the view that was missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNewFolder;
      // For example, if tvNewFolder is absent, recyclerView has already been found, and the
      // exception names tvNewFolder without trying tvConfirm.
      TextView tvNewFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFolder == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new FragmentStorageMoveFileBinding((LinearLayout) rootView, recyclerView, tvNewFolder, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
