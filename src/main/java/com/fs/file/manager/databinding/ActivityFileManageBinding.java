/*
 * Binds the views of the activity_file_manage layout to typed final fields, so callers can reach
 * them without their own lookups. Callers get an instance from either inflate overload, which
 * inflates the layout and passes its root to bind, or by calling bind directly on a root that is
 * already inflated. bind looks up each required child by id in a fixed order and throws on the
 * first one that is absent. llContent is the root LinearLayout itself, so llContent and rootView
 * name the same view. Once built, the object only holds references and keeps no other state.
 */
package com.fs.file.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.base_lib.widget.CustomScrollViewPager;
import com.fs.file.manager.R;

public final class ActivityFileManageBinding implements ViewBinding {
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
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSort;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up a child.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout rlTitleNormal;

  @NonNull
  public final TextView tvAllFile;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final CustomScrollViewPager viewPager;

  public ActivityFileManageBinding(@NonNull LinearLayout rootView, @NonNull View bannerLine,
      @NonNull FrameLayout fileManageBanner, @NonNull ImageView ivBack, @NonNull ImageView ivCheck,
      @NonNull ImageView ivEdit, @NonNull ImageView ivSearch, @NonNull ImageView ivSort,
      @NonNull LinearLayout llContent, @NonNull LinearLayout rlTitleNormal,
      @NonNull TextView tvAllFile, @NonNull TextView tvFolder, @NonNull TextView tvSelectCount,
      @NonNull CustomScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bannerLine = bannerLine;
    this.fileManageBanner = fileManageBanner;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivEdit = ivEdit;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.llContent = llContent;
    this.rlTitleNormal = rlTitleNormal;
    this.tvAllFile = tvAllFile;
    this.tvFolder = tvFolder;
    this.tvSelectCount = tvSelectCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent,
    // while attaching is left to the step below. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_file_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileManageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the throw below with id still set to the missing view. On
    // success the method returns from inside the block, so the code after the block runs only on
    // failure.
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

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      // The content LinearLayout is the root itself. This cast throws ClassCastException if bind
      // gets a root of another type, before the remaining ids are checked.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.rlTitleNormal;
      LinearLayout rlTitleNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleNormal == null) {
        break missingId;
      }

      id = R.id.tv_all_file;
      TextView tvAllFile = ViewBindings.findChildViewById(rootView, id);
      if (tvAllFile == null) {
        break missingId;
      }

      id = R.id.tv_folder;
      TextView tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityFileManageBinding((LinearLayout) rootView, bannerLine, fileManageBanner,
          ivBack, ivCheck, ivEdit, ivSearch, ivSort, llContent, rlTitleNormal, tvAllFile, tvFolder,
          tvSelectCount, viewPager);
    }
    // Turns the numeric id into its resource name. For example, a missing ivSort gives a message
    // ending in a name of the form package:id/ivSort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
