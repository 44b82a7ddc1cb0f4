/*
 * Holds typed references to the views of the fragment_download_file layout so callers avoid
 * repeated lookups. Both inflate overloads end in bind, which finds each required child by ID
 * under a FrameLayout root. It then either builds the holder or throws an exception naming the
 * first absent ID. All fields are final and set once in the constructor, so a binding reflects
 * only the view tree it was bound against.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.DownListView;

public final class DownloadFileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat emptyDataLayout;

  @NonNull
  public final ConstraintLayout hasDataLayout;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ConstraintLayout menuActionView;

  @NonNull
  public final DownListView recyclerView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvNoRecord;

  /**
   * Stores the given views without checking them; bind is the path that ensures each one was
   * actually found.
   */
  public DownloadFileBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat emptyDataLayout,
      @NonNull ConstraintLayout hasDataLayout, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDetail,
      @NonNull ConstraintLayout menuActionView, @NonNull DownListView recyclerView,
      @NonNull TextView tvDelete, @NonNull TextView tvDetail,
      @NonNull TextView tvNoRecord) {
    this.rootView = rootView;
    this.emptyDataLayout = emptyDataLayout;
    this.hasDataLayout = hasDataLayout;
    this.ivDelete = ivDelete;
    this.ivDetail = ivDetail;
    this.menuActionView = menuActionView;
    this.recyclerView = recyclerView;
    this.tvDelete = tvDelete;
    this.tvDetail = tvDetail;
    this.tvNoRecord = tvNoRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so attachment happens only through the explicit addView
    // below. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_download_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadFileBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.emptyDataLayout;
      // findChildViewById searches rootView's descendants. The order of lookups decides which ID
      // is reported when several are absent: if both emptyDataLayout and tvNoRecord are missing,
      // only emptyDataLayout is named.
      LinearLayoutCompat emptyDataLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.hasDataLayout;
      ConstraintLayout hasDataLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (hasDataLayout == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDetail;
      ImageView ivDetail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.menuActionView;
      ConstraintLayout menuActionView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      DownListView recyclerView = (DownListView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView tvNoRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a root of another type throws
      // ClassCastException, but only after every child lookup has succeeded.
      return new DownloadFileBinding((FrameLayout) rootView, emptyDataLayout, hasDataLayout, ivDelete,
          ivDetail, menuActionView, recyclerView, tvDelete, tvDetail, tvNoRecord);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
