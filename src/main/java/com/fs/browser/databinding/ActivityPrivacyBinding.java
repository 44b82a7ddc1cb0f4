/*
 * Binds the activity_privacy layout's views to typed fields, including an included error layout
 * that is wrapped in its own LayoutWebviewErrorFailBinding. The inflate overloads build the view
 * tree and hand it to bind. bind looks up eight children in a fixed order and throws on the first
 * one it cannot find, naming its resource id.
 */
package com.fs.browser.databinding;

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

import com.fs.browser.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTitleRight;

  /**
   * Held as a nested binding rather than a raw view, so callers reach the included layout's
   * children through this object.
   */
  @NonNull
  public final LayoutWebviewErrorFailBinding layoutError;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held only as a FrameLayout reference; this binding places no view inside it.
   */
  @NonNull
  public final FrameLayout webViewParent;

  public ActivityPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivTitleRight, @NonNull LayoutWebviewErrorFailBinding layoutError,
      @NonNull ConstraintLayout layoutTitle, @NonNull ProgressBar progressBar,
      @NonNull TextView tvRight, @NonNull TextView tvTitle, @NonNull FrameLayout webViewParent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTitleRight = ivTitleRight;
    this.layoutError = layoutError;
    this.layoutTitle = layoutTitle;
    this.progressBar = progressBar;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.webViewParent = webViewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the attach is done with addView after
   * inflating. Passing the parent to inflate only supplies layout params.
   */
  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so the exception names the missing one.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTitleRight;
      ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      // The included layout's root is first found as a plain View. A null here throws before
      // LayoutWebviewErrorFailBinding.bind is ever called.
      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Wrapping happens at this point in the sequence, so it runs even when a later lookup such
      // as webViewParent fails; the method then throws and the wrapper is discarded.
      LayoutWebviewErrorFailBinding binding_layoutError = LayoutWebviewErrorFailBinding.bind(layoutError);

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webViewParent;
      FrameLayout webViewParent = ViewBindings.findChildViewById(rootView, id);
      if (webViewParent == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new ActivityPrivacyBinding((ConstraintLayout) rootView, ivBack, ivTitleRight,
          binding_layoutError, layoutTitle, progressBar, tvRight, tvTitle, webViewParent);
    }
    // Turns the id of the last failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
