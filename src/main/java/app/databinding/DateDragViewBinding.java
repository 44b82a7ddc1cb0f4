/*
 * Wraps a layout that is inflated directly into a caller-supplied parent, and exposes that parent
 * as the root along with one required CornerTextView found inside it. inflate attaches the views
 * to the parent and then calls bind on the parent. bind can also be used alone on a view that
 * already contains the child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DateDragViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final CornerTextView maskView;

    public DateDragViewBinding(@NonNull View rootView, @NonNull CornerTextView maskView) {
        this.rootView = rootView;
        this.maskView = maskView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DateDragViewBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // A null parent is rejected at once with the name "parent", because the layout is attached
        // to it and it then becomes the binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, the inflater attaches the new views to the
        // parent, so no separate addView is needed here.
        inflater.inflate(R.layout.date_drag_view_layout, parent);
        // The parent itself is passed to bind, not a new root, so getRoot returns the container
        // that was given.
        return bind(parent);
    }

    @NonNull
    public static DateDragViewBinding bind(@NonNull View rootView) {
        // The single required child is looked up; a missing id is reported.
        int id;
        missingId:
        {
            id = R.id.maskView;
            CornerTextView maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            return new DateDragViewBinding(rootView, maskView);
        }
        // This point is reached only through the break above, and id holds R.id.maskView;
        // getResourceName turns it into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
