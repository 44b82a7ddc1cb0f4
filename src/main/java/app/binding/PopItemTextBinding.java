/*
 * Binds one popup list item that shows an icon beside a name, under a ConstraintLayout root. A
 * caller either inflates the item or binds an item view it already has. Either way, bind checks
 * that both children are present before building the object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopItemTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView popIcon;

  @NonNull
  public final TextView popName;

  public PopItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView popIcon,
      @NonNull TextView popName) {
    this.rootView = rootView;
    this.popIcon = popIcon;
    this.popName = popName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only supplies layout params, and bind receives the item root
    // rather than the parent.
    View root = inflater.inflate(R.layout.pop_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemTextBinding bind(@NonNull View rootView) {
    int id;
    // popIcon is searched first, so if both children are absent the message names popIcon.
    missingId: {
      id = R.id.popIcon;
      ImageView popIcon = ViewBindings.findChildViewById(rootView, id);
      if (popIcon == null) {
        break missingId;
      }

      id = R.id.popName;
      TextView popName = ViewBindings.findChildViewById(rootView, id);
      if (popName == null) {
        break missingId;
      }

      return new PopItemTextBinding((ConstraintLayout) rootView, popIcon, popName);
    }
    // At this point id still holds the last searched id, which is the one whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
