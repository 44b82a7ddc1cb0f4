/*
 * Binds the landscape video menu popup layout: a ConstraintLayout root with two ConstraintLayout
 * Group helpers, two arrow images and seven text views, two of them CornerTextViews. Callers
 * either inflate the layout here or pass an existing root to bind. Both routes end in bind, which
 * looks up the eleven children in a fixed order and builds the binding only when every one exists.
 * The first missing child stops the lookups and raises a NullPointerException carrying that
 * child's resource name.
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

public final class VideoMenuLandPopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A Group is a View in the tree, so it is found by id and stored like any other child.
   */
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
   * Only assigns the fields; any check that the views exist belongs to bind, which calls this.
   */
  public VideoMenuLandPopBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupBg,
      @NonNull Group groupResolution, @NonNull ImageView ivBgArrow, @NonNull ImageView ivReArrow,
      @NonNull TextView tvBgPlay, @NonNull CornerTextView tvCurResolution,
      @NonNull CornerTextView tvCurSpeed, @NonNull TextView tvLockScreen,
      @NonNull TextView tvPlaySpeed, @NonNull TextView tvResolution, @NonNull TextView tvTitle) {
    this.root = rootView;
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
  public static VideoMenuLandPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMenuLandPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the new root; attaching, when asked, happens below on a
    // parent that must then be non-null.
    View root = inflater.inflate(R.layout.video_menu_land_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMenuLandPopBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // Breaking out of this labeled block skips the return, so the throw after it runs only when a
    // lookup came back null.
    missingId: {
      // Example: if groupBg and groupResolution exist but ivBgArrow does not, id ends as
      // R.id.ivBgArrow, and the remaining eight lookups never run.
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

      // Reached only after all eleven lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new VideoMenuLandPopBinding((ConstraintLayout) rootView, groupBg, groupResolution,
          ivBgArrow, ivReArrow, tvBgPlay, tvCurResolution, tvCurSpeed, tvLockScreen, tvPlaySpeed,
          tvResolution, tvTitle);
    }
    // id holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
