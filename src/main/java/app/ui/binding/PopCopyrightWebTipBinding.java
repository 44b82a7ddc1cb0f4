/*
 * Holds typed references to a small tip popup made of an icon, a title and a rounded button inside
 * a CornerLinearLayout root. inflate builds the layout and hands its root to bind, and bind checks
 * each of the three children by id before it builds the object. The first child that is not found
 * stops the lookup and raises an exception that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.fennevik.biubiubiu.R;

public final class PopCopyrightWebTipBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CornerTextView tvButton;

  @NonNull
  public final TextView tvTitle;

  public PopCopyrightWebTipBinding(@NonNull CornerLinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull CornerTextView tvButton,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvButton = tvButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCopyrightWebTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCopyrightWebTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies parent's layout params, and the addView
    // below then attaches the root once when asked; a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.pop_copyright_web_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCopyrightWebTipBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in the order ivIcon, tvButton, tvTitle, and only the first missing one is
      // reported even if several are absent.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvButton;
      CornerTextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a CornerLinearLayout for this cast to succeed.
      return new PopCopyrightWebTipBinding((CornerLinearLayout) rootView, ivIcon, tvButton, tvTitle);
    }
    // For a layout without tvTitle, id is left at R.id.tvTitle and the message ends in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
