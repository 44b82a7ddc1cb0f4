/*
 * Inflates the search_item layout and holds its ConstraintLayout root and ten descendant views in
 * public final fields, with the root stored twice, as rootView and as itemLayout. bind casts the
 * root first, then looks up each child ID in a fixed order. It throws a NullPointerException with
 * the resource name of the first absent view, and calls the constructor only when all are found.
 * Both inflate overloads delegate to bind after any attaching.
 */
package app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;
import com.quatelin.libbase.widget.QMUIRadiusImageView;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * When built by bind this is the same object as rootView, so changes made through either field
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final QMUIRadiusImageView currentHistoryIcon;

  @NonNull
  public final ImageView gotoIcon;

  @NonNull
  public final ImageView ringIcon;

  @NonNull
  public final QMUIRadiusImageView searchHistoryIcon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so any view class under the ID viewLine satisfies bind.
   */
  @NonNull
  public final View divider;

  /**
   * Assigns the arguments as given with no checks; the non-null fields and the shared root
   * instance hold only for bindings built through bind.
   */
  public SearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView copyIcon,
      @NonNull QMUIRadiusImageView currentHistoryIcon, @NonNull ImageView gotoIcon,
      @NonNull ImageView ringIcon, @NonNull QMUIRadiusImageView searchHistoryIcon,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout iconLayout,
      @NonNull TextView contentText, @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.copyIcon = copyIcon;
    this.currentHistoryIcon = currentHistoryIcon;
    this.gotoIcon = gotoIcon;
    this.ringIcon = ringIcon;
    this.searchHistoryIcon = searchHistoryIcon;
    this.linearLayout = linearLayout;
    this.iconLayout = iconLayout;
    this.contentText = contentText;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; attachToParent true needs a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present; the root is not looked up by ID, so
      // it needs no ID to fill itemLayout.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.ivCopy;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.ivCurrentHistory;
      // QMUIRadiusImageView comes from the base library; the lookup returns null, and bind fails, if
      // the view with this ID is of another type in a way the generic call cannot detect until
      // use, so the layout must declare this class.
      QMUIRadiusImageView currentHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentHistoryIcon == null) {
        break missingId;
      }

      id = R.id.ivGoto;
      ImageView gotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (gotoIcon == null) {
        break missingId;
      }

      id = R.id.ivRing;
      ImageView ringIcon = ViewBindings.findChildViewById(rootView, id);
      if (ringIcon == null) {
        break missingId;
      }

      id = R.id.ivSearchHistory;
      QMUIRadiusImageView searchHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is cast again here and is the same instance as itemLayout, so the first two
      // constructor arguments refer to one view.
      return new SearchItemBinding((ConstraintLayout) rootView, itemLayout, copyIcon,
          currentHistoryIcon, gotoIcon, ringIcon, searchHistoryIcon, linearLayout, iconLayout,
          contentText, titleText, divider);
    }
    // The failing int ID is rendered in package:type/entry form, for example ending in id/viewLine
    // if the divider view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
