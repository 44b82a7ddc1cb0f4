/*
 * Binds the activity_feedback_new layout to typed fields: two EditText inputs, a header
 * LinearLayout, an ImageView and seven TextView labels. Both inflate overloads lead into bind,
 * which resolves the eleven children in declaration order and builds the binding only when all
 * exist; otherwise it throws with the name of the first missing id. The root is a
 * ConstraintLayout, returned by getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.settings.R;

public final class FeedbackNewBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so the layout's root element must be one or
   * binding fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * editContents and editEmail are EditText references to the views in the hierarchy, so text read
   * or set through them is the text on screen.
   */
  @NonNull
  public final EditText editContents;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvEnterCount;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvSuggestions;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalCount;

  /**
   * Stores the views without checks; only bind guarantees they are present and non-null, so direct
   * callers must keep this parameter order.
   */
  public FeedbackNewBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editContents,
      @NonNull EditText editEmail, @NonNull ImageView ivBack, @NonNull LinearLayout layoutHeader,
      @NonNull TextView tvEmailError, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvEnterCount, @NonNull TextView tvSubmit, @NonNull TextView tvSuggestions,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.editContents = editContents;
    this.editEmail = editEmail;
    this.ivBack = ivBack;
    this.layoutHeader = layoutHeader;
    this.tvEmailError = tvEmailError;
    this.tvEmailTitle = tvEmailTitle;
    this.tvEnterCount = tvEnterCount;
    this.tvSubmit = tvSubmit;
    this.tvSuggestions = tvSuggestions;
    this.tvTitle = tvTitle;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_feedback_new, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first gap; if editEmail and tvSubmit were
   * both absent, the message would name editEmail, checked earlier.
   */
  @NonNull
  public static FeedbackNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view that was not found.
    int id;
    missingId: {
      id = R.id.editContents;
      EditText editContents = ViewBindings.findChildViewById(rootView, id);
      if (editContents == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tvEmailError;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvEnterCount;
      TextView tvEnterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterCount == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvSuggestions;
      TextView tvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; arguments must line up with the
      // constructor, where several TextView parameters could be swapped without a compile error.
      return new FeedbackNewBinding((ConstraintLayout) rootView, editContents, editEmail, ivBack,
          layoutHeader, tvEmailError, tvEmailTitle, tvEnterCount, tvSubmit, tvSuggestions, tvTitle,
          tvTotalCount);
    }
    // Converts the failing numeric id into its resource name so the exception text identifies the
    // view as named in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
