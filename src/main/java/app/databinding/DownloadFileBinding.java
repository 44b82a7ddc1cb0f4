package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.DownListView;

/**
 * Holds direct references to the views of the fragment_download_file layout so callers skip
 * repeated lookups; the fields are set once in the constructor.
 */
public final class DownloadFileBinding implements llLL9Ll.L9_2 {
  @lu67e5u67e59lL6.LLl_2
  public final FrameLayout rootView;

  @lu67e5u67e59lL6.LLl_2
  public final LinearLayoutCompat emptyDataLayout;

  @lu67e5u67e59lL6.LLl_2
  public final ConstraintLayout hasDataLayout;

  @lu67e5u67e59lL6.LLl_2
  public final ImageView ivDelete;

  @lu67e5u67e59lL6.LLl_2
  public final ImageView ivDetail;

  @lu67e5u67e59lL6.LLl_2
  public final ConstraintLayout menuActionView;

  @lu67e5u67e59lL6.LLl_2
  public final DownListView recyclerView;

  @lu67e5u67e59lL6.LLl_2
  public final TextView tvDelete;

  @lu67e5u67e59lL6.LLl_2
  public final TextView tvDetail;

  @lu67e5u67e59lL6.LLl_2
  public final TextView tvNoRecord;

  public DownloadFileBinding(@lu67e5u67e59lL6.LLl_2 FrameLayout rootView,
      @lu67e5u67e59lL6.LLl_2 LinearLayoutCompat emptyDataLayout,
      @lu67e5u67e59lL6.LLl_2 ConstraintLayout hasDataLayout, @lu67e5u67e59lL6.LLl_2 ImageView ivDelete,
      @lu67e5u67e59lL6.LLl_2 ImageView ivDetail,
      @lu67e5u67e59lL6.LLl_2 ConstraintLayout menuActionView, @lu67e5u67e59lL6.LLl_2 DownListView recyclerView,
      @lu67e5u67e59lL6.LLl_2 TextView tvDelete, @lu67e5u67e59lL6.LLl_2 TextView tvDetail,
      @lu67e5u67e59lL6.LLl_2 TextView tvNoRecord) {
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
  @lu67e5u67e59lL6.LLl_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @lu67e5u67e59lL6.LLl_2
  public static DownloadFileBinding inflate(@lu67e5u67e59lL6.LLl_2 LayoutInflater inflater) {
    // Builds a detached view tree, the same as passing no parent and false.
    return inflate(inflater, null, false);
  }

  @lu67e5u67e59lL6.LLl_2
  public static DownloadFileBinding inflate(@lu67e5u67e59lL6.LLl_2 LayoutInflater inflater,
      @lu67e5u67e59lL6.lu67e56LLLL9u67e5_2 ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent still supplies
    // layout params but the view is attached only by the explicit addView below, after inflation
    // has finished.
    View root = inflater.inflate(R.layout.fragment_download_file, parent, false);
    // With attachToParent true a null parent throws here, so callers that pass true must also pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @lu67e5u67e59lL6.LLl_2
  public static DownloadFileBinding bind(@lu67e5u67e59lL6.LLl_2 View rootView) {
    int id;
    // Each required view is looked up in turn and the first null breaks out to the error path, so
    // a constructed binding never holds a null field.
    missingId: {
      id = R.id.emptyDataLayout;
      LinearLayoutCompat emptyDataLayout = (LinearLayoutCompat) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.hasDataLayout;
      ConstraintLayout hasDataLayout = (ConstraintLayout) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (hasDataLayout == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = (ImageView) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDetail;
      ImageView ivDetail = (ImageView) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.menuActionView;
      ConstraintLayout menuActionView = (ConstraintLayout) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (menuActionView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      DownListView recyclerView = (DownListView) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = (TextView) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = (TextView) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView tvNoRecord = (TextView) llLL9Ll.u67e5LL_2.lLll(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must only get the root of the
      // fragment_download_file layout, which has to be a FrameLayout.
      return new DownloadFileBinding((FrameLayout) rootView, emptyDataLayout, hasDataLayout, ivDelete,
          ivDetail, menuActionView, recyclerView, tvDelete, tvDetail, tvNoRecord);
    }
    // Reached only by a break, so id still holds the ID of the first view that came back null; the
    // views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
