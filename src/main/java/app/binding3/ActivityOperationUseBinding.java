/*
 * Holds the views of a sign-in form: a back icon, account and password fields and a login text
 * view under a LinearLayout root. inflate loads the layout and passes its root to bind. bind
 * resolves the four children by id in a fixed order and either returns a full binding or throws,
 * naming the first view not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.settings.R;

/** Binding for activity_operation_use: the operator sign-in form. */
public final class ActivityOperationUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView loginButton;

  private ActivityOperationUseBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull EditText accountInput, @NonNull EditText passwordInput, @NonNull TextView loginButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperationUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperationUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is false here so the parent only sets layout params; the view is added below
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_operation_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperationUseBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so leaving the labelled block through break missingId
    // reports the view that was absent.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.editAccount;
      EditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout makes the
      // cast throw.
      return new ActivityOperationUseBinding((LinearLayout) rootView, backButton, accountInput, passwordInput, loginButton);
    }
    // If editPassword is absent, for example, id still equals R.id.editPassword here and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
