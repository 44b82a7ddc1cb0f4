/*
 * Binds the activity_storage_move_file layout, a screen with a RecyclerView and a
 * CustomScrollViewPager, to fields an activity can use directly. The inflate overloads create the
 * tree and delegate to bind. bind performs seven ID lookups in order and casts the root as the
 * content layout, then builds the holder. A missing view ends the labelled block early and
 * produces an exception naming its ID, so a partly bound holder is never returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.base_lib.widget.CustomScrollViewPager;
import com.fs.file.manager.R;

public final class ActivityStorageMoveFileBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the same view that llContent refers to.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bannerLine;

  @NonNull
  public final FrameLayout fileManageBanner;

  @NonNull
  public final ImageView ivBack;

  /**
   * Filled in bind by casting the root, so it never differs from rootView.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final CustomScrollViewPager viewPager;

  /**
   * Performs no checks; passing views from a different layout or null values bypasses the
   * guarantees bind gives.
   */
  public ActivityStorageMoveFileBinding(@NonNull LinearLayout rootView,
      @NonNull View bannerLine, @NonNull FrameLayout fileManageBanner, @NonNull ImageView ivBack,
      @NonNull LinearLayout llContent, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCancel, @NonNull TextView tvName,
      @NonNull CustomScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bannerLine = bannerLine;
    this.fileManageBanner = fileManageBanner;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageMoveFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageMoveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here; attaching happens separately below
    // so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_storage_move_file, parent, false);
    // Needs a non-null parent when true, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageMoveFileBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.bannerLine;
      // Returns null when no view below rootView carries this ID, which triggers the break.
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

      // Fails with ClassCastException if the root is not a LinearLayout, before recyclerView is
      // looked up.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityStorageMoveFileBinding((LinearLayout) rootView, bannerLine,
          fileManageBanner, ivBack, llContent, recyclerView, tvCancel, tvName, viewPager);
    }
    // id still holds the failed lookup's ID, for example R.id.tvCancel if the first four views
    // resolved and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
