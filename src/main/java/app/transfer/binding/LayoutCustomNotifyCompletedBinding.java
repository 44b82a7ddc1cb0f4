/*
 * Gives typed access to the name, status and view-or-play text views of the completed-transfer
 * layout. It expects the same three child IDs, in the same check order, as the large
 * completed-transfer binding, but inflates a different layout resource. bind stops at the first
 * child it cannot find, so a built instance never holds a null.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelin.transfer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View binding for the layout_custom_notify_completed layout.
 */
public final class LayoutCustomNotifyCompletedBinding implements ViewBinding {
    /**
     * Returned by getRoot. The passed view must be a LinearLayout, or the cast in bind fails.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvViewOrPlay;

    public LayoutCustomNotifyCompletedBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvName, @NonNull TextView tvStatus,
            @NonNull TextView tvViewOrPlay) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvViewOrPlay = tvViewOrPlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomNotifyCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the view gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomNotifyCompletedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument is always false. Attaching happens only through the explicit addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_custom_notify_completed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomNotifyCompletedBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the first missing child. For
        // example, if only tvViewOrPlay is absent, id ends as R.id.tvViewOrPlay.
        missingId: {
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvViewOrPlay;
            TextView tvViewOrPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvViewOrPlay == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a LinearLayout, even after
            // all three children were found.
            return new LayoutCustomNotifyCompletedBinding((LinearLayout) rootView, tvName,
                    tvStatus, tvViewOrPlay);
        }
        // Converts the saved ID into its resource name so the exception names the absent view
        // instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
