/*
 * Binds the portrait guide-tip layout, R.layout.video_guide_layout_portrait: a title, a
 * description, an image, a next button and a Guideline under a ConstraintLayout root. inflate
 * passes the tree to bind, which resolves the five children in order and builds the binding only
 * when all are present. An absent id ends in a NullPointerException naming that id, and lookups
 * after it do not run.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.media.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 引导提示布局
 * */
public final class VideoGuidePortraitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CornerTextView btnGuideNext;

  /**
   * A Guideline is a ConstraintLayout positioning helper, yet bind treats it as required like the
   * visible views, so removing it from the layout breaks binding.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivGuideImg;

  @NonNull
  public final TextView tvGuideDesc;

  @NonNull
  public final TextView tvGuideTitle;

  public VideoGuidePortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerTextView btnGuideNext, @NonNull Guideline guideline,
      @NonNull ImageView ivGuideImg, @NonNull TextView tvGuideDesc, @NonNull TextView tvGuideTitle) {
    this.rootView = rootView;
    this.btnGuideNext = btnGuideNext;
    this.guideline = guideline;
    this.ivGuideImg = ivGuideImg;
    this.tvGuideDesc = tvGuideDesc;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoGuidePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoGuidePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The portrait variant inflates video_guide_layout_portrait; any other orientation uses a
    // layout this class does not read.
    View root = inflater.inflate(R.layout.video_guide_layout_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoGuidePortraitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnGuideNext is a CornerTextView, so the cast fails if the layout uses a plain Button or
      // TextView under this id.
      id = R.id.btnGuideNext;
      CornerTextView btnGuideNext = (CornerTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGuideNext == null) {
        break missingId;
      }

      // If btnGuideNext is found but guideline is absent, id stops at R.id.guideline and the
      // image, description and title are never looked up.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivGuideImg;
      ImageView ivGuideImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideImg == null) {
        break missingId;
      }

      id = R.id.tvGuideDesc;
      TextView tvGuideDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideDesc == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle;
      TextView tvGuideTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; tvGuideDesc comes before
      // tvGuideTitle here, and both are TextViews, so the compiler cannot catch a swap.
      return new VideoGuidePortraitBinding((ConstraintLayout) rootView, btnGuideNext, guideline,
          ivGuideImg, tvGuideDesc, tvGuideTitle);
    }
    // Resolves the id left by the break into its resource name for the message; an id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
