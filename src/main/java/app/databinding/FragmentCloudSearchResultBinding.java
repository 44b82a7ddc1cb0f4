/*
 * Holds typed references to the fragment_cloud_search_result layout's root and its child views.
 * Among them are a RecyclerView, an ImageView, a LinearLayout, three TextViews and a nested
 * FileMenuActionBinding for an included layout. inflate builds the tree and passes its root to
 * bind. bind finds each view by id in a fixed order, binds the included layout in place, and calls
 * the constructor only when every lookup succeeds. If any lookup fails, it throws a
 * NullPointerException that names the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.cloud.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentCloudSearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sortDirectionIcon;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout sortLayout;

  /**
   * A nested binding rather than a view; the views of the included layout are reached through it.
   */
  @NonNull
  public final FileMenuActionBinding menuActionBinding;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView sortTypeText;

  /**
   * Maps the layout id names to the field names: icSortDirection to sortDirectionIcon, llEmptyView
   * to emptyView (a TextView), llSort to sortLayout, menuActionView to menuActionBinding, ryFiles
   * to filesRecyclerView, tvResult to resultText and tvSortType to sortTypeText.
   */
  public FragmentCloudSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icSortDirection, @NonNull TextView llEmptyView,
      @NonNull LinearLayout llSort, @NonNull FileMenuActionBinding menuActionView,
      @NonNull RecyclerView ryFiles, @NonNull TextView tvResult, @NonNull TextView tvSortType) {
    this.rootView = rootView;
    this.sortDirectionIcon = icSortDirection;
    this.emptyView = llEmptyView;
    this.sortLayout = llSort;
    this.menuActionBinding = menuActionView;
    this.filesRecyclerView = ryFiles;
    this.resultText = tvResult;
    this.sortTypeText = tvSortType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout root, not the parent, is returned to
    // bind; when attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_cloud_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudSearchResultBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being looked up, so when a lookup breaks out, id
    // identifies the view that was not found.
    int id;
    missingId: {
      // The ids mix underscore forms (ic_sort_direction, tv_sort_type) with camelCase; each R.id
      // constant has to match the layout's android:id exactly.
      id = R.id.ic_sort_direction;
      ImageView icSortDirection = ViewBindings.findChildViewById(rootView, id);
      if (icSortDirection == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      TextView llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.menuActionView;
      // Looked up as a plain View because it is the root of an included layout, handed to
      // FileMenuActionBinding.bind.
      View menuActionView = ViewBindings.findChildViewById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws ends binding here, before
      // ryFiles, tvResult and tv_sort_type are checked.
      FileMenuActionBinding binding_menuActionView = FileMenuActionBinding.bind(menuActionView);

      id = R.id.ryFiles;
      RecyclerView ryFiles = ViewBindings.findChildViewById(rootView, id);
      if (ryFiles == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_sort_type;
      TextView tvSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortType == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other type
      // throws ClassCastException.
      return new FragmentCloudSearchResultBinding((ConstraintLayout) rootView, icSortDirection,
          llEmptyView, llSort, binding_menuActionView, ryFiles, tvResult, tvSortType);
    }
    // For example, if every view up to ryFiles is found but tvResult is not, the message ends in a
    // name of the form package:id/tvResult.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
