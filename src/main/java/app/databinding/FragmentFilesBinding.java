/*
 * Holds typed references to the views of the fragment_files layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated view straight to bind. bind looks
 * up each required child by resource id, in the order the fields are declared, and stops at the
 * first one that is absent, throwing a NullPointerException that names it. When every lookup
 * succeeds, the found views and a nested FileMenuActionBinding are handed to the constructor,
 * which stores them in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.FilePathCustomView;
import com.quatelin.libbase.widget.NoNestedRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once in the constructor, so one instance always refers to the same
 * view objects; inflating again yields a new instance holding new views rather than updating this
 * one.
 */
public final class FragmentFilesBinding implements ViewBinding {
  /**
   * The layout's root, which is the very view passed to bind (cast to ConstraintLayout), not a
   * child found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CornerTextView btnCloudRetry;

  @NonNull
  public final CornerTextView btnHomeCloudRetry;

  @NonNull
  public final ImageView icSortDirection;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView ivAddCloudDownload;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBarSearch;

  @NonNull
  public final ImageView ivCloseFolder;

  @NonNull
  public final FilePathCustomView layoutFilePath;

  @NonNull
  public final ConstraintLayout llActionView;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final CornerLinearLayout llFilePath;

  @NonNull
  public final LinearLayout llHomeLoadingView;

  @NonNull
  public final LinearLayout llLoadingView;

  /**
   * Declared with the library's SmartRefreshLayout type, so that class's own API is reachable on
   * this field without a cast.
   */
  @NonNull
  public final SmartRefreshLayout llRefresh;

  @NonNull
  public final LinearLayoutCompat llSelectView;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final ConstraintLayout llTipShare;

  @NonNull
  public final LinearLayoutCompat llToolbar;

  @NonNull
  public final CornerTextView llUploadCreate;

  @NonNull
  public final CornerTextView llUploadFiles;

  @NonNull
  public final CornerTextView llUploadImage;

  @NonNull
  public final CornerTextView llUploadVideo;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar loadingHomeBar;

  /**
   * Unlike the other fields, this holds a binding object rather than a view; the menu's views are
   * reached through it, and its root is the child found under R.id.menuActionView.
   */
  @NonNull
  public final FileMenuActionBinding menuActionView;

  /**
   * Declared as the library's NoNestedRecyclerView type rather than a plain RecyclerView, so
   * members that type adds are available without casting.
   */
  @NonNull
  public final NoNestedRecyclerView ryFiles;

  @NonNull
  public final TextView tvAddFiles;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHomeNetFail;

  @NonNull
  public final TextView tvNetFail;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvShareManager;

