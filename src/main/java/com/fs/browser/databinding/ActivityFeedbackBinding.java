/*
 * Binds the views of the activity_feedback layout to typed, non-null fields so an activity can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or call bind directly on a view already inflated
 * from that layout. bind looks up twenty-six child views by id in a fixed order and stops at the
 * first one that is absent, throwing an exception that names its resource id. Only when every
 * lookup succeeds is the binding built. An instance holds no state beyond these final references.
 */
package com.fs.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.browser.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so the
   * layout's top-level element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Check boxes, row layouts and labels share the letter suffixes A, B, C, F and G. The binding
   * keeps them as separate fields and records no link between them.
   */
  @NonNull
  public final AppCompatCheckBox checkboxA;

  @NonNull
  public final AppCompatCheckBox checkboxB;

  @NonNull
  public final AppCompatCheckBox checkboxC;

  @NonNull
  public final AppCompatCheckBox checkboxF;

  @NonNull
  public final AppCompatCheckBox checkboxG;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final LinearLayout llCheckBoxA;

  @NonNull
  public final LinearLayout llCheckBoxB;

  @NonNull
  public final LinearLayout llCheckBoxC;

  @NonNull
  public final LinearLayout llCheckBoxF;

  @NonNull
  public final LinearLayout llCheckBoxG;

  @NonNull
  public final LinearLayout llOtherContent;

  /**
   * Declared as ImageView, so callers get only the ImageView API on this field without a cast.
   */
  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final TextView tvCheckBoxA;

  @NonNull
  public final TextView tvCheckBoxB;

  @NonNull
  public final TextView tvCheckBoxC;

  @NonNull
  public final TextView tvCheckBoxF;

  @NonNull
  public final TextView tvCheckBoxG;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxA, @NonNull AppCompatCheckBox checkboxB,
      @NonNull AppCompatCheckBox checkboxC, @NonNull AppCompatCheckBox checkboxF,
      @NonNull AppCompatCheckBox checkboxG, @NonNull EditText etContent, @NonNull ImageView ivBack,
      @NonNull ImageView ivTitleRight, @NonNull ConstraintLayout layoutTitle,
      @NonNull LinearLayout llCheckBoxA, @NonNull LinearLayout llCheckBoxB,
      @NonNull LinearLayout llCheckBoxC, @NonNull LinearLayout llCheckBoxF,
      @NonNull LinearLayout llCheckBoxG, @NonNull LinearLayout llOtherContent,
      @NonNull ImageView progressBar, @NonNull ScrollView svRoot, @NonNull TextView tvCheckBoxA,
      @NonNull TextView tvCheckBoxB, @NonNull TextView tvCheckBoxC, @NonNull TextView tvCheckBoxF,
      @NonNull TextView tvCheckBoxG, @NonNull TextView tvNum, @NonNull TextView tvRight,
      @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkboxA = checkboxA;
    this.checkboxB = checkboxB;
    this.checkboxC = checkboxC;
    this.checkboxF = checkboxF;
    this.checkboxG = checkboxG;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.ivTitleRight = ivTitleRight;
    this.layoutTitle = layoutTitle;
    this.llCheckBoxA = llCheckBoxA;
    this.llCheckBoxB = llCheckBoxB;
    this.llCheckBoxC = llCheckBoxC;
    this.llCheckBoxF = llCheckBoxF;
    this.llCheckBoxG = llCheckBoxG;
    this.llOtherContent = llOtherContent;
    this.progressBar = progressBar;
    this.svRoot = svRoot;
    this.tvCheckBoxA = tvCheckBoxA;
    this.tvCheckBoxB = tvCheckBoxB;
    this.tvCheckBoxC = tvCheckBoxC;
    this.tvCheckBoxF = tvCheckBoxF;
    this.tvCheckBoxG = tvCheckBoxG;
    this.tvNum = tvNum;
    this.tvRight = tvRight;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to the hierarchy itself.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater.inflate only so the root's layout params are generated
   * from it. Attaching is done afterwards with addView, so attachToParent true needs a non-null
   * parent. bind runs after the attach, so a missing view still throws with the root already
   * inside parent.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches within the root's children,
   * and the first null breaks out of the labelled block to the throw below. Example: if the layout
   * lacked etContent, the five check boxes are found, id is set to R.id.etContent, that lookup
   * returns null, and the exception names that id; the later views are never looked up.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so the exception names the missing one.
    int id;
    // Control cannot fall off the end of this block because its last statement returns, so
    // reaching the code after it means a lookup failed.
    missingId: {
      id = R.id.checkboxA;
      AppCompatCheckBox checkboxA = ViewBindings.findChildViewById(rootView, id);
      if (checkboxA == null) {
        break missingId;
      }

      id = R.id.checkboxB;
      AppCompatCheckBox checkboxB = ViewBindings.findChildViewById(rootView, id);
      if (checkboxB == null) {
        break missingId;
      }

      id = R.id.checkboxC;
      AppCompatCheckBox checkboxC = ViewBindings.findChildViewById(rootView, id);
      if (checkboxC == null) {
        break missingId;
      }

      id = R.id.checkboxF;
      AppCompatCheckBox checkboxF = ViewBindings.findChildViewById(rootView, id);
      if (checkboxF == null) {
        break missingId;
      }

      id = R.id.checkboxG;
      AppCompatCheckBox checkboxG = ViewBindings.findChildViewById(rootView, id);
      if (checkboxG == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTitleRight;
      ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRight == null) {
        break missingId;
      }

      // The resource id layout_title maps to the camel-case field layoutTitle; sv_root below maps
      // to svRoot the same way.
      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.llCheckBoxA;
      LinearLayout llCheckBoxA = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBoxA == null) {
        break missingId;
      }

      id = R.id.llCheckBoxB;
      LinearLayout llCheckBoxB = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBoxB == null) {
        break missingId;
      }

      id = R.id.llCheckBoxC;
      LinearLayout llCheckBoxC = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBoxC == null) {
        break missingId;
      }

      id = R.id.llCheckBoxF;
      LinearLayout llCheckBoxF = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBoxF == null) {
        break missingId;
      }

      id = R.id.llCheckBoxG;
      LinearLayout llCheckBoxG = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBoxG == null) {
        break missingId;
      }

      id = R.id.llOtherContent;
      LinearLayout llOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (llOtherContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sv_root;
      ScrollView svRoot = ViewBindings.findChildViewById(rootView, id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.tvCheckBoxA;
      TextView tvCheckBoxA = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBoxA == null) {
        break missingId;
      }

      id = R.id.tvCheckBoxB;
      TextView tvCheckBoxB = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBoxB == null) {
        break missingId;
      }

      id = R.id.tvCheckBoxC;
      TextView tvCheckBoxC = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBoxC == null) {
        break missingId;
      }

      id = R.id.tvCheckBoxF;
      TextView tvCheckBoxF = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBoxF == null) {
        break missingId;
      }

      id = R.id.tvCheckBoxG;
      TextView tvCheckBoxG = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBoxG == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout. Any other type throws
      // ClassCastException even though all children were found.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, checkboxA, checkboxB,
          checkboxC, checkboxF, checkboxG, etContent, ivBack, ivTitleRight, layoutTitle,
          llCheckBoxA, llCheckBoxB, llCheckBoxC, llCheckBoxF, llCheckBoxG, llOtherContent,
          progressBar, svRoot, tvCheckBoxA, tvCheckBoxB, tvCheckBoxC, tvCheckBoxF, tvCheckBoxG,
          tvNum, tvRight, tvSubmit, tvTitle);
    }
    // Resolves the numeric id to its full resource name in package:type/entry form, looked up
    // through the root's own Resources, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind and inflate on
    // every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
