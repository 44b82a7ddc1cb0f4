/*
 * Holds typed references to the views of the activity_cloud_search layout, so callers can use them
 * without looking them up again. A caller starts with one of the inflate methods, or with bind on
 * a view that is already inflated. inflate builds the view tree and hands its root to bind, which
 * looks up each required view by id in a fixed order. Only when every view is found does bind pass
 * them to the constructor, which keeps them in final fields. The search history part is held as a
 * nested LayoutSearchHistoryBinding rather than as a single view. The first missing view stops
 * binding with an exception that names its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CustomSearchView;
import com.quatelin.libbase.widget.qmui.QMUIFloatLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import search.databinding.LayoutSearchHistoryBinding;

public final class ActivityCloudSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUIFloatLayout floatLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LinearLayoutCompat selectLayout;

  @NonNull
  public final LinearLayoutCompat cloudSearchLayout;

  /**
   * Wraps an included layout rather than one view, so the views inside it are reached through this
   * nested binding.
   */
  @NonNull
  public final LayoutSearchHistoryBinding searchHistoryBinding;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView selectCountText;

  /**
   * Parameters carry the layout id names and are stored under different field names: ftContainer
   * becomes containerLayout, llSelectView becomes selectLayout, ltCloudSearch becomes
   * cloudSearchLayout, searchBar becomes searchView and the tv… views become …Text fields; bind
   * passes its arguments in this same order.
   */
  public ActivityCloudSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIFloatLayout floatLayout, @NonNull FrameLayout ftContainer,
      @NonNull LinearLayoutCompat llSelectView, @NonNull LinearLayoutCompat ltCloudSearch,
      @NonNull LayoutSearchHistoryBinding ltSearchHistory, @NonNull CustomSearchView searchBar,
      @NonNull TextView tvCsTitle, @NonNull TextView tvSearchCancel,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectCount) {
    this.rootView = rootView;
    this.floatLayout = floatLayout;
    this.containerLayout = ftContainer;
    this.selectLayout = llSelectView;
    this.cloudSearchLayout = ltCloudSearch;
    this.searchHistoryBinding = ltSearchHistory;
    this.searchView = searchBar;
    this.titleText = tvCsTitle;
    this.cancelText = tvSearchCancel;
    this.selectAllText = tvSelectAll;
    this.selectCountText = tvSelectCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and the layout params of the root element
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of the
    // parent, and bind needs that root; attaching is then done by hand with addView. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudSearchBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being looked up, so after a break it still names the
    // view that was not found.
    int id;
    // Any lookup that returns null breaks out of this block to the error path below; reaching the
    // return means all ten lookups succeeded.
    missingId: {
      id = R.id.floatLayout;
      QMUIFloatLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      id = R.id.ftContainer;
      FrameLayout ftContainer = ViewBindings.findChildViewById(rootView, id);
      if (ftContainer == null) {
        break missingId;
      }

      id = R.id.llSelectView;
      LinearLayoutCompat llSelectView = ViewBindings.findChildViewById(rootView, id);
      if (llSelectView == null) {
        break missingId;
      }

      id = R.id.ltCloudSearch;
      LinearLayoutCompat ltCloudSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltCloudSearch == null) {
        break missingId;
      }

      id = R.id.ltSearchHistory;
      // Looked up as a plain View and handed to LayoutSearchHistoryBinding.bind, which binds the
      // views of that included layout.
      View ltSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (ltSearchHistory == null) {
        break missingId;
      }
      LayoutSearchHistoryBinding binding_ltSearchHistory = LayoutSearchHistoryBinding.bind(ltSearchHistory);

      id = R.id.searchBar;
      CustomSearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tvCsTitle;
      TextView tvCsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCsTitle == null) {
        break missingId;
      }

      id = R.id.tvSearchCancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityCloudSearchBinding((ConstraintLayout) rootView, floatLayout, ftContainer,
          llSelectView, ltCloudSearch, binding_ltSearchHistory, searchBar, tvCsTitle,
          tvSearchCancel, tvSelectAll, tvSelectCount);
    }
    // For example, if floatLayout is found but ftContainer is not, id still holds
    // R.id.ftContainer, and the message ends in a resource name of the form
    // package:id/ftContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
