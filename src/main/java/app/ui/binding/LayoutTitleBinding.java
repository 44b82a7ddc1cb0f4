package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevik.biubiubiu.R;

/**
 * layout_title.xml
 *
 */
public final class LayoutTitleBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView ivBack;

  @androidx.annotation.NonNull
  public final ImageView ivTitleRight;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  public LayoutTitleBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView ivBack, @androidx.annotation.NonNull ImageView ivTitleRight,
      @androidx.annotation.NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTitleRight = ivTitleRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new LayoutTitleBinding instance from the layout
   *
   * @param inflater The LayoutInflater object to use for inflating.
   */
  @androidx.annotation.NonNull
  public static LayoutTitleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new LayoutTitleBinding instance from the layout
   *
   * @param inflater The LayoutInflater object to use for inflating.
   * @param parent   The parent view to attach the inflated layout to.
   * @param attachToParent Whether the inflated layout should be attached to the parent view.
   */
  @androidx.annotation.NonNull
  public static LayoutTitleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the result is always the title root that bind
    // expects.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LayoutTitleBinding bind(@androidx.annotation.NonNull View rootView) {

    int id;

    // This bind is also called for included title views, so any layout that includes this one
    // fails here if one of these three children is missing.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTitleRight;
      ImageView ivTitleRight = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, including when it comes from an include tag
      // in another layout.
      return new LayoutTitleBinding((ConstraintLayout) rootView, ivBack, ivTitleRight, tvTitle);
    }

    // Names the first child that was not found, in the order ivBack, ivTitleRight, tvTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
