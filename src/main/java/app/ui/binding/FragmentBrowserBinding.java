/*
 * Connects a browser screen's inflated layout to typed references for its find-in-page bar, search
 * bars, web content containers, playback bar and two included sub-layouts. Callers either inflate
 * the layout through one of the inflate overloads, which hand the new root to bind, or call bind
 * directly on a view tree they already have. bind looks up each required id under the root, checks
 * that none is absent, and passes all the results to the constructor in a single call. The
 * resulting object only holds final references, so every field is set once and keeps pointing at
 * the same view for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.ParabolaView;
import com.quatelin.libbase.widget.SearchEdittext;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.libbase.widget.TransferPortalView;
import com.fennevik.biubiubiu.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot without knowing
 * the concrete layout. Every field is final and annotated non-null, and bind only reaches the
 * constructor after each lookup has returned a non-null view.
 */
public final class FragmentBrowserBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns. When built through bind it is the same
   * object as searchRootLayout, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etFindPage;

  @NonNull
  public final View findPageBarView;

  @NonNull
  public final FrameLayout flTabContent;

  @NonNull
  public final FrameLayout flWebContent;

  @NonNull
  public final ConstraintLayout flWebContentParent;

  @NonNull
  public final FrameLayout floatContainer;

  @NonNull
  public final FrameLayout frSearchIcon;

  @NonNull
  public final FrameLayout frTopSearchIcon;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloudSave;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFindPageClose;

  @NonNull
  public final ImageView ivFindPageLast;

  @NonNull
  public final ImageView ivFindpageNext;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSearchMore;

  @NonNull
  public final ImageView ivTopSearchMore;

  @NonNull
  public final ConstraintLayout layoutTopSearch;

  @NonNull
  public final LinearLayout llFindPage;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llParentSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ConstraintLayout llSearchContentEditText;

  @NonNull
  public final LinearLayoutCompat llWebPlayBar;

  @NonNull
  public final SoftwareLottieAnimationView lottiePlay;

  /**
   * Holds a nested binding rather than a plain view, so the views inside the included action bar
   * are reached through this object's own fields.
   */
  @NonNull
  public final BrowserActionBarBinding ltActionBar;

  /**
   * Nested binding for the included scale tip layout, built by PopScaleTipBinding.bind on the view
   * found under the lt_pop_scale_tip id.
   */
  @NonNull
  public final PopScaleTipBinding ltPopScaleTip;

  @NonNull
  public final ParabolaView parabolaView;

  /**
   * Set by bind to the root view cast to ConstraintLayout, not to a looked-up child, so it and
   * rootView refer to one instance.
   */
  @NonNull
  public final ConstraintLayout searchRootLayout;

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
  public final View statusBarView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final ImageView topSearchIcon;

  @NonNull
  public final TransferPortalView transferView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final View viewEditLine;

  @NonNull
  public final LinearLayoutCompat webViewParent;

  @NonNull
  public final SwipeRefreshLayout webViewRefresh;

  /**
   * Only stores the references it is given and performs no lookups or checks of its own. Because
   * many parameters share a type, such as the ten ImageView arguments, swapping two adjacent
   * arguments still compiles and silently binds the wrong views. Callers should pass arguments in
   * exactly the declared order, as bind does.
   */
  public FragmentBrowserBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etFindPage,
      @NonNull View findPageBarView, @NonNull FrameLayout flTabContent,
      @NonNull FrameLayout flWebContent, @NonNull ConstraintLayout flWebContentParent,
      @NonNull FrameLayout floatContainer, @NonNull FrameLayout frSearchIcon,
      @NonNull FrameLayout frTopSearchIcon, @NonNull ImageView ivClean, @NonNull ImageView ivClose,
      @NonNull ImageView ivCloudSave, @NonNull ImageView ivDownload,
      @NonNull ImageView ivFindPageClose, @NonNull ImageView ivFindPageLast,
      @NonNull ImageView ivFindpageNext, @NonNull ImageView ivFullScreen, @NonNull ImageView ivLogo,
      @NonNull ImageView ivScan, @NonNull ImageView ivSearchMore,
      @NonNull ImageView ivTopSearchMore, @NonNull ConstraintLayout layoutTopSearch,
      @NonNull LinearLayout llFindPage, @NonNull LinearLayout llInput,
      @NonNull LinearLayout llParentSearch, @NonNull LinearLayout llSearch,
      @NonNull ConstraintLayout llSearchContentEditText, @NonNull LinearLayoutCompat llWebPlayBar,
      @NonNull SoftwareLottieAnimationView lottiePlay, @NonNull BrowserActionBarBinding ltActionBar,
      @NonNull PopScaleTipBinding ltPopScaleTip, @NonNull ParabolaView parabolaView,
      @NonNull ConstraintLayout searchRootLayout, @NonNull RecyclerView rvAssociative,
      @NonNull RecyclerView rvSoftInput, @NonNull SearchEdittext searchEditText,
      @NonNull ImageView searchIcon, @NonNull LinearLayoutCompat searchRes,
      @NonNull View statusBarView, @NonNull View topDivider, @NonNull ImageView topSearchIcon,
      @NonNull TransferPortalView transferView, @NonNull TextView tvCount,
      @NonNull TextView tvSearchCancel, @NonNull View viewEditLine,
      @NonNull LinearLayoutCompat webViewParent, @NonNull SwipeRefreshLayout webViewRefresh) {
    this.rootView = rootView;
    this.etFindPage = etFindPage;
    this.findPageBarView = findPageBarView;
    this.flTabContent = flTabContent;
    this.flWebContent = flWebContent;
    this.flWebContentParent = flWebContentParent;
    this.floatContainer = floatContainer;
    this.frSearchIcon = frSearchIcon;
    this.frTopSearchIcon = frTopSearchIcon;
    this.ivClean = ivClean;
    this.ivClose = ivClose;
    this.ivCloudSave = ivCloudSave;
    this.ivDownload = ivDownload;
    this.ivFindPageClose = ivFindPageClose;
    this.ivFindPageLast = ivFindPageLast;
    this.ivFindpageNext = ivFindpageNext;
    this.ivFullScreen = ivFullScreen;
    this.ivLogo = ivLogo;
    this.ivScan = ivScan;
    this.ivSearchMore = ivSearchMore;
    this.ivTopSearchMore = ivTopSearchMore;
    this.layoutTopSearch = layoutTopSearch;
    this.llFindPage = llFindPage;
    this.llInput = llInput;
    this.llParentSearch = llParentSearch;
    this.llSearch = llSearch;
    this.llSearchContentEditText = llSearchContentEditText;
    this.llWebPlayBar = llWebPlayBar;
    this.lottiePlay = lottiePlay;
    this.ltActionBar = ltActionBar;
    this.ltPopScaleTip = ltPopScaleTip;
    this.parabolaView = parabolaView;
    this.searchRootLayout = searchRootLayout;
    this.rvAssociative = rvAssociative;
    this.rvSoftInput = rvSoftInput;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
    this.searchRes = searchRes;
    this.statusBarView = statusBarView;
    this.topDivider = topDivider;
    this.topSearchIcon = topSearchIcon;
    this.transferView = transferView;
    this.tvCount = tvCount;
    this.tvSearchCancel = tvSearchCancel;
    this.viewEditLine = viewEditLine;
    this.webViewParent = webViewParent;
    this.webViewRefresh = webViewRefresh;
  }

  /**
   * Returns the stored root without any further lookup, typed as ConstraintLayout rather than
   * plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root has no parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches afterwards by hand. A non-null parent
   * still lets the inflater build layout params suited to that parent. When attachToParent is true
   * the parent is dereferenced, so a non-null parent is a precondition in that case.
   */
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root itself, not on the parent, so the returned root is the
    // inflated layout even after it has been added to the parent.
    return bind(root);
  }

  /**
   * Every lookup here is required. The first id that cannot be found stops the method with a
   * NullPointerException that names that id's resource, so no partly filled binding is ever
   * returned.
   */
  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so after a
    // break it still names the view that was not found.
    int id;
    // Every break out of this labeled block jumps to the error path below it. The only way to
    // leave normally is the return at its end, which runs once all lookups have succeeded.
    missingId: {
      id = R.id.etFindPage;
      // findChildViewById has a generic return type, so assigning the result to EditText inserts a
      // cast. A view that carries this id but has a different class fails here with a
      // ClassCastException rather than through the missing-id path.
      EditText etFindPage = ViewBindings.findChildViewById(rootView, id);
      if (etFindPage == null) {
        break missingId;
      }

      id = R.id.findPageBarView;
      View findPageBarView = ViewBindings.findChildViewById(rootView, id);
      if (findPageBarView == null) {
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
      ConstraintLayout flWebContentParent = ViewBindings.findChildViewById(rootView, id);
      if (flWebContentParent == null) {
        break missingId;
      }

      id = R.id.floatContainer;
      FrameLayout floatContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatContainer == null) {
        break missingId;
      }

      id = R.id.frSearchIcon;
      FrameLayout frSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (frSearchIcon == null) {
        break missingId;
      }

      id = R.id.frTopSearchIcon;
      FrameLayout frTopSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (frTopSearchIcon == null) {
        break missingId;
      }

      id = R.id.ivClean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCloudSave;
      ImageView ivCloudSave = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudSave == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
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

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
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

      id = R.id.ivTopSearchMore;
      ImageView ivTopSearchMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTopSearchMore == null) {
        break missingId;
      }

      id = R.id.layoutTopSearch;
      ConstraintLayout layoutTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopSearch == null) {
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

      id = R.id.llSearchContentEditText;
      ConstraintLayout llSearchContentEditText = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContentEditText == null) {
        break missingId;
      }

      id = R.id.llWebPlayBar;
      LinearLayoutCompat llWebPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (llWebPlayBar == null) {
        break missingId;
      }

      id = R.id.lottiePlay;
      SoftwareLottieAnimationView lottiePlay = ViewBindings.findChildViewById(rootView, id);
      if (lottiePlay == null) {
        break missingId;
      }

      // The included action bar is first found as a plain View, since only the nested binding
      // knows the types of the views inside it.
      id = R.id.lt_action_bar;
      View ltActionBar = ViewBindings.findChildViewById(rootView, id);
      if (ltActionBar == null) {
        break missingId;
      }
      // The nested bind can throw its own exception for ids missing inside the action bar, and
      // that exception propagates out of this method unchanged.
      BrowserActionBarBinding binding_ltActionBar = BrowserActionBarBinding.bind(ltActionBar);

      id = R.id.lt_pop_scale_tip;
      View ltPopScaleTip = ViewBindings.findChildViewById(rootView, id);
      if (ltPopScaleTip == null) {
        break missingId;
      }
      // Same pattern as the action bar: a failure inside PopScaleTipBinding.bind surfaces as that
      // class's exception, not as this method's missing-id message.
      PopScaleTipBinding binding_ltPopScaleTip = PopScaleTipBinding.bind(ltPopScaleTip);

      id = R.id.parabolaView;
      ParabolaView parabolaView = ViewBindings.findChildViewById(rootView, id);
      if (parabolaView == null) {
        break missingId;
      }

      // This step is not a lookup, so it neither changes id nor can break. If the root is not a
      // ConstraintLayout the cast throws a ClassCastException before the remaining lookups run.
      ConstraintLayout searchRootLayout = (ConstraintLayout) rootView;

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

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.topSearchIcon;
      ImageView topSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (topSearchIcon == null) {
        break missingId;
      }

      id = R.id.transferView;
      TransferPortalView transferView = ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSearchCancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.viewEditLine;
      View viewEditLine = ViewBindings.findChildViewById(rootView, id);
      if (viewEditLine == null) {
        break missingId;
      }

      id = R.id.webViewParent;
      LinearLayoutCompat webViewParent = ViewBindings.findChildViewById(rootView, id);
      if (webViewParent == null) {
        break missingId;
      }

      id = R.id.webViewRefresh;
      SwipeRefreshLayout webViewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (webViewRefresh == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. Arguments follow the constructor's
      // declared order, with the two nested bindings passed in place of their raw views.
      return new FragmentBrowserBinding((ConstraintLayout) rootView, etFindPage, findPageBarView,
          flTabContent, flWebContent, flWebContentParent, floatContainer, frSearchIcon,
          frTopSearchIcon, ivClean, ivClose, ivCloudSave, ivDownload, ivFindPageClose,
          ivFindPageLast, ivFindpageNext, ivFullScreen, ivLogo, ivScan, ivSearchMore,
          ivTopSearchMore, layoutTopSearch, llFindPage, llInput, llParentSearch, llSearch,
          llSearchContentEditText, llWebPlayBar, lottiePlay, binding_ltActionBar,
          binding_ltPopScaleTip, parabolaView, searchRootLayout, rvAssociative, rvSoftInput,
          searchEditText, searchIcon, searchRes, statusBarView, topDivider, topSearchIcon,
          transferView, tvCount, tvSearchCancel, viewEditLine, webViewParent, webViewRefresh);
    }
    // Reached only through a break, so id holds the failing lookup. For example, if R.id.ivScan is
    // absent, every earlier lookup has already succeeded, and the id resolves to its full resource
    // name through the root's Resources. An id unknown to those Resources makes getResourceName
    // throw a NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown so that a layout missing a required view fails at bind time
    // rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
