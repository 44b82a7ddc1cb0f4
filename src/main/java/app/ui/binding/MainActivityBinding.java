/*
 * Gives typed access to the views of the activity_main layout. inflate builds the layout and
 * passes its root to bind. bind looks up each required child id in a fixed order and calls the
 * constructor only when every lookup succeeds. The first id that cannot be found stops the
 * sequence and raises a NullPointerException that names that id. getRoot then returns the same
 * root view that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Root of the bound layout; bind casts the view it is given to ConstraintLayout, so any other
   * root type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout browserBar;

  @NonNull
  public final ConstraintLayout tabListBar;

  @NonNull
  public final RelativeLayout browserTab;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView addTabButton;

  @NonNull
  public final ImageView browserHomeButton;

  @NonNull
  public final ImageView browserSettingsButton;

  @NonNull
  public final ImageView cloudFileButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView deleteAllIcon;

  @NonNull
  public final ConstraintLayout deleteTabLayout;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView goBackButton;

  @NonNull
  public final ImageView tabButton;

  @NonNull
  public final TextView tabCountText;

  @NonNull
  public final TextView deleteAllText;

  @NonNull
  public final ImageView tabListBackButton;

  public MainActivityBinding(@NonNull ConstraintLayout rootView,
                             @NonNull LinearLayout browserBar,
                             @NonNull ConstraintLayout tabListBar,
                             @NonNull RelativeLayout browserTab,
                             @NonNull FrameLayout container,
                             @NonNull ImageView addTabButton,
                             @NonNull ImageView browserHomeButton,
                             @NonNull ImageView browserSettingsButton,
                             @NonNull ImageView cloudFileButton,
                             @NonNull ImageView deleteAllIcon,
                             @NonNull ImageView forwardButton,
                             @NonNull ImageView goBackButton,
                             @NonNull ImageView tabButton,
                             @NonNull ImageView tabListBackButton,
                             @NonNull View divider,
                             @NonNull ConstraintLayout deleteTabLayout,
                             @NonNull TextView tabCountText,
                             @NonNull TextView deleteAllText) {
    this.rootView = rootView;
    this.browserBar = browserBar;
    this.tabListBar = tabListBar;
    this.browserTab = browserTab;
    this.container = container;
    this.addTabButton = addTabButton;
    this.browserHomeButton = browserHomeButton;
    this.browserSettingsButton = browserSettingsButton;
    this.cloudFileButton = cloudFileButton;
    this.deleteAllIcon = deleteAllIcon;
    this.forwardButton = forwardButton;
    this.goBackButton = goBackButton;
    this.tabButton = tabButton;
    this.tabListBackButton = tabListBackButton;
    this.divider = divider;
    this.deleteTabLayout = deleteTabLayout;
    this.tabCountText = tabCountText;
    this.deleteAllText = deleteAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, not a new or copied one, so repeated calls return the
    // same object.
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and the parent is used only to build layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When true, parent must be non-null or addView throws; when false, adding the root is left to
    // the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // id always holds the id most recently looked up, so after a break it identifies the view that
    // was not found.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return and reaching the throw
    // below; no later ids are checked after the first miss.
    missingId: {
      id = R.id.clBrowserBar;
      // findChildViewById searches beneath rootView and yields null when no view carries this id;
      // the result is cast to the declared variable type, so a view of another class throws
      // ClassCastException rather than returning null.
      LinearLayout browserBar = ViewBindings.findChildViewById(rootView, id);
      if (browserBar == null) {
        break missingId;
      }

      id = R.id.clTabListBar;
      ConstraintLayout tabListBar = ViewBindings.findChildViewById(rootView, id);
      if (tabListBar == null) {
        break missingId;
      }

      id = R.id.flBrowserTab;
      RelativeLayout browserTab = ViewBindings.findChildViewById(rootView, id);
      if (browserTab == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivAddTab;
      ImageView addTabButton = ViewBindings.findChildViewById(rootView, id);
      if (addTabButton == null) {
        break missingId;
      }

      id = R.id.ivBrowserHome;
      ImageView browserHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (browserHomeButton == null) {
        break missingId;
      }

      id = R.id.ivBrowserSettings;
      ImageView browserSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (browserSettingsButton == null) {
        break missingId;
      }

      id = R.id.ivCloudFile;
      ImageView cloudFileButton = ViewBindings.findChildViewById(rootView, id);
      if (cloudFileButton == null) {
        break missingId;
      }

      id = R.id.ivDeleteAll;
      ImageView deleteAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllIcon == null) {
        break missingId;
      }

      id = R.id.ivForward;
      ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.ivGoBack;
      ImageView goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.ivTab;
      ImageView tabButton = ViewBindings.findChildViewById(rootView, id);
      if (tabButton == null) {
        break missingId;
      }

      id = R.id.ivTabListBack;
      ImageView tabListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (tabListBackButton == null) {
        break missingId;
      }

      id = R.id.line;
      // Declared as plain View, so a view of any class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ltDelTab;
      ConstraintLayout deleteTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteTabLayout == null) {
        break missingId;
      }

      id = R.id.tvBrowserTabCount;
      TextView tabCountText = ViewBindings.findChildViewById(rootView, id);
      if (tabCountText == null) {
        break missingId;
      }

      id = R.id.tvDeleteAll;
      TextView deleteAllText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new MainActivityBinding((ConstraintLayout) rootView, browserBar, tabListBar,
          browserTab, container, addTabButton, browserHomeButton, browserSettingsButton,
          cloudFileButton, deleteAllIcon, forwardButton, goBackButton, tabButton, tabListBackButton,
          divider, deleteTabLayout, tabCountText, deleteAllText);
    }
    // Example: if the lookup for R.id.ivForward returned null, id still holds that value here, and
    // getResourceName turns it into the full package:type/entry name used in the message. The
    // local named missingId does not clash with the label, because Java keeps labels and variables
    // apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
