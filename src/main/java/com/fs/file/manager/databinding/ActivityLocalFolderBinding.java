/*
 * Binds the activity_local_folder layout to typed fields for its image views, text views,
 * containers, a RecyclerView and an included section. inflate builds the view tree and calls bind,
 * which looks up each required child in a fixed order, throws for the first absent one, and
 * otherwise returns an instance holding every reference. Two fields are not plain lookups.
 * llContent is the root LinearLayout itself, and musicView holds a nested
 * BottomMusicPlayControlBinding built from the included view rather than the view. The instance
 * holds references only; all the work happens in bind.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.controler.databinding.BottomMusicPlayControlBinding;
import com.fs.file.manager.R;

public final class ActivityLocalFolderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bannerLine;

  @NonNull
  public final FrameLayout fileManageBanner;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSort;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by looking up a child.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llShare;

  /**
   * A nested binding, not a View. bind builds it by passing the view found under R.id.musicView to
   * BottomMusicPlayControlBinding.bind.
   */
  @NonNull
  public final BottomMusicPlayControlBinding musicView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A RelativeLayout here, while ActivityFileManageBinding declares rlTitleNormal as a
   * LinearLayout. So the same id name does not have one fixed type across these layouts.
   */
  @NonNull
  public final RelativeLayout rlTitleNormal;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  public ActivityLocalFolderBinding(@NonNull LinearLayout rootView, @NonNull View bannerLine,
      @NonNull FrameLayout fileManageBanner, @NonNull ImageView ivBack, @NonNull ImageView ivCheck,
      @NonNull ImageView ivDelete, @NonNull ImageView ivEdit, @NonNull ImageView ivMove,
      @NonNull ImageView ivSearch, @NonNull ImageView ivShare, @NonNull ImageView ivSort,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDelete, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llMove, @NonNull LinearLayout llShare,
      @NonNull BottomMusicPlayControlBinding musicView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTitleNormal, @NonNull LinearLayout topLayout,
      @NonNull TextView tvDelete, @NonNull TextView tvMove, @NonNull TextView tvSelectCount,
      @NonNull TextView tvShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerLine = bannerLine;
    this.fileManageBanner = fileManageBanner;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivMove = ivMove;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.ivSort = ivSort;
    this.llContent = llContent;
    this.llDelete = llDelete;
    this.llEdit = llEdit;
    this.llMove = llMove;
    this.llShare = llShare;
    this.musicView = musicView;
    this.recyclerView = recyclerView;
    this.rlTitleNormal = rlTitleNormal;
    this.topLayout = topLayout;
    this.tvDelete = tvDelete;
    this.tvMove = tvMove;
    this.tvSelectCount = tvSelectCount;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_local_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalFolderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Twenty-three children are looked up in sequence. The first null exits the block with id
    // naming that child, so the exception reports exactly one missing view even when several are
    // absent.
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

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivSort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a root of another type before any id from llDelete
      // onward is checked.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llMove;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.musicView;
      // Looked up as a plain View. The typed wrapper comes from the nested bind call below.
      View musicView = ViewBindings.findChildViewById(rootView, id);
      if (musicView == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception thrown inside the nested bind therefore
      // surfaces ahead of a missing recyclerView or any later view.
      BottomMusicPlayControlBinding binding_musicView = BottomMusicPlayControlBinding.bind(musicView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlTitleNormal;
      RelativeLayout rlTitleNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleNormal == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMove;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // binding_musicView, not the raw view, fills the musicView field. The root cast here repeats
      // the one made for llContent and cannot fail once that one has passed.
      return new ActivityLocalFolderBinding((LinearLayout) rootView, bannerLine, fileManageBanner,
          ivBack, ivCheck, ivDelete, ivEdit, ivMove, ivSearch, ivShare, ivSort, llContent,
          llDelete, llEdit, llMove, llShare, binding_musicView, recyclerView, rlTitleNormal,
          topLayout, tvDelete, tvMove, tvSelectCount, tvShare, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
