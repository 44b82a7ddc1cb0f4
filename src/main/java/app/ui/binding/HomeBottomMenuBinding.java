/*
 * Binds the home_bottom_menu layout, whose root is a CornerLinearLayout, and exposes eight child
 * views, one of them as a nested CommonBottomMenuBinding rather than a raw view. inflate builds
 * the view tree and hands it to bind. bind looks up each child by id in a fixed order, stops at
 * the first one not found, and otherwise passes all of them to the constructor, which only stores
 * them. Callers reach the nested menu's own views through ltTopButton.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeBottomMenuBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView clJoinUs;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ConstraintLayout layoutLogin;

  @NonNull
  public final TextView ltQuitApp;

  /**
   * Holds the binding that CommonBottomMenuBinding.bind built from the view with id ltTopButton.
   * The raw view itself is not kept as a field of this class.
   */
  @NonNull
  public final CommonBottomMenuBinding ltTopButton;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Arguments are positional and several share a type, such as the three TextViews, so their order
   * must match the call at the end of bind. Swapping two still compiles but wires the wrong views.
   */
  public HomeBottomMenuBinding(@NonNull CornerLinearLayout rootView,
      @NonNull QMUIRadiusImageView clJoinUs, @NonNull ImageView ivUserAvatar,
      @NonNull ConstraintLayout layoutLogin, @NonNull TextView ltQuitApp,
      @NonNull CommonBottomMenuBinding ltTopButton, @NonNull TextView tvExpireTime,
      @NonNull TextView tvUserName, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.clJoinUs = clJoinUs;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutLogin = layoutLogin;
    this.ltQuitApp = ltQuitApp;
    this.ltTopButton = ltTopButton;
    this.tvExpireTime = tvExpireTime;
    this.tvUserName = tvUserName;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. The
    // explicit addView below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.home_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.clJoinUs;
      QMUIRadiusImageView clJoinUs = ViewBindings.findChildViewById(rootView, id);
      if (clJoinUs == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      ConstraintLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.ltQuitApp;
      TextView ltQuitApp = ViewBindings.findChildViewById(rootView, id);
      if (ltQuitApp == null) {
        break missingId;
      }

      id = R.id.ltTopButton;
      // Fetched as a plain View because it is only handed on to CommonBottomMenuBinding.bind. The
      // null check before that call means bind is never given null.
      View ltTopButton = ViewBindings.findChildViewById(rootView, id);
      if (ltTopButton == null) {
        break missingId;
      }
      CommonBottomMenuBinding binding_ltTopButton = CommonBottomMenuBinding.bind(ltTopButton);

      id = R.id.tvExpireTime;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      return new HomeBottomMenuBinding((CornerLinearLayout) rootView, clJoinUs, ivUserAvatar,
          layoutLogin, ltQuitApp, binding_ltTopButton, tvExpireTime, tvUserName, vipIcon);
    }
    // Example: if every view up to ltQuitApp is found but ltTopButton is absent, id holds
    // R.id.ltTopButton, the nested bind is never called and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
