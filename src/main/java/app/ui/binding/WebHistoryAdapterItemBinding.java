/*
 * Wraps the new_item_web_history_adapter layout, giving typed access to its LinearLayout root and
 * seven children: three images, one LinearLayout and three text views. Both inflate overloads
 * build the tree and hand it to bind, which finds every child by id and builds the binding only
 * when all seven exist. Fields are final and set once, so the binding stays tied to one tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

public final class WebHistoryAdapterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final QMUIRadiusImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  public WebHistoryAdapterItemBinding(@NonNull LinearLayout root, @NonNull ImageView ivChoose,
      @NonNull QMUIRadiusImageView ivIcon, @NonNull ImageView ivMore, @NonNull LinearLayout llImg,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvUrl) {
    this.root = root;
    this.ivChoose = ivChoose;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.llImg = llImg;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebHistoryAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebHistoryAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView attaches the root when asked, so an
    // attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.new_item_web_history_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebHistoryAdapterItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The seven lookups run in declaration order from ivChoose to tvUrl. The first null breaks out
    // to the throw, so with both ivMore and tvUrl absent only ivMore is named.
    missingId: {
      id = R.id.ivChoose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // The declared type fixes the cast on the generic lookup, so a view with this id that is not
      // a QMUIRadiusImageView throws ClassCastException.
      QMUIRadiusImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llImg;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WebHistoryAdapterItemBinding((LinearLayout) rootView, ivChoose, ivIcon, ivMore,
          llImg, tvTime, tvTitle, tvUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
