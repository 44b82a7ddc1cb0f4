/*
 * Gives typed access to the search recommendation view. inflate builds
 * R.layout.recommend_more_search_view, and bind resolves five children: addCusWebSite, empty,
 * searchRecycler, searchView and space. The constructor stores them with the LinearLayoutCompat
 * root. Each lookup is required, so bind either returns a full binding or throws naming the first
 * absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerTextView;
import com.fennevik.biubiubiu.R;

public final class RecommendMoreSearchViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CornerTextView addCusWebSite;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final ConstraintLayout searchView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup, and callers get
   * only View methods without casting.
   */
  @NonNull
  public final View space;

  public RecommendMoreSearchViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CornerTextView addCusWebSite, @NonNull TextView empty,
      @NonNull RecyclerView searchRecycler, @NonNull ConstraintLayout searchView,
      @NonNull View space) {
    this.rootView = rootView;
    this.addCusWebSite = addCusWebSite;
    this.empty = empty;
    this.searchRecycler = searchRecycler;
    this.searchView = searchView;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendMoreSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the returned root outside any hierarchy until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendMoreSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so layout params can come from parent without adding the view. The addView
    // below runs only when attachToParent is true and throws if parent is null.
    View root = inflater.inflate(R.layout.recommend_more_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendMoreSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. break missingId skips the return and leaves id at the
    // view that was not found, for the message built after the block.
    missingId: {
      id = R.id.addCusWebSite;
      CornerTextView addCusWebSite = ViewBindings.findChildViewById(rootView, id);
      if (addCusWebSite == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.searchRecycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.searchView;
      ConstraintLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // space is checked last, so it is reported as missing only when all four earlier views
      // exist.
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayoutCompat.
      return new RecommendMoreSearchViewBinding((LinearLayoutCompat) rootView, addCusWebSite, empty,
          searchRecycler, searchView, space);
    }
    // The numeric id is turned into its resource name so the NullPointerException names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
