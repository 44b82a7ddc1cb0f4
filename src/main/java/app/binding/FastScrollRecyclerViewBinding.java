/*
 * Gives typed access to the fast_scroll_recycler_view_layout layout: a FrameLayout root holding
 * the TextView llFastBar and the DownListView recyclerView. The inflate overloads inflate the
 * layout detached, add it to a parent when asked, and pass the root to bind. bind finds both
 * children by ID, llFastBar first, throws with the first missing ID, and otherwise casts the root
 * and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.DownListView;

public final class FastScrollRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound as a TextView; the cast in bind throws ClassCastException if the view with this ID is of
   * another type.
   */
  @NonNull
  public final TextView llFastBar;

  @NonNull
  public final DownListView recyclerView;

  public FastScrollRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView llFastBar, @NonNull DownListView recyclerView) {
    this.rootView = rootView;
    this.llFastBar = llFastBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastScrollRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastScrollRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root is returned and can be passed to bind.
    View root = inflater.inflate(R.layout.fast_scroll_recycler_view_layout, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastScrollRecyclerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // With two children, the error names llFastBar if it is missing, and names recyclerView only
    // when llFastBar was found.
    missingId: {
      id = R.id.llFastBar;
      TextView llFastBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (llFastBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      DownListView recyclerView = (DownListView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type.
      return new FastScrollRecyclerViewBinding((FrameLayout) rootView, llFastBar, recyclerView);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
