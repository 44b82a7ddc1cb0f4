/*
 * Binds the empty_view layout: a ConstraintLayout root with one AppCompatImageView and two
 * TextViews found by id. bind performs the lookups and builds the instance. inflate only creates
 * the view tree and forwards it to bind. rootView and rootLayout always refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final TextView emptyTv2;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Stores the given references without checks; bind passes the same view for rootView and
   * rootLayout.
   */
  public EmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView emptyIv,
      @NonNull TextView emptyTv, @NonNull TextView emptyTv2,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.emptyTv2 = emptyTv2;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only provides layout params; with
    // attachToParent true, a null parent makes addView fail.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.empty_iv;
      AppCompatImageView emptyIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.empty_tv2;
      TextView emptyTv2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTv2 == null) {
        break missingId;
      }

      // Not looked up by id, because the child search skips the root. The cast comes after the
      // three lookups, so a missing child is reported before a wrong root type is detected.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new EmptyViewBinding((ConstraintLayout) rootView, emptyIv, emptyTv, emptyTv2,
          rootLayout);
    }
    // If only empty_tv2 is missing, the two earlier lookups succeed and id is R.id.empty_tv2 at
    // the break, so the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
