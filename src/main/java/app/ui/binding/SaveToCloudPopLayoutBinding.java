/*
 * Holds typed references to a save-to-cloud popup: a DownListView of items, select-all and count
 * texts, a description, and a bottom bar with download and save-to-cloud buttons, under a
 * CornerLinearLayout root. inflate builds the layout and passes its root to bind. bind looks up
 * eight children by id and treats the root itself as the content layout. Any child that is not
 * found stops construction with an exception that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.DownListView;
import com.fennevik.biubiubiu.R;

public final class SaveToCloudPopLayoutBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnSaveCloud;

  @NonNull
  public final ConstraintLayout clBottomButton;

  /**
   * Refers to the same object as rootView, since bind fills both from the root view.
   */
  @NonNull
  public final CornerLinearLayout contentLayout;

  @NonNull
  public final DownListView multiListView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvTotalCount;

  public SaveToCloudPopLayoutBinding(@NonNull CornerLinearLayout rootView,
      @NonNull TextView btnDownload, @NonNull TextView btnSaveCloud,
      @NonNull ConstraintLayout clBottomButton,
      @NonNull CornerLinearLayout contentLayout,
      @NonNull DownListView multiListView, @NonNull TextView tvDesc,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectCount,
      @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnSaveCloud = btnSaveCloud;
    this.clBottomButton = clBottomButton;
    this.contentLayout = contentLayout;
    this.multiListView = multiListView;
    this.tvDesc = tvDesc;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveToCloudPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveToCloudPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching takes layout params from it, and the root is
    // attached by the addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.save_to_cloud_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveToCloudPopLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so with both btnSaveCloud and tvDesc missing only btnSaveCloud
      // is reported.
      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnSaveCloud;
      TextView btnSaveCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCloud == null) {
        break missingId;
      }

      id = R.id.clBottomButton;
      ConstraintLayout clBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (clBottomButton == null) {
        break missingId;
      }

      // The content layout is the root itself rather than a looked-up child; this step cannot fail
      // and leaves id unchanged, but the cast throws ClassCastException if the root is not a
      // CornerLinearLayout.
      CornerLinearLayout contentLayout = (CornerLinearLayout) rootView;

      id = R.id.multiListView;
      // The view under multiListView must be a DownListView, because the result is assigned to
      // that type.
      DownListView multiListView = ViewBindings.findChildViewById(rootView, id);
      if (multiListView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      id = R.id.tvTotalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same object here, so setting a property through
      // either field changes the same view.
      return new SaveToCloudPopLayoutBinding((CornerLinearLayout) rootView, btnDownload,
          btnSaveCloud, clBottomButton, contentLayout, multiListView, tvDesc, tvSelectAll,
          tvSelectCount, tvTotalCount);
    }
    // id holds the last lookup tried, which is the one that failed; a missing tvSelectCount gives
    // a message ending in id/tvSelectCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
