/*
 * Gives typed access to the views of the menu_action_view_layout layout: four icons, each paired
 * with a text view, under a ConstraintLayout root. It can be inflated on its own through inflate.
 * FragmentUploadBinding.bind also calls bind on the view it finds under menuActionView, so a view
 * missing here surfaces as this class's exception during that outer bind. bind finds all eight
 * children in order and either builds the binding or throws, naming the first missing id.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.transfer.R;

public final class MenuActionViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView shareText;

  public MenuActionViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteIcon,
      @NonNull ImageView detailIcon, @NonNull ImageView downloadIcon, @NonNull ImageView shareIcon,
      @NonNull TextView deleteText, @NonNull TextView detailText, @NonNull TextView downloadText,
      @NonNull TextView shareText) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.detailIcon = detailIcon;
    this.downloadIcon = downloadIcon;
    this.shareIcon = shareIcon;
    this.deleteText = deleteText;
    this.detailText = detailText;
    this.downloadText = downloadText;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so parent only supplies layout parameters;
   * addView runs here when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static MenuActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_action_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActionViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // All four icons are looked up before any text view, and the first null breaks out of this
    // labeled block. If ivShare and tvDelete are both missing, only ivShare is reported, because
    // the lookups stop there.
    missingId: {
      id = R.id.ivDelete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.ivDetail;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, so a root of another type throws
      // ClassCastException only after all eight lookups succeeded.
      return new MenuActionViewBinding((ConstraintLayout) rootView, deleteIcon, detailIcon,
          downloadIcon, shareIcon, deleteText, detailText, downloadText, shareText);
    }
    // The failing id is turned into its resource name, so the exception says which child the menu
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
