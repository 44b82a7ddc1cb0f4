/*
 * Wraps the login layout, rooted at a DragCloseLayout, in an object holding typed references to
 * seven child views plus the root. root and dragCloseLayout hold the same view object. inflate
 * builds the tree without attaching it, optionally adds it to parent, and then always goes through
 * bind. bind finds each child by ID and either returns a complete binding or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.DragCloseLayout;

/**
 * View binding for {@code R.layout.activity_login}.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final DragCloseLayout root;

  @NonNull
  public final DragCloseLayout dragCloseLayout;

  @NonNull
  public final LinearLayout expiredLayout;

  @NonNull
  public final CornerConstraintLayout googleLoginLayout;

  @NonNull
  public final TextView expiredText;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView ruleOneText;

  @NonNull
  public final TextView serviceText;

  /**
   * Stores the given views without checking them. Only bind ties them to the layout's IDs, so a
   * direct caller must pass matching views in this parameter order.
   */
  public ActivityLoginBinding(@NonNull DragCloseLayout root,
      @NonNull DragCloseLayout dragCloseLayout, @NonNull LinearLayout expiredLayout,
      @NonNull CornerConstraintLayout googleLoginLayout, @NonNull TextView expiredText,
      @NonNull TextView lineText, @NonNull TextView policyText, @NonNull TextView ruleOneText,
      @NonNull TextView serviceText) {
    this.root = root;
    this.dragCloseLayout = dragCloseLayout;
    this.expiredLayout = expiredLayout;
    this.googleLoginLayout = googleLoginLayout;
    this.expiredText = expiredText;
    this.lineText = lineText;
    this.policyText = policyText;
    this.ruleOneText = ruleOneText;
    this.serviceText = serviceText;
  }

  @Override
  @NonNull
  public DragCloseLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root that bind expects and
    // still lets parent shape its layout params. parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing ID is reported.
    int id;
    missingId: {
      // The root cast runs before any child lookup, so a root of another type fails with
      // ClassCastException before any child is searched.
      DragCloseLayout dragCloseLayout = (DragCloseLayout) rootView;

      // id is set before each lookup so that, after a break, it holds the failing ID. For example,
      // if tvExpired is absent, the two layouts before it have been found, the break leaves id at
      // R.id.tvExpired, and tv_line onward is never searched.
      id = R.id.layoutExpired;
      LinearLayout expiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiredLayout == null) {
        break missingId;
      }

      id = R.id.layoutGoogleLogin;
      CornerConstraintLayout googleLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginLayout == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView expiredText = ViewBindings.findChildViewById(rootView, id);
      if (expiredText == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.tvRuleOne;
      TextView ruleOneText = ViewBindings.findChildViewById(rootView, id);
      if (ruleOneText == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      return new ActivityLoginBinding((DragCloseLayout) rootView, dragCloseLayout, expiredLayout,
          googleLoginLayout, expiredText, lineText, policyText, ruleOneText, serviceText);
    }
    // Only a break reaches this point. getResourceName turns the numeric ID into its
    // package:type/entry name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
