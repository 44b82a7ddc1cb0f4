/*
 * Holds the seven views of a rating popup under a LinearLayout root: an icon, a top layout, three
 * text views, a RatingBar and a submit text view. inflate loads the layout and passes its root to
 * bind. bind finds each child by id in field order and builds the binding only when all are
 * present.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fs.settings.R;

/** Binding for pop_rate: the star rating popup. */
public final class PopRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDes2;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvSubmit;

  private PopRateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull LinearLayout topLayout, @NonNull TextView tvTitle, @NonNull TextView tvDes2, @NonNull TextView tvDes, @NonNull RatingBar ratingBar, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
    this.tvDes2 = tvDes2;
    this.tvDes = tvDes;
    this.ratingBar = ratingBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the parent supplies layout params only; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRateBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so a break missingId from any step leaves the failing id
    // for the message after the block.
    int id;
    missingId: {
      // The first missing view ends the search; views after it are not looked up.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDes2;
      TextView tvDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // Each result is assigned to a typed local, so a view of the wrong class under an expected
      // id throws ClassCastException here rather than later.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the root must be a LinearLayout or the
      // cast throws.
      return new PopRateBinding((LinearLayout) rootView, ivIcon, topLayout, tvTitle, tvDes2, tvDes, ratingBar, tvSubmit);
    }
    // With tvDes absent, for example, id is R.id.tvDes here and its resource name closes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
