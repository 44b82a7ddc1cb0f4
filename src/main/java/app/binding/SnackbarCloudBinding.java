/*
 * Binds the layout_snackbar_view_cloud tree to a LinearLayout root and two text views, one named
 * textView and one tvOperate. inflate builds the tree and defers to bind. bind fills the fields,
 * or throws NullPointerException naming the first required id it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class SnackbarCloudBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvOperate;

  public SnackbarCloudBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull TextView tvOperate) {
    this.rootView = rootView;
    this.textView = textView;
    this.tvOperate = tvOperate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, so layout_ attributes on the root are not resolved
    // against a container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_snackbar_view_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarCloudBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvOperate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException instead of the missing-view error.
      return new SnackbarCloudBinding((LinearLayout) rootView, textView, tvOperate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
