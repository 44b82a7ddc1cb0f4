/*
 * Gives typed access to the quality-choosing bottom sheet. inflate builds
 * R.layout.choose_quality_bottom_sheet, and bind resolves btnOk, the chbSync image, its ltSync
 * container, the RecyclerView and the title. The constructor stores these beside the
 * CornerConstraintLayout root. Callers fill the list and wire up the controls through these fields
 * once bind has returned without throwing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.fennevik.biubiubiu.R;

public final class ChooseQualityBottomSheetBinding implements ViewBinding {
  @NonNull
  public final CornerConstraintLayout rootView;

  @NonNull
  public final CornerTextView btnOk;

  @NonNull
  public final ImageView chbSync;

  @NonNull
  public final LinearLayoutCompat ltSync;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public ChooseQualityBottomSheetBinding(@NonNull CornerConstraintLayout rootView,
      @NonNull CornerTextView btnOk, @NonNull ImageView chbSync,
      @NonNull LinearLayoutCompat ltSync, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.chbSync = chbSync;
    this.ltSync = ltSync;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseQualityBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is in no view hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseQualityBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so layout params come from parent without the view being added. The
    // view is added below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.choose_quality_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseQualityBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // All five lookups must succeed, in the order btnOk, chbSync, ltSync, recyclerView, tvTitle.
    // The first null breaks out with id still holding that view's id, so later views go unchecked.
    missingId: {
      id = R.id.btnOk;
      CornerTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.chbSync;
      ImageView chbSync = ViewBindings.findChildViewById(rootView, id);
      if (chbSync == null) {
        break missingId;
      }

      id = R.id.ltSync;
      LinearLayoutCompat ltSync = ViewBindings.findChildViewById(rootView, id);
      if (ltSync == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CornerConstraintLayout.
      return new ChooseQualityBottomSheetBinding((CornerConstraintLayout) rootView, btnOk, chbSync,
          ltSync, recyclerView, tvTitle);
    }
    // The id left by the failed step becomes a resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
