/*
 * Holds typed references to the views of the browser_home_page layout, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves sixteen required children by id in a fixed order and builds the holder only when all
 * are present. The first absent id stops it with an exception naming that id.
 */
package com.fs.xdm.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.widget.RunTextView;
import com.fs.xdm.R;

public final class BrowserHomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clSearchBtn;

  @NonNull
  public final FrameLayout flTabContent;

  @NonNull
  public final FrameLayout flWebContent;

  @NonNull
  public final FrameLayout flWebContentParent;

  @NonNull
  public final FrameLayout frSearchIcon;

  @NonNull
  public final ImageView ivBrowseStatus;

  @NonNull
  public final ImageView ivBrowserUrlStatus;

  @NonNull
  public final ImageView ivDebugAd;

  @NonNull
  public final ImageView ivIncognito;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Bound from the layout id top_layout, whose spelling differs from this field name.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final RunTextView tvAdNumber;

  @NonNull
  public final TextView tvAddBM;

  @NonNull
  public final TextView tvBrowserUrl;

  /**
   * Stores the references as given, with no lookup or null check; bind is the path that guarantees
   * each argument was found under the root.
   */
  public BrowserHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clSearchBtn, @NonNull FrameLayout flTabContent,
      @NonNull FrameLayout flWebContent, @NonNull FrameLayout flWebContentParent,
      @NonNull FrameLayout frSearchIcon, @NonNull ImageView ivBrowseStatus,
      @NonNull ImageView ivBrowserUrlStatus, @NonNull ImageView ivDebugAd,
      @NonNull ImageView ivIncognito, @NonNull ImageView ivScan, @NonNull ProgressBar progressBar,
      @NonNull ImageView searchIcon, @NonNull ConstraintLayout topLayout,
      @NonNull RunTextView tvAdNumber, @NonNull TextView tvAddBM, @NonNull TextView tvBrowserUrl) {
    this.rootView = rootView;
    this.clSearchBtn = clSearchBtn;
    this.flTabContent = flTabContent;
    this.flWebContent = flWebContent;
    this.flWebContentParent = flWebContentParent;
    this.frSearchIcon = frSearchIcon;
    this.ivBrowseStatus = ivBrowseStatus;
    this.ivBrowserUrlStatus = ivBrowserUrlStatus;
    this.ivDebugAd = ivDebugAd;
    this.ivIncognito = ivIncognito;
    this.ivScan = ivScan;
    this.progressBar = progressBar;
    this.searchIcon = searchIcon;
    this.topLayout = topLayout;
    this.tvAdNumber = tvAdNumber;
    this.tvAddBM = tvAddBM;
    this.tvBrowserUrl = tvBrowserUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root; if it
    // attached, it would return the parent and bind would search the wrong view. A non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.browser_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserHomePageBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so when the labeled block is left early it names exactly
    // the view that was missing.
    int id;
    // Every lookup sits inside this labeled block; a null result breaks out, skipping the
    // constructor and falling through to the failure path below.
    missingId: {
      id = R.id.clSearchBtn;
      // Lookups stop at the first absent view, so only that one id is reported even when several
      // are missing.
      LinearLayout clSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (clSearchBtn == null) {
        break missingId;
      }

      id = R.id.flTabContent;
      FrameLayout flTabContent = ViewBindings.findChildViewById(rootView, id);
      if (flTabContent == null) {
        break missingId;
      }

      id = R.id.flWebContent;
      FrameLayout flWebContent = ViewBindings.findChildViewById(rootView, id);
      if (flWebContent == null) {
        break missingId;
      }

      id = R.id.flWebContentParent;
      FrameLayout flWebContentParent = ViewBindings.findChildViewById(rootView, id);
      if (flWebContentParent == null) {
        break missingId;
      }

      id = R.id.frSearchIcon;
      FrameLayout frSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (frSearchIcon == null) {
        break missingId;
      }

      id = R.id.ivBrowseStatus;
      ImageView ivBrowseStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowseStatus == null) {
        break missingId;
      }

      id = R.id.ivBrowserUrlStatus;
      ImageView ivBrowserUrlStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowserUrlStatus == null) {
        break missingId;
      }

      id = R.id.ivDebugAd;
      ImageView ivDebugAd = ViewBindings.findChildViewById(rootView, id);
      if (ivDebugAd == null) {
        break missingId;
      }

      id = R.id.ivIncognito;
      ImageView ivIncognito = ViewBindings.findChildViewById(rootView, id);
      if (ivIncognito == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // The id here is top_layout, while the field and constructor parameter are named topLayout.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvAdNumber;
      RunTextView tvAdNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAdNumber == null) {
        break missingId;
      }

      id = R.id.tvAddBM;
      TextView tvAddBM = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBM == null) {
        break missingId;
      }

      id = R.id.tvBrowserUrl;
      TextView tvBrowserUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserUrl == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new BrowserHomePageBinding((ConstraintLayout) rootView, clSearchBtn, flTabContent,
          flWebContent, flWebContentParent, frSearchIcon, ivBrowseStatus, ivBrowserUrlStatus,
          ivDebugAd, ivIncognito, ivScan, progressBar, searchIcon, topLayout, tvAdNumber, tvAddBM,
          tvBrowserUrl);
    }
    // Example: if ivScan were absent, the nine lookups before it succeed, id is left at
    // R.id.ivScan, and that resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view yields this unchecked exception, never a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
