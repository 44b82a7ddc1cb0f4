/*
 * Wraps a RelativeLayout-rooted layout and fourteen descendant views, each found once by id, in a
 * holder with final fields. inflate builds the tree from its layout resource and passes the root
 * to bind. bind resolves each view in declaration order, stops at the first absent id and throws
 * an exception naming it, and only builds the holder once every view is found. The root is exposed
 * twice, as rootView and as layoutRoot, both referring to the same object. Callers keep the holder
 * and read its fields instead of repeating findViewById calls.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.FilePathCustomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopSelectUploadDirBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CornerTextView btnCloudRetry;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FilePathCustomView layoutFilePath;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final SmartRefreshLayout llRefresh;

  @NonNull
  public final LinearLayoutCompat llToolbar;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * This is the same object as rootView. bind sets it from the root itself, not from a child
   * lookup, so it can never be missing.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RecyclerView ryFiles;

  @NonNull
  public final CornerTextView tvConfirm;

  @NonNull
  public final CornerTextView tvCreateFolder;

  @NonNull
  public final TextView tvNetFail;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor stores the references as given without checking them; the null checks are done
   * in bind before it calls this constructor.
   */
  public PopSelectUploadDirBinding(@NonNull RelativeLayout rootView,
      @NonNull CornerTextView btnCloudRetry, @NonNull ImageView ivBack,
      @NonNull FilePathCustomView layoutFilePath, @NonNull ConstraintLayout llBottom,
      @NonNull LinearLayout llEmptyView, @NonNull LinearLayout llLoadingView,
      @NonNull SmartRefreshLayout llRefresh, @NonNull LinearLayoutCompat llToolbar,
      @NonNull ProgressBar loadingBar, @NonNull RelativeLayout layoutRoot,
      @NonNull RecyclerView ryFiles, @NonNull CornerTextView tvConfirm,
      @NonNull CornerTextView tvCreateFolder, @NonNull TextView tvNetFail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCloudRetry = btnCloudRetry;
    this.ivBack = ivBack;
    this.layoutFilePath = layoutFilePath;
    this.llBottom = llBottom;
    this.llEmptyView = llEmptyView;
    this.llLoadingView = llLoadingView;
    this.llRefresh = llRefresh;
    this.llToolbar = llToolbar;
    this.loadingBar = loadingBar;
    this.layoutRoot = layoutRoot;
    this.ryFiles = ryFiles;
    this.tvConfirm = tvConfirm;
    this.tvCreateFolder = tvCreateFolder;
    this.tvNetFail = tvNetFail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectUploadDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectUploadDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and the addView below does the attaching,
    // so the returned binding wraps the popup root rather than the parent. attachToParent set to
    // true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.pop_select_upload_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectUploadDirBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the constructor's argument order. For example, if llEmptyView and tvTitle
      // are both missing, the exception names llEmptyView, because it is checked fifth and tvTitle
      // is checked last.
      id = R.id.btnCloudRetry;
      CornerTextView btnCloudRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnCloudRetry == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutFilePath;
      FilePathCustomView layoutFilePath = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilePath == null) {
        break missingId;
      }

      id = R.id.llBottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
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

      id = R.id.llToolbar;
      LinearLayoutCompat llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // There is no lookup here, because the root itself fills layoutRoot. A root of any other
      // type throws ClassCastException at this point, before ryFiles is searched.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.ryFiles;
      RecyclerView ryFiles = ViewBindings.findChildViewById(rootView, id);
      if (ryFiles == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CornerTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvCreateFolder;
      CornerTextView tvCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateFolder == null) {
        break missingId;
      }

      id = R.id.tvNetFail;
      TextView tvNetFail = ViewBindings.findChildViewById(rootView, id);
      if (tvNetFail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This RelativeLayout cast repeats the one already done for layoutRoot and cannot fail here,
      // since a wrong root type would have thrown earlier. rootView and layoutRoot are passed as
      // the same reference.
      return new PopSelectUploadDirBinding((RelativeLayout) rootView, btnCloudRetry, ivBack,
          layoutFilePath, llBottom, llEmptyView, llLoadingView, llRefresh, llToolbar, loadingBar,
          layoutRoot, ryFiles, tvConfirm, tvCreateFolder, tvNetFail, tvTitle);
    }
    // This line is reached only by break, with id left at the failed lookup. getResourceName turns
    // that id into the package-qualified name, in the form package:type/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
