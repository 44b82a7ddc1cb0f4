/*
 * Holds the views of a popup with a FrameLayout root, an inner FrameLayout container and a
 * LinearLayout row. inflate loads the layout and hands the root to bind, which finds container and
 * then llDeleteAccount by id and throws if either is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.settings.R;

/** Binding for pup_deleteaccount: the account menu with its delete-account row. */
public final class DeleteAccountPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout llDeleteAccount;

  private DeleteAccountPopupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull LinearLayout llDeleteAccount) {
    this.rootView = rootView;
    this.container = container;
    this.llDeleteAccount = llDeleteAccount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the parent only sets layout params; a true attachToParent adds the
    // view below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pup_deleteaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountPopupBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the message after the block names whichever view caused
    // the break out of it.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.llDeleteAccount;
      LinearLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      // Reached only when both children exist; the root must itself be a FrameLayout or the cast
      // throws.
      return new DeleteAccountPopupBinding((FrameLayout) rootView, container, llDeleteAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
