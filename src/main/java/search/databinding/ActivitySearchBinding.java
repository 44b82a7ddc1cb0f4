/*
 * Holds typed references to the views of the activity_search layout, so callers reach them without
 * repeated lookups. inflate builds the layout from a LayoutInflater and hands the root to bind.
 * bind looks up each required child by ID and hands the ltSearchHistory subtree to
 * LayoutSearchHistoryBinding. It then either returns a fully populated instance or throws a
 * NullPointerException naming the first missing ID. Every field is final and set once in the
 * constructor.
 */
package search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cz.module_search.R;
import com.google.android.material.tabs.TabLayout;
import com.quatelin.libbase.widget.CustomNestedScrollView;
import com.quatelin.libbase.widget.CustomSearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat clHotSearch;

  @NonNull
  public final LayoutSearchHistoryBinding searchHistory;

  @NonNull
  public final CustomNestedScrollView scrollview;

  @NonNull
  public final CustomSearchView searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvHotSearch;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat clHotSearch, @NonNull LayoutSearchHistoryBinding searchHistory,
      @NonNull CustomNestedScrollView scrollview, @NonNull CustomSearchView searchBar,
      @NonNull TabLayout tabLayout, @NonNull TextView tvHotSearch, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clHotSearch = clHotSearch;
    this.searchHistory = searchHistory;
    this.scrollview = scrollview;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.tvHotSearch = tvHotSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater creates no LayoutParams for the root, and nothing is attached;
   * callers add the view themselves.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that the root, not the parent, is returned; attaching happens
    // below through addView. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id records which lookup is in progress, so after a break the error message can name the
    // exact view that was missing.
    int id;
    // Labeled block: any null lookup breaks out to the throw below, and only the path where every
    // view is found reaches the return inside.
    missingId: {
      id = R.id.clHotSearch;
      LinearLayoutCompat clHotSearch = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clHotSearch == null) {
        break missingId;
      }

      id = R.id.ltSearchHistory;
      View ltSearchHistory = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ltSearchHistory == null) {
        break missingId;
      }
      // The included history layout is bound by its own class; its bind throws if one of its
      // children is missing, before the remaining lookups here run.
      LayoutSearchHistoryBinding searchHistory = LayoutSearchHistoryBinding.bind(ltSearchHistory);

      id = R.id.scrollview;
      CustomNestedScrollView scrollview = (CustomNestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.searchBar;
      CustomSearchView searchBar = (CustomSearchView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvHotSearch;
      TextView tvHotSearch = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHotSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout; a layout whose root is another type fails here with
      // ClassCastException rather than the missing-view error.
      return new ActivitySearchBinding((ConstraintLayout) rootView, clHotSearch, searchHistory,
          scrollview, searchBar, tabLayout, tvHotSearch, viewPager);
    }
    // Example: if tabLayout is absent, the lookups before it succeed, id still holds
    // R.id.tabLayout at the break, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
