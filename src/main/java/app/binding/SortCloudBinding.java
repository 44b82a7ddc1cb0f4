/*
 * Binds a sort dialog with three sort choices, by modified time, name and size. Each choice has a
 * layout, an icon, a title text and a description text, and a header text sits with them under a
 * rounded ConstraintLayout root. inflate forwards the created root to bind. bind resolves all
 * thirteen children in a fixed order and throws on the first one missing, so a built binding never
 * has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

public final class SortCloudBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  /**
   * The three icon fields are resolved first in bind, in the order modified, name, size.
   */
  @NonNull
  public final ImageView modifiedSortIcon;

  @NonNull
  public final ImageView nameSortIcon;

  @NonNull
  public final ImageView sizeSortIcon;

  /**
   * The three layouts come next in lookup order. They are typed as RelativeLayout, so an id that
   * maps to another view type fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout modifiedSortLayout;

  @NonNull
  public final RelativeLayout nameSortLayout;

  @NonNull
  public final RelativeLayout sizeSortLayout;

  /**
   * Looked up by the id textView2, so the field name and the id differ.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView modifiedSortText;

  /**
   * Each sort option has a title text and a Des text. In lookup order, each Des text comes right
   * after its title.
   */
  @NonNull
  public final TextView modifiedSortDesText;

  @NonNull
  public final TextView nameSortText;

  @NonNull
  public final TextView nameSortDesText;

  @NonNull
  public final TextView sizeSortText;

  @NonNull
  public final TextView sizeSortDesText;

  /**
   * Parameters follow the field order and the bind lookup order: icons, then layouts, then the
   * header, then the six texts. Swapping two arguments of the same type would still compile but
   * would bind the wrong views.
   */
  public SortCloudBinding(@NonNull final CornerConstraintLayout rootView,
      @NonNull final ImageView modifiedSortIcon,
      @NonNull final ImageView nameSortIcon, @NonNull final ImageView sizeSortIcon,
      @NonNull final RelativeLayout modifiedSortLayout,
      @NonNull final RelativeLayout nameSortLayout,
      @NonNull final RelativeLayout sizeSortLayout, @NonNull final TextView headerText,
      @NonNull final TextView modifiedSortText, @NonNull final TextView modifiedSortDesText,
      @NonNull final TextView nameSortText, @NonNull final TextView nameSortDesText,
      @NonNull final TextView sizeSortText,
      @NonNull final TextView sizeSortDesText) {
    this.rootView = rootView;
    this.modifiedSortIcon = modifiedSortIcon;
    this.nameSortIcon = nameSortIcon;
    this.sizeSortIcon = sizeSortIcon;
    this.modifiedSortLayout = modifiedSortLayout;
    this.nameSortLayout = nameSortLayout;
    this.sizeSortLayout = sizeSortLayout;
    this.headerText = headerText;
    this.modifiedSortText = modifiedSortText;
    this.modifiedSortDesText = modifiedSortDesText;
    this.nameSortText = nameSortText;
    this.nameSortDesText = nameSortDesText;
    this.sizeSortText = sizeSortText;
    this.sizeSortDesText = sizeSortDesText;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SortCloudBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortCloudBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching, so the returned root is the dialog's own root view and not the
    // parent.
    final View root = inflater.inflate(R.layout.dg_sort_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortCloudBinding bind(@NonNull final View rootView) {
    // id is reassigned before each lookup, so at any break it holds the id just tried.
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = R.id.ivModifiedSort;
      final ImageView modifiedSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (modifiedSortIcon == null) {
        break missingId;
      }
      id = R.id.ivNameSort;
      final ImageView nameSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameSortIcon == null) {
        break missingId;
      }
      id = R.id.ivSizeSort;
      final ImageView sizeSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sizeSortIcon == null) {
        break missingId;
      }
      id = R.id.rlModifiedSort;
      final RelativeLayout modifiedSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifiedSortLayout == null) {
        break missingId;
      }
      id = R.id.rlNameSort;
      final RelativeLayout nameSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameSortLayout == null) {
        break missingId;
      }
      id = R.id.rlSizeSort;
      final RelativeLayout sizeSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeSortLayout == null) {
        break missingId;
      }
      // The header is checked before all the texts. If textView2 and tvNameSort are both missing,
      // the message names textView2.
      id = R.id.textView2;
      final TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }
      id = R.id.tvModifiedSort;
      final TextView modifiedSortText = ViewBindings.findChildViewById(rootView, id);
      if (modifiedSortText == null) {
        break missingId;
      }
      id = R.id.tvModifiedSortDes;
      final TextView modifiedSortDesText = ViewBindings.findChildViewById(rootView, id);
      if (modifiedSortDesText == null) {
        break missingId;
      }
      id = R.id.tvNameSort;
      final TextView nameSortText = ViewBindings.findChildViewById(rootView, id);
      if (nameSortText == null) {
        break missingId;
      }
      id = R.id.tvNameSortDes;
      final TextView nameSortDesText = ViewBindings.findChildViewById(rootView, id);
      if (nameSortDesText == null) {
        break missingId;
      }
      id = R.id.tvSizeSort;
      final TextView sizeSortText = ViewBindings.findChildViewById(rootView, id);
      if (sizeSortText == null) {
        break missingId;
      }
      id = R.id.tvSizeSortDes;
      final TextView sizeSortDesText = ViewBindings.findChildViewById(rootView, id);
      if (sizeSortDesText == null) {
        break missingId;
      }
      // The cast requires the layout root to be a CornerConstraintLayout.
      return new SortCloudBinding((CornerConstraintLayout) rootView, modifiedSortIcon, nameSortIcon, sizeSortIcon, modifiedSortLayout, nameSortLayout, sizeSortLayout, headerText, modifiedSortText, modifiedSortDesText, nameSortText, nameSortDesText, sizeSortText, sizeSortDesText);
    }
    // Reached only through a break, since the successful path returns inside the block.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
