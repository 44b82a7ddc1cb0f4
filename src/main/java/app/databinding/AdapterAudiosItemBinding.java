package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.cloud.R;

import annotations.NotNullable;
import annotations.Nullable2;
import bindings.ChildViews;
import bindings.RootBinding;

/**
 * Binding for adapter_audios_item_layout. It holds both ivCheckBox and ivNormalCheckBox, and all
 * five child views must exist for bind to succeed.
 */
public final class AdapterAudiosItemBinding implements RootBinding {
  @NotNullable
  public final ConstraintLayout rootLayout;

  @NotNullable
  public final ImageView ivCheckBox;

  @NotNullable
  public final ImageView ivCover;

  @NotNullable
  public final ImageView ivNormalCheckBox;

  @NotNullable
  public final TextView tvFileInfo;

  @NotNullable
  public final TextView tvFileName;

  public AdapterAudiosItemBinding(@NotNullable ConstraintLayout rootView,
      @NotNullable ImageView ivCheckBox, @NotNullable ImageView ivCover,
      @NotNullable ImageView ivNormalCheckBox, @NotNullable TextView tvFileInfo,
      @NotNullable TextView tvFileName) {
    this.rootLayout = rootView;
    this.ivCheckBox = ivCheckBox;
    this.ivCover = ivCover;
    this.ivNormalCheckBox = ivNormalCheckBox;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
  }

  @Override
  @NotNullable
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NotNullable
  public static AdapterAudiosItemBinding inflate(@NotNullable LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNullable
  public static AdapterAudiosItemBinding inflate(@NotNullable LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_audios_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNullable
  public static AdapterAudiosItemBinding bind(@NotNullable View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the first missing view's id.
    // Reordering the lookups changes only which missing view gets reported.
    missingId: {
      id = R.id.ivCheckBox;
      ImageView ivCheckBox = (ImageView) ChildViews.findById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) ChildViews.findById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivNormalCheckBox;
      ImageView ivNormalCheckBox = (ImageView) ChildViews.findById(rootView, id);
      if (ivNormalCheckBox == null) {
        break missingId;
      }

      id = R.id.tvFileInfo;
      TextView tvFileInfo = (TextView) ChildViews.findById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = (TextView) ChildViews.findById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A different root type throws ClassCastException
      // rather than the missing-view error.
      return new AdapterAudiosItemBinding((ConstraintLayout) rootView, ivCheckBox, ivCover,
          ivNormalCheckBox, tvFileInfo, tvFileName);
    }
    // Reached only when a lookup returned null. The resource name is resolved from rootView's
    // resources for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
