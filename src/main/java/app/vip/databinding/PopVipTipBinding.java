/*
 * Binds the pop_vip_tip layout: a CornerConstraintLayout root with an icon, a CornerTextView
 * button and a title. inflate creates the view tree and delegates to bind. bind finds the three
 * children in order and throws an exception naming the first one missing.
 */
package app.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.module_vip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopVipTipBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CornerTextView tvOk;

  @NonNull
  public final TextView tvTitle;

  public PopVipTipBinding(@NonNull CornerConstraintLayout rootLayout, @NonNull ImageView ivIcon,
      @NonNull CornerTextView tvOk, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivIcon = ivIcon;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopVipTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVipTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below rather than done by the inflater, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_vip_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVipTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each search, so on a break it names the absent view. With ivIcon found and
    // tvOk missing, the message names tvOk and tvTitle is never searched.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvOk;
      CornerTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a CornerConstraintLayout; another type throws ClassCastException here.
      return new PopVipTipBinding((CornerConstraintLayout) rootView, ivIcon, tvOk, tvTitle);
    }
    // Converts the id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
