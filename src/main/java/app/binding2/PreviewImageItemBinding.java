/*
 * Binds one page of the image preview, R.layout.preview_item_image, which holds a single required
 * MyPhotoView under a ConstraintLayout root. inflate and bind follow the same path as the other
 * bindings: inflate, optionally add to the parent, then look up the child and construct.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.media.R;
import com.quatelin.media.wdiget.MyPhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片预览，每一页的布局
 * */
public final class PreviewImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyPhotoView photoView;

  public PreviewImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyPhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.preview_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so any failure reports photoView; the cast requires the layout element to
      // be a MyPhotoView or subclass.
      id = R.id.photoView;
      MyPhotoView photoView = (MyPhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new PreviewImageItemBinding((ConstraintLayout) rootView, photoView);
    }
    // Reached only by the break above, when photoView is absent below the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
