/*
 * Binds the pop_connect_secure layout, a CardView holding one LinearLayout and seven TextViews.
 * Callers get an instance from inflate or bind and reach each view through its final field; no
 * text or state is set here. bind resolves all eight children in declaration order and calls the
 * constructor last, which only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class PopConnectSecureBinding implements ViewBinding {
  /**
   * The CardView at the top of the layout, returned by getRoot; it is the only view taken without
   * an id lookup.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout ltBack;

  @NonNull
  public final TextView tvAlgorithm;

  @NonNull
  public final TextView tvCommonName;

  @NonNull
  public final TextView tvCommonNameBy;

  @NonNull
  public final TextView tvExpiresOn;

  @NonNull
  public final TextView tvIssuedOn;

  @NonNull
  public final TextView tvOrganization;

  @NonNull
  public final TextView tvOrganizationBy;

  /**
   * Assigns the nine references as given, with no validation; bind is the path that guarantees
   * each one is present.
   */
  public PopConnectSecureBinding(@NonNull CardView rootView, @NonNull LinearLayout ltBack,
      @NonNull TextView tvAlgorithm, @NonNull TextView tvCommonName,
      @NonNull TextView tvCommonNameBy, @NonNull TextView tvExpiresOn,
      @NonNull TextView tvIssuedOn, @NonNull TextView tvOrganization,
      @NonNull TextView tvOrganizationBy) {
    this.rootView = rootView;
    this.ltBack = ltBack;
    this.tvAlgorithm = tvAlgorithm;
    this.tvCommonName = tvCommonName;
    this.tvCommonNameBy = tvCommonNameBy;
    this.tvExpiresOn = tvExpiresOn;
    this.tvIssuedOn = tvIssuedOn;
    this.tvOrganization = tvOrganization;
    this.tvOrganizationBy = tvOrganizationBy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopConnectSecureBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopConnectSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. The view is added by
    // hand below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pop_connect_secure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopConnectSecureBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.lt_back;
      // Cast to LinearLayout; a view of another type under lt_back throws ClassCastException
      // rather than taking the missing-id path.
      LinearLayout ltBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ltBack == null) {
        break missingId;
      }

      id = R.id.tvAlgorithm;
      TextView tvAlgorithm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlgorithm == null) {
        break missingId;
      }

      id = R.id.tvCommonName;
      TextView tvCommonName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommonName == null) {
        break missingId;
      }

      // tvCommonName and tvCommonNameBy are separate ids. Each needs its own view in the layout,
      // and a missing one stops bind at its step even if the other exists.
      id = R.id.tvCommonNameBy;
      TextView tvCommonNameBy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommonNameBy == null) {
        break missingId;
      }

      id = R.id.tvExpiresOn;
      TextView tvExpiresOn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpiresOn == null) {
        break missingId;
      }

      id = R.id.tvIssuedOn;
      TextView tvIssuedOn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssuedOn == null) {
        break missingId;
      }

      id = R.id.tvOrganization;
      TextView tvOrganization = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrganization == null) {
        break missingId;
      }

      id = R.id.tvOrganizationBy;
      TextView tvOrganizationBy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationBy == null) {
        break missingId;
      }

      // Reached only after eight successful lookups; the CardView cast of the root is the last
      // check made.
      return new PopConnectSecureBinding((CardView) rootView, ltBack, tvAlgorithm, tvCommonName,
          tvCommonNameBy, tvExpiresOn, tvIssuedOn, tvOrganization, tvOrganizationBy);
    }
    // If the first six lookups succeed and tvOrganization is absent, id is R.id.tvOrganization
    // here. getResourceName turns it into the package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
