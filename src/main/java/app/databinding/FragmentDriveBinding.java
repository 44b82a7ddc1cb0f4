/*
 * Binds the drive screen layout to typed fields, so callers reach each of its 30 child views
 * without repeated lookups. Either `inflate` overload builds the view tree from `fragment_drive`
 * and passes its root to `bind`. `bind` resolves every child by id in a fixed sequence and builds
 * one holder only when all are found. A caller that already has an inflated view can call `bind`
 * directly. An absent view stops binding with an exception naming that view's resource, so the
 * layout must declare every id and view type this class expects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once in the constructor, so a holder always refers to the views of
 * the tree it was bound from; binding another tree needs a new holder.
 */
public final class FragmentDriveBinding implements ViewBinding {
  /**
   * Top of the bound tree; `bind` fills it by casting the view it was given, and `getRoot` returns
   * it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CornerTextView btnError;

  @NonNull
  public final CornerTextView btnRetry;

  /**
   * Bound from `R.id.ic_sort_direction`, an id written in snake case unlike this field, so
   * renaming either side must keep that pairing in `bind`.
   */
  @NonNull
  public final ImageView icSortDirection;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseFolder;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final FilePathCustomView layoutFilePath;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final CornerLinearLayout llFilePath;

  @NonNull
  public final LinearLayoutCompat llNotNetWork;

  /**
   * Typed as `SmartRefreshLayout`, not a linear layout as the ll prefix shared with its neighbours
   * might suggest.
   */
  @NonNull
  public final SmartRefreshLayout llRefresh;

  @NonNull
  public final LinearLayoutCompat llSelectView;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final LinearLayoutCompat llToolbar;

  @NonNull
  public final CornerLinearLayout llTopView;

  @NonNull
  public final SoftwareLottieAnimationView lottieLoading;

  @NonNull
  public final LinearLayoutCompat ltError;

  @NonNull
  public final LinearLayoutCompat ltLoading;

  @NonNull
  public final ConstraintLayout menuActionView;

  @NonNull
  public final NoNestedRecyclerView rvFiles;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvErrorContent;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvNetFail;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectCount;

