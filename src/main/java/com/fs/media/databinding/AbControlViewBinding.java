/*
 * Typed view holder for the ab_control_view layout. It inflates or takes an existing root, finds
 * fourteen required child views by id and exposes them as final fields next to the
 * ConstraintLayout root. inflate always goes through bind. A layout missing any listed id
 * therefore fails with a NullPointerException naming that id instead of giving a partial binding.
 * The fields are set once in the constructor and never reassigned.
 */
package com.fs.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.media.R;

public final class AbControlViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView abBack;

  @NonNull
  public final ImageView abIndicator;

  /**
   * abLeft and abRight are ConstraintLayout containers, each with Btn, Icon and Time views of the
   * same prefix found separately by id.
   */
  @NonNull
  public final ConstraintLayout abLeft;

  @NonNull
  public final ImageView abLeftBtn;

  @NonNull
  public final ImageView abLeftIcon;

  @NonNull
  public final TextView abLeftTime;

  @NonNull
  public final ImageView abOk;

  @NonNull
  public final ConstraintLayout abRight;

  @NonNull
  public final ImageView abRightBtn;

  @NonNull
  public final ImageView abRightIcon;

  @NonNull
  public final TextView abRightTime;

  @NonNull
  public final ConstraintLayout abTop;

  /**
   * The only RecyclerView in this binding; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView iframes;

  @NonNull
  public final ConstraintLayout layoutAbTopContent;

  /**
   * Takes views already found by bind and stores each argument without checking it, so nulls
   * passed here skip the missing-view error that bind raises.
   */
  public AbControlViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView abBack,
      @NonNull ImageView abIndicator, @NonNull ConstraintLayout abLeft,
      @NonNull ImageView abLeftBtn, @NonNull ImageView abLeftIcon, @NonNull TextView abLeftTime,
      @NonNull ImageView abOk, @NonNull ConstraintLayout abRight, @NonNull ImageView abRightBtn,
      @NonNull ImageView abRightIcon, @NonNull TextView abRightTime,
      @NonNull ConstraintLayout abTop, @NonNull RecyclerView iframes,
      @NonNull ConstraintLayout layoutAbTopContent) {
    this.rootView = rootView;
    this.abBack = abBack;
    this.abIndicator = abIndicator;
    this.abLeft = abLeft;
    this.abLeftBtn = abLeftBtn;
    this.abLeftIcon = abLeftIcon;
    this.abLeftTime = abLeftTime;
    this.abOk = abOk;
    this.abRight = abRight;
    this.abRightBtn = abRightBtn;
    this.abRightIcon = abRightIcon;
    this.abRightTime = abRightTime;
    this.abTop = abTop;
    this.iframes = iframes;
    this.layoutAbTopContent = layoutAbTopContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToParent false so parent still supplies layout params, then
   * added by hand only when requested. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static AbControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ab_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in a fixed order and stops at the first missing one. id then still
   * holds that id, and it becomes the resource name in the exception. Example: if ab_ok is absent,
   * the message reads Missing required view with ID: followed by the package:id/ab_ok name.
   */
  @NonNull
  public static AbControlViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: break missingId skips the constructor call and falls through to the error
    // path after the block.
    missingId: {
      id = R.id.ab_back;
      // Returns null when no view under rootView has the id. The generic result is cast to
      // ImageView at this assignment, so a view of another class throws ClassCastException.
      ImageView abBack = ViewBindings.findChildViewById(rootView, id);
      if (abBack == null) {
        break missingId;
      }

      id = R.id.abIndicator;
      ImageView abIndicator = ViewBindings.findChildViewById(rootView, id);
      if (abIndicator == null) {
        break missingId;
      }

      id = R.id.abLeft;
      ConstraintLayout abLeft = ViewBindings.findChildViewById(rootView, id);
      if (abLeft == null) {
        break missingId;
      }

      id = R.id.abLeftBtn;
      ImageView abLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (abLeftBtn == null) {
        break missingId;
      }

      id = R.id.abLeftIcon;
      ImageView abLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (abLeftIcon == null) {
        break missingId;
      }

      id = R.id.abLeftTime;
      TextView abLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (abLeftTime == null) {
        break missingId;
      }

      id = R.id.ab_ok;
      ImageView abOk = ViewBindings.findChildViewById(rootView, id);
      if (abOk == null) {
        break missingId;
      }

      id = R.id.abRight;
      ConstraintLayout abRight = ViewBindings.findChildViewById(rootView, id);
      if (abRight == null) {
        break missingId;
      }

      id = R.id.abRightBtn;
      ImageView abRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (abRightBtn == null) {
        break missingId;
      }

      id = R.id.abRightIcon;
      ImageView abRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (abRightIcon == null) {
        break missingId;
      }

      id = R.id.abRightTime;
      TextView abRightTime = ViewBindings.findChildViewById(rootView, id);
      if (abRightTime == null) {
        break missingId;
      }

      id = R.id.ab_top;
      ConstraintLayout abTop = ViewBindings.findChildViewById(rootView, id);
      if (abTop == null) {
        break missingId;
      }

      id = R.id.iframes;
      RecyclerView iframes = ViewBindings.findChildViewById(rootView, id);
      if (iframes == null) {
        break missingId;
      }

      id = R.id.layout_ab_top_content;
      ConstraintLayout layoutAbTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbTopContent == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new AbControlViewBinding((ConstraintLayout) rootView, abBack, abIndicator, abLeft,
          abLeftBtn, abLeftIcon, abLeftTime, abOk, abRight, abRightBtn, abRightIcon, abRightTime,
          abTop, iframes, layoutAbTopContent);
    }
    // getResourceName gives the package:type/entry form of the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
