/*
 * Gives typed access to the root and 46 descendant views of the activity_cloud_tab layout, so
 * callers can read named fields instead of repeating id lookups. An instance comes from either
 * inflate overload, which inflates the layout and passes its root to bind, or from calling bind on
 * a root the caller already inflated. bind looks up the 46 ids one by one in a fixed order and
 * stops at the first absent one, throwing an exception that names that resource; it builds the
 * object only when every lookup succeeds. All fields are final, so a binding stays tied to the one
 * view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.google.android.material.appbar.AppBarLayout;
import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.libbase.widget.TransferPortalView;

/**
 * Implements ViewBinding, so code that accepts the generic interface can get the layout's root
 * through getRoot without knowing this concrete type.
 */
public final class CloudTabBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout before storing it here, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cloudTop;

  @NonNull
  public final CornerConstraintLayout filesSort;

  @NonNull
  public final CornerConstraintLayout mediaLayout;

  @NonNull
  public final ConstraintLayout userInfo;

  @NonNull
  public final FrameLayout authLoading;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icSortDirection;

  @NonNull
  public final ImageView ivAddCloudDownload;

  @NonNull
  public final ImageView ivCloudFinish;

  @NonNull
  public final ImageView ivCloudSearch;

  /**
   * This field and a few others use widget classes from the app's own base library, such as the
   * Corner and QMUI types. A layout change that gives the id a different view class would make the
   * typed assignment in bind fail.
   */
  @NonNull
  public final QMUIRadiusImageView ivCloudTip;

  @NonNull
  public final ImageView ivCloudTop;

  @NonNull
  public final ImageView ivUnloginBackground;

  @NonNull
  public final ImageView ivUpgradeIcon;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ImageView ivUserInfoBar;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final LinearLayoutCompat llSelectView;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final ConstraintLayout llToolbar;

  @NonNull
  public final SoftwareLottieAnimationView lottieGetVip;

  @NonNull
  public final ProgressBar pbStorageSpace;

  /**
   * Declared as a plain View, so callers get only the base View API here, such as visibility and
   * layout params, with no cast.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final TransferPortalView transferView;

  @NonNull
  public final TextView tvAudios;

  @NonNull
  public final TextView tvBigTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLoginToOkBrowser;

  @NonNull
  public final CornerTextView tvMySharing;

  @NonNull
  public final TextView tvPhotos;

  @NonNull
  public final CornerTextView tvSearch;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvSortType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CornerLinearLayout tvUpgrade;

  @NonNull
  public final TextView tvUpgradeDesc;

  @NonNull
  public final TextView tvUpgradeTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserSpace;

  @NonNull
  public final TextView tvVideos;

  @NonNull
  public final CornerConstraintLayout upgradeBar;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Stores the arguments unchanged. The parameter order must match the call at the end of bind
   * exactly, because many neighbouring parameters share a type, and swapping two TextView
   * arguments would compile but wire the wrong views to the fields.
   */
  public CloudTabBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cloudTop,
      @NonNull CornerConstraintLayout filesSort, @NonNull CornerConstraintLayout mediaLayout,
      @NonNull ConstraintLayout userInfo, @NonNull FrameLayout authLoading,
      @NonNull FrameLayout container, @NonNull ImageView icSortDirection,
      @NonNull ImageView ivAddCloudDownload, @NonNull ImageView ivCloudFinish,
      @NonNull ImageView ivCloudSearch, @NonNull QMUIRadiusImageView ivCloudTip,
      @NonNull ImageView ivCloudTop, @NonNull ImageView ivUnloginBackground,
      @NonNull ImageView ivUpgradeIcon, @NonNull ImageView ivUser,
      @NonNull ImageView ivUserInfoBar, @NonNull AppBarLayout layoutAppBar,
      @NonNull LinearLayoutCompat llSelectView, @NonNull LinearLayout llSort,
      @NonNull ConstraintLayout llToolbar, @NonNull SoftwareLottieAnimationView lottieGetVip,
      @NonNull ProgressBar pbStorageSpace, @NonNull View statusView,
      @NonNull FrameLayout topContainer, @NonNull TransferPortalView transferView,
      @NonNull TextView tvAudios, @NonNull TextView tvBigTitle, @NonNull TextView tvCancel,
      @NonNull TextView tvExpireTime, @NonNull TextView tvLoginTip,
      @NonNull TextView tvLoginToOkBrowser, @NonNull CornerTextView tvMySharing,
      @NonNull TextView tvPhotos, @NonNull CornerTextView tvSearch, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectCount, @NonNull TextView tvSortType, @NonNull TextView tvTitle,
      @NonNull CornerLinearLayout tvUpgrade, @NonNull TextView tvUpgradeDesc,
      @NonNull TextView tvUpgradeTitle, @NonNull TextView tvUserName, @NonNull TextView tvUserSpace,
      @NonNull TextView tvVideos, @NonNull CornerConstraintLayout upgradeBar,
      @NonNull ImageView vipIcon) {
    // Plain field assignments with no checks; the non-null guarantee comes from bind, not from
    // this constructor.
    this.rootView = rootView;
    this.cloudTop = cloudTop;
    this.filesSort = filesSort;
    this.mediaLayout = mediaLayout;
    this.userInfo = userInfo;
    this.authLoading = authLoading;
    this.container = container;
    this.icSortDirection = icSortDirection;
    this.ivAddCloudDownload = ivAddCloudDownload;
    this.ivCloudFinish = ivCloudFinish;
    this.ivCloudSearch = ivCloudSearch;
    this.ivCloudTip = ivCloudTip;
    this.ivCloudTop = ivCloudTop;
    this.ivUnloginBackground = ivUnloginBackground;
    this.ivUpgradeIcon = ivUpgradeIcon;
    this.ivUser = ivUser;
    this.ivUserInfoBar = ivUserInfoBar;
    this.layoutAppBar = layoutAppBar;
    this.llSelectView = llSelectView;
    this.llSort = llSort;
    this.llToolbar = llToolbar;
    this.lottieGetVip = lottieGetVip;
    this.pbStorageSpace = pbStorageSpace;
    this.statusView = statusView;
    this.topContainer = topContainer;
    this.transferView = transferView;
    this.tvAudios = tvAudios;
    this.tvBigTitle = tvBigTitle;
    this.tvCancel = tvCancel;
    this.tvExpireTime = tvExpireTime;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginToOkBrowser = tvLoginToOkBrowser;
    this.tvMySharing = tvMySharing;
    this.tvPhotos = tvPhotos;
    this.tvSearch = tvSearch;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.tvSortType = tvSortType;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeDesc = tvUpgradeDesc;
    this.tvUpgradeTitle = tvUpgradeTitle;
    this.tvUserName = tvUserName;
    this.tvUserSpace = tvUserSpace;
    this.tvVideos = tvVideos;
    this.upgradeBar = upgradeBar;
    this.vipIcon = vipIcon;
  }

  /**
   * Returns the stored root. Its return type is narrowed to ConstraintLayout, which is allowed
   * because Java permits covariant return types when overriding the interface method.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. Because no parent is passed, the root's layout_
   * params from the XML are not resolved against a container, and the caller must add the returned
   * root to a view hierarchy itself.
   */
  @NonNull
  public static CloudTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root. When it is false, parent may be null or non-null, and a non-null parent is used only to
   * build layout params during inflation.
   */
  @NonNull
  public static CloudTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, so the inflater returns the layout's own root view
    // rather than the parent. That keeps the value handed to bind a root that can be cast to
    // ConstraintLayout, whatever the caller asked for.
    View root = inflater.inflate(R.layout.activity_cloud_tab, parent, false);
    // Attaching is done here, after inflation, so the returned root is the same object whether or
    // not it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps. A layout that inflates but lacks a required id
    // still fails here, in bind, with the missing resource named.
    return bind(root);
  }

  /**
   * Works on any already inflated view, for example a root created by the inflate overloads or one
   * obtained elsewhere. rootView must be a ConstraintLayout, or the cast before construction
   * throws ClassCastException once every lookup has passed.
   */
  @NonNull
  public static CloudTabBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. Each step sets it before its lookup, so when a
    // lookup fails it still holds the id that failed, and the code after the labelled block reads
    // it for the message.
    int id;
    // Labelled block used as a single exit for all failures. Any break jumps past the return at
    // the end of the block straight to the throw, so the success path and the 46 failure paths
    // share one error message.
    missingId: {
      // Each step follows the same pattern: set id, look the view up beneath rootView with
      // ViewBindings.findChildViewById, and break out if the result is null. The result is
      // assigned to the local's declared type, so a view of an incompatible class fails with
      // ClassCastException instead of null.
      id = R.id.clCloudTop;
      ConstraintLayout cloudTop = ViewBindings.findChildViewById(rootView, id);
      // Checks run in declaration order, and only the first missing id is reported. For example,
      // if clCloudTop is found but clFilesSort is not, id equals R.id.clFilesSort at the break and
      // the message names that resource. A later missing id such as vipIcon is never reached in
      // that run.
      if (cloudTop == null) {
        break missingId;
      }

      id = R.id.clFilesSort;
      CornerConstraintLayout filesSort = ViewBindings.findChildViewById(rootView, id);
      if (filesSort == null) {
        break missingId;
      }

      id = R.id.clMediaLayout;
      CornerConstraintLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.clUserInfo;
      ConstraintLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.flAuthLoading;
      FrameLayout authLoading = ViewBindings.findChildViewById(rootView, id);
      if (authLoading == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The resource ids do not always match the field names: ic_sort_direction feeds
      // icSortDirection and tv_sort_type feeds tvSortType, while the cl and fl prefixes are
      // dropped for cloudTop, filesSort, mediaLayout, userInfo, authLoading and container. When
      // renaming in the layout, edit the R.id here, not the field name.
      id = R.id.ic_sort_direction;
      ImageView icSortDirection = ViewBindings.findChildViewById(rootView, id);
      if (icSortDirection == null) {
        break missingId;
      }

      id = R.id.ivAddCloudDownload;
      ImageView ivAddCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCloudDownload == null) {
        break missingId;
      }

      id = R.id.ivCloudFinish;
      ImageView ivCloudFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudFinish == null) {
        break missingId;
      }

      id = R.id.ivCloudSearch;
      ImageView ivCloudSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudSearch == null) {
        break missingId;
      }

      id = R.id.ivCloudTip;
      QMUIRadiusImageView ivCloudTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudTip == null) {
        break missingId;
      }

      id = R.id.ivCloudTop;
      ImageView ivCloudTop = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudTop == null) {
        break missingId;
      }

      id = R.id.ivUnloginBackground;
      ImageView ivUnloginBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivUnloginBackground == null) {
        break missingId;
      }

      id = R.id.ivUpgradeIcon;
      ImageView ivUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeIcon == null) {
        break missingId;
      }

      id = R.id.ivUser;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ivUserInfoBar;
      ImageView ivUserInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserInfoBar == null) {
        break missingId;
      }

      id = R.id.layoutAppBar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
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
      ConstraintLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.lottieGetVip;
      SoftwareLottieAnimationView lottieGetVip = ViewBindings.findChildViewById(rootView, id);
      if (lottieGetVip == null) {
        break missingId;
      }

      id = R.id.pbStorageSpace;
      ProgressBar pbStorageSpace = ViewBindings.findChildViewById(rootView, id);
      if (pbStorageSpace == null) {
        break missingId;
      }

      id = R.id.statusView;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.transferView;
      TransferPortalView transferView = ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      id = R.id.tvAudios;
      TextView tvAudios = ViewBindings.findChildViewById(rootView, id);
      if (tvAudios == null) {
        break missingId;
      }

      id = R.id.tvBigTitle;
      TextView tvBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTitle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvLoginTip;
      TextView tvLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tvLoginToOkBrowser;
      TextView tvLoginToOkBrowser = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginToOkBrowser == null) {
        break missingId;
      }

      id = R.id.tvMySharing;
      CornerTextView tvMySharing = ViewBindings.findChildViewById(rootView, id);
      if (tvMySharing == null) {
        break missingId;
      }

      id = R.id.tvPhotos;
      TextView tvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotos == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      CornerTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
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

      // Another id written with underscores. The field name and constructor argument stay
      // tvSortType, so renaming this id in the layout only needs the R.id reference on the next
      // line changed.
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

      id = R.id.tvUpgrade;
      CornerLinearLayout tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tvUpgradeDesc;
      TextView tvUpgradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeDesc == null) {
        break missingId;
      }

      id = R.id.tvUpgradeTitle;
      TextView tvUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserSpace;
      TextView tvUserSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSpace == null) {
        break missingId;
      }

      id = R.id.tvVideos;
      TextView tvVideos = ViewBindings.findChildViewById(rootView, id);
      if (tvVideos == null) {
        break missingId;
      }

      id = R.id.upgradeBar;
      CornerConstraintLayout upgradeBar = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBar == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // Reached only when all 46 lookups returned non-null. The arguments follow the constructor's
      // parameter order, and rootView is cast here, after the lookups, so a missing id is reported
      // before any problem with the root's type.
      return new CloudTabBinding((ConstraintLayout) rootView, cloudTop, filesSort, mediaLayout,
          userInfo, authLoading, container, icSortDirection, ivAddCloudDownload, ivCloudFinish,
          ivCloudSearch, ivCloudTip, ivCloudTop, ivUnloginBackground, ivUpgradeIcon, ivUser,
          ivUserInfoBar, layoutAppBar, llSelectView, llSort, llToolbar, lottieGetVip,
          pbStorageSpace, statusView, topContainer, transferView, tvAudios, tvBigTitle, tvCancel,
          tvExpireTime, tvLoginTip, tvLoginToOkBrowser, tvMySharing, tvPhotos, tvSearch,
          tvSelectAll, tvSelectCount, tvSortType, tvTitle, tvUpgrade, tvUpgradeDesc, tvUpgradeTitle,
          tvUserName, tvUserSpace, tvVideos, upgradeBar, vipIcon);
    }
    // Turns the failed numeric id back into its full resource name through the root's Resources,
    // so the message identifies the view by name instead of by an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the @NonNull contract on every field. It is raised
    // on the first missing id, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
