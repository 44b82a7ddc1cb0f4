package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerTextView;

import annotations.NotNullable;
import annotations.Nullable2;
import bindings.ChildViews;
import bindings.RootBinding;

/**
 * Binding for item_cloud_search. The single child tvContent is required, and bind throws if it is
 * absent.
 */
public final class ItemCloudSearchBinding implements RootBinding {
  @NotNullable
  public final ConstraintLayout rootLayout;

  @NotNullable
  public final CornerTextView tvContent;

  public ItemCloudSearchBinding(@NotNullable ConstraintLayout rootView,
      @NotNullable CornerTextView tvContent) {
    this.rootLayout = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NotNullable
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NotNullable
  public static ItemCloudSearchBinding inflate(@NotNullable LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNullable
  public static ItemCloudSearchBinding inflate(@NotNullable LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens separately, and it needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cloud_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNullable
  public static ItemCloudSearchBinding bind(@NotNullable View rootView) {
    int id;
    // With one lookup, a break can only mean that tvContent was missing.
    missingId: {
      id = R.id.tvContent;
      CornerTextView tvContent = (CornerTextView) ChildViews.findById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The rootView passed in must be a ConstraintLayout, or this cast throws.
      return new ItemCloudSearchBinding((ConstraintLayout) rootView, tvContent);
    }
    // Turns the id into its resource name so that the error shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
