/*
 * Wraps the views of the activity_history_new layout so callers reach them through typed final
 * fields instead of repeated id lookups. Callers get an instance from inflate, which builds the
 * view tree and hands it to bind, or they call bind directly on a view that is already inflated.
 * bind resolves every child, and the constructor only stores the references. rootView and
 * rootLayout end up as the same ConstraintLayout, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class ActivityHistoryNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBookmark;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself rather than from
   * a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clWebsiteHistory;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivWebsiteHistory;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores references only and does no lookup or checking, so a caller passing views in directly
   * must keep the non-null contract itself.
   */
  public ActivityHistoryNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBookmark, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clMenu, @NonNull ConstraintLayout clWebsiteHistory,
      @NonNull ImageView ivBookmark, @NonNull ImageView ivDivider, @NonNull ImageView ivWebsiteHistory,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clBookmark = clBookmark;
    this.rootLayout = rootLayout;
    this.clMenu = clMenu;
    this.clWebsiteHistory = clWebsiteHistory;
    this.ivBookmark = ivBookmark;
    this.ivDivider = ivDivider;
    this.ivWebsiteHistory = ivWebsiteHistory;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching; the parent only supplies layout
    // params, and the view is added by hand below. With attachToParent true, parent must not be
    // null, or addView fails.
    View root = inflater.inflate(R.layout.activity_history_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.clBookmark;
      // findChildViewById searches the children of rootView and their descendants but never
      // rootView itself. A view with this id but a different type throws ClassCastException here
      // rather than taking the missing-id path.
      ConstraintLayout clBookmark = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBookmark == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, since the child search never examines the root;
      // it throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.clMenu;
      ConstraintLayout clMenu = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.clWebsiteHistory;
      ConstraintLayout clWebsiteHistory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clWebsiteHistory == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      ImageView ivBookmark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_divider;
      ImageView ivDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivWebsiteHistory;
      ImageView ivWebsiteHistory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWebsiteHistory == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityHistoryNewBinding((ConstraintLayout) rootView, clBookmark, rootLayout,
          clMenu, clWebsiteHistory, ivBookmark, ivDivider, ivWebsiteHistory, viewPager);
    }
    // id still holds the lookup that failed. For example, if clBookmark and clMenu resolve but
    // clWebsiteHistory does not, the message ends with the full resource name of
    // R.id.clWebsiteHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
