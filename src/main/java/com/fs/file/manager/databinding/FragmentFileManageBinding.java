/*
 * Holds typed references to the views of fragment_file_manage, plus a nested binding for the music
 * control it contains. bind looks up each view by id, one by one, and stops at the first id it
 * cannot find, throwing with that id's name. Once all are found, the musicView subtree is bound by
 * BottomMusicPlayControlBinding.bind, which runs its own checks, and then the instance is built.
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
import com.fs.controler.databinding.BottomMusicPlayControlBinding;
import com.fs.file.manager.R;

/**
 * The constructor is private, so bind is the only way in and no instance can exist with a missing
 * view.
 */
public final class FragmentFileManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * rvFileType, rvFolder and recyclerView are separate RecyclerViews, each found by its own id.
   */
  @NonNull
  public final RecyclerView rvFileType;

  @NonNull
  public final RecyclerView rvFolder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout llZip;

  @NonNull
  public final TextView tvStatus;

  /**
   * llShare, llMove and llDelete each have an ImageView and a TextView of their own. The binding
   * stores them all flat, not grouped under their row.
   */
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
   * This is a nested binding over the view with id musicView; its fields reach into that subtree
   * only.
   */
  @NonNull
  public final BottomMusicPlayControlBinding musicView;

  /**
   * The arguments must follow the field order one for one; several share a type, so a swapped pair
   * would still compile.
   */
  private FragmentFileManageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFileType, @NonNull RecyclerView rvFolder, @NonNull RecyclerView recyclerView, @NonNull LinearLayout llZip, @NonNull TextView tvStatus, @NonNull LinearLayout llEdit, @NonNull LinearLayout llShare, @NonNull ImageView ivShare, @NonNull TextView tvShare, @NonNull LinearLayout llMove, @NonNull ImageView ivMove, @NonNull TextView tvMove, @NonNull LinearLayout llDelete, @NonNull ImageView ivDelete, @NonNull TextView tvDelete, @NonNull BottomMusicPlayControlBinding musicView) {
    this.rootView = rootView;
    this.rvFileType = rvFileType;
    this.rvFolder = rvFolder;
    this.recyclerView = recyclerView;
    this.llZip = llZip;
    this.tvStatus = tvStatus;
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
    this.musicView = musicView;
  }

  /**
   * Returns the LinearLayout that bind received as rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller adds it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params for that parent without
    // adding it yet.
    View root = inflater.inflate(R.layout.fragment_file_manage, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileManageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break reports the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.rvFileType;
      // For example, if rvFolder were absent, rvFileType is found, the rvFolder lookup fails, and
      // the exception names rvFolder without checking any later id.
      RecyclerView rvFileType = ViewBindings.findChildViewById(rootView, id);
      if (rvFileType == null) {
        break missingId;
      }

      id = R.id.rvFolder;
      RecyclerView rvFolder = ViewBindings.findChildViewById(rootView, id);
      if (rvFolder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.llZip;
      LinearLayout llZip = ViewBindings.findChildViewById(rootView, id);
      if (llZip == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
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

      id = R.id.musicView;
      // Found as a plain View because only its subtree is needed for the nested bind.
      View musicView_ = ViewBindings.findChildViewById(rootView, id);
      if (musicView_ == null) {
        break missingId;
      }
      // Throws its own NullPointerException, naming the inner id, if one of the music control's
      // views is missing. It throws ClassCastException if this view is not a LinearLayout.
      BottomMusicPlayControlBinding musicView = BottomMusicPlayControlBinding.bind(musicView_);

      // rootView is cast to LinearLayout here, which is the type getRoot returns.
      return new FragmentFileManageBinding((LinearLayout) rootView, rvFileType, rvFolder, recyclerView, llZip, tvStatus, llEdit, llShare, ivShare, tvShare, llMove, ivMove, tvMove, llDelete, ivDelete, tvDelete, musicView);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
