/*
 * Binds the photo title row layout to typed fields. Either `inflate` overload builds the view tree
 * from `adapter_photos_title_item_layout` and hands its root to `bind`, which looks up the two
 * check box images and the date text under that root. The holder keeps those three views and the
 * root. `getRoot` returns the whole row.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;

public final class AdapterPhotosTitleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivNormalCheckBox;

  @NonNull
  public final TextView tvDate;

  public AdapterPhotosTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckBox, @NonNull ImageView ivNormalCheckBox,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.ivNormalCheckBox = ivNormalCheckBox;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPhotosTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPhotosTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps `inflate` returning the inflated row rather than `parent`, while
    // `parent` still supplies layout params; attaching happens by hand below, so `bind` always
    // receives the row itself.
    View root = inflater.inflate(R.layout.adapter_photos_title_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPhotosTitleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Breaking out of this labeled block jumps straight to the throw below and skips the remaining
    // lookups, so only the first missing view is reported.
    missingId: {
      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.ivNormalCheckBox;
      ImageView ivNormalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalCheckBox == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a `ConstraintLayout` fails here
      // with `ClassCastException` rather than the missing-view message.
      return new AdapterPhotosTitleItemBinding((ConstraintLayout) rootView, ivCheckBox,
          ivNormalCheckBox, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
