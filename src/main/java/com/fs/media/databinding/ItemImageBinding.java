/*
 * Binds the item_image layout: a plain ImageView gifImage and a SubsamplingScaleImageView under a
 * FrameLayout root, both required. inflate creates the layout and passes its root to bind, which
 * finds gifImage and then scaleImageView. A NullPointerException names the first one absent, so a
 * built binding always holds both views.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fs.media.R;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView gifImage;

  @NonNull
  public final SubsamplingScaleImageView scaleImageView;

  private ItemImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView gifImage, @NonNull SubsamplingScaleImageView scaleImageView) {
    this.rootView = rootView;
    this.gifImage = gifImage;
    this.scaleImageView = scaleImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the inflater leaves the root detached; addView below
    // attaches it only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    // On a root with neither view, only gifImage is reported, because its check comes first and
    // leaves the block.
    missingId: {
      id = R.id.gifImage;
      ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.scaleImageView;
      // If this ID holds a widget other than SubsamplingScaleImageView, the typed assignment
      // throws ClassCastException instead of reaching the missing-ID path.
      SubsamplingScaleImageView scaleImageView = ViewBindings.findChildViewById(rootView, id);
      if (scaleImageView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ItemImageBinding((FrameLayout) rootView, gifImage, scaleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
