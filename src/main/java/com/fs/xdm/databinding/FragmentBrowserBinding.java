/*
 * Wraps the browser screen's layout, taking the same path as the other bindings: inflate creates
 * the view tree, and bind finds 37 required child views by ID and keeps them in final fields. One
 * entry is not a plain view. The lt_pop_scale_tip child is passed on to PopScaleTipBinding.bind,
 * so a nested layout's own required views are checked in the same pass. Lookups run in a fixed
 * order and stop at the first missing view, whose resource name goes into the thrown
 * NullPointerException. A returned binding therefore holds a complete, non-null set of references.
 */
package com.fs.xdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.base_lib.widget.SearchEdittext;
import com.fs.browser.widget.RunTextView;
import com.fs.xdm.R;

/**
 * Every field is final and set only by the constructor, so holding a binding never triggers
 * further lookups. The layout must still contain the same views when this class is used again.
 */
public final class FragmentBrowserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etFindPage;

  @NonNull
  public final FrameLayout flTabContent;

  @NonNull
  public final FrameLayout flWebContent;

  @NonNull
  public final LinearLayoutCompat flWebContentParent;

  @NonNull
  public final FrameLayout frSearchIcon;

  @NonNull
  public final ImageView ivBrowseStatus;

  @NonNull
  public final ImageView ivBrowserUrlStatus;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivFindPageClose;

  @NonNull
  public final ImageView ivFindPageLast;

  @NonNull
  public final ImageView ivFindpageNext;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSearchMore;

  @NonNull
  public final ImageView ivSniffDownload;

  @NonNull
  public final LinearLayout llBrowserTop;

  @NonNull
  public final LinearLayout llBrowserTopContent;

  @NonNull
  public final LinearLayout llFindPage;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llParentSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchContent;

  @NonNull
  public final ConstraintLayout llSearchContentEditText;

  @NonNull
  public final LinearLayout ltIncognitoTip;

  /**
   * Holds a nested binding rather than a View, so the tip's inner views are reached through this
   * object's fields instead of through another ID lookup on the root.
   */
  @NonNull
  public final PopScaleTipBinding ltPopScaleTip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAssociative;

  @NonNull
  public final RecyclerView rvSoftInput;

  @NonNull
  public final SearchEdittext searchEditText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayoutCompat searchRes;

  @NonNull
  public final RunTextView tvAdNumber;

  @NonNull
  public final TextView tvBrowserUrl;

  @NonNull
  public final TextView tvCount;

  /**
   * Typed as plain View, so any view class placed under this ID passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View viewEditLine;

  @NonNull
  public final View viewTxLine;

  @NonNull
  public final SwipeRefreshLayout webViewRefresh;

  /**
   * Arguments follow the lookup order in bind, so the nested PopScaleTipBinding sits between
   * ltIncognitoTip and progressBar. Many neighbouring parameters share a type, such as the
   * ImageViews and LinearLayouts, so a positional mix-up compiles without error.
   */
  public FragmentBrowserBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etFindPage,
      @NonNull FrameLayout flTabContent, @NonNull FrameLayout flWebContent,
      @NonNull LinearLayoutCompat flWebContentParent, @NonNull FrameLayout frSearchIcon,
      @NonNull ImageView ivBrowseStatus, @NonNull ImageView ivBrowserUrlStatus,
      @NonNull ImageView ivClean, @NonNull ImageView ivFindPageClose,
      @NonNull ImageView ivFindPageLast, @NonNull ImageView ivFindpageNext,
      @NonNull ImageView ivMore, @NonNull ImageView ivScan, @NonNull ImageView ivSearchMore,
      @NonNull ImageView ivSniffDownload, @NonNull LinearLayout llBrowserTop,
      @NonNull LinearLayout llBrowserTopContent, @NonNull LinearLayout llFindPage,
      @NonNull LinearLayout llInput, @NonNull LinearLayout llParentSearch,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSearchContent,
      @NonNull ConstraintLayout llSearchContentEditText, @NonNull LinearLayout ltIncognitoTip,
      @NonNull PopScaleTipBinding ltPopScaleTip, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvAssociative, @NonNull RecyclerView rvSoftInput,
      @NonNull SearchEdittext searchEditText, @NonNull ImageView searchIcon,
      @NonNull LinearLayoutCompat searchRes, @NonNull RunTextView tvAdNumber,
      @NonNull TextView tvBrowserUrl, @NonNull TextView tvCount, @NonNull View viewEditLine,
      @NonNull View viewTxLine, @NonNull SwipeRefreshLayout webViewRefresh) {
    this.rootView = rootView;
    this.etFindPage = etFindPage;
    this.flTabContent = flTabContent;
    this.flWebContent = flWebContent;
    this.flWebContentParent = flWebContentParent;
    this.frSearchIcon = frSearchIcon;
    this.ivBrowseStatus = ivBrowseStatus;
    this.ivBrowserUrlStatus = ivBrowserUrlStatus;
    this.ivClean = ivClean;
    this.ivFindPageClose = ivFindPageClose;
    this.ivFindPageLast = ivFindPageLast;
    this.ivFindpageNext = ivFindpageNext;
    this.ivMore = ivMore;
    this.ivScan = ivScan;
    this.ivSearchMore = ivSearchMore;
    this.ivSniffDownload = ivSniffDownload;
    this.llBrowserTop = llBrowserTop;
    this.llBrowserTopContent = llBrowserTopContent;
    this.llFindPage = llFindPage;
    this.llInput = llInput;
    this.llParentSearch = llParentSearch;
    this.llSearch = llSearch;
    this.llSearchContent = llSearchContent;
    this.llSearchContentEditText = llSearchContentEditText;
    this.ltIncognitoTip = ltIncognitoTip;
    this.ltPopScaleTip = ltPopScaleTip;
    this.progressBar = progressBar;
    this.rvAssociative = rvAssociative;
    this.rvSoftInput = rvSoftInput;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
    this.searchRes = searchRes;
    this.tvAdNumber = tvAdNumber;
    this.tvBrowserUrl = tvBrowserUrl;
    this.tvCount = tvCount;
    this.viewEditLine = viewEditLine;
    this.viewTxLine = viewTxLine;
    this.webViewRefresh = webViewRefresh;
  }

  /**
   * Returns the same ConstraintLayout that bind cast from its argument, which a caller attaches or
   * hands to a fragment as its content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until
   * something adds it to one.
   */
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater, so bind always receives the
    // inflated root itself. Forwarding true would make inflate return the parent instead. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the code after the block can name whichever view
    // was missing.
    int id;
    // Each lookup breaks out of this block on null, skipping the constructor call and falling
    // through to the exception. For example, if the first three views exist but flWebContentParent
    // is missing, id holds R.id.flWebContentParent at the break.
    missingId: {
      id = R.id.etFindPage;
      // The search runs beneath rootView for each ID in turn, so the first missing ID is the one
      // reported even when several views are missing.
      EditText etFindPage = ViewBindings.findChildViewById(rootView, id);
      if (etFindPage == null) {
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
      // The declared type is LinearLayoutCompat even though the ID shares a prefix with the
      // FrameLayout lookups above; the layout must use that class under this ID or the cast fails.
      LinearLayoutCompat flWebContentParent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ivClean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ivFindPageClose;
      ImageView ivFindPageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFindPageClose == null) {
        break missingId;
      }

      id = R.id.ivFindPageLast;
      ImageView ivFindPageLast = ViewBindings.findChildViewById(rootView, id);
      if (ivFindPageLast == null) {
        break missingId;
      }

      id = R.id.ivFindpageNext;
      ImageView ivFindpageNext = ViewBindings.findChildViewById(rootView, id);
      if (ivFindpageNext == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ivSearchMore;
      ImageView ivSearchMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchMore == null) {
        break missingId;
      }

      id = R.id.ivSniffDownload;
      ImageView ivSniffDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivSniffDownload == null) {
        break missingId;
      }

      id = R.id.llBrowserTop;
      LinearLayout llBrowserTop = ViewBindings.findChildViewById(rootView, id);
      if (llBrowserTop == null) {
        break missingId;
      }

      id = R.id.llBrowserTopContent;
      LinearLayout llBrowserTopContent = ViewBindings.findChildViewById(rootView, id);
      if (llBrowserTopContent == null) {
        break missingId;
      }

      id = R.id.llFindPage;
      LinearLayout llFindPage = ViewBindings.findChildViewById(rootView, id);
      if (llFindPage == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.llParentSearch;
      LinearLayout llParentSearch = ViewBindings.findChildViewById(rootView, id);
      if (llParentSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llSearchContent;
      LinearLayout llSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContent == null) {
        break missingId;
      }

      id = R.id.llSearchContentEditText;
      // Typed as ConstraintLayout despite its prefix, so the layout element under this ID must be
      // a ConstraintLayout.
      ConstraintLayout llSearchContentEditText = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContentEditText == null) {
        break missingId;
      }

      // Here the resource ID uses underscores while the field is camel case, so renaming the
      // layout ID means changing this reference and not the field.
      id = R.id.lt_incognito_tip;
      LinearLayout ltIncognitoTip = ViewBindings.findChildViewById(rootView, id);
      if (ltIncognitoTip == null) {
        break missingId;
      }

      id = R.id.lt_pop_scale_tip;
      // Found as a plain View because only its presence is checked here, and its typing is left to
      // the nested binding.
      View ltPopScaleTip = ViewBindings.findChildViewById(rootView, id);
      if (ltPopScaleTip == null) {
        break missingId;
      }
      // A missing view inside the tip layout makes PopScaleTipBinding.bind throw on its own. That
      // exception carries the inner view's ID and leaves this block before any later lookups run,
      // without passing through the break.
      PopScaleTipBinding binding_ltPopScaleTip = PopScaleTipBinding.bind(ltPopScaleTip);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAssociative;
      RecyclerView rvAssociative = ViewBindings.findChildViewById(rootView, id);
      if (rvAssociative == null) {
        break missingId;
      }

      id = R.id.rvSoftInput;
      RecyclerView rvSoftInput = ViewBindings.findChildViewById(rootView, id);
      if (rvSoftInput == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // SearchEdittext and RunTextView below are custom widget classes, so these IDs must refer to
      // those exact classes or subclasses of them.
      SearchEdittext searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchRes;
      LinearLayoutCompat searchRes = ViewBindings.findChildViewById(rootView, id);
      if (searchRes == null) {
        break missingId;
      }

      id = R.id.tvAdNumber;
      // A plain TextView placed under this ID in the layout would pass the null check but throw
      // ClassCastException here, because the declared type is RunTextView.
      RunTextView tvAdNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAdNumber == null) {
        break missingId;
      }

      id = R.id.tvBrowserUrl;
      TextView tvBrowserUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserUrl == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.viewEditLine;
      View viewEditLine = ViewBindings.findChildViewById(rootView, id);
      if (viewEditLine == null) {
        break missingId;
      }

      id = R.id.viewTxLine;
      View viewTxLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTxLine == null) {
        break missingId;
      }

      id = R.id.webViewRefresh;
      // Last lookup. Reaching the constructor below means every earlier check passed, so none of
      // its arguments are null.
      SwipeRefreshLayout webViewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (webViewRefresh == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout, matching the
      // rootView field type and getRoot.
      return new FragmentBrowserBinding((ConstraintLayout) rootView, etFindPage, flTabContent,
          flWebContent, flWebContentParent, frSearchIcon, ivBrowseStatus, ivBrowserUrlStatus,
          ivClean, ivFindPageClose, ivFindPageLast, ivFindpageNext, ivMore, ivScan, ivSearchMore,
          ivSniffDownload, llBrowserTop, llBrowserTopContent, llFindPage, llInput, llParentSearch,
          llSearch, llSearchContent, llSearchContentEditText, ltIncognitoTip, binding_ltPopScaleTip,
          progressBar, rvAssociative, rvSoftInput, searchEditText, searchIcon, searchRes, tvAdNumber,
          tvBrowserUrl, tvCount, viewEditLine, viewTxLine, webViewRefresh);
    }
    // getResourceName gives the full resource name for the stored ID, so the error reads as the
    // missing view's name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
