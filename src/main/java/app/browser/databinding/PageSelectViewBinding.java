/*
 * Ties the page_select_view layout to typed references: a ConstraintLayout root holding the
 * bottomNav LinearLayout and the pageRecyclerView RecyclerView. Both inflate overloads end in
 * bind, which looks up each child by ID and either builds the binding or throws, naming the first
 * ID it could not find.
 */
package app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;

public final class PageSelectViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final RecyclerView pageRecyclerView;

  public PageSelectViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomNav,
      @NonNull RecyclerView pageRecyclerView) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.pageRecyclerView = pageRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view, and the add below happens only on request, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.page_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSelectViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Lookups run in a fixed order and the first null breaks out, so when both views are absent
    // the message names bottomNav.
    missingId: {
      id = R.id.bottomNav;
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.pageRecyclerView;
      RecyclerView pageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pageRecyclerView == null) {
        break missingId;
      }

      // The root cast is unchecked, so a layout whose top element is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new PageSelectViewBinding((ConstraintLayout) rootView, bottomNav, pageRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
