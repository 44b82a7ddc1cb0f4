/*
 * Binds the portrait speed popup layout: a ConstraintLayout parent of six speed text views plus a
 * title, under a ConstraintLayout root. The inflate overloads build the tree and delegate to bind.
 * bind looks up the parent first, then tvSpeed1 through tvSpeed6 in numeric order, then the title.
 * It returns a binding only when all eight are present and otherwise throws a NullPointerException
 * naming the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 倍速菜单选择弹窗布局
 */
public final class VideoSpeedPortraitPopBinding implements ViewBinding {
  /**
   * Root of the popup, distinct from clSpeedViewParent, which is looked up as a child of this
   * root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Container found by id among the root's descendants. The six speed views are searched from the
   * root, not from this container.
   */
  @NonNull
  public final ConstraintLayout clSpeedViewParent;

  /**
   * The six speed views are separate fields rather than a collection, so each one must exist in
   * the layout for bind to succeed.
   */
  @NonNull
  public final CornerTextView tvSpeed1;

  @NonNull
  public final CornerTextView tvSpeed2;

  @NonNull
  public final CornerTextView tvSpeed3;

  @NonNull
  public final CornerTextView tvSpeed4;

  @NonNull
  public final CornerTextView tvSpeed5;

  @NonNull
  public final CornerTextView tvSpeed6;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns all eight views and the root as given. The constructor itself enforces none of the
   * non-null markers.
   */
  public VideoSpeedPortraitPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSpeedViewParent, @NonNull CornerTextView tvSpeed1,
      @NonNull CornerTextView tvSpeed2, @NonNull CornerTextView tvSpeed3,
      @NonNull CornerTextView tvSpeed4, @NonNull CornerTextView tvSpeed5,
      @NonNull CornerTextView tvSpeed6, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSpeedViewParent = clSpeedViewParent;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed3 = tvSpeed3;
    this.tvSpeed4 = tvSpeed4;
    this.tvSpeed5 = tvSpeed5;
    this.tvSpeed6 = tvSpeed6;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSpeedPortraitPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSpeedPortraitPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the popup root is returned, then attaches only on request, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.video_speed_portrait_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSpeedPortraitPopBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run parent, tvSpeed1 to tvSpeed6, then title, and id is reassigned before each one.
    // For example, if tvSpeed1 to tvSpeed3 resolve but tvSpeed4 does not, breaking out leaves id
    // at R.id.tvSpeed4 and the remaining three lookups never run.
    missingId: {
      id = R.id.clSpeedViewParent;
      ConstraintLayout clSpeedViewParent = ViewBindings.findChildViewById(rootView, id);
      if (clSpeedViewParent == null) {
        break missingId;
      }

      id = R.id.tvSpeed1;
      CornerTextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tvSpeed2;
      CornerTextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tvSpeed3;
      CornerTextView tvSpeed3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed3 == null) {
        break missingId;
      }

      id = R.id.tvSpeed4;
      CornerTextView tvSpeed4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed4 == null) {
        break missingId;
      }

      id = R.id.tvSpeed5;
      CornerTextView tvSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed5 == null) {
        break missingId;
      }

      id = R.id.tvSpeed6;
      CornerTextView tvSpeed6 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed6 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root cast here is checked last, so
      // missing children take precedence over a wrong root type.
      return new VideoSpeedPortraitPopBinding((ConstraintLayout) rootView, clSpeedViewParent,
          tvSpeed1, tvSpeed2, tvSpeed3, tvSpeed4, tvSpeed5, tvSpeed6, tvTitle);
    }
    // Converts the retained id to its resource name so the exception says exactly which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
