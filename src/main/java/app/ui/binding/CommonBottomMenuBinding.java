package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fennevik.biubiubiu.R;

/**
 * common_bottom_menu.xml
 */
public final class CommonBottomMenuBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Rootview
   *
   */
  @androidx.annotation.NonNull
  public final LinearLayoutCompat root;

  /**
   * Layout for bookmark menu item
   *
   */
  @androidx.annotation.NonNull
  public final LinearLayoutCompat ltBookmark;

  /**
   * Layout for history menu item
   *
   */
  @androidx.annotation.NonNull
  public final LinearLayoutCompat ltHistory;

  /**
   * Layout for recently played menu item
   *
   */
  @androidx.annotation.NonNull
  public final LinearLayoutCompat ltRecentlyPlayed;

  /**
   * Layout for settings menu item
   *
   */
  @androidx.annotation.NonNull
  public final LinearLayoutCompat ltSettings;

  /**
   * Constructor for the CommonBottomMenuBinding class.
   *
   */
  public CommonBottomMenuBinding(@androidx.annotation.NonNull LinearLayoutCompat root,
      @androidx.annotation.NonNull LinearLayoutCompat ltBookmark,
      @androidx.annotation.NonNull LinearLayoutCompat ltHistory,
      @androidx.annotation.NonNull LinearLayoutCompat ltRecentlyPlayed,
      @androidx.annotation.NonNull LinearLayoutCompat ltSettings) {
    this.root = root;
    this.ltBookmark = ltBookmark;
    this.ltHistory = ltHistory;
    this.ltRecentlyPlayed = ltRecentlyPlayed;
    this.ltSettings = ltSettings;
  }

  /**
   * Returns the root view of the binding.
   *
   */
  @androidx.annotation.NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Inflates the view for the binding.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   */
  @androidx.annotation.NonNull
  public static CommonBottomMenuBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view for the binding.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent ViewGroup for the inflated view.
   * @param attachToParent Whether to attach the inflated view to the parent ViewGroup.
   */
  @androidx.annotation.NonNull
  public static CommonBottomMenuBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as this layout's root, because
    // bind casts it directly.
    View root = inflater.inflate(R.layout.common_bottom_menu, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to the binding.
   *
   * @param rootView The root view to bind.
   */
  @androidx.annotation.NonNull
  public static CommonBottomMenuBinding bind(@androidx.annotation.NonNull View rootView) {

    int id;

    // Lookups run in field order, and id is set before each one. On the first missing view the
    // block is left, so only that view is reported, even if later ones are also absent.
    missingId: {
      id = R.id.ltBookmark;
      LinearLayoutCompat ltBookmark = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ltBookmark == null) {
        break missingId;
      }

      id = R.id.ltHistory;
      LinearLayoutCompat ltHistory = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ltHistory == null) {
        break missingId;
      }

      id = R.id.ltRecentlyPlayed;
      LinearLayoutCompat ltRecentlyPlayed = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ltRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.ltSettings;
      LinearLayoutCompat ltSettings = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ltSettings == null) {
        break missingId;
      }

      // All four menu items were found. The root itself must be a LinearLayoutCompat, otherwise
      // the cast throws ClassCastException.
      return new CommonBottomMenuBinding((LinearLayoutCompat) rootView, ltBookmark, ltHistory,
          ltRecentlyPlayed, ltSettings);
    }

    // For example, if ltHistory is missing, id still holds R.id.ltHistory and the message gives
    // its full resource name. No later lookups are attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
