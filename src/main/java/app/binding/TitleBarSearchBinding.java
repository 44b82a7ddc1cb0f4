/*
 * Binds the layout_title_bar_edit_and_search tree, a ConstraintLayout root, to eleven required
 * children: four image views, a CustomSearchView, two LinearLayoutCompat containers and four text
 * views. inflate creates the tree from the layout and hands it to bind, which can also be called
 * on a tree inflated elsewhere. bind checks the children in a fixed order. It either builds the
 * binding with all of them or throws naming the first absent id, so a caller never receives a
 * partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CustomSearchView;

public final class TitleBarSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView customViewIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final LinearLayoutCompat selectView;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView selectCountText;

  @NonNull
  public final TextView titleText;

  /**
   * Takes every child already resolved and does no lookups of its own, so a caller using it
   * directly must supply the matching views.
   */
  public TitleBarSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView customViewIcon, @NonNull ImageView menuIcon, @NonNull ImageView searchIcon,
      @NonNull CustomSearchView searchView, @NonNull LinearLayoutCompat selectView,
      @NonNull LinearLayoutCompat toolbar, @NonNull TextView cancelText,
      @NonNull TextView selectAllText, @NonNull TextView selectCountText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.customViewIcon = customViewIcon;
    this.menuIcon = menuIcon;
    this.searchIcon = searchIcon;
    this.searchView = searchView;
    this.selectView = selectView;
    this.toolbar = toolbar;
    this.cancelText = cancelText;
    this.selectAllText = selectAllText;
    this.selectCountText = selectCountText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params. The following
    // addView attaches it when asked and throws on a null parent.
    View root = inflater.inflate(R.layout.layout_title_bar_edit_and_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookup order is ivBack, ivCustomView, ivMenuView, ivSearchView, llSearchView,
      // llSelectView, llToolbar, tvCancel, tvSelectAll, tvSelectCount, tvTitle. When several are
      // missing, only the earliest in this order is reported.
      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivCustomView;
      ImageView customViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (customViewIcon == null) {
        break missingId;
      }

      id = R.id.ivMenuView;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.ivSearchView;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.llSearchView;
      // findChildViewById is generic, so the result is cast to CustomSearchView at this
      // assignment. A view with id llSearchView of another type throws ClassCastException rather
      // than taking the missing path.
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.llSelectView;
      LinearLayoutCompat selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView selectCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectCountText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TitleBarSearchBinding((ConstraintLayout) rootView, backButton, customViewIcon,
          menuIcon, searchIcon, searchView, selectView, toolbar, cancelText, selectAllText,
          selectCountText, titleText);
    }
    // id holds the last one assigned. For example, with ivBack through llToolbar present and
    // tvCancel absent, the message reads "Missing required view with ID:" followed by the full
    // resource name ending in id/tvCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
