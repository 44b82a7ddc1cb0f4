/*
 * Binds the bottom_sheet_tab_list layout to typed fields for its eleven required children, with
 * the root typed as LinearLayout. The inflate overloads create the tree and pass it to bind. bind
 * finds each child by id in a fixed order and throws on the first absent one, naming its resource
 * id. Otherwise it builds the binding with the views in that same order.
 */
package com.fs.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;

public final class BottomSheetTabListBinding implements ViewBinding {
  /**
   * rootView and ltRoot are separate references. rootView is the view passed to bind, while ltRoot
   * is found among its children, so the layout must contain both.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * divider2, overlay and topLine are plain View fields, so only View methods apply to them
   * without a cast.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivDeleteAll;

  @NonNull
  public final ConstraintLayout ltBottom;

  @NonNull
  public final LinearLayout ltDeleteAll;

  @NonNull
  public final LinearLayout ltRoot;

  @NonNull
  public final View overlay;

  /**
   * Only the widget is bound. This binding sets no adapter or layout manager on it, so the caller
   * must set them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvDeleteAll;

  public BottomSheetTabListBinding(@NonNull LinearLayout rootView, @NonNull View divider2,
      @NonNull ImageView ivAdd, @NonNull ImageView ivArrowDown, @NonNull ImageView ivDeleteAll,
      @NonNull ConstraintLayout ltBottom, @NonNull LinearLayout ltDeleteAll,
      @NonNull LinearLayout ltRoot, @NonNull View overlay, @NonNull RecyclerView recyclerView,
      @NonNull View topLine, @NonNull TextView tvDeleteAll) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.ivAdd = ivAdd;
    this.ivArrowDown = ivArrowDown;
    this.ivDeleteAll = ivDeleteAll;
    this.ltBottom = ltBottom;
    this.ltDeleteAll = ltDeleteAll;
    this.ltRoot = ltRoot;
    this.overlay = overlay;
    this.recyclerView = recyclerView;
    this.topLine = topLine;
    this.tvDeleteAll = tvDeleteAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since attaching happens through addView after
   * inflation. The parent passed to inflate only generates the root's layout params.
   */
  @NonNull
  public static BottomSheetTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTabListBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so the exception names the missing one.
    int id;
    // The first null lookup breaks out here with id still set to that view. For example, a missing
    // ivDeleteAll leaves id as R.id.ivDeleteAll, and the seven views after it are never searched.
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivArrowDown;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.ivDeleteAll;
      ImageView ivDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAll == null) {
        break missingId;
      }

      // Ids written with underscores (lt_bottom, lt_deleteAll, top_line) map to camel-case field
      // names.
      id = R.id.lt_bottom;
      ConstraintLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.lt_deleteAll;
      LinearLayout ltDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (ltDeleteAll == null) {
        break missingId;
      }

      // findChildViewById starts at the root's children. An ltRoot id placed on the root element
      // itself would not match, and bind would throw.
      id = R.id.ltRoot;
      LinearLayout ltRoot = ViewBindings.findChildViewById(rootView, id);
      if (ltRoot == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvDeleteAll;
      TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout. Any other type fails with
      // ClassCastException after all lookups succeed.
      return new BottomSheetTabListBinding((LinearLayout) rootView, divider2, ivAdd, ivArrowDown,
          ivDeleteAll, ltBottom, ltDeleteAll, ltRoot, overlay, recyclerView, topLine, tvDeleteAll);
    }
    // Resolves the id of the failed lookup to its resource name through the root's Resources for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
