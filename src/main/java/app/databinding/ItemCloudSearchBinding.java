/*
 * Binds a search item layout made of a ConstraintLayout root and one CornerTextView. inflate
 * builds the tree and passes it to bind, which returns the binding when that view is found and
 * otherwise throws, naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemCloudSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CornerTextView tvContent;

  public ItemCloudSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerTextView tvContent) {
    this.rootLayout = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCloudSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still yields parent-based layout params;
    // attachToParent true then calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.item_cloud_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContent;
      // The view with this id must be a CornerTextView, or the cast throws ClassCastException.
      CornerTextView tvContent = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout, or this cast throws.
      return new ItemCloudSearchBinding((ConstraintLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
