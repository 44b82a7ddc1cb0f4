/*
 * Binds a title bar whose layout is attached directly to a caller-supplied parent, so the
 * binding's root is that parent rather than a view of its own. inflate adds the layout to parent
 * and then binds parent. bind finds the divider, the right icon and right text, the name title,
 * the navigate button and the main title by id. Unlike the other bindings, there is no unattached
 * overload, and bind takes any View without a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libbase.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

public final class TitlebarBinding implements ViewBinding {
  /**
   * This is whatever view bind received; after inflate it is the parent passed in, which may also
   * hold other children.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View sdkDivider;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final ImageView navigateButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView rightText;

  public TitlebarBinding(@NonNull View rootView, @NonNull View sdkDivider,
      @NonNull ImageView rightIcon, @NonNull TextView nameTitle, @NonNull ImageView navigateButton,
      @NonNull TextView titleText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.sdkDivider = sdkDivider;
    this.rightIcon = rightIcon;
    this.nameTitle = nameTitle;
    this.navigateButton = navigateButton;
    this.titleText = titleText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit test throws a
    // NullPointerException named "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call attaches the inflated content to parent, so the lookups in bind search
    // parent's descendants.
    inflater.inflate(R.layout.sdk_layout_titlebar, parent);
    return bind(parent);
  }

  @NonNull
  public static TitlebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sdk_divider;
      View sdkDivider = ViewBindings.findChildViewById(rootView, id);
      if (sdkDivider == null) {
        break missingId;
      }

      id = R.id.sdk_iv_right;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.sdk_nameTitleTextView;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.sdk_navigateButton;
      ImageView navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.sdk_titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sdk_tv_right;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      return new TitlebarBinding(rootView, sdkDivider, rightIcon, nameTitle, navigateButton,
          titleText, rightText);
    }
    // Lookups run in order from sdk_divider to sdk_tv_right, so when several views are missing the
    // message names the earliest in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
