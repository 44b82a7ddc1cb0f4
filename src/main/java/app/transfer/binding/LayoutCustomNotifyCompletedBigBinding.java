/*
 * Gives typed access to the three text views of the large completed-transfer layout. inflate
 * builds the view from that layout and passes it to bind. bind finds each child in a fixed order
 * and throws on the first one that is absent, so a built instance never holds a null.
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
 * View binding for the layout_custom_notify_completed_big layout.
 */
public final class LayoutCustomNotifyCompletedBigBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to LinearLayout, so the layout's root must
     * be of that type.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvViewOrPlay;

    public LayoutCustomNotifyCompletedBigBinding(@NonNull LinearLayout rootView,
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
    public static LayoutCustomNotifyCompletedBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so no container layout params are applied and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomNotifyCompletedBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument is always false. When attachToParent is true, the view is attached
        // by the addView call below, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_custom_notify_completed_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomNotifyCompletedBigBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so after a break it holds the missing view's ID. For
        // example, if tvName is found but tvStatus is not, id is R.id.tvStatus and tvViewOrPlay is
        // never checked.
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

            // This cast throws ClassCastException when the root is not a LinearLayout, even if all
            // three children were found.
            return new LayoutCustomNotifyCompletedBigBinding((LinearLayout) rootView, tvName,
                    tvStatus, tvViewOrPlay);
        }
        // Converts the saved ID into a resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