  /**
   * Bound from `R.id.tv_sort_type`, another snake-case id paired with a camel-case field.
   */
  @NonNull
  public final TextView tvSortType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root and all 30 child views in the same order `bind` looks them up, and stores each
   * argument as given without any null check.
   */
  public FragmentDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerTextView btnError, @NonNull CornerTextView btnRetry,
      @NonNull ImageView icSortDirection, @NonNull ImageView ivBack,
      @NonNull ImageView ivCloseFolder, @NonNull ImageView ivDownload,
      @NonNull ImageView ivErrorIcon, @NonNull FilePathCustomView layoutFilePath,
      @NonNull LinearLayoutCompat llEmptyView,
      @NonNull CornerLinearLayout llFilePath,
      @NonNull LinearLayoutCompat llNotNetWork,
      @NonNull SmartRefreshLayout llRefresh,
      @NonNull LinearLayoutCompat llSelectView, @NonNull LinearLayout llSort,
      @NonNull LinearLayoutCompat llToolbar, @NonNull CornerLinearLayout llTopView,
      @NonNull SoftwareLottieAnimationView lottieLoading,
      @NonNull LinearLayoutCompat ltError, @NonNull LinearLayoutCompat ltLoading,
      @NonNull ConstraintLayout menuActionView, @NonNull NoNestedRecyclerView rvFiles,
      @NonNull TextView tvCancel, @NonNull TextView tvDownload,
      @NonNull TextView tvErrorContent, @NonNull TextView tvErrorTitle,
      @NonNull TextView tvNetFail, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectCount, @NonNull TextView tvSortType,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.btnRetry = btnRetry;
    this.icSortDirection = icSortDirection;
    this.ivBack = ivBack;
    this.ivCloseFolder = ivCloseFolder;
    this.ivDownload = ivDownload;
    this.ivErrorIcon = ivErrorIcon;
    this.layoutFilePath = layoutFilePath;
    this.llEmptyView = llEmptyView;
    this.llFilePath = llFilePath;
    this.llNotNetWork = llNotNetWork;
    this.llRefresh = llRefresh;
    this.llSelectView = llSelectView;
    this.llSort = llSort;
    this.llToolbar = llToolbar;
    this.llTopView = llTopView;
    this.lottieLoading = lottieLoading;
    this.ltError = ltError;
    this.ltLoading = ltLoading;
    this.menuActionView = menuActionView;
    this.rvFiles = rvFiles;
    this.tvCancel = tvCancel;
    this.tvDownload = tvDownload;
    this.tvErrorContent = tvErrorContent;
    this.tvErrorTitle = tvErrorTitle;
    this.tvNetFail = tvNetFail;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.tvSortType = tvSortType;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the `ViewBinding` return type to `ConstraintLayout`, so callers get the layout type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params on the root tag of the layout are not resolved
   * against any container and the view is left unattached.
   */
  @NonNull
  public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes `inflate` return the `fragment_drive` root rather than `parent`,
    // which `bind` needs, while `parent` still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * `rootView` must hold every required id below it and must itself be a `ConstraintLayout` for
   * the final cast to succeed.
   */
  @NonNull
  public static FragmentDriveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Breaking out of this labeled block skips every remaining lookup and the return, landing on
    // the throw with `id` still set to the view that was not found.
    missingId: {
      id = R.id.btnError;
      CornerTextView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      CornerTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ic_sort_direction;
      ImageView icSortDirection = ViewBindings.findChildViewById(rootView, id);
      if (icSortDirection == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCloseFolder;
      ImageView ivCloseFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFolder == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivErrorIcon;
      ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = R.id.layoutFilePath;
      FilePathCustomView layoutFilePath = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilePath == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.llFilePath;
      CornerLinearLayout llFilePath = ViewBindings.findChildViewById(rootView, id);
      if (llFilePath == null) {
        break missingId;
      }

      id = R.id.llNotNetWork;
      LinearLayoutCompat llNotNetWork = ViewBindings.findChildViewById(rootView, id);
      if (llNotNetWork == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      // The generic result of the lookup is cast to `SmartRefreshLayout` on assignment, so a
      // layout that declares `llRefresh` as another view type fails here with
      // `ClassCastException`, not with the missing-view exception.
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

      id = R.id.llToolbar;
      LinearLayoutCompat llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.llTopView;
      CornerLinearLayout llTopView = ViewBindings.findChildViewById(rootView, id);
      if (llTopView == null) {
        break missingId;
      }

      id = R.id.lottieLoading;
      SoftwareLottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.ltError;
      LinearLayoutCompat ltError = ViewBindings.findChildViewById(rootView, id);
      if (ltError == null) {
        break missingId;
      }

      id = R.id.ltLoading;
      LinearLayoutCompat ltLoading = ViewBindings.findChildViewById(rootView, id);
      if (ltLoading == null) {
        break missingId;
      }

      id = R.id.menuActionView;
      ConstraintLayout menuActionView = ViewBindings.findChildViewById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      NoNestedRecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvErrorContent;
      TextView tvErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorContent == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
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

      // Reached only when all 30 lookups succeeded; the unchecked cast of `rootView` throws
      // `ClassCastException` if the root is not a `ConstraintLayout`.
      return new FragmentDriveBinding((ConstraintLayout) rootView, btnError, btnRetry,
          icSortDirection, ivBack, ivCloseFolder, ivDownload, ivErrorIcon, layoutFilePath,
          llEmptyView, llFilePath, llNotNetWork, llRefresh, llSelectView, llSort, llToolbar,
          llTopView, lottieLoading, ltError, ltLoading, menuActionView, rvFiles, tvCancel,
          tvDownload, tvErrorContent, tvErrorTitle, tvNetFail, tvSelectAll, tvSelectCount,
          tvSortType, tvTitle);
    }
    // Example: if the layout lacked `tvNetFail`, the block exits with `id` equal to
    // `R.id.tvNetFail`, `getResourceName` yields a name of the form package:id/tvNetFail, and the
    // exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
