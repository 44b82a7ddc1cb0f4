/*
 * Resolves the views of the activity_preview layout into typed final fields, so callers reach the
 * header, bottom bar, loading bar, list and text actions without repeated id lookups. Both inflate
 * overloads inflate the layout and hand the tree to bind, and bind can also be called directly on
 * a tree inflated elsewhere. bind finds every required child by id and then builds the object
 * through the constructor. After that the binding only holds references, and getRoot returns the
 * top-level view that is to be shown or added to a parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.media.R;
import com.quatelin.media.wdiget.NiceRecyclerView;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind fills it by casting its own argument, so it is the tree's
   * root itself and not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final NiceRecyclerView recyclerView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvImageName;

  @NonNull
  public final TextView tvPicIndex;

  @NonNull
  public final TextView tvShare;

  /**
   * Stores the views exactly as given, with no lookups or checks; the NonNull annotations are not
   * enforced at runtime, so a caller that skips bind must pass the right views itself.
   */
  public ActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutHeader,
      @NonNull ProgressBar loadingBar, @NonNull NiceRecyclerView recyclerView,
      @NonNull TextView tvDelete, @NonNull TextView tvDetail, @NonNull TextView tvDownload,
      @NonNull TextView tvImageName, @NonNull TextView tvPicIndex, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutBottom = layoutBottom;
    this.layoutHeader = layoutHeader;
    this.loadingBar = loadingBar;
    this.recyclerView = recyclerView;
    this.tvDelete = tvDelete;
    this.tvDetail = tvDetail;
    this.tvDownload = tvDownload;
    this.tvImageName = tvImageName;
    this.tvPicIndex = tvPicIndex;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is passed only so the inflater can create
    // layout params that suit it, and attaching is done by hand below. With attachToParent true
    // and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break it holds the id of the view that was
    // not found.
    int id;
    // The first null leaves the labeled block, so only the first missing view in this order is
    // reported; for example, if both tvDelete and tvShare were absent, the message would name
    // tvDelete.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      NiceRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvImageName;
      TextView tvImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      id = R.id.tvPicIndex;
      TextView tvPicIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPicIndex == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // This cast runs only after every child has been found; a root that is not a
      // ConstraintLayout then fails with ClassCastException instead of the missing-view message.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, ivBack, layoutBottom,
          layoutHeader, loadingBar, recyclerView, tvDelete, tvDetail, tvDownload, tvImageName,
          tvPicIndex, tvShare);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. This
    // line is reached only through a break, so id has always been set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
