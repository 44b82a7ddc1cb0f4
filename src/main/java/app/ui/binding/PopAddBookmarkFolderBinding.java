/*
 * Gives callers typed references to the views of the pop_add_bookmark_folder1 layout. Each inflate
 * overload builds the layout detached and optionally adds it to a parent, then delegates to bind.
 * bind resolves six children by id in declaration order and fails fast on the first one it cannot
 * find. The fields are final and are set once in the constructor, so an instance always reflects
 * the view tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevik.biubiubiu.R;

/**
 * pop_add_bookmark_folder1.xml
 *
 */
public final class PopAddBookmarkFolderBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView btnCancel;

  @androidx.annotation.NonNull
  public final TextView btnSubmit;

  /**
   * This field is the LinearLayout found under R.id.parent, not the ViewGroup that inflate
   * receives under the same name.
   */
  @androidx.annotation.NonNull
  public final LinearLayout parent;

  @androidx.annotation.NonNull
  public final TextView tvTag;

  /**
   * Although named like the TextView fields, tvTitle is typed and cast as an EditText, so the view
   * under R.id.tvTitle must be one.
   */
  @androidx.annotation.NonNull
  public final EditText tvTitle;

  @androidx.annotation.NonNull
  public final TextView tvWarn;

  /**
   * The constructor does no lookups of its own; bind normally supplies views that it has already
   * checked for null.
   */
  public PopAddBookmarkFolderBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView btnCancel, @androidx.annotation.NonNull TextView btnSubmit,
      @androidx.annotation.NonNull LinearLayout parent, @androidx.annotation.NonNull TextView tvTag,
      @androidx.annotation.NonNull EditText tvTitle, @androidx.annotation.NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.parent = parent;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvWarn = tvWarn;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new PopAddBookmarkFolderBinding instance from the layout
   *
   * @param inflater The LayoutInflater object to use for inflating.
   */
  @androidx.annotation.NonNull
  public static PopAddBookmarkFolderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attachment and returns a detached root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new PopAddBookmarkFolderBinding instance from the layout
   *
   * @param inflater The LayoutInflater object to use for inflating.
   * @param parent   The parent view to attach the inflated layout to.
   * @param attachToParent Whether the inflated layout should be attached to the parent view.
   */
  @androidx.annotation.NonNull
  public static PopAddBookmarkFolderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the layout root, which bind
    // needs as its search origin.
    View root = inflater.inflate(R.layout.pop_add_bookmark_folder1, parent, false);
    // Setting attachToParent without a parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PopAddBookmarkFolderBinding bind(@androidx.annotation.NonNull View rootView) {

    int id;

    // Lookups run in order, and each sets id first, so a break leaves the failing id in place for
    // the message.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // A view under this id that is not an EditText throws ClassCastException rather than the
      // missing-view error.
      EditText tvTitle = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout.
      return new PopAddBookmarkFolderBinding((ConstraintLayout) rootView, btnCancel, btnSubmit,
          parent, tvTag, tvTitle, tvWarn);
    }

    // For example, if only tvWarn is absent, the first five lookups succeed and the message names
    // R.id.tvWarn.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
