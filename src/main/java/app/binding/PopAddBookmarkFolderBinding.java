/*
 * Gives typed access to the pop_add_bookmark_folder layout: a CardView root holding cancel and
 * submit TextViews, an EditText and a title TextView. The inflate overloads inflate the layout
 * unattached, add it to the parent only on request, and return bind's result for the root. bind
 * resolves each child by ID in order, throws with the first missing ID, and finally casts the root
 * to CardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class PopAddBookmarkFolderBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Bound as an EditText; the cast in bind fails if the layout gives this ID to a different view
   * type.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvTitle;

  public PopAddBookmarkFolderBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull EditText etContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddBookmarkFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, so no parent layout params are applied to the CardView root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddBookmarkFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CardView itself, not the parent, which bind needs.
    View root = inflater.inflate(R.layout.pop_add_bookmark_folder, parent, false);
    // A true flag needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddBookmarkFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // If btnSubmit is missing, for example, id is R.id.btnSubmit at the break, and etContent and
    // tvTitle are never checked.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast only here; a non-CardView root throws ClassCastException once all four
      // children exist.
      return new PopAddBookmarkFolderBinding((CardView) rootView, btnCancel, btnSubmit, etContent,
          tvTitle);
    }
    // Reports the full resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
