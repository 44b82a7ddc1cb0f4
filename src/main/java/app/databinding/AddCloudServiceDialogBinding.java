/*
 * Holds typed references to the views of the dialog_add_cloud_service_layout resource so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by id, casts the root to CornerConstraintLayout and
 * passes everything to the constructor. Every field is final and set once, and getRoot returns
 * that same root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;

public final class AddCloudServiceDialogBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final Group groupAdd;

  @NonNull
  public final Group groupEdit;

  @NonNull
  public final CornerTextView tvDeleteDrive;

  @NonNull
  public final CornerTextView tvDropbox;

  @NonNull
  public final CornerTextView tvOneDrive;

  @NonNull
  public final CornerTextView tvRenameDrive;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores views that are already resolved, with no lookup or check of its own, so nothing
   * here confirms that the views come from one inflated tree.
   */
  public AddCloudServiceDialogBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull Group groupAdd, @NonNull Group groupEdit, @NonNull CornerTextView tvDeleteDrive,
      @NonNull CornerTextView tvDropbox, @NonNull CornerTextView tvOneDrive,
      @NonNull CornerTextView tvRenameDrive, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.groupAdd = groupAdd;
    this.groupEdit = groupEdit;
    this.tvDeleteDrive = tvDeleteDrive;
    this.tvDropbox = tvDropbox;
    this.tvOneDrive = tvOneDrive;
    this.tvRenameDrive = tvRenameDrive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCloudServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCloudServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root rather than the parent, while parent
    // still supplies layout params; attaching happens through addView below.
    View root = inflater.inflate(R.layout.dialog_add_cloud_service_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCloudServiceDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view;
    // because the order is fixed, a layout lacking both groupAdd and tvTitle reports groupAdd.
    missingId: {
      id = R.id.groupAdd;
      Group groupAdd = ViewBindings.findChildViewById(rootView, id);
      if (groupAdd == null) {
        break missingId;
      }

      id = R.id.groupEdit;
      Group groupEdit = ViewBindings.findChildViewById(rootView, id);
      if (groupEdit == null) {
        break missingId;
      }

      id = R.id.tvDeleteDrive;
      CornerTextView tvDeleteDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDrive == null) {
        break missingId;
      }

      id = R.id.tvDropbox;
      CornerTextView tvDropbox = ViewBindings.findChildViewById(rootView, id);
      if (tvDropbox == null) {
        break missingId;
      }

      id = R.id.tvOneDrive;
      CornerTextView tvOneDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvOneDrive == null) {
        break missingId;
      }

      id = R.id.tvRenameDrive;
      CornerTextView tvRenameDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameDrive == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CornerConstraintLayout; any other root fails
      // here with a ClassCastException.
      return new AddCloudServiceDialogBinding((CornerConstraintLayout) rootView, groupAdd,
          groupEdit, tvDeleteDrive, tvDropbox, tvOneDrive, tvRenameDrive, tvTitle);
    }
    // Reached only through a break; the numeric id becomes its resource name so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
