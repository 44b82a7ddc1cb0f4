package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevik.biubiubiu.R;

/**
 * pop_scale_tip.xml
 *
 */
public final class PopScaleTipBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final TextView tvScale;

    public PopScaleTipBinding(@androidx.annotation.NonNull LinearLayout rootView,
                              @androidx.annotation.NonNull TextView tvScale) {
        this.rootView = rootView;
        this.tvScale = tvScale;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new PopScaleTipBinding instance from the layout
     *
     * @param inflater The LayoutInflater object to use for inflating.
     */
    @androidx.annotation.NonNull
    public static PopScaleTipBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new PopScaleTipBinding instance from the layout
     *
     * @param inflater The LayoutInflater object to use for inflating.
     * @param parent   The parent view to attach the inflated layout to.
     * @param attachToParent Whether the inflated layout should be attached to the parent view.
     */
    @androidx.annotation.NonNull
    public static PopScaleTipBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                             @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so the returned view is always the layout root,
        // which bind expects.
        View root = inflater.inflate(R.layout.pop_scale_tip, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PopScaleTipBinding bind(@androidx.annotation.NonNull View rootView) {

        int id;
        // The only required child is tv_scale. If it is missing, the break falls through to the
        // throw with id still set to it.
        missingId: {
            id = R.id.tv_scale;
            TextView tvScale = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvScale == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws.
            return new PopScaleTipBinding((LinearLayout) rootView, tvScale);
        }
        // Only reachable after a lookup fails, and the message names the resource of that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
