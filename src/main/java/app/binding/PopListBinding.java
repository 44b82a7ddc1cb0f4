/*
 * Binds pop_list, whose root is a CardView wrapping a LinearLayout with ID lt_container. bind
 * reuses the root as the cardView field, so rootView and cardView refer to the same object, and
 * only the container is searched for by ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class PopListBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout container;

  public PopListBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.container = container;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand keeps the returned view the CardView
    // rather than the parent.
    View root = inflater.inflate(R.layout.pop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopListBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type throws ClassCastException even if
    // lt_container exists.
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.lt_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new PopListBinding((CardView) rootView, cardView, container);
    }
    // id can only be lt_container here, since it is the block's sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
