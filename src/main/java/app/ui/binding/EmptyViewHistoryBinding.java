/*
 * Holds typed references to the empty_view_history layout: an image view, two text views and its
 * ConstraintLayout root. Both inflate overloads create the layout and pass its root to bind.
 * Callers can also call bind directly on a view that is already inflated. bind looks up each child
 * by id in a fixed order and raises a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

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

import com.fennevik.biubiubiu.R;

public final class EmptyViewHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyText2;

  /**
   * Refers to the same object as root, because bind passes rootView for both arguments.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  public EmptyViewHistoryBinding(@NonNull ConstraintLayout root, @NonNull ImageView emptyIcon,
      @NonNull TextView emptyText, @NonNull TextView emptyText2,
      @NonNull ConstraintLayout emptyLayout) {
    this.root = root;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyText2 = emptyText2;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyViewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater build layout params from the parent. It
    // also returns the layout's own root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.empty_view_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return. id always holds the last id
    // tried, so if empty_tv is missing, the message names empty_tv even though empty_iv was found.
    missingId: {
      id = R.id.empty_iv;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_tv2;
      TextView emptyText2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyText2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, when the root is not a
      // ConstraintLayout.
      ConstraintLayout emptyLayout = (ConstraintLayout) rootView;

      return new EmptyViewHistoryBinding((ConstraintLayout) rootView, emptyIcon, emptyText,
          emptyText2, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
