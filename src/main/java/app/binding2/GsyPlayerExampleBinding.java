/*
 * Binds the player example layout by inflating it and resolving eight required child views into
 * final fields under a ConstraintLayout root. Both inflate overloads end in bind, which looks the
 * children up by id in a fixed order. It either builds the binding with every view found or
 * throws, naming the first view that is absent. The fields are set once in the constructor, so
 * callers can read the views directly for as long as they keep the binding.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * GSY 播放器布局.
 */
public final class GsyPlayerExampleBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to this type, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView imgVideoThumb;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView total;

  /**
   * Stores the views as given without checking them. bind is the path that makes sure each one was
   * actually found in the tree.
   */
  public GsyPlayerExampleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView current,
      @NonNull ImageView imgVideoThumb, @NonNull ConstraintLayout layoutBottom,
      @NonNull SeekBar progress, @NonNull RelativeLayout rlProgress, @NonNull ImageView start,
      @NonNull FrameLayout surfaceContainer, @NonNull TextView total) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GsyPlayerExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: with no parent, the root gets no parent-derived layout
    // params and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsyPlayerExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false so the inflater returns the layout's own root rather
    // than the parent, while a non-null parent still supplies layout params. Attaching is done
    // separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_gsy_player_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GsyPlayerExampleBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id holding the
    // view that failed. For example, if current and imgVideoThumb resolve but layout_bottom does
    // not, the exception names layout_bottom and the later ids are never searched.
    missingId: {
      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.imgVideoThumb;
      ImageView imgVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoThumb == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast happens here, after the child
      // checks, so a missing child is reported before a wrong root type.
      return new GsyPlayerExampleBinding((ConstraintLayout) rootView, current, imgVideoThumb,
          layoutBottom, progress, rlProgress, start, surfaceContainer, total);
    }
    // Converts the numeric id left by the failed lookup into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
