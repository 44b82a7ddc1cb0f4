/*
 * Binds dialog_open_link to typed TextView fields for cancel, open, title and URL under a
 * CornerConstraintLayout root. Callers either inflate a fresh tree, optionally adding it to a
 * parent, or pass an existing root to bind. The holder then exposes that root through getRoot and
 * the four children as final fields that never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;

public final class OpenLinkDialogBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView openButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView urlText;

  public OpenLinkDialogBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView openButton, @NonNull TextView titleText,
      @NonNull TextView urlText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.openButton = openButton;
    this.titleText = titleText;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenLinkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenLinkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching with addView afterwards means the
    // binding's root is the inflated view itself, not the parent.
    View root = inflater.inflate(R.layout.dialog_open_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenLinkDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so a break reports the view that was not
    // found, e.g. tvOpen when only that view is absent.
    missingId: {
      id = R.id.tvCancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      return new OpenLinkDialogBinding((CornerConstraintLayout) rootView, cancelButton, openButton,
          titleText, urlText);
    }
    // Reached only through a break, so id is always one of the four IDs above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
