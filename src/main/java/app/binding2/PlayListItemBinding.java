/*
 * Binds the play-list item layout by resolving five required children under a ConstraintLayout
 * root: a cover image, an animation view and three text views for duration, name and size. The
 * inflate overloads build the view tree and pass it to bind. bind searches for each child in a
 * fixed order and constructs the binding only when all five are present; otherwise it throws with
 * the name of the first missing id.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 播放列表条目布局
 */
public final class PlayListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivCover;

  @NonNull
  public final SoftwareLottieAnimationView lottieAnimationView;

  @NonNull
  public final CornerTextView tvFileDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  /**
   * Assigns the views without validation. Only bind guarantees they came from a complete layout.
   */
  public PlayListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView ivCover,
      @NonNull SoftwareLottieAnimationView lottieAnimationView,
      @NonNull CornerTextView tvFileDuration, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.lottieAnimationView = lottieAnimationView;
    this.tvFileDuration = tvFileDuration;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item root itself, with layout params
    // from the parent when one is given. The separate addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.play_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayListItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Breaking out of this block keeps id at the lookup that failed. For example, if ivCover and
    // lottieAnimationView are found but tvFileDuration is not, id stays R.id.tvFileDuration and
    // the name and size lookups are skipped.
    missingId: {
      id = R.id.ivCover;
      QMUIRadiusImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      SoftwareLottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.tvFileDuration;
      CornerTextView tvFileDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDuration == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // Only reached after all five children were found. The root is cast here, so a wrong root
      // type surfaces only once the children check out.
      return new PlayListItemBinding((ConstraintLayout) rootView, ivCover, lottieAnimationView,
          tvFileDuration, tvFileName, tvFileSize);
    }
    // Looks up the resource name of the failing id so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
