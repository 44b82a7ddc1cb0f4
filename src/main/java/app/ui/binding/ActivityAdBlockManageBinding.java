/*
 * Wraps the inflated ad-block management screen in one object that holds typed references to its
 * required views, so callers look them up only once. inflate builds the view tree from the layout
 * resource and hands it to bind. bind finds each required child by id in a fixed order and binds
 * the title section through LayoutTitleBinding. It then returns a complete binding, or throws a
 * NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityAdBlockManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * This is the same object as root: bind fills it by casting the root view, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This nested binding wraps the title section; bind builds it only after the topLayout view has
   * been found.
   */
  @NonNull
  public final LayoutTitleBinding topLayout;

  public ActivityAdBlockManageBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout emptyView, @NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2,
      @NonNull NestedScrollView scrollView, @NonNull LayoutTitleBinding topLayout) {
    this.root = root;
    this.emptyView = emptyView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAdBlockManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdBlockManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters;
    // attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.activity_ad_block_manage, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdBlockManageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root itself is used here. The cast throws ClassCastException if the layout's root is
      // not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The title view is wrapped only after its presence is confirmed, so the nested bind never
      // receives null.
      LayoutTitleBinding binding_topLayout = LayoutTitleBinding.bind(topLayout);

      return new ActivityAdBlockManageBinding((ConstraintLayout) rootView, emptyView, container,
          recyclerView, recyclerView2, scrollView, binding_topLayout);
    }
    // Turns the numeric id into its resource name for the message. For example, if the empty view
    // is absent, the search stops at the first check and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
