/*
 * Holds the views of the pop_upgrade_vip layout, whose root is a LinearLayoutCompat containing a
 * scroll view, a content container, title views, an animation view, a plan list and several text
 * views. inflate produces the tree and passes it to bind. bind searches for all sixteen children
 * in a fixed order and builds the holder only if every one is found; otherwise it throws an
 * exception naming the first missing id.
 */
package app.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.module_vip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopUpgradeVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final CornerConstraintLayout clContent;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final SoftwareLottieAnimationView lottiePay;

  @NonNull
  public final LinearLayoutCompat ltTitle;

  @NonNull
  public final LinearLayoutCompat ltVip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as plain View, so a view of any class under R.id.space satisfies the lookup.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAutoRenewal;

  @NonNull
  public final TextView tvChooseYourPlan;

  /**
   * Also a plain View despite its tv prefix. Code that needs text methods on it must cast, and
   * that cast is not checked here.
   */
  @NonNull
  public final View tvCommunityAct;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubscibingTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given views as they are; the constructor performs no lookups or checks. bind is the
   * path that fills every field from a single root's tree.
   */
  public PopUpgradeVipBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull CornerConstraintLayout clContent, @NonNull ImageView ivTop,
      @NonNull SoftwareLottieAnimationView lottiePay, @NonNull LinearLayoutCompat ltTitle,
      @NonNull LinearLayoutCompat ltVip, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull View space, @NonNull TextView tvAgreement,
      @NonNull TextView tvAutoRenewal, @NonNull TextView tvChooseYourPlan,
      @NonNull View tvCommunityAct, @NonNull TextView tvPrivacy, @NonNull TextView tvSubTitle,
      @NonNull TextView tvSubscibingTip, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.clContent = clContent;
    this.ivTop = ivTop;
    this.lottiePay = lottiePay;
    this.ltTitle = ltTitle;
    this.ltVip = ltVip;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.space = space;
    this.tvAgreement = tvAgreement;
    this.tvAutoRenewal = tvAutoRenewal;
    this.tvChooseYourPlan = tvChooseYourPlan;
    this.tvCommunityAct = tvCommunityAct;
    this.tvPrivacy = tvPrivacy;
    this.tvSubTitle = tvSubTitle;
    this.tvSubscibingTip = tvSubscibingTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopUpgradeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root receives no parent layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpgradeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout parameters. With attachToParent
    // true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_upgrade_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpgradeVipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step stores the id first and breaks on null, so the error path always knows which view
    // failed. For example, if scrollView is absent, the six earlier views were found, id equals
    // R.id.scrollView and the nine later lookups are skipped.
    missingId: {
      id = R.id.clContent;
      CornerConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.lottiePay;
      SoftwareLottieAnimationView lottiePay = ViewBindings.findChildViewById(rootView, id);
      if (lottiePay == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayoutCompat ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      // The layout id is lt_vip, unlike the camel-case field ltVip.
      id = R.id.lt_vip;
      LinearLayoutCompat ltVip = ViewBindings.findChildViewById(rootView, id);
      if (ltVip == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvAutoRenewal;
      TextView tvAutoRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewal == null) {
        break missingId;
      }

      id = R.id.tvChooseYourPlan;
      TextView tvChooseYourPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseYourPlan == null) {
        break missingId;
      }

      id = R.id.tvCommunityAct;
      View tvCommunityAct = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityAct == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSubscibingTip;
      TextView tvSubscibingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscibingTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, not a ConstraintLayout type as in the other
      // bindings here. If the layout's top view changes type, this cast throws ClassCastException
      // after all lookups have succeeded.
      return new PopUpgradeVipBinding((LinearLayoutCompat) rootView, clContent, ivTop, lottiePay,
          ltTitle, ltVip, recyclerView, scrollView, space, tvAgreement, tvAutoRenewal,
          tvChooseYourPlan, tvCommunityAct, tvPrivacy, tvSubTitle, tvSubscibingTip, tvTitle);
    }
    // Resolves the numeric id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
