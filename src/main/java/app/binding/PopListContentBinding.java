/*
 * Binds a popup content layout that holds a single RecyclerView under a ConstraintLayout root. The
 * binding is built either through inflation or from an existing view. bind makes one lookup, so
 * its error path can only report the recycler id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class PopListContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  public PopListContentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    // The constructor parameter is named recyclerView, but it is stored in the field recycler.
    this.recycler = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static PopListContentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopListContentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.pop_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopListContentBinding bind(@NonNull final View rootView) {
    // id can be final because it is assigned once before the only break, so it is definitely
    // assigned when the message reads it.
    final int id;
    // Leaves the block with the id of the child view that is missing.
    missingId: {
      id = R.id.recycler;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new PopListContentBinding((ConstraintLayout) rootView, recyclerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
