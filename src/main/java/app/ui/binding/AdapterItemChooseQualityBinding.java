/*
 * Gives typed access to the views of the choose-quality list item. Either inflate method builds
 * the tree from R.layout.adapter_item_choose_quality and passes it to bind. bind looks up the two
 * text views and hands every view to the constructor, so callers read fields instead of repeating
 * lookups. rootView and itemLayout are the same CornerLinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerLinearLayout;
import com.fennevik.biubiubiu.R;

public final class AdapterItemChooseQualityBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final CornerLinearLayout itemLayout;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvSize;

  public AdapterItemChooseQualityBinding(@NonNull CornerLinearLayout rootView,
      @NonNull CornerLinearLayout itemLayout, @NonNull TextView tvQuality,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvQuality = tvQuality;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemChooseQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemChooseQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent with attach false so the inflater can take layout params
    // from parent. It is added only on the next lines, and only when asked; asking with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_item_choose_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemChooseQualityBinding bind(@NonNull View rootView) {
    // The root serves as itemLayout, so this cast throws ClassCastException when the root is any
    // other view type.
    CornerLinearLayout itemLayout = (CornerLinearLayout) rootView;

    int id;
    // id is set before each lookup, so a break leaves it holding the first view that came back
    // null. Its resource name then goes into the NullPointerException below.
    missingId: {
      id = R.id.tvQuality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new AdapterItemChooseQualityBinding((CornerLinearLayout) rootView, itemLayout,
          tvQuality, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
