/*
 * Caches typed references to the views of activity_storage_file_manage, a screen that holds a
 * RecyclerView, a CustomScrollViewPager and a title bar. All creation funnels through bind,
 * because both inflate overloads build the tree and hand its root to it. bind resolves eleven
 * children by ID in a fixed order and constructs the holder only after every lookup succeeds. The
 * first null ends the labelled block and raises an exception that names that ID. llContent needs
 * no lookup because it is the root layout itself.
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

import com.fs.base_lib.widget.CustomScrollViewPager;
import com.fs.file.manager.R;

public final class ActivityStorageFileManageBinding implements ViewBinding {
  /**
   * The same instance as llContent; getRoot returns it for setContentView or for adding to a
   * container.
   */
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

  /**
   * Assigned from the root cast in bind rather than from an ID lookup.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitleNormal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final CustomScrollViewPager viewPager;

  /**
   * Assigns the views without checking them; bind is the path that guarantees all of them are
   * non-null.
   */
  public ActivityStorageFileManageBinding(@NonNull LinearLayout rootView,
      @NonNull View bannerLine, @NonNull FrameLayout fileManageBanner, @NonNull ImageView ivBack,
      @NonNull ImageView ivCheck, @NonNull ImageView ivEdit, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llContent, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTitleNormal, @NonNull TextView tvName,
      @NonNull TextView tvSelectCount, @NonNull CustomScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bannerLine = bannerLine;
    this.fileManageBanner = fileManageBanner;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivEdit = ivEdit;
    this.ivSearch = ivSearch;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.rlTitleNormal = rlTitleNormal;
    this.tvName = tvName;
    this.tvSelectCount = tvSelectCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageFileManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add getRoot to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageFileManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout parameters that parent's type
    // would produce, so a later addView places the root correctly.
    View root = inflater.inflate(R.layout.activity_storage_file_manage, parent, false);
    // When this is true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageFileManageBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.bannerLine;
      // Each lookup first records its ID in id, so the code after the block knows which view was
      // missing.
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

      // A root view of any other type makes this cast throw ClassCastException instead of
      // producing the missing-view message.
      LinearLayout llContent = (LinearLayout) rootView;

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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last required view; once it resolves, all eleven lookups have passed and the
      // holder can be built.
      CustomScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityStorageFileManageBinding((LinearLayout) rootView, bannerLine,
          fileManageBanner, ivBack, ivCheck, ivEdit, ivSearch, llContent, recyclerView,
          rlTitleNormal, tvName, tvSelectCount, viewPager);
    }
    // getResourceName turns the numeric ID into its full package:type/name form; for example, a
    // missing tvSelectCount is reported under its resource name, not as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