  @NonNull
  public final TextView tvSortType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each argument without checking it; the null checks live in bind, so code that calls
   * this constructor directly with views it found itself gets none of those checks.
   */
  public FragmentFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerTextView btnCloudRetry, @NonNull CornerTextView btnHomeCloudRetry,
      @NonNull ImageView icSortDirection, @NonNull ImageView imgClose,
      @NonNull ImageView ivAddCloudDownload, @NonNull ImageView ivBack,
      @NonNull ImageView ivBarSearch, @NonNull ImageView ivCloseFolder,
      @NonNull FilePathCustomView layoutFilePath, @NonNull ConstraintLayout llActionView,
      @NonNull LinearLayout llEmptyView, @NonNull CornerLinearLayout llFilePath,
      @NonNull LinearLayout llHomeLoadingView, @NonNull LinearLayout llLoadingView,
      @NonNull SmartRefreshLayout llRefresh, @NonNull LinearLayoutCompat llSelectView,
      @NonNull LinearLayout llSort, @NonNull ConstraintLayout llTipShare,
      @NonNull LinearLayoutCompat llToolbar, @NonNull CornerTextView llUploadCreate,
      @NonNull CornerTextView llUploadFiles, @NonNull CornerTextView llUploadImage,
      @NonNull CornerTextView llUploadVideo, @NonNull ProgressBar loadingBar,
      @NonNull ProgressBar loadingHomeBar, @NonNull FileMenuActionBinding menuActionView,
      @NonNull NoNestedRecyclerView ryFiles, @NonNull TextView tvAddFiles,
      @NonNull TextView tvCancel, @NonNull TextView tvHomeNetFail, @NonNull TextView tvNetFail,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectCount,
      @NonNull TextView tvShareManager, @NonNull TextView tvSortType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCloudRetry = btnCloudRetry;
    this.btnHomeCloudRetry = btnHomeCloudRetry;
    this.icSortDirection = icSortDirection;
    this.imgClose = imgClose;
    this.ivAddCloudDownload = ivAddCloudDownload;
    this.ivBack = ivBack;
    this.ivBarSearch = ivBarSearch;
    this.ivCloseFolder = ivCloseFolder;
    this.layoutFilePath = layoutFilePath;
    this.llActionView = llActionView;
    this.llEmptyView = llEmptyView;
    this.llFilePath = llFilePath;
    this.llHomeLoadingView = llHomeLoadingView;
    this.llLoadingView = llLoadingView;
    this.llRefresh = llRefresh;
    this.llSelectView = llSelectView;
    this.llSort = llSort;
    this.llTipShare = llTipShare;
    this.llToolbar = llToolbar;
    this.llUploadCreate = llUploadCreate;
    this.llUploadFiles = llUploadFiles;
    this.llUploadImage = llUploadImage;
    this.llUploadVideo = llUploadVideo;
    this.loadingBar = loadingBar;
    this.loadingHomeBar = loadingHomeBar;
    this.menuActionView = menuActionView;
    this.ryFiles = ryFiles;
    this.tvAddFiles = tvAddFiles;
    this.tvCancel = tvCancel;
    this.tvHomeNetFail = tvHomeNetFail;
    this.tvNetFail = tvNetFail;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.tvShareManager = tvShareManager;
    this.tvSortType = tvSortType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call, the root view that bind received when this binding
    // was built.
    return rootView;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the returned
    // root is not added to any view group and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so this call returns the layout root
    // itself rather than the parent; with a non-null parent the root still receives layout params
    // built by that parent, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true reaches this call, so callers that ask for
      // attaching must supply a parent.
      parent.addView(root);
    }
    // If a required view is absent from the inflated layout, bind throws here, after inflation
    // and, when attaching was requested, after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return at its end and
    // lands on the throw below, with id still holding the id that was not found.
    missingId: {
      // id is updated before each lookup rather than after, so at a break it names the view that
      // failed, not the last one that was found.
      id = R.id.btnCloudRetry;
      CornerTextView btnCloudRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnCloudRetry == null) {
        break missingId;
      }

      id = R.id.btnHomeCloudRetry;
      CornerTextView btnHomeCloudRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeCloudRetry == null) {
        break missingId;
      }

      // The resource name here is snake_case while the field is camelCase; a change in the layout
      // must keep the id ic_sort_direction, whatever the field is called.
      id = R.id.ic_sort_direction;
      ImageView icSortDirection = ViewBindings.findChildViewById(rootView, id);
      if (icSortDirection == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ivAddCloudDownload;
      ImageView ivAddCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCloudDownload == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBarSearch;
      ImageView ivBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivBarSearch == null) {
        break missingId;
      }

      id = R.id.ivCloseFolder;
      ImageView ivCloseFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFolder == null) {
        break missingId;
      }

      id = R.id.layoutFilePath;
      FilePathCustomView layoutFilePath = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilePath == null) {
        break missingId;
      }

      id = R.id.llActionView;
      ConstraintLayout llActionView = ViewBindings.findChildViewById(rootView, id);
      if (llActionView == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.llFilePath;
      CornerLinearLayout llFilePath = ViewBindings.findChildViewById(rootView, id);
      if (llFilePath == null) {
        break missingId;
      }

      id = R.id.llHomeLoadingView;
      LinearLayout llHomeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llHomeLoadingView == null) {
        break missingId;
      }

      id = R.id.llLoadingView;
      LinearLayout llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      SmartRefreshLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.llSelectView;
      LinearLayoutCompat llSelectView = ViewBindings.findChildViewById(rootView, id);
      if (llSelectView == null) {
        break missingId;
      }

      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.llTipShare;
      ConstraintLayout llTipShare = ViewBindings.findChildViewById(rootView, id);
      if (llTipShare == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayoutCompat llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.llUploadCreate;
      CornerTextView llUploadCreate = ViewBindings.findChildViewById(rootView, id);
      if (llUploadCreate == null) {
        break missingId;
      }

      id = R.id.llUploadFiles;
      CornerTextView llUploadFiles = ViewBindings.findChildViewById(rootView, id);
      if (llUploadFiles == null) {
        break missingId;
      }

      id = R.id.llUploadImage;
      CornerTextView llUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (llUploadImage == null) {
        break missingId;
      }

      id = R.id.llUploadVideo;
      CornerTextView llUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (llUploadVideo == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loadingHomeBar;
      ProgressBar loadingHomeBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingHomeBar == null) {
        break missingId;
      }

      id = R.id.menuActionView;
      // This child is looked up as a plain View and then wrapped by its own binding. Its inner
      // views are checked by FileMenuActionBinding.bind, which may fail on its own terms after
      // this null check passes.
      View menuActionView = ViewBindings.findChildViewById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }
      // Any exception raised by this nested bind propagates out of this method as is; it does not
      // pass through the throw at the end of this method, which reports only the lookups made
      // here.
      FileMenuActionBinding binding_menuActionView = FileMenuActionBinding.bind(menuActionView);

      id = R.id.ryFiles;
      NoNestedRecyclerView ryFiles = ViewBindings.findChildViewById(rootView, id);
      if (ryFiles == null) {
        break missingId;
      }

      id = R.id.tvAddFiles;
      TextView tvAddFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFiles == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvHomeNetFail;
      TextView tvHomeNetFail = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeNetFail == null) {
        break missingId;
      }

      id = R.id.tvNetFail;
      TextView tvNetFail = ViewBindings.findChildViewById(rootView, id);
      if (tvNetFail == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tvShareManager;
      TextView tvShareManager = ViewBindings.findChildViewById(rootView, id);
      if (tvShareManager == null) {
        break missingId;
      }

      // Like ic_sort_direction, this id is snake_case and differs in spelling from its field
      // tvSortType.
      id = R.id.tv_sort_type;
      TextView tvSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a ConstraintLayout; a root of another type
      // fails here with a ClassCastException, only after every child lookup has succeeded.
      // Arguments follow the constructor's parameter order, and for menuActionView the nested
      // binding, not the raw menu view, is passed.
      return new FragmentFilesBinding((ConstraintLayout) rootView, btnCloudRetry, btnHomeCloudRetry,
          icSortDirection, imgClose, ivAddCloudDownload, ivBack, ivBarSearch, ivCloseFolder,
          layoutFilePath, llActionView, llEmptyView, llFilePath, llHomeLoadingView, llLoadingView,
          llRefresh, llSelectView, llSort, llTipShare, llToolbar, llUploadCreate, llUploadFiles,
          llUploadImage, llUploadVideo, loadingBar, loadingHomeBar, binding_menuActionView, ryFiles,
          tvAddFiles, tvCancel, tvHomeNetFail, tvNetFail, tvSelectAll, tvSelectCount,
          tvShareManager, tvSortType, tvTitle);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry; for
    // example, if the llSort lookup was the one that failed, the message ends with id/llSort.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so a caller never receives a partly
    // filled binding; the only return path passes every looked-up view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
