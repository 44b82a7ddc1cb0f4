/*
 * Holds six child views of a file row under a LinearLayout root. bind fills a View array from an
 * id array in one loop, throws at the first id not found, then casts the slots to the field types.
 * inflate loads the layout and passes its root to bind.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for item_sharing_file, one file row of a share being browsed.
 */
public final class ItemSharingFileBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LinearLayout llCheckBox;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvFileInfo;

    @NonNull
    public final TextView tvFileName;

    /**
     * Public, so callers holding the views can build a binding directly, without the id checks in
     * bind.
     */
    public ItemSharingFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckBox, @NonNull ImageView ivCover,
                                  @NonNull LinearLayout llCheckBox, @NonNull TextView tvDuration, @NonNull TextView tvFileInfo,
                                  @NonNull TextView tvFileName) {
        this.rootView = rootView;
        this.ivCheckBox = ivCheckBox;
        this.ivCover = ivCover;
        this.llCheckBox = llCheckBox;
        this.tvDuration = tvDuration;
        this.tvFileInfo = tvFileInfo;
        this.tvFileName = tvFileName;
    }

    @NonNull
    public static ItemSharingFileBinding bind(@NonNull View view) {
        // Slot order is fixed: 0 ivCheckBox, 1 ivCover, 2 llCheckBox, 3 tvDuration, 4 tvFileInfo,
        // 5 tvFileName, as the casts below expect.
        int[] ids = {R.id.ivCheckBox, R.id.ivCover, R.id.llCheckBox, R.id.tvDuration, R.id.tvFileInfo, R.id.tvFileName};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // With tvDuration absent, for example, the loop fills slots 0 to 2 and throws at i = 3
            // naming tvDuration; later ids are not searched.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A root that is not a LinearLayout, or a view of the wrong class in any slot, throws
        // ClassCastException here.
        return new ItemSharingFileBinding((LinearLayout) view, (ImageView) views[0], (ImageView) views[1],
                (LinearLayout) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5]);
    }

    @NonNull
    public static ItemSharingFileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemSharingFileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so the parent only sets layout params; a true attachToParent adds
        // the view below and needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.item_sharing_file, viewGroup, false);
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
