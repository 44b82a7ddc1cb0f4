/*
 * Gives typed access to the transfer_portal_view_layout views: two SoftwareLottieAnimationView
 * instances and a QMUIFontFitTextView. Like the other parent-based bindings, inflate adds the
 * layout content to a required parent and binds against that parent. The parent, not a view from
 * the layout, therefore becomes rootView. bind looks up the three children by ID in order and
 * throws with the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;
import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.libbase.widget.qmui.QMUIFontFitTextView;

public final class TransferPortalViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind searched, which after inflate is the caller's parent, so it is typed
   * only as View.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SoftwareLottieAnimationView lottieCompleteView;

  @NonNull
  public final SoftwareLottieAnimationView lottieIngView;

  @NonNull
  public final QMUIFontFitTextView tvTaskCount;

  public TransferPortalViewBinding(@NonNull View rootView,
      @NonNull SoftwareLottieAnimationView lottieCompleteView,
      @NonNull SoftwareLottieAnimationView lottieIngView,
      @NonNull QMUIFontFitTextView tvTaskCount) {
    this.rootView = rootView;
    this.lottieCompleteView = lottieCompleteView;
    this.lottieIngView = lottieIngView;
    this.tvTaskCount = tvTaskCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferPortalViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected explicitly before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated content to parent because the root is non-null; the
    // returned view is not used.
    inflater.inflate(R.layout.transfer_portal_view_layout, parent);
    // Binding against parent means the lookups run through the parent's children, where the
    // inflated content was just added.
    return bind(parent);
  }

  @NonNull
  public static TransferPortalViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // If lottieIngView is missing, for example, id is R.id.lottieIngView when the block exits, and
    // tvTaskCount is never looked up.
    missingId: {
      id = R.id.lottieCompleteView;
      SoftwareLottieAnimationView lottieCompleteView = (SoftwareLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieCompleteView == null) {
        break missingId;
      }

      id = R.id.lottieIngView;
      SoftwareLottieAnimationView lottieIngView = (SoftwareLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieIngView == null) {
        break missingId;
      }

      id = R.id.tvTaskCount;
      QMUIFontFitTextView tvTaskCount = (QMUIFontFitTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      // rootView is not cast, so this bind accepts any view type as the root.
      return new TransferPortalViewBinding(rootView, lottieCompleteView, lottieIngView, tvTaskCount);
    }
    // Turns the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
