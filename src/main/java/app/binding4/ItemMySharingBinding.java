/*
 * Holds seven child views of a list row under a LinearLayout root. bind looks the ids up in one
 * loop into a View array, stops at the first one missing, and then casts each slot to its field
 * type. inflate loads the layout and hands its root to bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelin.libparseui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for item_my_sharing, one row of the user's own shares.
 */
public final class ItemMySharingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView checkbox;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivWarning;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvExpire;

    @NonNull
    public final TextView tvFileName;

    public ItemMySharingBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox, @NonNull ConstraintLayout clContent, @NonNull ImageView ivCover, @NonNull ImageView ivWarning, @NonNull TextView tvDate, @NonNull TextView tvExpire, @NonNull TextView tvFileName) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.clContent = clContent;
        this.ivCover = ivCover;
        this.ivWarning = ivWarning;
        this.tvDate = tvDate;
        this.tvExpire = tvExpire;
        this.tvFileName = tvFileName;
    }

    @NonNull
    public static ItemMySharingBinding bind(@NonNull View view) {
        // Order matters: slot 0 must be checkbox through slot 6 tvFileName, matching the casts and
        // constructor parameters below; reordering one side alone mismatches fields or breaks a
        // cast.
        int[] ids = {R.id.checkbox, R.id.clContent, R.id.ivCover, R.id.ivWarning, R.id.tvDate, R.id.tvExpire, R.id.tvFileName};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Results are stored as plain View, so a wrong class shows up only in the casts after
            // every id has been found.
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // For example, with ivWarning absent, slots 0 to 2 are filled and the loop throws
                // at i = 3, naming ivWarning.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root passed in must be a LinearLayout or this cast throws ClassCastException.
        return new ItemMySharingBinding((LinearLayout) view, (ImageView) views[0], (ConstraintLayout) views[1], (ImageView) views[2], (ImageView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6]);
    }

    @NonNull
    public static ItemMySharingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemMySharingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so the parent only sets layout params; a true attachToParent needs a
        // non-null viewGroup for the add below.
        View viewInflate = layoutInflater.inflate(R.layout.item_my_sharing, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
