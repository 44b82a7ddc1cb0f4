/*
 * Wraps the item_excluded_site layout: a ConstraintLayout root with two ImageViews, a
 * QMUIRadiusImageView and a TextView. The inflate methods hand the new view to bind. Bind looks up
 * the four children in field order and returns a binding only when all are found; otherwise it
 * throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ItemExcludedSiteBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final QMUIRadiusImageView exIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public ItemExcludedSiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull QMUIRadiusImageView exIcon,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.exIcon = exIcon;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExcludedSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExcludedSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout parameters here. The view joins that parent in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_excluded_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExcludedSiteBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.exIcon;
      QMUIRadiusImageView exIcon = ViewBindings.findChildViewById(rootView, id);
      if (exIcon == null) {
        break missingId;
      }

      // The icon field is read from the iv_icon id, not from an id named icon, so searching the
      // layout for the field name alone will not find it.
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemExcludedSiteBinding((ConstraintLayout) rootView, arrow, exIcon, icon, title);
    }
    // If exIcon were absent, arrow would already have been found, but id would hold exIcon's id at
    // this point, and that name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
