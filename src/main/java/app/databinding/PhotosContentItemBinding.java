/*
 * Holds the SquareFrameLayout root of adapter_photos_content_item_layout together with two
 * ImageViews and a CornerTextView, each found by id once. Either inflate overload inflates the
 * layout and hands it to bind. bind checks the three ids in order and throws for the first one
 * that is absent, naming it by resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.SquareFrameLayout;

public final class PhotosContentItemBinding implements ViewBinding {
  @NonNull
  public final SquareFrameLayout rootView;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final CornerTextView tvDuration;

  public PhotosContentItemBinding(@NonNull SquareFrameLayout rootView,
      @NonNull ImageView ivCheckBox, @NonNull ImageView ivContent,
      @NonNull CornerTextView tvDuration) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.ivContent = ivContent;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotosContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotosContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call; a given parent only supplies layout params here, and
    // attaching happens just below.
    View root = inflater.inflate(R.layout.adapter_photos_content_item_layout, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosContentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      CornerTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root has to be a SquareFrameLayout; any other root type throws ClassCastException at
      // this cast.
      return new PhotosContentItemBinding((SquareFrameLayout) rootView, ivCheckBox, ivContent,
          tvDuration);
    }
    // id still holds the failed lookup, so a missing tvDuration gives a message ending in
    // "<package>:id/tvDuration".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
