/*
 * Binds video_guide_layout_land: a ConstraintLayout root with a next button (a CornerTextView), a
 * Guideline, an image, and title and description text views. The inflate overloads lead to bind,
 * which resolves these five children by id in a fixed order and throws on the first one missing.
 * Every field of an instance returned by bind therefore refers to a view in that layout.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class VideoGuideLandBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CornerTextView guideNext;

  /**
   * Held like the other views even though a Guideline only serves as a positioning helper for
   * siblings; bind still requires it to be present.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView guideDesc;

  @NonNull
  public final TextView guideTitle;

  public VideoGuideLandBinding(@NonNull ConstraintLayout root,
      @NonNull CornerTextView guideNext, @NonNull Guideline guideline,
      @NonNull ImageView guideImage, @NonNull TextView guideDesc, @NonNull TextView guideTitle) {
    this.root = root;
    this.guideNext = guideNext;
    this.guideline = guideline;
    this.guideImage = guideImage;
    this.guideDesc = guideDesc;
    this.guideTitle = guideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoGuideLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoGuideLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params. attachToRoot stays false, so
    // attachment happens solely through addView, and attachToParent true with a null parent fails
    // at that call.
    View root = inflater.inflate(R.layout.video_guide_layout_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoGuideLandBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // After any break, id holds the lookup that returned null. For example, if btnGuideNext and
    // guideline resolve but ivGuideImg does not, the message names ivGuideImg.
    missingId: {
      id = R.id.btnGuideNext;
      CornerTextView guideNext = ViewBindings.findChildViewById(rootView, id);
      if (guideNext == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivGuideImg;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.tvGuideDesc;
      TextView guideDesc = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      return new VideoGuideLandBinding((ConstraintLayout) rootView, guideNext, guideline,
          guideImage, guideDesc, guideTitle);
    }
    // getResourceName gives the id's full package:type/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
