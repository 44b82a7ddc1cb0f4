package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.media.R;

import llLL9Ll.L9_2;
import llLL9Ll.u67e5LL_2;
import lu67e5u67e59lL6.LLl_2;
import lu67e5u67e59lL6.lu67e56LLLL9u67e5_2;

/**
 * 播放列表条目布局
 */
public final class PlayListItemBinding implements L9_2 {
  /**
   * Root of one playlist row; bind casts the given view to ConstraintLayout.
   */
  @LLl_2
  public final ConstraintLayout rootView;

  @LLl_2
  public final QMUIRadiusImageView ivCover;

  @LLl_2
  public final SoftwareLottieAnimationView lottieAnimationView;

  @LLl_2
  public final CornerTextView tvFileDuration;

  @LLl_2
  public final TextView tvFileName;

  @LLl_2
  public final TextView tvFileSize;

  /**
   * Stores the cover, animation, duration, name and size views found by bind; none may be null.
   */
  public PlayListItemBinding(@LLl_2 ConstraintLayout rootView,
      @LLl_2 QMUIRadiusImageView ivCover,
      @LLl_2 SoftwareLottieAnimationView lottieAnimationView,
      @LLl_2 CornerTextView tvFileDuration, @LLl_2 TextView tvFileName,
      @LLl_2 TextView tvFileSize) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.lottieAnimationView = lottieAnimationView;
    this.tvFileDuration = tvFileDuration;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @LLl_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @LLl_2
  public static PlayListItemBinding inflate(@LLl_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @LLl_2
  public static PlayListItemBinding inflate(@LLl_2 LayoutInflater inflater,
      @lu67e56LLLL9u67e5_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, which keeps the parent's layout params while leaving attachment to the
    // flag below.
    View root = inflater.inflate(R.layout.play_list_item_layout, parent, false);
    if (attachToParent) {
      // Only with a non-null parent; passing true with null throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @LLl_2
  public static PlayListItemBinding bind(@LLl_2 View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in field order; the first missing view breaks out with id set to it, so later
    // views are not searched.
    missingId: {
      id = R.id.ivCover;
      QMUIRadiusImageView ivCover = u67e5LL_2.lLll(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      SoftwareLottieAnimationView lottieAnimationView = u67e5LL_2.lLll(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.tvFileDuration;
      CornerTextView tvFileDuration = u67e5LL_2.lLll(rootView, id);
      if (tvFileDuration == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = u67e5LL_2.lLll(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = u67e5LL_2.lLll(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // Every child was found, so the binding is complete.
      return new PlayListItemBinding((ConstraintLayout) rootView, ivCover, lottieAnimationView,
          tvFileDuration, tvFileName, tvFileSize);
    }
    // Reports the missing view by resource name rather than integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
