/*
 * Binds the resolution list item layout: a CornerLinearLayout root that holds a check-mark image
 * and a resolution label. inflate builds the layout, optionally attaches it to parent, and passes
 * the root to bind. bind looks up both children and throws, naming the first missing id. getRoot
 * returns the root typed as CornerLinearLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ResolutionItemBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout root;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView tvResolution;

  public ResolutionItemBinding(@NonNull CornerLinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull TextView tvResolution) {
    this.root = rootView;
    this.ivChecked = ivChecked;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ResolutionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolutionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_resolution_item_layout, parent, false);
    // Here too, attachToParent being true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResolutionItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // A break leaves this block with id set to the failed lookup, and control goes to the throw
    // below.
    missingId: {
      // ivChecked is checked before tvResolution, so if both are absent, the message names
      // ivChecked.
      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // The root passed to bind must itself be a CornerLinearLayout for this cast to succeed.
      return new ResolutionItemBinding((CornerLinearLayout) rootView, ivChecked, tvResolution);
    }
    // The name comes from the rootView's resources, so the id must be known to them or
    // getResourceName throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
