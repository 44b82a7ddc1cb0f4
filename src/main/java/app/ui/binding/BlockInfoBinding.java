/*
 * Gives typed access to the two text views of the item_block_info layout, whose root must be a
 * LinearLayout. Both inflate overloads end in bind, which finds each child by id under the root
 * before the constructor stores it, so a binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevik.biubiubiu.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BlockInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvUrl;

  public BlockInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRule,
      @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.tvRule = tvRule;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the root, which is added here only on request.
    View root = inflater.inflate(R.layout.item_block_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvRule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is changed to another view type,
      // even when both children are found.
      return new BlockInfoBinding((LinearLayout) rootView, tvRule, tvUrl);
    }
    // Example: with tvRule found and tvUrl absent, id still holds R.id.tvUrl, so the message ends
    // in the resource name of tvUrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
