/*
 * Gives typed access to the views of the layout_custom_notify layout: an icon, two progress bars
 * and three text views under a LinearLayout root. inflate creates the tree and hands its root to
 * bind. bind looks up the six required children in order and either builds the binding or throws,
 * naming the first missing id.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.transfer.R;

public final class LayoutCustomNotifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found under progressBarError and required just like progressBar; bind fails if either bar is
   * absent.
   */
  @NonNull
  public final ProgressBar errorProgressBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView statusText;

  public LayoutCustomNotifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar errorProgressBar,
      @NonNull TextView nameText, @NonNull TextView progressText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.errorProgressBar = errorProgressBar;
    this.nameText = nameText;
    this.progressText = progressText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so parent only supplies layout parameters; with
   * attachToParent true, the view is added here, which needs a non-null parent.
   */
  @NonNull
  public static LayoutCustomNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomNotifyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null from any lookup breaks to the throw below while id still holds that lookup's id. For
    // example, if tvName and tvStatus are both missing, the lookups stop at tvName and only that
    // id is reported.
    missingId: {
      id = R.id.ivIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarError;
      ProgressBar errorProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (errorProgressBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a root of another type fails with
      // ClassCastException after all six children were found.
      return new LayoutCustomNotifyBinding((LinearLayout) rootView, iconView, progressBar,
          errorProgressBar, nameText, progressText, statusText);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
