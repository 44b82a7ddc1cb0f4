/*
 * Gives typed access to the bookmark-editing popup. inflate builds R.layout.pop_edit_bookmark, and
 * bind resolves the btnCancel and btnSubmit text views and the two ClearEditText fields, tvTitle
 * and tvUrl, then hands them with the LinearLayout root to the constructor. Any missing view makes
 * bind throw, so a returned binding always has all four children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.ClearEditText;
import com.fennevik.biubiubiu.R;

public final class PopEditBookmarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ClearEditText tvTitle;

  @NonNull
  public final ClearEditText tvUrl;

  public PopEditBookmarkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull ClearEditText tvTitle, @NonNull ClearEditText tvUrl) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopEditBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopEditBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so parent only supplies layout params. The view is added
    // below only when attachToParent is true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.pop_edit_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopEditBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnCancel, btnSubmit, tvTitle, tvUrl, and the first null breaks out
    // with id set to it. For example, if both edit fields are missing, the message names tvTitle,
    // and tvUrl is never looked up.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      ClearEditText tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      ClearEditText tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though every
      // lookup succeeded.
      return new PopEditBookmarkBinding((LinearLayout) rootView, btnCancel, btnSubmit, tvTitle,
          tvUrl);
    }
    // getResourceName converts the failing id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
