package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.media.R;

import llLL9Ll.L9_2;
import llLL9Ll.u67e5LL_2;
import lu67e5u67e59lL6.LLl_2;
import lu67e5u67e59lL6.lu67e56LLLL9u67e5_2;

/**
 * GSY 播放器布局.
 */
public final class GsyPlayerExampleBinding implements L9_2 {
  /**
   * Root of the player layout; bind casts the given view to ConstraintLayout.
   */
  @LLl_2
  public final ConstraintLayout rootView;

  @LLl_2
  public final TextView current;

  @LLl_2
  public final ImageView imgVideoThumb;

  @LLl_2
  public final ConstraintLayout layoutBottom;

  @LLl_2
  public final SeekBar progress;

  @LLl_2
  public final RelativeLayout rlProgress;

  @LLl_2
  public final ImageView start;

  @LLl_2
  public final FrameLayout surfaceContainer;

  @LLl_2
  public final TextView total;

  /**
   * Holds the eight player controls found by bind; each is non-null once constructed.
   */
  public GsyPlayerExampleBinding(@LLl_2 ConstraintLayout rootView, @LLl_2 TextView current,
      @LLl_2 ImageView imgVideoThumb, @LLl_2 ConstraintLayout layoutBottom,
      @LLl_2 SeekBar progress, @LLl_2 RelativeLayout rlProgress, @LLl_2 ImageView start,
      @LLl_2 FrameLayout surfaceContainer, @LLl_2 TextView total) {
    this.rootView = rootView;
    this.current = current;
    this.imgVideoThumb = imgVideoThumb;
    this.layoutBottom = layoutBottom;
    this.progress = progress;
    this.rlProgress = rlProgress;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.total = total;
  }

  @Override
  @LLl_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @LLl_2
  public static GsyPlayerExampleBinding inflate(@LLl_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @LLl_2
  public static GsyPlayerExampleBinding inflate(@LLl_2 LayoutInflater inflater,
      @lu67e56LLLL9u67e5_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached to keep the parent's layout params while attachment is left to the flag.
    View root = inflater.inflate(R.layout.layout_gsy_player_example, parent, false);
    if (attachToParent) {
      // Only with a non-null parent; true with null throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @LLl_2
  public static GsyPlayerExampleBinding bind(@LLl_2 View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The first missing control breaks out with id still holding it, so the error names the
    // earliest gap in this order.
    missingId: {
      id = R.id.current;
      TextView current = u67e5LL_2.lLll(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.imgVideoThumb;
      ImageView imgVideoThumb = u67e5LL_2.lLll(rootView, id);
      if (imgVideoThumb == null) {
        break missingId;
      }

      // Ids here mix naming styles, e.g. layout_bottom and surface_container, while the fields use
      // camel case; renaming a layout id must update these lookups.
      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = u67e5LL_2.lLll(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = u67e5LL_2.lLll(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = u67e5LL_2.lLll(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = u67e5LL_2.lLll(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = u67e5LL_2.lLll(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = u67e5LL_2.lLll(rootView, id);
      if (total == null) {
        break missingId;
      }

      // All eight controls exist; the root cast fails if the layout root is another class.
      return new GsyPlayerExampleBinding((ConstraintLayout) rootView, current, imgVideoThumb,
          layoutBottom, progress, rlProgress, start, surfaceContainer, total);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
