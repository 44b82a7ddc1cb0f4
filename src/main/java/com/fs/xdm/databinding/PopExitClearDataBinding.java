/*
 * Gives typed access to the views of the pop_exit_clear_data layout so callers reach them without
 * repeated id lookups. Both inflate methods build the view tree and pass its root to bind. bind
 * looks up each of the 21 child views by id in a fixed order and builds the binding only when all
 * are found. A missing view raises an exception naming its id. Every field is final and set once
 * in the constructor, so an instance never switches to a different tree.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.xdm.R;

/**
 * Implements ViewBinding, so getRoot returns the layout's outer CardView while the other fields
 * hold the children that bind found.
 */
public final class PopExitClearDataBinding implements ViewBinding {
  /**
   * bind casts the view it is given to CardView, so the layout's top-level element must be one.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ConstraintLayout clBrowsingHistory;

  @NonNull
  public final ConstraintLayout clCacheImagesAndFiles;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clCookies;

  @NonNull
  public final ConstraintLayout clOpenTabs;

  @NonNull
  public final ConstraintLayout clRecentlyPlayed;

  @NonNull
  public final ConstraintLayout clRecentlySearch;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clSitePermissions;

  /**
   * The only ImageView child; every other child is a ConstraintLayout or a TextView.
   */
  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvBrowserHistory;

  @NonNull
  public final TextView tvCacheImages;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvCookies;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvOpenTabs;

  @NonNull
  public final TextView tvRecentlyPlayed;

  @NonNull
  public final TextView tvRecentlySearch;

  @NonNull
  public final TextView tvSitePermissions;

  @NonNull
  public final TextView tvTitle;

  public PopExitClearDataBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clBrowsingHistory,
      @NonNull ConstraintLayout clCacheImagesAndFiles, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clCookies, @NonNull ConstraintLayout clOpenTabs,
      @NonNull ConstraintLayout clRecentlyPlayed, @NonNull ConstraintLayout clRecentlySearch,
      @NonNull ConstraintLayout clSetting, @NonNull ConstraintLayout clSitePermissions,
      @NonNull ImageView ivSetting, @NonNull TextView tvBrowserHistory,
      @NonNull TextView tvCacheImages, @NonNull TextView tvCancel,
      @NonNull TextView tvContentTitle, @NonNull TextView tvCookies, @NonNull TextView tvExit,
      @NonNull TextView tvOpenTabs, @NonNull TextView tvRecentlyPlayed,
      @NonNull TextView tvRecentlySearch, @NonNull TextView tvSitePermissions,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBrowsingHistory = clBrowsingHistory;
    this.clCacheImagesAndFiles = clCacheImagesAndFiles;
    this.clContent = clContent;
    this.clCookies = clCookies;
    this.clOpenTabs = clOpenTabs;
    this.clRecentlyPlayed = clRecentlyPlayed;
    this.clRecentlySearch = clRecentlySearch;
    this.clSetting = clSetting;
    this.clSitePermissions = clSitePermissions;
    this.ivSetting = ivSetting;
    this.tvBrowserHistory = tvBrowserHistory;
    this.tvCacheImages = tvCacheImages;
    this.tvCancel = tvCancel;
    this.tvContentTitle = tvContentTitle;
    this.tvCookies = tvCookies;
    this.tvExit = tvExit;
    this.tvOpenTabs = tvOpenTabs;
    this.tvRecentlyPlayed = tvRecentlyPlayed;
    this.tvRecentlySearch = tvRecentlySearch;
    this.tvSitePermissions = tvSitePermissions;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows ViewBinding's View return type to CardView, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a container and the
   * caller must add getRoot() to one itself.
   */
  @NonNull
  public static PopExitClearDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params for the root;
   * attaching is done by hand below. attachToParent true with a null parent throws, because
   * addView is then called on null.
   */
  @NonNull
  public static PopExitClearDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_exit_clear_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned views are the same objects now inside parent.
    return bind(root);
  }

  /**
   * The root must be a CardView, or the cast before the constructor call throws ClassCastException
   * after every lookup has already succeeded.
   */
  @NonNull
  public static PopExitClearDataBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so it still holds the id that failed when control leaves
    // the block early.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so only a run where all 21
    // lookups succeed reaches the constructor.
    missingId: {
      // Setting id before each lookup keeps it in step with the view being searched for, which is
      // what the error message relies on.
      id = R.id.clBrowsingHistory;
      // Returns null when no view with this id exists under rootView. The local's declared type
      // fixes the cast, so a view of a different class throws ClassCastException instead of
      // reaching the null check.
      ConstraintLayout clBrowsingHistory = ViewBindings.findChildViewById(rootView, id);
      if (clBrowsingHistory == null) {
        break missingId;
      }

      id = R.id.clCacheImagesAndFiles;
      ConstraintLayout clCacheImagesAndFiles = ViewBindings.findChildViewById(rootView, id);
      if (clCacheImagesAndFiles == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clCookies;
      ConstraintLayout clCookies = ViewBindings.findChildViewById(rootView, id);
      if (clCookies == null) {
        break missingId;
      }

      id = R.id.clOpenTabs;
      ConstraintLayout clOpenTabs = ViewBindings.findChildViewById(rootView, id);
      if (clOpenTabs == null) {
        break missingId;
      }

      id = R.id.clRecentlyPlayed;
      ConstraintLayout clRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (clRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.clRecentlySearch;
      ConstraintLayout clRecentlySearch = ViewBindings.findChildViewById(rootView, id);
      if (clRecentlySearch == null) {
        break missingId;
      }

      id = R.id.clSetting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.clSitePermissions;
      ConstraintLayout clSitePermissions = ViewBindings.findChildViewById(rootView, id);
      if (clSitePermissions == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // Some ids use underscores while the field names are camelCase, so searching the layout by a
      // field name may not find the matching id.
      id = R.id.tv_browser_history;
      TextView tvBrowserHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserHistory == null) {
        break missingId;
      }

      id = R.id.tv_cache_images;
      TextView tvCacheImages = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheImages == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_cookies;
      TextView tvCookies = ViewBindings.findChildViewById(rootView, id);
      if (tvCookies == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvOpenTabs;
      TextView tvOpenTabs = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTabs == null) {
        break missingId;
      }

      id = R.id.tv_recently_played;
      TextView tvRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.tv_recently_search;
      TextView tvRecentlySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlySearch == null) {
        break missingId;
      }

      id = R.id.tv_site_permissions;
      TextView tvSitePermissions = ViewBindings.findChildViewById(rootView, id);
      if (tvSitePermissions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Most arguments
      // share a type, so swapping two would still compile but bind the wrong views.
      return new PopExitClearDataBinding((CardView) rootView, clBrowsingHistory,
          clCacheImagesAndFiles, clContent, clCookies, clOpenTabs, clRecentlyPlayed,
          clRecentlySearch, clSetting, clSitePermissions, ivSetting, tvBrowserHistory,
          tvCacheImages, tvCancel, tvContentTitle, tvCookies, tvExit, tvOpenTabs,
          tvRecentlyPlayed, tvRecentlySearch, tvSitePermissions, tvTitle);
    }
    // getResourceName turns the numeric id into a name such as package:id/tvTitle, so the message
    // says which view the layout lacks. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound instance with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
