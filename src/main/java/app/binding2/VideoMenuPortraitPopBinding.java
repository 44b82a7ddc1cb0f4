/*
 * Connects the video_menu_portrait_pop_layout layout to typed references for its eleven child
 * views. inflate creates the tree and always ends in bind. bind resolves every child by id before
 * it builds the holder, so a returned instance never has a null field. The two Group fields are
 * ConstraintLayout helpers. Changing the visibility of a Group applies to the views it references,
 * which lets callers show or hide a section with one call.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoMenuPortraitPopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Group groupBg;

  @NonNull
  public final Group groupResolution;

  @NonNull
  public final ImageView ivBgArrow;

  @NonNull
  public final ImageView ivReArrow;

  @NonNull
  public final TextView tvBgPlay;

  @NonNull
  public final CornerTextView tvCurResolution;

  @NonNull
  public final CornerTextView tvCurSpeed;

  @NonNull
  public final TextView tvLockScreen;

  @NonNull
  public final TextView tvPlaySpeed;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvTitle;

  /**
   * Several parameters share a type, such as seven TextView-based views and two ImageViews. An
   * argument order that does not match the field meaning still compiles, so the call in bind must
   * keep this exact order.
   */
  public VideoMenuPortraitPopBinding(@NonNull ConstraintLayout root, @NonNull Group groupBg,
      @NonNull Group groupResolution, @NonNull ImageView ivBgArrow, @NonNull ImageView ivReArrow,
      @NonNull TextView tvBgPlay, @NonNull CornerTextView tvCurResolution,
      @NonNull CornerTextView tvCurSpeed, @NonNull TextView tvLockScreen,
      @NonNull TextView tvPlaySpeed, @NonNull TextView tvResolution, @NonNull TextView tvTitle) {
    this.root = root;
    this.groupBg = groupBg;
    this.groupResolution = groupResolution;
    this.ivBgArrow = ivBgArrow;
    this.ivReArrow = ivReArrow;
    this.tvBgPlay = tvBgPlay;
    this.tvCurResolution = tvCurResolution;
    this.tvCurSpeed = tvCurSpeed;
    this.tvLockScreen = tvLockScreen;
    this.tvPlaySpeed = tvPlaySpeed;
    this.tvResolution = tvResolution;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoMenuPortraitPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams.
    // Whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMenuPortraitPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs. Attaching
    // happens only through the addView below, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.video_menu_portrait_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMenuPortraitPopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The lookups run in a fixed order from groupBg to tvTitle. If several children are missing,
    // only the first one in that order is named. For example, if tvLockScreen and tvTitle are both
    // absent, the loop stops at tvLockScreen and tvTitle is never checked.
    missingId: {
      id = R.id.groupBg;
      Group groupBg = ViewBindings.findChildViewById(rootView, id);
      if (groupBg == null) {
        break missingId;
      }

      id = R.id.groupResolution;
      Group groupResolution = ViewBindings.findChildViewById(rootView, id);
      if (groupResolution == null) {
        break missingId;
      }

      id = R.id.ivBgArrow;
      ImageView ivBgArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBgArrow == null) {
        break missingId;
      }

      id = R.id.ivReArrow;
      ImageView ivReArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReArrow == null) {
        break missingId;
      }

      id = R.id.tvBgPlay;
      TextView tvBgPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvBgPlay == null) {
        break missingId;
      }

      id = R.id.tvCurResolution;
      CornerTextView tvCurResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvCurResolution == null) {
        break missingId;
      }

      id = R.id.tvCurSpeed;
      CornerTextView tvCurSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCurSpeed == null) {
        break missingId;
      }

      id = R.id.tvLockScreen;
      TextView tvLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreen == null) {
        break missingId;
      }

      id = R.id.tvPlaySpeed;
      TextView tvPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast runs only after all eleven lookups succeed. If the layout root is not a
      // ConstraintLayout, it throws ClassCastException rather than the missing-view error.
      return new VideoMenuPortraitPopBinding((ConstraintLayout) rootView, groupBg, groupResolution,
          ivBgArrow, ivReArrow, tvBgPlay, tvCurResolution, tvCurSpeed, tvLockScreen, tvPlaySpeed,
          tvResolution, tvTitle);
    }
    // id still holds the failed lookup. getResourceName turns it into a package:type/entry string,
    // such as one ending in id/tvPlaySpeed, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
