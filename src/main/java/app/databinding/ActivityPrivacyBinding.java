/*
 * Binds the activity_privacy layout to typed fields: a ConstraintLayout root plus eight descendant
 * views looked up by id. Both inflate overloads build the tree and end in bind, so every binding
 * passes the same checks. bind resolves the ids one after another and either returns a binding
 * with all fields filled or throws a NullPointerException naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerTextView;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CornerTextView reloadButton;

  @NonNull
  public final ConstraintLayout noNetLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView noNetText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout webViewContainer;

  public ActivityPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerTextView reloadButton,
      @NonNull ConstraintLayout noNetLayout,
      @NonNull ImageView backImage,
      @NonNull ConstraintLayout titleLayout,
      @NonNull ProgressBar progressBar,
      @NonNull TextView noNetText,
      @NonNull TextView titleText,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.reloadButton = reloadButton;
    this.noNetLayout = noNetLayout;
    this.backImage = backImage;
    this.titleLayout = titleLayout;
    this.progressBar = progressBar;
    this.noNetText = noNetText;
    this.titleText = titleText;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachment happens below only on request, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the id being tried, so after a break it is the one that failed; the lookup
    // order therefore decides which id is reported when several are missing, e.g. with cl_no_net
    // and tvTitle both absent the message names cl_no_net.
    missingId: {
      id = R.id.btn_reload;
      CornerTextView reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.cl_no_net;
      ConstraintLayout noNetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_no_net;
      TextView noNetText = ViewBindings.findChildViewById(rootView, id);
      if (noNetText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webViewParent;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the inflated root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown instead of the missing-view
      // message.
      return new ActivityPrivacyBinding((ConstraintLayout) rootView, reloadButton, noNetLayout,
          backImage, titleLayout, progressBar, noNetText, titleText, webViewContainer);
    }
    // getResourceName turns the numeric id into its full resource name so the thrown message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
