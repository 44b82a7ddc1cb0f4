/*
 * Holds typed references to one item_adblock_filter view: a RelativeLayout root with an update
 * icon, a content LinearLayout, a CustomSwitch and two text views. The inflate overloads create
 * the layout and pass its root to bind. bind can also be called directly on a view that is already
 * inflated. bind fetches the five children in a fixed order and throws on the first one missing,
 * so a returned instance always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CustomSwitch;
import com.fennevik.biubiubiu.R;

public final class ItemAdblockFilterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView updateIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomSwitch enableSwitch;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ItemAdblockFilterBinding(@NonNull RelativeLayout root, @NonNull ImageView updateIcon,
      @NonNull LinearLayout contentLayout, @NonNull CustomSwitch enableSwitch,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.root = root;
    this.updateIcon = updateIcon;
    this.contentLayout = contentLayout;
    this.enableSwitch = enableSwitch;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAdblockFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdblockFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attachment stays off here. When
    // attachToParent is true, addView does the attaching, so the returned binding is the same
    // either way.
    View root = inflater.inflate(R.layout.item_adblock_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdblockFilterBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in the order ivUpdate, llContent, swEnable, tvSubTitle, tvTitle. If
    // swEnable is missing, id still holds R.id.swEnable at the break, and the last two are never
    // searched.
    missingId: {
      id = R.id.ivUpdate;
      ImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.swEnable;
      CustomSwitch enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only once every lookup has succeeded. The root cast throws
      // ClassCastException when the layout's top view is not a RelativeLayout.
      return new ItemAdblockFilterBinding((RelativeLayout) rootView, updateIcon, contentLayout,
          enableSwitch, subtitle, title);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
