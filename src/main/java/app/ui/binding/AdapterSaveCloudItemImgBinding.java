/*
 * Binds the adapter_save_cloud_item_img_layout view tree: a ConstraintLayout root and six
 * children, namely an ImageView, a plain View, a Lottie animation view, a rounded image view and
 * two TextViews. inflate builds the tree and passes its root to bind, which resolves each child
 * once in a fixed order, so callers read the public fields instead of searching the tree again.
 * bind either returns an instance with every field set or throws on the first child it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdapterSaveCloudItemImgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final View divider;

  @NonNull
  public final SoftwareLottieAnimationView fileSizeAnim;

  @NonNull
  public final QMUIRadiusImageView imgCover;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  public AdapterSaveCloudItemImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkbox, @NonNull View divider,
      @NonNull SoftwareLottieAnimationView fileSizeAnim, @NonNull QMUIRadiusImageView imgCover,
      @NonNull TextView fileName, @NonNull TextView fileSize) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.divider = divider;
    this.fileSizeAnim = fileSizeAnim;
    this.imgCover = imgCover;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSaveCloudItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSaveCloudItemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout params and
    // still returns the root itself; the optional addView does the attaching. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.adapter_save_cloud_item_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSaveCloudItemImgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this block with id
    // still naming that child. For example, if the checkbox is found but the divider is not, id
    // equals R.id.divider when the error is built.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fileSizeAnim;
      SoftwareLottieAnimationView fileSizeAnim =
          (SoftwareLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (fileSizeAnim == null) {
        break missingId;
      }

      // Field names differ from layout ids here and below (imgCover comes from ivImgCover,
      // fileName from tvFileName), so trace a layout change by the id, not by the field name.
      id = R.id.ivImgCover;
      QMUIRadiusImageView imgCover = (QMUIRadiusImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView fileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView fileSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout, even after all six lookups have succeeded.
      return new AdapterSaveCloudItemImgBinding((ConstraintLayout) rootView, checkbox, divider,
          fileSizeAnim, imgCover, fileName, fileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
