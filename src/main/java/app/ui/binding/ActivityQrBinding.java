/*
 * Holds direct references to the views of the QR screen layout so callers skip repeated lookups by
 * id. Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * required child in a fixed order and builds the holder, or fails with a NullPointerException
 * naming the first id it could not find. The fields are final, and rootView is what getRoot
 * returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class ActivityQrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMyContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Stores the references as given and checks none of them. bind is the path that ensures each
   * view was found under the root and is non-null.
   */
  public ActivityQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMyContainer, @NonNull ImageView ivClose, @NonNull ImageView ivFlash,
      @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.flMyContainer = flMyContainer;
    this.ivClose = ivClose;
    this.ivFlash = ivFlash;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only lends layout
    // parameters, and the addView below does the attaching. If attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_my_container;
      FrameLayout flMyContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMyContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityQrBinding((ConstraintLayout) rootView, flMyContainer, ivClose, ivFlash,
          ivPhoto);
    }
    // id still holds the lookup that failed. For example, if ivFlash and ivPhoto are both absent,
    // the block stops at ivFlash, so the message names only that one, in the form
    // package:id/ivFlash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
