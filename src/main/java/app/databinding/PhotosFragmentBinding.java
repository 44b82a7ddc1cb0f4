/*
 * Binds the photos fragment layout, a ConstraintLayout root holding a FastScrollRecyclerView, a
 * LinearLayoutCompat and a TextView. inflate builds the layout and passes its root to bind. bind
 * resolves the three children by id and throws with the resource name of the first one missing.
 * The binding is then read through its final fields, which are set once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.cloud.media.fastscroll.FastScrollRecyclerView;

public final class PhotosFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FastScrollRecyclerView fastScrollView;

    @NonNull
    public final LinearLayoutCompat llEmptyView;

    @NonNull
    public final TextView tvNoRecord;

    public PhotosFragmentBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull FastScrollRecyclerView fastScrollView, @NonNull LinearLayoutCompat llEmptyView,
                                  @NonNull TextView tvNoRecord) {
        this.rootView = rootView;
        this.fastScrollView = fastScrollView;
        this.llEmptyView = llEmptyView;
        this.tvNoRecord = tvNoRecord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, which suits callers that add the root themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotosFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params during inflation. Attaching is left to addView,
        // so attachToParent = true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotosFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A null from any of the three lookups breaks out of the block with id still holding that
        // id, and the throw below reports it.
        missingId:
        {
            id = R.id.fastScrollView;
            FastScrollRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
            if (fastScrollView == null) {
                break missingId;
            }

            id = R.id.llEmptyView;
            LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyView == null) {
                break missingId;
            }

            id = R.id.tvNoRecord;
            TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecord == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout with any other root type throws
            // ClassCastException here.
            return new PhotosFragmentBinding((ConstraintLayout) rootView, fastScrollView,
                    llEmptyView, tvNoRecord);
        }
        // If both llEmptyView and tvNoRecord are missing, llEmptyView is checked first, so its
        // name is the one that appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
