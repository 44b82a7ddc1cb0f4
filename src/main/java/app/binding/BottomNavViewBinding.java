/*
 * Gives typed access to the five views of the bottom navigation layout: four ImageViews and the
 * TextView tvTabCount. inflate adds the layout's content to a parent supplied by the caller and
 * then binds against that parent, so the parent becomes rootView rather than a view from the
 * layout. bind finds each child by its resource ID. It either builds the binding or throws with
 * the first ID it could not find. Instances come from inflate or bind; the constructor only stores
 * what it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.libbase.R;

public final class BottomNavViewBinding implements ViewBinding {
  /**
   * Set by bind to the view it searched, so after inflate it is the caller's parent; that is why
   * its type is plain View.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMy;

  @NonNull
  public final ImageView ivTabCount;

  @NonNull
  public final TextView tvTabCount;

  public BottomNavViewBinding(@NonNull View rootView, @NonNull ImageView ivCloud,
      @NonNull ImageView ivHome, @NonNull ImageView ivMy, @NonNull ImageView ivTabCount,
      @NonNull TextView tvTabCount) {
    this.rootView = rootView;
    this.ivCloud = ivCloud;
    this.ivHome = ivHome;
    this.ivMy = ivMy;
    this.ivTabCount = ivTabCount;
    this.tvTabCount = tvTabCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here; without one there
    // would be nothing to add the layout to or search in.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument LayoutInflater overload attaches the inflated
    // content to parent. Its return value is ignored because binding searches parent directly.
    inflater.inflate(R.layout.bottom_nav_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomNavViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // If ivMy is absent, for example, id still holds R.id.ivMy at the break, so the message below
    // names that view and not a later one.
    missingId: {
      id = R.id.ivCloud;
      ImageView ivCloud = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivMy;
      ImageView ivMy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMy == null) {
        break missingId;
      }

      id = R.id.ivTabCount;
      ImageView ivTabCount = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTabCount == null) {
        break missingId;
      }

      id = R.id.tvTabCount;
      TextView tvTabCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTabCount == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every field passed in is non-null.
      return new BottomNavViewBinding(rootView, ivCloud, ivHome, ivMy, ivTabCount, tvTabCount);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; it throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
