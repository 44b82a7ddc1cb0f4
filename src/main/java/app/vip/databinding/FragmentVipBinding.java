/*
 * Binds the fragment_vip layout into one object holding its content area, no-network section,
 * expiry image, animation view, plan list and text views. inflate builds the tree and hands it to
 * bind, which looks each child up by id in a fixed order and fails on the first one absent. The
 * no-network section is wrapped in its own NoNetLayoutBinding, so that layout's children are
 * reached through clNoNet rather than as fields here.
 */
package app.vip.databinding;

import app.binding.NoNetLayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.module_vip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * A nested binding rather than a plain view; its root is the view found under R.id.clNoNet.
   */
  @NonNull
  public final NoNetLayoutBinding clNoNet;

  @NonNull
  public final ImageView ivVipExpired;

  @NonNull
  public final SoftwareLottieAnimationView lottiePay;

  @NonNull
  public final LinearLayoutCompat ltVip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAutoRenewal;

  @NonNull
  public final TextView tvChooseYourPlan;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSubscibingTip;

  @NonNull
  public final TextView tvVipDes;

  public FragmentVipBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clContent, @NonNull NoNetLayoutBinding clNoNet,
      @NonNull ImageView ivVipExpired, @NonNull SoftwareLottieAnimationView lottiePay,
      @NonNull LinearLayoutCompat ltVip, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAgreement, @NonNull TextView tvAutoRenewal,
      @NonNull TextView tvChooseYourPlan, @NonNull TextView tvDate, @NonNull TextView tvPrivacy,
      @NonNull TextView tvSubscibingTip, @NonNull TextView tvVipDes) {
    this.rootLayout = rootLayout;
    this.clContent = clContent;
    this.clNoNet = clNoNet;
    this.ivVipExpired = ivVipExpired;
    this.lottiePay = lottiePay;
    this.ltVip = ltVip;
    this.recyclerView = recyclerView;
    this.tvAgreement = tvAgreement;
    this.tvAutoRenewal = tvAutoRenewal;
    this.tvChooseYourPlan = tvChooseYourPlan;
    this.tvDate = tvDate;
    this.tvPrivacy = tvPrivacy;
    this.tvSubscibingTip = tvSubscibingTip;
    this.tvVipDes = tvVipDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a parent, when given, only shapes layout
    // parameters. The manual addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the resource that was not found. For example, if clContent through tvChooseYourPlan
    // are found and tvDate is missing, id equals R.id.tvDate.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clNoNet;
      View clNoNet = ViewBindings.findChildViewById(rootView, id);
      if (clNoNet == null) {
        break missingId;
      }
      // The included layout is bound here, before the later lookups, so any failure this call
      // raises happens before ivVipExpired and the rest are searched.
      NoNetLayoutBinding binding_clNoNet = NoNetLayoutBinding.bind(clNoNet);

      id = R.id.ivVipExpired;
      ImageView ivVipExpired = ViewBindings.findChildViewById(rootView, id);
      if (ivVipExpired == null) {
        break missingId;
      }

      id = R.id.lottiePay;
      SoftwareLottieAnimationView lottiePay = ViewBindings.findChildViewById(rootView, id);
      if (lottiePay == null) {
        break missingId;
      }

      // The resource id is lt_vip while the field is ltVip; renaming either side means updating
      // this lookup.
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

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvSubscibingTip;
      TextView tvSubscibingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscibingTip == null) {
        break missingId;
      }

      id = R.id.tvVipDes;
      TextView tvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDes == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view has another type throws
      // ClassCastException here, after every child was found.
      return new FragmentVipBinding((ConstraintLayout) rootView, clContent, binding_clNoNet,
          ivVipExpired, lottiePay, ltVip, recyclerView, tvAgreement, tvAutoRenewal,
          tvChooseYourPlan, tvDate, tvPrivacy, tvSubscibingTip, tvVipDes);
    }
    // getResourceName turns the numeric id into its resource name for the message, which is what
    // makes the failing view identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
