/*
 * Holds typed references to the views of the exception-list screen: a ConstraintLayout root with
 * an empty-state LinearLayout, a SwipeRecyclerView and a nested title bar. Both inflate overloads
 * end in bind, and bind can also take a root that was inflated elsewhere. bind resolves every
 * child by id before it builds the object, so a finished instance holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityExceptionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  /**
   * The title bar is kept as its own binding, so its children are reached through this object's
   * fields.
   */
  @NonNull
  public final LayoutTitleBinding topLayout;

  public ActivityExceptionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView,
      @NonNull SwipeRecyclerView recyclerView, @NonNull LayoutTitleBinding topLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExceptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExceptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent,
    // and the addView below is then the only attach; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_exception_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExceptionListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Fetched as a plain View and passed to LayoutTitleBinding.bind, which resolves the title
      // bar's own children.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      LayoutTitleBinding binding_topLayout = LayoutTitleBinding.bind(topLayout);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityExceptionListBinding((ConstraintLayout) rootView, emptyView, recyclerView,
          binding_topLayout);
    }
    // id still holds the lookup that failed, so a missing recyclerView gives a message ending in
    // id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
