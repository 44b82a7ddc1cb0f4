/*
 * Holds typed references to the views of the browser_bottom_menu layout, so callers can reach them
 * without looking each one up again. A caller either inflates the layout through one of the
 * inflate overloads or passes an existing view tree to bind, and both paths end in bind. bind
 * looks up every required ID below the root, wraps the ltTopButton child in a nested
 * CommonBottomMenuBinding, and passes everything to the constructor. If any required view is
 * absent, bind throws rather than returning a partly filled binding, so every field of an instance
 * it returns is set to a view found in that tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

public final class BrowserBottomMenuBinding implements ViewBinding {
  /**
   * The top view of the layout, also returned by getRoot. bind casts the view it is given to
   * CornerLinearLayout, so a root of any other type fails there with a ClassCastException, not
   * with the missing-ID error.
   */
  @NonNull
  public final CornerLinearLayout rootView;

  /**
   * Looked up first in bind, so if the layout lacks this ID, the error names it even when later
   * IDs are also missing.
   */
  @NonNull
  public final QMUIRadiusImageView clJoinUs;

  @NonNull
  public final ConstraintLayout ltAdblocker;

  @NonNull
  public final ConstraintLayout ltAddBookmark;

  @NonNull
  public final ConstraintLayout ltAddTo;

  @NonNull
  public final ConstraintLayout ltBackgroundPlay;

  @NonNull
  public final ConstraintLayout ltDesktop;

  @NonNull
  public final ConstraintLayout ltFindInPage;

  @NonNull
  public final ConstraintLayout ltFullScreen;

  @NonNull
  public final ConstraintLayout ltQuitApp;

  @NonNull
  public final ConstraintLayout ltSaveAsPDF;

  @NonNull
  public final ConstraintLayout ltSetAsDefaultBrowser;

  @NonNull
  public final ConstraintLayout ltShare;

  @NonNull
  public final ConstraintLayout ltSwitchBlock;

  @NonNull
  public final ConstraintLayout ltTextOnly;

  /**
   * Held as a binding rather than a view. bind finds the ltTopButton view and wraps it with
   * CommonBottomMenuBinding.bind, so views inside it are reached through that object instead of
   * through fields of this class.
   */
  @NonNull
  public final CommonBottomMenuBinding ltTopButton;

  @NonNull
  public final ConstraintLayout ltTranslate;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Switch swBackgroundPlay;

  @NonNull
  public final TextView tvAdblock;

  @NonNull
  public final TextView tvAdblockOnOff;

  @NonNull
  public final TextView tvBookmark;

  @NonNull
  public final TextView tvDesktop;

  @NonNull
  public final TextView tvDesktopOnOff;

  @NonNull
  public final TextView tvFullScreen;

  @NonNull
  public final TextView tvFullScreenOnOff;

  @NonNull
  public final TextView tvTextOnly;

  @NonNull
  public final TextView tvTextOnlyOnOff;

  @NonNull
  public final ImageView ivAdblock;

  @NonNull
  public final ImageView ivAddBookmark;

  @NonNull
  public final ImageView ivAddTo;

  @NonNull
  public final ImageView ivBackgroundPlay;

  @NonNull
  public final ImageView ivDesktop;

  @NonNull
  public final ImageView ivFindInPage;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivLastShareIcon;

  @NonNull
  public final ImageView ivSaveAsPDF;

  @NonNull
  public final ImageView ivSetAsDefaultBrowser;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTextOnly;

  @NonNull
  public final ImageView ivTranslate;

  /**
   * Bound from R.id.ivuitApp. The field name and the ID used in bind are tied only by the code in
   * bind, so renaming one needs a matching change there.
   */
  @NonNull
  public final ImageView ivuitApp;

  public BrowserBottomMenuBinding(@NonNull CornerLinearLayout rootView,
      @NonNull QMUIRadiusImageView clJoinUs, @NonNull ImageView ivAdblock,
          @NonNull ImageView ivAddBookmark,
      @NonNull ImageView ivAddTo, @NonNull ImageView ivBackgroundPlay,
      @NonNull ImageView ivDesktop, @NonNull ImageView ivFindInPage,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivLastShareIcon,
      @NonNull ImageView ivSaveAsPDF, @NonNull ImageView ivSetAsDefaultBrowser,
      @NonNull ImageView ivShare, @NonNull ImageView ivTextOnly,
      @NonNull ImageView ivTranslate, @NonNull ImageView ivuitApp,
      @NonNull ConstraintLayout ltAdblocker, @NonNull ConstraintLayout ltAddBookmark,
      @NonNull ConstraintLayout ltAddTo, @NonNull ConstraintLayout ltBackgroundPlay,
          @NonNull ConstraintLayout ltDesktop,
      @NonNull ConstraintLayout ltFindInPage, @NonNull ConstraintLayout ltFullScreen,
      @NonNull ConstraintLayout ltQuitApp, @NonNull ConstraintLayout ltSaveAsPDF,
      @NonNull ConstraintLayout ltSetAsDefaultBrowser, @NonNull ConstraintLayout ltShare,
      @NonNull ConstraintLayout ltSwitchBlock, @NonNull ConstraintLayout ltTextOnly,
          @NonNull CommonBottomMenuBinding ltTopButton,
      @NonNull ConstraintLayout ltTranslate, @NonNull NestedScrollView nestedScrollView,
          @NonNull Switch swBackgroundPlay,
      @NonNull TextView tvAdblock, @NonNull TextView tvAdblockOnOff,
          @NonNull TextView tvBookmark,
      @NonNull TextView tvDesktop, @NonNull TextView tvDesktopOnOff,
          @NonNull TextView tvFullScreen,
      @NonNull TextView tvFullScreenOnOff, @NonNull TextView tvTextOnly,
          @NonNull TextView tvTextOnlyOnOff) {
    // Plain assignments with no copying or validation; each field ends up as the very view object
    // found by bind.
    this.rootView = rootView;
    this.clJoinUs = clJoinUs;
    this.ivAdblock = ivAdblock;
    this.ivAddBookmark = ivAddBookmark;
    this.ivAddTo = ivAddTo;
    this.ivBackgroundPlay = ivBackgroundPlay;
    this.ivDesktop = ivDesktop;
    this.ivFindInPage = ivFindInPage;
    this.ivFullScreen = ivFullScreen;
    this.ivLastShareIcon = ivLastShareIcon;
    this.ivSaveAsPDF = ivSaveAsPDF;
    this.ivSetAsDefaultBrowser = ivSetAsDefaultBrowser;
    this.ivShare = ivShare;
    this.ivTextOnly = ivTextOnly;
    this.ivTranslate = ivTranslate;
    this.ivuitApp = ivuitApp;
    this.ltAdblocker = ltAdblocker;
    this.ltAddBookmark = ltAddBookmark;
    this.ltAddTo = ltAddTo;
    this.ltBackgroundPlay = ltBackgroundPlay;
    this.ltDesktop = ltDesktop;
    this.ltFindInPage = ltFindInPage;
    this.ltFullScreen = ltFullScreen;
    this.ltQuitApp = ltQuitApp;
    this.ltSaveAsPDF = ltSaveAsPDF;
    this.ltSetAsDefaultBrowser = ltSetAsDefaultBrowser;
    this.ltShare = ltShare;
    this.ltSwitchBlock = ltSwitchBlock;
    this.ltTextOnly = ltTextOnly;
    this.ltTopButton = ltTopButton;
    this.ltTranslate = ltTranslate;
    this.nestedScrollView = nestedScrollView;
    this.swBackgroundPlay = swBackgroundPlay;
    this.tvAdblock = tvAdblock;
    this.tvAdblockOnOff = tvAdblockOnOff;
    this.tvBookmark = tvBookmark;
    this.tvDesktop = tvDesktop;
    this.tvDesktopOnOff = tvDesktopOnOff;
    this.tvFullScreen = tvFullScreen;
    this.tvFullScreenOnOff = tvFullScreenOnOff;
    this.tvTextOnly = tvTextOnly;
    this.tvTextOnlyOnOff = tvTextOnlyOnOff;
  }

  /**
   * Declared with the CornerLinearLayout return type, a covariant override of ViewBinding.getRoot,
   * so callers can use that type's methods without a cast.
   */
  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root gets no layout params from a
   * container, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static BrowserBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so a non-null parent only supplies layout params
   * for the root. When attachToParent is true, a non-null parent is required, since addView is
   * then called on it.
   */
  @NonNull
  public static BrowserBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here, even without attaching, lets the root's layout params be generated
    // for that parent type. Inflating with null would leave the root's layout attributes without a
    // parent to apply them.
    View root = inflater.inflate(R.layout.browser_bottom_menu, parent, false);
    // The attach happens before bind runs, so if a required view is missing, the exception is
    // thrown after the root has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view tree inflated from browser_bottom_menu. Each ID is looked up with
   * ViewBindings.findChildViewById, which searches the children of rootView and their descendants
   * but not rootView itself. The labeled block missingId lets any failed lookup jump past the
   * constructor call to the error path at the end.
   */
  @NonNull
  public static BrowserBottomMenuBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path can still read it after a break. It
    // always holds the ID most recently tried, which on a break is the one that was not found.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order and stop at the first null. For example, if
      // both ivShare and tvBookmark are absent, only ivShare is reported, because it is tried
      // earlier.
      id = R.id.clJoinUs;
      QMUIRadiusImageView clJoinUs = ViewBindings.findChildViewById(rootView, id);
      if (clJoinUs == null) {
        break missingId;
      }

      id = R.id.ivAdblock;
      ImageView ivAdblock = ViewBindings.findChildViewById(rootView, id);
      if (ivAdblock == null) {
        break missingId;
      }

      id = R.id.ivAddBookmark;
      ImageView ivAddBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBookmark == null) {
        break missingId;
      }

      id = R.id.ivAddTo;
      ImageView ivAddTo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTo == null) {
        break missingId;
      }

      id = R.id.ivBackgroundPlay;
      ImageView ivBackgroundPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.ivDesktop;
      ImageView ivDesktop = ViewBindings.findChildViewById(rootView, id);
      if (ivDesktop == null) {
        break missingId;
      }

      id = R.id.ivFindInPage;
      ImageView ivFindInPage = ViewBindings.findChildViewById(rootView, id);
      if (ivFindInPage == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivLastShareIcon;
      ImageView ivLastShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLastShareIcon == null) {
        break missingId;
      }

      id = R.id.ivSaveAsPDF;
      ImageView ivSaveAsPDF = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveAsPDF == null) {
        break missingId;
      }

      id = R.id.ivSetAsDefaultBrowser;
      ImageView ivSetAsDefaultBrowser = ViewBindings.findChildViewById(rootView, id);
      if (ivSetAsDefaultBrowser == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivTextOnly;
      ImageView ivTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (ivTextOnly == null) {
        break missingId;
      }

      id = R.id.ivTranslate;
      ImageView ivTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslate == null) {
        break missingId;
      }

      id = R.id.ivuitApp;
      ImageView ivuitApp = ViewBindings.findChildViewById(rootView, id);
      if (ivuitApp == null) {
        break missingId;
      }

      id = R.id.ltAdblocker;
      ConstraintLayout ltAdblocker = ViewBindings.findChildViewById(rootView, id);
      if (ltAdblocker == null) {
        break missingId;
      }

      id = R.id.ltAddBookmark;
      ConstraintLayout ltAddBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ltAddBookmark == null) {
        break missingId;
      }

      id = R.id.ltAddTo;
      ConstraintLayout ltAddTo = ViewBindings.findChildViewById(rootView, id);
      if (ltAddTo == null) {
        break missingId;
      }

      id = R.id.ltBackgroundPlay;
      ConstraintLayout ltBackgroundPlay = ViewBindings.findChildViewById(rootView, id);
      if (ltBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.ltDesktop;
      ConstraintLayout ltDesktop = ViewBindings.findChildViewById(rootView, id);
      if (ltDesktop == null) {
        break missingId;
      }

      id = R.id.ltFindInPage;
      ConstraintLayout ltFindInPage = ViewBindings.findChildViewById(rootView, id);
      if (ltFindInPage == null) {
        break missingId;
      }

      id = R.id.ltFullScreen;
      ConstraintLayout ltFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ltFullScreen == null) {
        break missingId;
      }

      id = R.id.ltQuitApp;
      ConstraintLayout ltQuitApp = ViewBindings.findChildViewById(rootView, id);
      if (ltQuitApp == null) {
        break missingId;
      }

      id = R.id.ltSaveAsPDF;
      ConstraintLayout ltSaveAsPDF = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveAsPDF == null) {
        break missingId;
      }

      id = R.id.ltSetAsDefaultBrowser;
      ConstraintLayout ltSetAsDefaultBrowser = ViewBindings.findChildViewById(rootView, id);
      if (ltSetAsDefaultBrowser == null) {
        break missingId;
      }

      id = R.id.ltShare;
      ConstraintLayout ltShare = ViewBindings.findChildViewById(rootView, id);
      if (ltShare == null) {
        break missingId;
      }

      id = R.id.ltSwitchBlock;
      ConstraintLayout ltSwitchBlock = ViewBindings.findChildViewById(rootView, id);
      if (ltSwitchBlock == null) {
        break missingId;
      }

      id = R.id.ltTextOnly;
      ConstraintLayout ltTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (ltTextOnly == null) {
        break missingId;
      }

      id = R.id.ltTopButton;
      // Fetched as a plain View because the nested binding, not this view, is what gets stored.
      // Only its presence is checked here before it is handed to the nested bind.
      View ltTopButton = ViewBindings.findChildViewById(rootView, id);
      if (ltTopButton == null) {
        break missingId;
      }
      // Built before the remaining lookups. If CommonBottomMenuBinding.bind throws, this bind
      // fails with that exception, and the later IDs, from ltTranslate onward, are never checked.
      CommonBottomMenuBinding ltTopButtonBinding = CommonBottomMenuBinding.bind(ltTopButton);

      // From here on, the same pattern resumes. Each view is found, null-checked, and kept in a
      // local until the constructor call.
      id = R.id.ltTranslate;
      ConstraintLayout ltTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ltTranslate == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.swBackgroundPlay;
      Switch swBackgroundPlay = ViewBindings.findChildViewById(rootView, id);
      if (swBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.tvAdblock;
      TextView tvAdblock = ViewBindings.findChildViewById(rootView, id);
      if (tvAdblock == null) {
        break missingId;
      }

      id = R.id.tvAdblockOnOff;
      TextView tvAdblockOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvAdblockOnOff == null) {
        break missingId;
      }

      id = R.id.tvBookmark;
      TextView tvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      id = R.id.tvDesktop;
      TextView tvDesktop = ViewBindings.findChildViewById(rootView, id);
      if (tvDesktop == null) {
        break missingId;
      }

      id = R.id.tvDesktopOnOff;
      TextView tvDesktopOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvDesktopOnOff == null) {
        break missingId;
      }

      id = R.id.tvFullScreen;
      TextView tvFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = R.id.tvFullScreenOnOff;
      TextView tvFullScreenOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreenOnOff == null) {
        break missingId;
      }

      id = R.id.tvTextOnly;
      TextView tvTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOnly == null) {
        break missingId;
      }

      id = R.id.tvTextOnlyOnOff;
      TextView tvTextOnlyOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOnlyOnOff == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast of rootView is the one check not
      // covered by the missing-ID path.
      return new BrowserBottomMenuBinding((CornerLinearLayout) rootView, clJoinUs, ivAdblock,
          ivAddBookmark, ivAddTo, ivBackgroundPlay, ivDesktop, ivFindInPage, ivFullScreen,
          ivLastShareIcon, ivSaveAsPDF, ivSetAsDefaultBrowser, ivShare, ivTextOnly, ivTranslate,
          ivuitApp, ltAdblocker, ltAddBookmark, ltAddTo, ltBackgroundPlay, ltDesktop, ltFindInPage,
          ltFullScreen, ltQuitApp, ltSaveAsPDF, ltSetAsDefaultBrowser, ltShare, ltSwitchBlock,
          ltTextOnly, ltTopButtonBinding, ltTranslate, nestedScrollView, swBackgroundPlay,
          tvAdblock, tvAdblockOnOff, tvBookmark, tvDesktop, tvDesktopOnOff, tvFullScreen,
          tvFullScreenOnOff, tvTextOnly, tvTextOnlyOnOff);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:type/entry. A missing ltShare, for example, yields a message ending in id/ltShare.
    // If the ID itself is unknown to the resources, this call throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of a return, so bind never yields a binding with an unset view field. The
    // message carries only the first missing ID, as found in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
