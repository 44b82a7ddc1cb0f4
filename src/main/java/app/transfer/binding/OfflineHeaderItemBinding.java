/*
 * Wraps a layout whose root view is itself a TransferStatusView, so rootView and statusView always
 * refer to one object and bind performs no id lookups. inflate creates the view and passes it to
 * bind, which checks it for null and casts it. A root of any other type fails with a
 * ClassCastException.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatelin.transfer.R;
import com.quatelin.transfer.widget.TransferStatusView;

public final class OfflineHeaderItemBinding implements ViewBinding {
  @NonNull
  public final TransferStatusView rootView;

  @NonNull
  public final TransferStatusView statusView;

  public OfflineHeaderItemBinding(@NonNull TransferStatusView rootView,
      @NonNull TransferStatusView statusView) {
    this.rootView = rootView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public TransferStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.offline_header_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineHeaderItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what turns a null argument into a
    // NullPointerException labelled "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TransferStatusView statusView = (TransferStatusView) rootView;

    return new OfflineHeaderItemBinding((TransferStatusView) rootView, statusView);
  }
}
