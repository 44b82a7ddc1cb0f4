/*
 * Holds direct references to the views of the empty-state layout view_file_manage_empty: the root
 * ConstraintLayout, the LinearLayout under llEmpty and the TextView under tvNoRecord. Both inflate
 * methods end in bind, and bind can also be called on an existing view; it resolves every child
 * before building the instance, so a returned binding has no null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;

public final class FileManageEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView noRecordText;

  public FileManageEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull TextView noRecordText) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.noRecordText = noRecordText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileManageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileManageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params. The next step does the
    // attaching itself, so it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_file_manage_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileManageEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so a break leaves it on the first missing view; with
    // llEmpty present and tvNoRecord absent, the message names tvNoRecord.
    missingId: {
      id = R.id.llEmpty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.tvNoRecord;
      TextView noRecordText = ViewBindings.findChildViewById(rootView, id);
      if (noRecordText == null) {
        break missingId;
      }

      return new FileManageEmptyBinding((ConstraintLayout) rootView, emptyLayout, noRecordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
