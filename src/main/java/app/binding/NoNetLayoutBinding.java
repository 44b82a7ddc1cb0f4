/*
 * Wraps a no-network layout: a progress bar, a failure text and a retry text inside a rounded
 * linear root. inflate builds the view tree and hands it to bind. bind looks up the three children
 * in a fixed order and throws on the first one that is absent. Callers therefore get either a
 * complete binding or an exception, never a binding with null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.CornerTextView;

public final class NoNetLayoutBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView netFailText;

  @NonNull
  public final CornerTextView retryButton;

  /**
   * Stores the views without checking them; bind is the path that guarantees none of them is null.
   */
  public NoNetLayoutBinding(@NonNull final CornerLinearLayout rootView,
      @NonNull final ProgressBar loadingBar, @NonNull final TextView netFailText,
      @NonNull final CornerTextView retryButton) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.netFailText = netFailText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params here; whether the view is added to it depends on
    // attachToParent.
    final View root = inflater.inflate(R.layout.layout_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetLayoutBinding bind(@NonNull final View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = R.id.loadingBar;
      final ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      id = R.id.tvNetFail;
      final TextView netFailText = ViewBindings.findChildViewById(rootView, id);
      if (netFailText == null) {
        break missingId;
      }
      id = R.id.tvRetry;
      // The retry view must be a CornerTextView. The generic lookup result is cast to the declared
      // type, so a plain TextView with this id throws a ClassCastException.
      final CornerTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      return new NoNetLayoutBinding((CornerLinearLayout) rootView, loadingBar, netFailText,
          retryButton);
    }
    // getResourceName turns the numeric id into a readable resource name for the message. For
    // example, if tvRetry is missing after the other two are found, the message reports that name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
