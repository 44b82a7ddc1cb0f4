/*
 * Binds one VIP plan row of the item_vip layout. inflate builds the row under an optional parent
 * and hands its root to bind, which resolves the item container and the four name and price texts
 * by id. Only these two factory methods can build a binding, since the constructor is private, and
 * bind checks every field for null before building it.
 */
package app.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelin.module_vip.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_vip layout: one plan of the VIP lists.
 */
public final class VipOpenItemBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the row's root only through getRoot, typed as the FrameLayout
   * the layout must have at its top.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView tvDiscountTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  private VipOpenItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull TextView tvDiscountTag, @NonNull TextView tvName,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvDiscountTag = tvDiscountTag;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipOpenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent needs a non-null parent, which receives the row only after
      // inflation has finished.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipOpenItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.tvDiscountTag;
      TextView tvDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast holds only if item_vip has a FrameLayout at its root; any other root type throws
      // ClassCastException here.
      return new VipOpenItemBinding((FrameLayout) rootView, itemLayout, tvDiscountTag, tvName,
          tvOriginalPrice, tvPrice);
    }
    // id still holds the last id tried, so the message names the absent child; for example, it
    // ends in id/tvPrice when the price text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
