/*
 * Binds the layout_daban_refresh_head tree, a ConstraintLayout root with a refresh image and a
 * refresh text, to typed fields. inflate builds the tree from the layout and then calls bind. bind
 * returns the binding once both children are found, or throws with the id of the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class RefreshHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView refreshImage;

  @NonNull
  public final TextView refreshText;

  public RefreshHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView refreshImage,
      @NonNull TextView refreshText) {
    this.rootView = rootView;
    this.refreshImage = refreshImage;
    this.refreshText = refreshText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true it is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_daban_refresh_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.img_refresh;
      ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      return new RefreshHeadBinding((ConstraintLayout) rootView, refreshImage, refreshText);
    }
    // If img_refresh is absent the block exits before tv_refresh is tried, so the message names
    // img_refresh even when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
