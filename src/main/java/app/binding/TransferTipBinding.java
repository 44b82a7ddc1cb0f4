/*
 * Binds the pop_transfer_tip layout, which has no child views held by ID, so the binding only
 * wraps its LinearLayoutCompat root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quatelin.libbase.R;

public final class TransferTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public TransferTipBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_transfer_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferTipBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a binding with a null root would be
    // built. Instead it fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
    return new TransferTipBinding((LinearLayoutCompat) rootView);
  }
}
