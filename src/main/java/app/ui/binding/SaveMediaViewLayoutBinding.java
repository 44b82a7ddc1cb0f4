/*
 * Binds the save_media_view_layout views to a parent the caller supplies: an animation view, two
 * image views and two text views. inflate attaches the inflated layout to parent and then binds
 * parent itself. root is therefore whatever ViewGroup the caller owns and has no fixed type. bind
 * finds the five children in order and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.fennevik.biubiubiu.R;

public final class SaveMediaViewLayoutBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final SoftwareLottieAnimationView fileSizeAnim;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView videoOnlyIcon;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final TextView resolutionText;

  public SaveMediaViewLayoutBinding(@NonNull View root,
      @NonNull SoftwareLottieAnimationView fileSizeAnim, @NonNull ImageView arrowIcon,
      @NonNull ImageView videoOnlyIcon, @NonNull TextView fileSizeText,
      @NonNull TextView resolutionText) {
    this.root = root;
    this.fileSizeAnim = fileSizeAnim;
    this.arrowIcon = arrowIcon;
    this.videoOnlyIcon = videoOnlyIcon;
    this.fileSizeText = fileSizeText;
    this.resolutionText = resolutionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SaveMediaViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached to it and it becomes the root. This class
    // has no inflate overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into the parent, which then serves as the root.
    inflater.inflate(R.layout.save_media_view_layout, parent);
    // Binding parent directly gives the same view the two-argument inflate returns, because with a
    // non-null parent that call attaches the layout and returns parent.
    return bind(parent);
  }

  @NonNull
  public static SaveMediaViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run fileSizeAnim, ivArrow, ivVideoOnly, tvFileSize, tvResolution. A parent lacking
    // ivVideoOnly fails with that id after the first two were found.
    missingId: {
      id = R.id.fileSizeAnim;
      SoftwareLottieAnimationView fileSizeAnim = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeAnim == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoOnly;
      ImageView videoOnlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoOnlyIcon == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView resolutionText = ViewBindings.findChildViewById(rootView, id);
      if (resolutionText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a root of any View type is accepted and no
      // ClassCastException can arise here.
      return new SaveMediaViewLayoutBinding(rootView, fileSizeAnim, arrowIcon, videoOnlyIcon,
          fileSizeText, resolutionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
