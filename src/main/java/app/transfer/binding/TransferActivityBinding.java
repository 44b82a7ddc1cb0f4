/*
 * Binds the activity layout, whose root is a LinearLayoutCompat, and keeps references to a
 * FrameLayout, a second LinearLayoutCompat and two TextViews found below it. inflate creates the
 * view and hands it to bind. bind looks up the four children by id in order and throws a
 * NullPointerException naming the first missing one.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.transfer.R;

public final class TransferActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayoutCompat lowSpaceView;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvLowSpaceTip;

  /**
   * Stores the references as given; only bind checks that each view exists.
   */
  public TransferActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flContainer, @NonNull LinearLayoutCompat lowSpaceView,
      @NonNull TextView tvExpand, @NonNull TextView tvLowSpaceTip) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.lowSpaceView = lowSpaceView;
    this.tvExpand = tvExpand;
    this.tvLowSpaceTip = tvLowSpaceTip;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not converted to LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static TransferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false while still passing parent yields LayoutParams built from parent but
    // returns the root itself, which is attached by hand below.
    View root = inflater.inflate(R.layout.activity_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat because it is cast below, and when several ids are
   * missing only the first in this order is named.
   */
  @NonNull
  public static TransferActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.lowSpaceView;
      LinearLayoutCompat lowSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (lowSpaceView == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvLowSpaceTip;
      TextView tvLowSpaceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLowSpaceTip == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root of another type fails here with a
      // ClassCastException.
      return new TransferActivityBinding((LinearLayoutCompat) rootView, flContainer, lowSpaceView,
          tvExpand, tvLowSpaceTip);
    }
    // The numeric id becomes its "package:type/entry" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
