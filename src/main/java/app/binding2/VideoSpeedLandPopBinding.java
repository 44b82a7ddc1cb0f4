/*
 * Binds video_speed_land_pop_layout: a FrameLayout root with two ConstraintLayout groups, four
 * tvLong options with a press label and a title, and six tvSpeed options with a title. All inflate
 * paths end in bind, which finds each child by id in declaration order and throws on the first one
 * that is absent. The root is exposed twice, as root and rootFrame, and in an instance built by
 * bind both fields reference the same FrameLayout object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.media.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class VideoSpeedLandPopBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ConstraintLayout longLayout;

  @NonNull
  public final ConstraintLayout speedLayout;

  /**
   * Same object as root when built by bind. It is filled by casting rootView rather than by an id
   * lookup, so it can never be the cause of a missing-view error.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * tvLong1 through tvLong4 are looked up as four separate ids, so each must exist in the layout
   * for bind to succeed.
   */
  @NonNull
  public final CornerTextView tvLong1;

  @NonNull
  public final CornerTextView tvLong2;

  @NonNull
  public final CornerTextView tvLong3;

  @NonNull
  public final CornerTextView tvLong4;

  @NonNull
  public final TextView tvLongPress;

  @NonNull
  public final TextView tvLongTitle;

  /**
   * tvSpeed1 through tvSpeed6 are six distinct ids, all required. Adding or removing one means
   * changing this field list, the constructor and bind together.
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
  public final TextView tvSpeedTitle;

  /**
   * The parameter order here must match the argument order in bind's constructor call. Many
   * arguments share a type, so a swap would still compile but would mix up the views.
   */
  public VideoSpeedLandPopBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout longLayout, @NonNull ConstraintLayout speedLayout,
      @NonNull FrameLayout rootFrame, @NonNull CornerTextView tvLong1,
      @NonNull CornerTextView tvLong2, @NonNull CornerTextView tvLong3,
      @NonNull CornerTextView tvLong4, @NonNull TextView tvLongPress, @NonNull TextView tvLongTitle,
      @NonNull CornerTextView tvSpeed1, @NonNull CornerTextView tvSpeed2,
      @NonNull CornerTextView tvSpeed3, @NonNull CornerTextView tvSpeed4,
      @NonNull CornerTextView tvSpeed5, @NonNull CornerTextView tvSpeed6,
      @NonNull TextView tvSpeedTitle) {
    this.root = root;
    this.longLayout = longLayout;
    this.speedLayout = speedLayout;
    this.rootFrame = rootFrame;
    this.tvLong1 = tvLong1;
    this.tvLong2 = tvLong2;
    this.tvLong3 = tvLong3;
    this.tvLong4 = tvLong4;
    this.tvLongPress = tvLongPress;
    this.tvLongTitle = tvLongTitle;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed3 = tvSpeed3;
    this.tvSpeed4 = tvSpeed4;
    this.tvSpeed5 = tvSpeed5;
    this.tvSpeed6 = tvSpeed6;
    this.tvSpeedTitle = tvSpeedTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoSpeedLandPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSpeedLandPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attachment is done via addView. The method therefore
    // returns the popup's own FrameLayout root, and a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.video_speed_land_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSpeedLandPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // Each step writes id before its lookup, so a break leaves id pointing at the view that was
    // not found. For example, if every view through tvSpeed3 resolves but tvSpeed4 does not, the
    // error names tvSpeed4 and the later lookups never run.
    missingId: {
      id = R.id.clLongLayout;
      ConstraintLayout longLayout = ViewBindings.findChildViewById(rootView, id);
      if (longLayout == null) {
        break missingId;
      }

      id = R.id.clSpeedLayout;
      ConstraintLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      // rootFrame is taken from rootView itself without a lookup. A root that is not a FrameLayout
      // throws ClassCastException here, before any later child is searched.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.tvLong1;
      CornerTextView tvLong1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLong1 == null) {
        break missingId;
      }

      id = R.id.tvLong2;
      CornerTextView tvLong2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLong2 == null) {
        break missingId;
      }

      id = R.id.tvLong3;
      CornerTextView tvLong3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLong3 == null) {
        break missingId;
      }

      id = R.id.tvLong4;
      CornerTextView tvLong4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLong4 == null) {
        break missingId;
      }

      id = R.id.tvLongPress;
      TextView tvLongPress = ViewBindings.findChildViewById(rootView, id);
      if (tvLongPress == null) {
        break missingId;
      }

      id = R.id.tvLongTitle;
      TextView tvLongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLongTitle == null) {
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

      id = R.id.tvSpeedTitle;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for root, giving the same object as rootFrame.
      return new VideoSpeedLandPopBinding((FrameLayout) rootView, longLayout, speedLayout, rootFrame,
          tvLong1, tvLong2, tvLong3, tvLong4, tvLongPress, tvLongTitle, tvSpeed1, tvSpeed2, tvSpeed3,
          tvSpeed4, tvSpeed5, tvSpeed6, tvSpeedTitle);
    }
    // The resource name in package:type/name form lets the message identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
