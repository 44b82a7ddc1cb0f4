/*
 * Wraps the tab_view_item layout, holding its ConstraintLayout root, the ivIcon image and the
 * tvTitle text. Inflating builds the tree and hands it to bind, which looks up both children by id
 * and builds the binding only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

public final class TabViewItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final QMUIRadiusImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  public TabViewItemBinding(@NonNull ConstraintLayout root, @NonNull QMUIRadiusImageView ivIcon,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call and attaching is done by addView, so an attachToParent
    // of true needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabViewItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // ivIcon is checked first, so if both views are missing the exception names only ivIcon.
    missingId: {
      id = R.id.ivIcon;
      QMUIRadiusImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new TabViewItemBinding((ConstraintLayout) rootView, ivIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
