/*
 * Binds the item_layout_sys_file layout, whose root is a CornerConstraintLayout, to a cover
 * ImageView and two TextViews. The inflate overloads build the tree and delegate to bind, which
 * looks up the three ids in order and throws a NullPointerException naming the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

public final class ItemLayoutSysFileBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView tipTimeText;

  @NonNull
  public final TextView tipTitleText;

  public ItemLayoutSysFileBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull ImageView coverImage, @NonNull TextView tipTimeText,
      @NonNull TextView tipTitleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.tipTimeText = tipTimeText;
    this.tipTitleText = tipTitleText;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutSysFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutSysFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached; only when attachToParent is true is it added to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.item_layout_sys_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutSysFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is written before each lookup; with imgFileCover present but tvTipTime missing, the block
    // exits with id equal to tvTipTime and tvTipTitle is never searched.
    missingId: {
      id = R.id.imgFileCover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvTipTime;
      TextView tipTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tipTimeText == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      TextView tipTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tipTitleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CornerConstraintLayout; all three child references
      // are non-null here.
      return new ItemLayoutSysFileBinding((CornerConstraintLayout) rootView, coverImage,
          tipTimeText, tipTitleText);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
