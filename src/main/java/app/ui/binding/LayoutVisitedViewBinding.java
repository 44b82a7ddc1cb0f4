/*
 * Binds the visited-items layout, a ConstraintLayout holding a title text and a RecyclerView, to a
 * typed holder. inflate builds the view tree and hands it to bind. bind checks both children by
 * id, first the title and then the list, and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutVisitedViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView visitedRecycler;

  public LayoutVisitedViewBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull RecyclerView visitedRecycler) {
    this.root = root;
    this.title = title;
    this.visitedRecycler = visitedRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutVisitedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVisitedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the parent only supplies layout parameters; an attach, when
    // requested, is done below.
    View root = inflater.inflate(R.layout.layout_visited_view, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVisitedViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor. Because each id is set before its lookup,
    // id then names the view that was not found.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visitedRecycler;
      RecyclerView visitedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (visitedRecycler == null) {
        break missingId;
      }

      // This is reached only when both lookups returned non-null views; the root cast assumes a
      // ConstraintLayout.
      return new LayoutVisitedViewBinding((ConstraintLayout) rootView, title, visitedRecycler);
    }
    // If the title is missing, the message names the title id, and the list is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
