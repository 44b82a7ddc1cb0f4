/*
 * Wraps the browser action bar layout in a holder of typed, final references to its views, so
 * callers reach them without repeated lookups. Either inflate method builds the tree from
 * R.layout.browser_action_bar and passes its root to bind. bind can also be called directly on a
 * root that is already inflated. It finds each required child by id in a fixed order and calls the
 * constructor only when all of them are present; otherwise no holder is built and it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.widget.AnimatedProgressBar;
import com.fs.browser.widget.RunTextView;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.TransferPortalView;
import com.fennevik.biubiubiu.R;

public final class BrowserActionBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final View actionStatusBarView;

  @NonNull
  public final ImageView ivBrowseStatus;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * When built by bind, this is the same object as rootView, because bind assigns the root itself
   * here instead of searching for a child.
   */
  @NonNull
  public final LinearLayoutCompat llBrowserContent;

  @NonNull
  public final ConstraintLayout llBrowserTopContent;

  @NonNull
  public final AnimatedProgressBar progressBar;

  @NonNull
  public final RelativeLayout rtAdblock;

  @NonNull
  public final TransferPortalView topTransferView;

  @NonNull
  public final RunTextView tvAdNumber;

  @NonNull
  public final CornerTextView tvBrowserUrl;

  public BrowserActionBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View actionStatusBarView, @NonNull ImageView ivBrowseStatus,
      @NonNull ImageView ivClose, @NonNull ImageView ivRefresh,
      @NonNull LinearLayoutCompat llBrowserContent,
      @NonNull ConstraintLayout llBrowserTopContent, @NonNull AnimatedProgressBar progressBar,
      @NonNull RelativeLayout rtAdblock, @NonNull TransferPortalView topTransferView,
      @NonNull RunTextView tvAdNumber, @NonNull CornerTextView tvBrowserUrl) {
    this.rootView = rootView;
    this.actionStatusBarView = actionStatusBarView;
    this.ivBrowseStatus = ivBrowseStatus;
    this.ivClose = ivClose;
    this.ivRefresh = ivRefresh;
    this.llBrowserContent = llBrowserContent;
    this.llBrowserTopContent = llBrowserTopContent;
    this.progressBar = progressBar;
    this.rtAdblock = rtAdblock;
    this.topTransferView = topTransferView;
    this.tvAdNumber = tvAdNumber;
    this.tvBrowserUrl = tvBrowserUrl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; with no parent the inflater has no container to take layout
    // parameters from, so the root's layout attributes in the XML are not applied until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root while still letting parent supply
    // its layout parameters; attaching is done by hand below, only when asked.
    View root = inflater.inflate(R.layout.browser_action_bar, parent, false);
    if (attachToParent) {
      // attachToParent requires a non-null parent: with null, this addView call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Inflation and binding share one path, so an inflated layout that lacks a required id fails
    // here just as a direct bind call would.
    return bind(root);
  }

  @NonNull
  public static BrowserActionBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup sets id before searching, so at a break it names the view that was not found;
    // only the first missing view in this order is reported. For example, with both ivClose and
    // progressBar absent, the message names ivClose.
    missingId: {
      id = R.id.actionStatusBarView;
      // findChildViewById searches the root's descendants, not the root itself, which is why the
      // root gets separate handling below.
      View actionStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionStatusBarView == null) {
        break missingId;
      }

      id = R.id.ivBrowseStatus;
      // Each cast assumes the id belongs to a view of that class; a view of another class under
      // the same id throws ClassCastException rather than the missing-view error.
      ImageView ivBrowseStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBrowseStatus == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // No lookup happens here: the root doubles as this container. The cast throws
      // ClassCastException before the remaining lookups run if the root is not a
      // LinearLayoutCompat.
      LinearLayoutCompat llBrowserContent = (LinearLayoutCompat) rootView;

      id = R.id.llBrowserTopContent;
      ConstraintLayout llBrowserTopContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBrowserTopContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AnimatedProgressBar progressBar = (AnimatedProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rtAdblock;
      RelativeLayout rtAdblock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rtAdblock == null) {
        break missingId;
      }

      id = R.id.topTransferView;
      TransferPortalView topTransferView = (TransferPortalView) ViewBindings.findChildViewById(rootView, id);
      if (topTransferView == null) {
        break missingId;
      }

      id = R.id.tvAdNumber;
      RunTextView tvAdNumber = (RunTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdNumber == null) {
        break missingId;
      }

      id = R.id.tvBrowserUrl;
      CornerTextView tvBrowserUrl = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserUrl == null) {
        break missingId;
      }

      // Reached only when all ten looked-up children were found; the same root is passed both as
      // rootView and as llBrowserContent.
      return new BrowserActionBarBinding((LinearLayoutCompat) rootView, actionStatusBarView,
          ivBrowseStatus, ivClose, ivRefresh, llBrowserContent, llBrowserTopContent,
          progressBar, rtAdblock, topTransferView, tvAdNumber, tvBrowserUrl);
    }

    // Turns the numeric id kept from the failed lookup into its full name in package:type/entry
    // form, so when ivClose is missing the message ends in :id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, the same type thrown when attachToParent is
    // set with a null parent, so callers cannot tell the two apart by type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
