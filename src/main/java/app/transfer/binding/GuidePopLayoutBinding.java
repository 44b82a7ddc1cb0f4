/*
 * Gives typed access to the views of the guide_pop_layout layout. The inflate methods create the
 * tree and pass its root to bind. bind requires all five children, finds them in a fixed order,
 * and builds the binding only when every lookup succeeds; otherwise it throws, naming the first
 * missing id.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.transfer.R;

public final class GuidePopLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * bottomView and downItemView are held as plain View, so bind only needs these ids to exist, not
   * any particular view subclass.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView maskingImage;

  @NonNull
  public final ConstraintLayout topParentView;

  @NonNull
  public final CornerTextView maskingNoticeText;

  @NonNull
  public final View downItemView;

  public GuidePopLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull View bottomView,
      @NonNull ImageView maskingImage, @NonNull ConstraintLayout topParentView,
      @NonNull CornerTextView maskingNoticeText, @NonNull View downItemView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.maskingImage = maskingImage;
    this.topParentView = topParentView;
    this.maskingNoticeText = maskingNoticeText;
    this.downItemView = downItemView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is passed false, so parent only shapes the layout parameters; the view is then
   * added here when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static GuidePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePopLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every null lookup breaks out of this labeled block, and id keeps the id that failed. If
    // tvMaskingNoticeTwo is missing, for example, the three earlier lookups succeed, and the
    // message reports tvMaskingNoticeTwo even if viewDownItem is also absent.
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.imgMaskingTwoShape;
      ImageView maskingImage = ViewBindings.findChildViewById(rootView, id);
      if (maskingImage == null) {
        break missingId;
      }

      id = R.id.topParentView;
      ConstraintLayout topParentView = ViewBindings.findChildViewById(rootView, id);
      if (topParentView == null) {
        break missingId;
      }

      id = R.id.tvMaskingNoticeTwo;
      CornerTextView maskingNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (maskingNoticeText == null) {
        break missingId;
      }

      id = R.id.viewDownItem;
      View downItemView = ViewBindings.findChildViewById(rootView, id);
      if (downItemView == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only here, so a root of another type throws
      // ClassCastException after all five lookups succeeded.
      return new GuidePopLayoutBinding((LinearLayoutCompat) rootView, bottomView, maskingImage,
          topParentView, maskingNoticeText, downItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
