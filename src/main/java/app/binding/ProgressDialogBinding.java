/*
 * Binds the progress dialog layout: two images, a hint text, and a CornerConstraintLayout root
 * that is also exposed as progressLayout. bind resolves the three children by id in order and
 * throws naming the first missing one. The inflate overloads inflate the layout unattached,
 * optionally add it to a parent, then call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final ImageView imgProgress;

  @NonNull
  public final ImageView ivLoading;

  /**
   * This is the same object as rootView, so changes made through either field act on one view.
   */
  @NonNull
  public final CornerConstraintLayout progressLayout;

  @NonNull
  public final TextView progressText;

  public ProgressDialogBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull ImageView imgProgress, @NonNull ImageView ivLoading,
      @NonNull CornerConstraintLayout progressLayout, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.imgProgress = imgProgress;
    this.ivLoading = ivLoading;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dg_layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgProgress;
      ImageView imgProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgProgress == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The root view itself serves as the progress layout
      CornerConstraintLayout progressLayout = (CornerConstraintLayout) rootView;

      // The progress-layout step does no lookup and leaves id unchanged. id is reassigned here so
      // that a missing hint text is reported under tv_progress_loading_hit rather than ivLoading.
      id = R.id.tv_progress_loading_hit;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The earlier cast already required a CornerConstraintLayout root, so this second cast
      // cannot fail.
      return new ProgressDialogBinding((CornerConstraintLayout) rootView, imgProgress, ivLoading,
          progressLayout, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
