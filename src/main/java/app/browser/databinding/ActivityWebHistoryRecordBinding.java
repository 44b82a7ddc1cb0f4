/*
 * Inflates the activity_web_history_record layout and collects its ConstraintLayout root and
 * twenty-one descendant views into public final fields, so callers reach them without repeated
 * lookups. Both inflate overloads end in bind, which can also be called directly on a view
 * inflated elsewhere. bind checks each required ID in a fixed order and calls the constructor only
 * after all of them are found, so a binding it returns has every field non-null. The object keeps
 * no other state and never queries the hierarchy again, so the fields keep pointing at the
 * original views even if one is later removed from the tree.
 */
package app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;
import com.quatelin.libbase.widget.CustomSearchView;

/**
 * Implementing ViewBinding lets code typed to that interface get the root through getRoot without
 * knowing this layout's fields.
 */
public final class ActivityWebHistoryRecordBinding implements ViewBinding {
  /**
   * The inflated layout root itself, also returned by getRoot; bind gets it by casting the view it
   * is given, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat emptyDataLayout;

  @NonNull
  public final ConstraintLayout hasDataLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ImageView searchMenuImage;

  /**
   * Declared as CustomSearchView, so the llSearchBar view must be of that class: the generic
   * lookup result is cast to the declared type when assigned in bind, which throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final CustomSearchView searchBar;

  @NonNull
  public final TextView searchNoResultText;

  @NonNull
  public final LinearLayoutCompat selectLayout;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final ConstraintLayout menuActionView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout syncActionView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView noRecordText;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView selectCountText;

  @NonNull
  public final TextView syncSingText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns each argument to its same-named field with no checks; the non-null guarantee comes
   * from bind, which calls this only after every lookup has succeeded.
   */
  public ActivityWebHistoryRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat emptyDataLayout, @NonNull ConstraintLayout hasDataLayout,
      @NonNull ImageView closeImage, @NonNull ImageView backImage, @NonNull ImageView deleteImage,
      @NonNull ImageView menuImage, @NonNull ImageView searchMenuImage,
      @NonNull CustomSearchView searchBar, @NonNull TextView searchNoResultText,
      @NonNull LinearLayoutCompat selectLayout, @NonNull LinearLayoutCompat toolbar,
      @NonNull ConstraintLayout menuActionView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout syncActionView, @NonNull TextView cancelText,
      @NonNull TextView deleteText, @NonNull TextView noRecordText, @NonNull TextView selectAllText,
      @NonNull TextView selectCountText, @NonNull TextView syncSingText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.emptyDataLayout = emptyDataLayout;
    this.hasDataLayout = hasDataLayout;
    this.closeImage = closeImage;
    this.backImage = backImage;
    this.deleteImage = deleteImage;
    this.menuImage = menuImage;
    this.searchMenuImage = searchMenuImage;
    this.searchBar = searchBar;
    this.searchNoResultText = searchNoResultText;
    this.selectLayout = selectLayout;
    this.toolbar = toolbar;
    this.menuActionView = menuActionView;
    this.recyclerView = recyclerView;
    this.syncActionView = syncActionView;
    this.cancelText = cancelText;
    this.deleteText = deleteText;
    this.noRecordText = noRecordText;
    this.selectAllText = selectAllText;
    this.selectCountText = selectCountText;
    this.syncSingText = syncSingText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the root, so the
    // root has none until it is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent serves only to give the root layout params from
    // its XML attributes; any attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_web_history_record, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWebHistoryRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block leaves id holding the ID of the lookup that just failed;
    // reaching the return inside it means all twenty-one lookups succeeded.
    missingId: {
      // The fixed order decides what is reported: if both emptyDataLayout and tvTitle are absent,
      // only emptyDataLayout is named, because the break happens at the first check.
      id = R.id.emptyDataLayout;
      LinearLayoutCompat emptyDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.hasDataLayout;
      ConstraintLayout hasDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasDataLayout == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.ivMenuView;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.ivSearchMenu;
      ImageView searchMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (searchMenuImage == null) {
        break missingId;
      }

      id = R.id.llSearchBar;
      CustomSearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.llSearchNoResult;
      TextView searchNoResultText = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultText == null) {
        break missingId;
      }

      id = R.id.llSelectView;
      LinearLayoutCompat selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.menuActionView;
      ConstraintLayout menuActionView = ViewBindings.findChildViewById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.syncActionView;
      ConstraintLayout syncActionView = ViewBindings.findChildViewById(rootView, id);
      if (syncActionView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView noRecordText = ViewBindings.findChildViewById(rootView, id);
      if (noRecordText == null) {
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

      id = R.id.tvSyncSing;
      TextView syncSingText = ViewBindings.findChildViewById(rootView, id);
      if (syncSingText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout root is not a
      // ConstraintLayout, and this happens only after every child has been found.
      return new ActivityWebHistoryRecordBinding((ConstraintLayout) rootView, emptyDataLayout,
          hasDataLayout, closeImage, backImage, deleteImage, menuImage, searchMenuImage, searchBar,
          searchNoResultText, selectLayout, toolbar, menuActionView, recyclerView, syncActionView,
          cancelText, deleteText, noRecordText, selectAllText, selectCountText, syncSingText,
          titleText);
    }
    // getResourceName turns the int ID into its package:type/entry form, so a missing tvTitle
    // gives a message ending in id/tvTitle rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is what callers see for any missing view, whether they called bind
    // directly or one of the inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
