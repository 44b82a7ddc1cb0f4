/*
 * Binds the item_hot_search row layout: a LinearLayoutCompat root holding an ImageView and a
 * TextView. inflate creates the view tree and passes it to bind, which finds both children by ID.
 * bind throws a NullPointerException naming the first child that is missing.
 */
package search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cz.module_search.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ItemHotSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivIndex;

  @NonNull
  public final TextView tvName;

  public ItemHotSearchBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivIndex,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIndex = ivIndex;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterward by addView; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_hot_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchBinding bind(@NonNull View rootView) {
    int id;
    // ivIndex is checked before tvName, so when both are missing the message names ivIndex.
    missingId: {
      id = R.id.ivIndex;
      ImageView ivIndex = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivIndex == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new ItemHotSearchBinding((LinearLayoutCompat) rootView, ivIndex, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
