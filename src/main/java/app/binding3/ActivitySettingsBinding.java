/*
 * Holds typed references to the settings screen's views: the root LinearLayout, a FrameLayout
 * container, two ImageViews and a title TextView. Both inflate overloads end in bind, which looks
 * up each child by ID and builds the object only when all four are found, so every field is
 * non-null once construction succeeds.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.settings.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final FrameLayout container;

  @androidx.annotation.NonNull
  public final ImageView ivBack;

  @androidx.annotation.NonNull
  public final ImageView ivTitleRight;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  public ActivitySettingsBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull FrameLayout container, @androidx.annotation.NonNull ImageView ivBack,
      @androidx.annotation.NonNull ImageView ivTitleRight, @androidx.annotation.NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
    this.ivTitleRight = ivTitleRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivitySettingsBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivitySettingsBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached, using parent only for layout params, then attaches by hand;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivitySettingsBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it holding the first ID not found; with
    // container present but ivBack absent, id ends as R.id.ivBack and the later lookups never run.
    missingId: {
      id = R.id.container;
      // findChildViewById searches only inside the root's children, never the root itself, and
      // returns null when the root is not a ViewGroup.
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTitleRight;
      ImageView ivTitleRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, container, ivBack, ivTitleRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
