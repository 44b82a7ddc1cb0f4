/*
 * Gives typed access to the views of adapter_tabs_item_layout, a ConstraintLayout holding three
 * image views and a title TextView. inflate builds the view tree and delegates to bind. bind
 * resolves the four children in order, then passes them with the cast root to the constructor, and
 * nothing is looked up again afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.quatelin.libbase.widget.TopCropImageView;
import com.fennevik.biubiubiu.R;

public final class AdapterTabsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TopCropImageView ivSnapshot;

  @NonNull
  public final ImageView ivTabsClose;

  @NonNull
  public final QMUIRadiusImageView ivWebIcon;

  @NonNull
  public final TextView tvTitle;

  public AdapterTabsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopCropImageView ivSnapshot, @NonNull ImageView ivTabsClose,
      @NonNull QMUIRadiusImageView ivWebIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSnapshot = ivSnapshot;
    this.ivTabsClose = ivTabsClose;
    this.ivWebIcon = ivWebIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTabsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTabsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_tabs_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTabsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ivSnapshot;
      // The cast requires the view to be the declared custom type, so a plain ImageView under this
      // id throws ClassCastException instead of being reported as missing.
      TopCropImageView ivSnapshot = (TopCropImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.ivTabsClose;
      ImageView ivTabsClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTabsClose == null) {
        break missingId;
      }

      id = R.id.ivWebIcon;
      QMUIRadiusImageView ivWebIcon = (QMUIRadiusImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWebIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast fails here if the layout's top
      // element is not a ConstraintLayout.
      return new AdapterTabsItemBinding((ConstraintLayout) rootView, ivSnapshot, ivTabsClose,
          ivWebIcon, tvTitle);
    }
    // If ivSnapshot and ivTabsClose resolve but ivWebIcon does not, id is R.id.ivWebIcon at this
    // point, and its resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
