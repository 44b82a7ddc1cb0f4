/*
 * Binds the activity_parse layout to final fields. inflate builds the tree, and bind resolves
 * three children, ivClose, lottieAnimationView and tvTip, which it passes to the constructor along
 * with the root ConstraintLayout. getRoot returns that root. bind throws if any child is missing,
 * so a returned binding always has every field set.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.libbase.widget.SoftwareLottieAnimationView;
import com.quatelin.libparseui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityParseBinding implements ViewBinding {

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final SoftwareLottieAnimationView lottieView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tipText;

    public ActivityParseBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull SoftwareLottieAnimationView softwareLottieAnimationView, @NonNull TextView textView) {
        this.rootLayout = constraintLayout;
        this.closeImage = imageView;
        this.lottieView = softwareLottieAnimationView;
        this.tipText = textView;
    }

    /**
     * Checks ids in the order ivClose, lottieAnimationView, tvTip. id is updated before each
     * lookup, so a null result leaves the failing id in place for the exception, e.g. tvTip when
     * only the text view is absent.
     */
    @NonNull
    public static ActivityParseBinding bind(@NonNull View view) {
        int id = R.id.ivClose;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.lottieAnimationView;
            SoftwareLottieAnimationView softwareLottieAnimationView = (SoftwareLottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (softwareLottieAnimationView != null) {
                id = R.id.tvTip;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The view passed in must itself be a ConstraintLayout, or this cast throws.
                    return new ActivityParseBinding((ConstraintLayout) view, imageView, softwareLottieAnimationView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityParseBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaches manually with addView rather than through the inflater. viewGroup must be non-null
     * when attachToParent is true, and bind still rejects a tree that lacks any of the three
     * children.
     */
    @NonNull
    public static ActivityParseBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.activity_parse, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
