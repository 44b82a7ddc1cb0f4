/*
 * Gives typed access to the views of the activity_subtransfer layout, so callers never look them
 * up by id. Both inflate methods build the view tree and then call bind; bind can also be called
 * on a view that already holds this layout. bind finds each required child in a fixed order. It
 * either returns a binding with every field set or throws, naming the first id it could not find.
 * All fields are final and set once in the constructor, so a binding always refers to the tree it
 * was built from.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.transfer.R;

public final class ActivitySubtransferBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final LinearLayoutCompat selectView;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Same object as rootView: bind fills both fields from the same root, so a change made through
   * either one reaches a single view.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView selectCountText;

  @NonNull
  public final TextView titleText;

  public ActivitySubtransferBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout contentContainer, @NonNull ImageView backIcon,
      @NonNull ImageView menuIcon, @NonNull LinearLayoutCompat selectView,
      @NonNull LinearLayoutCompat toolbar, @NonNull LinearLayoutCompat rootLayout,
      @NonNull TextView cancelText, @NonNull TextView selectAllText,
      @NonNull TextView selectCountText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.backIcon = backIcon;
    this.menuIcon = menuIcon;
    this.selectView = selectView;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
    this.cancelText = cancelText;
    this.selectAllText = selectAllText;
    this.selectCountText = selectCountText;
    this.titleText = titleText;
  }

  /**
   * Returns the root that bind received, cast to the layout's root class; this is the view to
   * attach or display.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubtransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so parent only supplies layout parameters; the
   * view is then added by hand when asked. A true attachToParent therefore needs a non-null
   * parent, or addView is called on null.
   */
  @NonNull
  public static ActivitySubtransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subtransfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubtransferBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the throw below, so the
    // constructor runs only once every required child is found. For example, if ivBack is missing,
    // flContainer is found, id becomes ivBack, the null check breaks, and the message names
    // ivBack.
    missingId: {
      id = R.id.flContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivMenuView;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.llSelectView;
      LinearLayoutCompat selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast comes after the first five lookups, so a root that is not a LinearLayoutCompat
      // fails with ClassCastException only after those children were found.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      id = R.id.tvSelectCount;
      TextView selectCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectCountText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivitySubtransferBinding((LinearLayoutCompat) rootView, contentContainer,
          backIcon, menuIcon, selectView, toolbar, rootLayout, cancelText, selectAllText,
          selectCountText, titleText);
    }
    // getResourceName turns the numeric id into its full name (package, type and entry), which
    // makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
