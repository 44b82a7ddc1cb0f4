/*
 * Binds layout_search_history, the history section that ActivitySearchBinding binds through its
 * ltSearchHistory view. bind looks up five children by ID, in the order flTab, ivCleanAll,
 * tvCleanAll, tvDone, tvSearchHistory, and throws on the first missing one. historyRoot is not
 * looked up: it is the root itself, so rootView and historyRoot hold the same RelativeLayout.
 */
package search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.module_search.R;
import com.quatelin.libbase.widget.qmui.QMUIFloatLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class LayoutSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final QMUIFloatLayout flTab;

  @NonNull
  public final ImageView ivCleanAll;

  /**
   * Set by bind to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final RelativeLayout historyRoot;

  @NonNull
  public final TextView tvCleanAll;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvSearchHistory;

  public LayoutSearchHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIFloatLayout flTab, @NonNull ImageView ivCleanAll,
      @NonNull RelativeLayout historyRoot, @NonNull TextView tvCleanAll, @NonNull TextView tvDone,
      @NonNull TextView tvSearchHistory) {
    this.rootView = rootView;
    this.flTab = flTab;
    this.ivCleanAll = ivCleanAll;
    this.historyRoot = historyRoot;
    this.tvCleanAll = tvCleanAll;
    this.tvDone = tvDone;
    this.tvSearchHistory = tvSearchHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; with attachToParent true, parent must be non-null for addView to
    // succeed.
    View root = inflater.inflate(R.layout.layout_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flTab;
      QMUIFloatLayout flTab = (QMUIFloatLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.ivCleanAll;
      ImageView ivCleanAll = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivCleanAll == null) {
        break missingId;
      }

      // No lookup and no id update for historyRoot: it is the root view cast to RelativeLayout, so
      // it cannot be missing. A root of another type throws ClassCastException here.
      RelativeLayout historyRoot = (RelativeLayout) rootView;

      id = R.id.tvCleanAll;
      TextView tvCleanAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCleanAll == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvSearchHistory;
      TextView tvSearchHistory = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      return new LayoutSearchHistoryBinding((RelativeLayout) rootView, flTab, ivCleanAll,
          historyRoot, tvCleanAll, tvDone, tvSearchHistory);
    }
    // Example: if flTab and ivCleanAll exist but tvCleanAll does not, id holds R.id.tvCleanAll
    // here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
