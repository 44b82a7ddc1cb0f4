/*
 * Wraps one inflated instance of the activity_quatelin_sharing layout so callers reach its views
 * through typed final fields instead of repeated ID lookups. Callers start with one of the inflate
 * overloads, which inflate the layout and pass the new tree to bind. bind can also be called
 * directly on a tree inflated elsewhere. bind resolves each child ID in a fixed order and stops at
 * the first one it cannot find. It builds the binding only when every lookup has succeeded, so a
 * half-filled binding is never returned.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.FilePathCustomView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.quatelin.libparseui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_quatelin_sharing layout, all forty required. Any one absent from
 * the layout makes bind fail, so optional views cannot be added here without relaxing that check.
 */
public final class ActivityQuatelinSharingBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind does not look this view up by ID; it stores the view it was
   * given, cast to ConstraintLayout, so a layout whose root element has another type fails there
   * with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Each field from here on holds a descendant of root found by its matching ID in bind. When the
   * binding comes from bind, none of them can be null, because any missing view aborts bind before
   * the constructor runs.
   */
  @NonNull
  public final CornerTextView btnRetry;

  @NonNull
  public final ImageView ckSelectAll;

  @NonNull
  public final ConstraintLayout clContainerTop;

  @NonNull
  public final LinearLayoutCompat clExtractCode;

  @NonNull
  public final ConstraintLayout clSelectInfo;

  @NonNull
  public final ConstraintLayout clShareInfo;

  @NonNull
  public final ConstraintLayout clSharingContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final QMUIRadiusImageView ivAvatar;

  @NonNull
  public final QMUIRadiusImageView ivAvatar2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivShareStatus;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final FilePathCustomView llLayoutPath;

  @NonNull
  public final LinearLayoutCompat llNotNetWork;

  @NonNull
  public final CornerLinearLayout llSaveFolder;

  @NonNull
  public final LinearLayoutCompat llToolbar;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LinearLayoutCompat ltStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout relativeLayout2;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvExpireDays;

  @NonNull
  public final TextView tvExpireDays2;

  @NonNull
  public final CornerTextView tvExtractFile;

  @NonNull
  public final TextView tvFilePathName;

  @NonNull
  public final TextView tvFileSelected;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvNetFail;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSaveToCloud;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvShareStatus;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadDes;

  public ActivityQuatelinSharingBinding(@NonNull ConstraintLayout root,
      @NonNull CornerTextView btnRetry, @NonNull ImageView ckSelectAll,
      @NonNull ConstraintLayout clContainerTop, @NonNull LinearLayoutCompat clExtractCode,
      @NonNull ConstraintLayout clSelectInfo, @NonNull ConstraintLayout clShareInfo,
      @NonNull ConstraintLayout clSharingContainer, @NonNull EditText editText,
      @NonNull QMUIRadiusImageView ivAvatar, @NonNull QMUIRadiusImageView ivAvatar2,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivShareStatus,
      @NonNull LinearLayout llEmpty, @NonNull FilePathCustomView llLayoutPath,
      @NonNull LinearLayoutCompat llNotNetWork, @NonNull CornerLinearLayout llSaveFolder,
      @NonNull LinearLayoutCompat llToolbar, @NonNull ProgressBar loadingBar,
      @NonNull LinearLayoutCompat ltStatus, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout relativeLayout2, @NonNull TextView tvErrorTip,
      @NonNull TextView tvExpireDays, @NonNull TextView tvExpireDays2,
      @NonNull CornerTextView tvExtractFile, @NonNull TextView tvFilePathName,
      @NonNull TextView tvFileSelected, @NonNull TextView tvName, @NonNull TextView tvName2,
      @NonNull TextView tvNetFail, @NonNull TextView tvNoRecord, @NonNull TextView tvReport,
      @NonNull TextView tvSaveToCloud, @NonNull TextView tvSelectAll,
      @NonNull TextView tvShareStatus, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull TextView tvUploadDes) {
    this.root = root;
    this.btnRetry = btnRetry;
    this.ckSelectAll = ckSelectAll;
    this.clContainerTop = clContainerTop;
    this.clExtractCode = clExtractCode;
    this.clSelectInfo = clSelectInfo;
    this.clShareInfo = clShareInfo;
    this.clSharingContainer = clSharingContainer;
    this.editText = editText;
    this.ivAvatar = ivAvatar;
    this.ivAvatar2 = ivAvatar2;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivShareStatus = ivShareStatus;
    this.llEmpty = llEmpty;
    this.llLayoutPath = llLayoutPath;
    this.llNotNetWork = llNotNetWork;
    this.llSaveFolder = llSaveFolder;
    this.llToolbar = llToolbar;
    this.loadingBar = loadingBar;
    this.ltStatus = ltStatus;
    this.recyclerView = recyclerView;
    this.relativeLayout2 = relativeLayout2;
    this.tvErrorTip = tvErrorTip;
    this.tvExpireDays = tvExpireDays;
    this.tvExpireDays2 = tvExpireDays2;
    this.tvExtractFile = tvExtractFile;
    this.tvFilePathName = tvFilePathName;
    this.tvFileSelected = tvFileSelected;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvNetFail = tvNetFail;
    this.tvNoRecord = tvNoRecord;
    this.tvReport = tvReport;
    this.tvSaveToCloud = tvSaveToCloud;
    this.tvSelectAll = tvSelectAll;
    this.tvShareStatus = tvShareStatus;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvUploadDes = tvUploadDes;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, returning the same view
   * stored in root rather than a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater has nothing from which to build LayoutParams, so the root
   * element's layout_ attributes are not applied, and the tree is left unattached.
   */
  @NonNull
  public static ActivityQuatelinSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so the root's layout_ attributes become the parent's
   * LayoutParams. attachToRoot is always false so that the inflater returns the layout's own root
   * rather than parent.
   */
  @NonNull
  public static ActivityQuatelinSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quatelin_sharing, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's top view. For this
    // reason, attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing, the root may already have
    // been added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree by looking up every required child ID, one after
   * another in a fixed order. Only descendants are searched by ID, and rootView itself becomes
   * root through a cast.
   */
  @NonNull
  public static ActivityQuatelinSharingBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up. When the block is left early, it still
    // names the view that was not found.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with one break,
    // skipping the remaining lookups and the constructor call.
    missingId: {
      id = R.id.btnRetry;
      // findChildViewById searches below rootView. The cast raises a ClassCastException if the
      // view with this ID has another class, which is a different failure from the missing-view
      // error at the end of bind.
      CornerTextView btnRetry = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ckSelectAll;
      ImageView ckSelectAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ckSelectAll == null) {
        break missingId;
      }

      id = R.id.clContainerTop;
      ConstraintLayout clContainerTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainerTop == null) {
        break missingId;
      }

      id = R.id.clExtractCode;
      LinearLayoutCompat clExtractCode = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (clExtractCode == null) {
        break missingId;
      }

      id = R.id.clSelectInfo;
      ConstraintLayout clSelectInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSelectInfo == null) {
        break missingId;
      }

      id = R.id.clShareInfo;
      ConstraintLayout clShareInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clShareInfo == null) {
        break missingId;
      }

      id = R.id.clSharingContainer;
      ConstraintLayout clSharingContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSharingContainer == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      QMUIRadiusImageView ivAvatar = (QMUIRadiusImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar2;
      QMUIRadiusImageView ivAvatar2 = (QMUIRadiusImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivShareStatus;
      ImageView ivShareStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShareStatus == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llLayoutPath;
      // FilePathCustomView is a library view class. Changing this element's class in the layout
      // means changing the field, the constructor parameter and this cast together, or the cast
      // fails at runtime.
      FilePathCustomView llLayoutPath = (FilePathCustomView) ViewBindings.findChildViewById(rootView, id);
      if (llLayoutPath == null) {
        break missingId;
      }

      id = R.id.llNotNetWork;
      LinearLayoutCompat llNotNetWork = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llNotNetWork == null) {
        break missingId;
      }

      id = R.id.llSaveFolder;
      CornerLinearLayout llSaveFolder = (CornerLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSaveFolder == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayoutCompat llToolbar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.ltStatus;
      LinearLayoutCompat ltStatus = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (ltStatus == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      LinearLayout relativeLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      TextView tvErrorTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tvExpireDays;
      TextView tvExpireDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDays == null) {
        break missingId;
      }

      id = R.id.tvExpireDays2;
      TextView tvExpireDays2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDays2 == null) {
        break missingId;
      }

      id = R.id.tvExtractFile;
      CornerTextView tvExtractFile = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExtractFile == null) {
        break missingId;
      }

      id = R.id.tvFilePathName;
      TextView tvFilePathName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilePathName == null) {
        break missingId;
      }

      id = R.id.tvFileSelected;
      TextView tvFileSelected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileSelected == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvNetFail;
      TextView tvNetFail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetFail == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView tvNoRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvSaveToCloud;
      TextView tvSaveToCloud = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToCloud == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvShareStatus;
      TextView tvShareStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareStatus == null) {
        break missingId;
      }

      // Example: if the layout lacks tvTip, this break fires with id equal to R.id.tvTip. tvTitle
      // and tvUploadDes are then never searched, and the exception text ends with tvTip's resource
      // name.
      id = R.id.tvTip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every earlier check passed, so
      // every argument passed to the constructor is non-null.
      id = R.id.tvUploadDes;
      TextView tvUploadDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDes == null) {
        break missingId;
      }

      // rootView is cast only after all children were found, so a wrong root type shows up as a
      // ClassCastException only for a layout that is otherwise complete.
      return new ActivityQuatelinSharingBinding((ConstraintLayout) rootView, btnRetry, ckSelectAll,
          clContainerTop, clExtractCode, clSelectInfo, clShareInfo, clSharingContainer, editText,
          ivAvatar, ivAvatar2, ivBack, ivClear, ivShareStatus, llEmpty, llLayoutPath, llNotNetWork,
          llSaveFolder, llToolbar, loadingBar, ltStatus, recyclerView, relativeLayout2, tvErrorTip,
          tvExpireDays, tvExpireDays2, tvExtractFile, tvFilePathName, tvFileSelected, tvName,
          tvName2, tvNetFail, tvNoRecord, tvReport, tvSaveToCloud, tvSelectAll, tvShareStatus,
          tvTip, tvTitle, tvUploadDes);
    }
    // Reached only through a break. getResourceName turns the integer ID into its
    // package:type/entry name, so the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, which keeps its @NonNull result. A caller that wants
    // to recover from a mismatched layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
