/*
 * Binds a tab layout holding a RadioGroup and four RadioButtons that is inflated straight into a
 * caller's parent and has no root view of its own. inflate adds the layout's views to parent and
 * then binds against parent itself. getRoot therefore returns that parent, and every child is
 * found among the parent's descendants. No overload inflates without a parent.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.transfer.R;

public final class TransferStatusTabBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the caller's parent, not a view
   * from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbCompleted;

  @NonNull
  public final RadioButton rbFailed;

  @NonNull
  public final RadioButton rbProgress;

  public TransferStatusTabBinding(@NonNull View rootView, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbAll, @NonNull RadioButton rbCompleted, @NonNull RadioButton rbFailed,
      @NonNull RadioButton rbProgress) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbAll = rbAll;
    this.rbCompleted = rbCompleted;
    this.rbFailed = rbFailed;
    this.rbProgress = rbProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferStatusTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException labelled "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent and returns
    // parent, so the result is not kept.
    inflater.inflate(R.layout.transfer_status_tab_layout, parent);
    // Lookups cover all of parent's descendants. If parent already held a view with one of these
    // ids, findChildViewById returns the first match in child order, which may not be the newly
    // inflated view.
    return bind(parent);
  }

  /**
   * Any view may be passed, with no cast. Lookups run in a fixed order, and when several ids are
   * missing only the first is reported.
   */
  @NonNull
  public static TransferStatusTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbAll;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rbCompleted;
      RadioButton rbCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rbCompleted == null) {
        break missingId;
      }

      id = R.id.rbFailed;
      RadioButton rbFailed = ViewBindings.findChildViewById(rootView, id);
      if (rbFailed == null) {
        break missingId;
      }

      id = R.id.rbProgress;
      RadioButton rbProgress = ViewBindings.findChildViewById(rootView, id);
      if (rbProgress == null) {
        break missingId;
      }

      return new TransferStatusTabBinding(rootView, radioGroup, rbAll, rbCompleted, rbFailed,
          rbProgress);
    }
    // Converts the numeric id into its "package:type/entry" resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
