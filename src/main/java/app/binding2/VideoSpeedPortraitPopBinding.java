package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.media.R;

import llLL9Ll.L9_2;
import llLL9Ll.u67e5LL_2;
import lu67e5u67e59lL6.LLl_2;
import lu67e5u67e59lL6.lu67e56LLLL9u67e5_2;

/**
 * 倍速菜单选择弹窗布局
 */
public final class VideoSpeedPortraitPopBinding implements L9_2 {
  /**
   * Root of the speed selection layout; bind casts the given view to ConstraintLayout and fails on
   * any other root class.
   */
  @LLl_2
  public final ConstraintLayout rootView;

  @LLl_2
  public final ConstraintLayout clSpeedViewParent;

  @LLl_2
  public final CornerTextView tvSpeed1;

  @LLl_2
  public final CornerTextView tvSpeed2;

  @LLl_2
  public final CornerTextView tvSpeed3;

  @LLl_2
  public final CornerTextView tvSpeed4;

  @LLl_2
  public final CornerTextView tvSpeed5;

  @LLl_2
  public final CornerTextView tvSpeed6;

  @LLl_2
  public final TextView tvTitle;

  /**
   * Takes the root, the speed container, six speed options and the title; bind guarantees none are
   * null.
   */
  public VideoSpeedPortraitPopBinding(@LLl_2 ConstraintLayout rootView,
      @LLl_2 ConstraintLayout clSpeedViewParent, @LLl_2 CornerTextView tvSpeed1,
      @LLl_2 CornerTextView tvSpeed2, @LLl_2 CornerTextView tvSpeed3,
      @LLl_2 CornerTextView tvSpeed4, @LLl_2 CornerTextView tvSpeed5,
      @LLl_2 CornerTextView tvSpeed6, @LLl_2 TextView tvTitle) {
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
  @LLl_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @LLl_2
  public static VideoSpeedPortraitPopBinding inflate(@LLl_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @LLl_2
  public static VideoSpeedPortraitPopBinding inflate(@LLl_2 LayoutInflater inflater,
      @lu67e56LLLL9u67e5_2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is attached below by hand so
    // attachment follows attachToParent.
    View root = inflater.inflate(R.layout.video_speed_portrait_pop_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with the one-argument inflate this branch is never taken.
      parent.addView(root);
    }
    return bind(root);
  }

  @LLl_2
  public static VideoSpeedPortraitPopBinding bind(@LLl_2 View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Views are looked up in a fixed order and the first null ends the block with id still
    // pointing at it, so the error names the earliest missing view.
    missingId: {
      id = R.id.clSpeedViewParent;
      ConstraintLayout clSpeedViewParent = u67e5LL_2.lLll(rootView, id);
      if (clSpeedViewParent == null) {
        break missingId;
      }

      // The six speed options are bound one by one; a layout with fewer than six fails here rather
      // than producing a partial binding.
      id = R.id.tvSpeed1;
      CornerTextView tvSpeed1 = u67e5LL_2.lLll(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tvSpeed2;
      CornerTextView tvSpeed2 = u67e5LL_2.lLll(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tvSpeed3;
      CornerTextView tvSpeed3 = u67e5LL_2.lLll(rootView, id);
      if (tvSpeed3 == null) {
        break missingId;
      }

      id = R.id.tvSpeed4;
      CornerTextView tvSpeed4 = u67e5LL_2.lLll(rootView, id);
      if (tvSpeed4 == null) {
        break missingId;
      }

      id = R.id.tvSpeed5;
      CornerTextView tvSpeed5 = u67e5LL_2.lLll(rootView, id);
      if (tvSpeed5 == null) {
        break missingId;
      }

      id = R.id.tvSpeed6;
      CornerTextView tvSpeed6 = u67e5LL_2.lLll(rootView, id);
      if (tvSpeed6 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = u67e5LL_2.lLll(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new VideoSpeedPortraitPopBinding((ConstraintLayout) rootView, clSpeedViewParent,
          tvSpeed1, tvSpeed2, tvSpeed3, tvSpeed4, tvSpeed5, tvSpeed6, tvTitle);
    }
    // Turns the numeric id into its resource name for a readable failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
