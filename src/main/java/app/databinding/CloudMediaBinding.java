/*
 * Binds a media screen layout whose root is a ConstraintLayout to 26 typed child references, one
 * of which is a nested binding for an included menu layout. inflate builds the tree from the
 * activity layout and passes it to bind. bind resolves the children by id in a fixed order and
 * constructs the binding only when all of them are present; otherwise it throws, naming the first
 * id it could not find. After construction the fields never change, so one binding serves for the
 * lifetime of the inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quatelin.cloud.R;
import com.quatelin.cloud.media.fastscroll.DateSelectView;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.TransferPortalView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CloudMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DateSelectView dateSelectView;

  /**
   * Both emptyDataLayout and hasDataLayout are required at once, whichever is visible, so the
   * layout must always contain both or bind throws.
   */
  @NonNull
  public final ConstraintLayout emptyDataLayout;

  @NonNull
  public final FrameLayout flSearchImg;

  @NonNull
  public final CoordinatorLayout hasDataLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBarMenu;

  @NonNull
  public final ImageView ivBarSearch;

  @NonNull
  public final ImageView ivMediaFilter;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final LinearLayoutCompat llBarLayout;

  /**
   * The view with this id must be a SmartRefreshLayout, because bind casts to that class and would
   * throw ClassCastException on any other type.
   */
  @NonNull
  public final SmartRefreshLayout llRefresh;

  @NonNull
  public final LinearLayoutCompat llSelectView;

  @NonNull
  public final LinearLayoutCompat llToolbar;

  /**
   * Unlike the other fields this is a nested binding, not a view; the included layout's children
   * are reached through that binding's own fields.
   */
  @NonNull
  public final FileMenuActionBinding menuActionView;

  /**
   * A plain ConstraintLayout held directly as a view, separate from the nested menuActionView
   * binding.
   */
  @NonNull
  public final ConstraintLayout menuActionViewAudioRecent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TransferPortalView transferView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeletePlayRecord;

  @NonNull
  public final TextView tvNoRecord;

  /**
   * The two CornerTextView fields, tvSearchType and tvUploadMedia, must use that widget class in
   * the layout, since bind casts them to it.
   */
  @NonNull
  public final CornerTextView tvSearchType;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CornerTextView tvUploadMedia;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only assigns the given references and checks nothing; bind is the path that ensures none of
   * them is missing.
   */
  public CloudMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull DateSelectView dateSelectView,
      @NonNull ConstraintLayout emptyDataLayout,
      @NonNull FrameLayout flSearchImg, @NonNull CoordinatorLayout hasDataLayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivBarMenu,
      @NonNull ImageView ivBarSearch, @NonNull ImageView ivMediaFilter,
      @NonNull AppBarLayout layoutAppBar, @NonNull LinearLayoutCompat llBarLayout,
      @NonNull SmartRefreshLayout llRefresh,
      @NonNull LinearLayoutCompat llSelectView,
      @NonNull LinearLayoutCompat llToolbar, @NonNull FileMenuActionBinding menuActionView,
      @NonNull ConstraintLayout menuActionViewAudioRecent,
      @NonNull TabLayout tabLayout, @NonNull TransferPortalView transferView,
      @NonNull TextView tvCancel, @NonNull TextView tvDeletePlayRecord,
      @NonNull TextView tvNoRecord, @NonNull CornerTextView tvSearchType,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectCount,
      @NonNull TextView tvTitle, @NonNull CornerTextView tvUploadMedia,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootView;
    this.dateSelectView = dateSelectView;
    this.emptyDataLayout = emptyDataLayout;
    this.flSearchImg = flSearchImg;
    this.hasDataLayout = hasDataLayout;
    this.ivBack = ivBack;
    this.ivBarMenu = ivBarMenu;
    this.ivBarSearch = ivBarSearch;
    this.ivMediaFilter = ivMediaFilter;
    this.layoutAppBar = layoutAppBar;
    this.llBarLayout = llBarLayout;
    this.llRefresh = llRefresh;
    this.llSelectView = llSelectView;
    this.llToolbar = llToolbar;
    this.menuActionView = menuActionView;
    this.menuActionViewAudioRecent = menuActionViewAudioRecent;
    this.tabLayout = tabLayout;
    this.transferView = transferView;
    this.tvCancel = tvCancel;
    this.tvDeletePlayRecord = tvDeletePlayRecord;
    this.tvNoRecord = tvNoRecord;
    this.tvSearchType = tvSearchType;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.tvTitle = tvTitle;
    this.tvUploadMedia = tvUploadMedia;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CloudMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater with attach set to false so that it still builds layout
    // params from parent; addView then attaches the root only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudMediaBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so break leaves id naming the first absent
    // view. For example, if tvCancel is missing, the block exits with id equal to R.id.tvCancel,
    // and the seventeen references already resolved are dropped.
    missingId: {
      id = R.id.dateSelectView;
      DateSelectView dateSelectView = (DateSelectView) ViewBindings.findChildViewById(rootView, id);
      if (dateSelectView == null) {
        break missingId;
      }

      id = R.id.emptyDataLayout;
      ConstraintLayout emptyDataLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.flSearchImg;
      FrameLayout flSearchImg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSearchImg == null) {
        break missingId;
      }

      id = R.id.hasDataLayout;
      CoordinatorLayout hasDataLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (hasDataLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBarMenu;
      ImageView ivBarMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBarMenu == null) {
        break missingId;
      }

      id = R.id.ivBarSearch;
      ImageView ivBarSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBarSearch == null) {
        break missingId;
      }

      id = R.id.ivMediaFilter;
      ImageView ivMediaFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMediaFilter == null) {
        break missingId;
      }

      id = R.id.layoutAppBar;
      AppBarLayout layoutAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.llBarLayout;
      LinearLayoutCompat llBarLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llBarLayout == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      SmartRefreshLayout llRefresh = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.llSelectView;
      LinearLayoutCompat llSelectView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llSelectView == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayoutCompat llToolbar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.menuActionView;
      // Found as a plain View rather than cast, because the included layout is handed on to its
      // own binding instead of being stored directly.
      View menuActionView = ViewBindings.findChildViewById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }
      // FileMenuActionBinding.bind resolves the included layout's children; this runs before the
      // remaining lookups.
      FileMenuActionBinding binding_menuActionView = FileMenuActionBinding.bind(menuActionView);

      id = R.id.menuActionViewAudioRecent;
      ConstraintLayout menuActionViewAudioRecent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuActionViewAudioRecent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.transferView;
      TransferPortalView transferView = (TransferPortalView) ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDeletePlayRecord;
      TextView tvDeletePlayRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeletePlayRecord == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView tvNoRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tvSearchType;
      CornerTextView tvSearchType = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchType == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadMedia;
      CornerTextView tvUploadMedia = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUploadMedia == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; the arguments
      // follow the constructor's parameter order.
      return new CloudMediaBinding((ConstraintLayout) rootView, dateSelectView, emptyDataLayout,
          flSearchImg, hasDataLayout, ivBack, ivBarMenu, ivBarSearch, ivMediaFilter, layoutAppBar,
          llBarLayout, llRefresh, llSelectView, llToolbar, binding_menuActionView,
          menuActionViewAudioRecent, tabLayout, transferView, tvCancel, tvDeletePlayRecord,
          tvNoRecord, tvSearchType, tvSelectAll, tvSelectCount, tvTitle, tvUploadMedia, viewPager);
    }
    // getResourceName returns the full name, in the form package:id/tvCancel, so the message names
    // the view even though only its int id was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
