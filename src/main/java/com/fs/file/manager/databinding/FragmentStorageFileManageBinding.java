/*
 * Holds typed references to the views of fragment_storage_file_manage: one RecyclerView, llEdit,
 * and share, move and delete rows, each with an icon and a label. bind finds them by id in
 * declaration order, throws on the first one that is absent, and casts the root to LinearLayout. A
 * built instance therefore never holds a null view.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.file.manager.R;

/**
 * The constructor is private, so bind and the inflate overloads are the only way to get an
 * instance.
 */
public final class FragmentStorageFileManageBinding implements ViewBinding {
  /**
   * This is also what getRoot returns; the caller attaches this view, not the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvDelete;

  /**
   * Only stores its arguments; every check happens in bind before this is reached.
   */
  private FragmentStorageFileManageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout llEdit, @NonNull LinearLayout llShare, @NonNull ImageView ivShare, @NonNull TextView tvShare, @NonNull LinearLayout llMove, @NonNull ImageView ivMove, @NonNull TextView tvMove, @NonNull LinearLayout llDelete, @NonNull ImageView ivDelete, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.llEdit = llEdit;
    this.llShare = llShare;
    this.ivShare = ivShare;
    this.tvShare = tvShare;
    this.llMove = llMove;
    this.ivMove = ivMove;
    this.tvMove = tvMove;
    this.llDelete = llDelete;
    this.ivDelete = ivDelete;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorageFileManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStorageFileManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, and added afterwards.
    View root = inflater.inflate(R.layout.fragment_storage_file_manage, parent, false);
    if (attachToParent) {
      // A non-null parent is needed here; a null one with attach set throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStorageFileManageBinding bind(@NonNull View rootView) {
    // Left holding the id whose lookup failed when the labelled block is broken out of.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // Each lookup searches below rootView only, never matching rootView's own id.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.llMove;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.tvMove;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is some other ViewGroup.
      return new FragmentStorageFileManageBinding((LinearLayout) rootView, recyclerView, llEdit, llShare, ivShare, tvShare, llMove, ivMove, tvMove, llDelete, ivDelete, tvDelete);
    }
    // getResourceName gives the package:type/entry name, which becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view shows up as a NullPointerException here, never as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
