/*
 * Holds typed references to the views of the pop_layout_select_validity_time layout: a close
 * image, a RecyclerView and a title text, under a CornerConstraintLayout root. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated view to
 * bind. Both paths end in bind, which looks up each required child by ID and builds the immutable
 * holder, or throws if any child is absent.
 */
package Drarivo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.branotia.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SelectValidityPopupBinding implements ViewBinding {

    @NonNull
    public final CornerConstraintLayout rootView;

    @Override
    @NonNull
    public CornerConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public final ImageView imgPopClose;

    /**
     * popLayout is not looked up by ID; bind assigns it the root view itself, so it and rootView
     * refer to the same object.
     */
    @NonNull
    public final CornerConstraintLayout popLayout;

    @NonNull
    public final RecyclerView rySelectTime;

    @NonNull
    public final TextView tvSelectTimeTitle;

    public SelectValidityPopupBinding(@NonNull CornerConstraintLayout rootView, @NonNull ImageView imgPopClose,
                                      @NonNull CornerConstraintLayout popLayout,
                                      @NonNull RecyclerView rySelectTime,
                                      @NonNull TextView tvSelectTimeTitle) {
        this.rootView = rootView;
        this.imgPopClose = imgPopClose;
        this.popLayout = popLayout;
        this.rySelectTime = rySelectTime;
        this.tvSelectTimeTitle = tvSelectTimeTitle;
    }

    @NonNull
    public static SelectValidityPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // left unattached.
        return inflate(layoutInflater, null, false);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static SelectValidityPopupBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater never attaches the view here. When attachToParent is true the view is added
        // afterwards, which needs a non-null parent. A non-null parent still supplies layout
        // parameters even when attachToParent is false.
        View root = layoutInflater.inflate(R.layout.pop_layout_select_validity_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static SelectValidityPopupBinding bind(@NonNull View rootView) {
        // id holds the ID of the most recent lookup, so when a lookup returns null and the block
        // is left, the error message names exactly that missing view.
        int id;
        missingId: {
            id = R.id.imgPopClose;
            ImageView imgPopClose = ViewBindings.findChildViewById(rootView, id);
            if (imgPopClose == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so a root of any other type fails here
            // with ClassCastException.
            CornerConstraintLayout popLayout = (CornerConstraintLayout) rootView;

            id = R.id.rySelectTime;
            RecyclerView rySelectTime = ViewBindings.findChildViewById(rootView, id);
            if (rySelectTime == null) {
                break missingId;
            }

            id = R.id.tvSelectTimeTitle;
            TextView tvSelectTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectTimeTitle == null) {
                break missingId;
            }

            return new SelectValidityPopupBinding((CornerConstraintLayout) rootView, imgPopClose, popLayout,
                    rySelectTime, tvSelectTimeTitle);
        }
        // Reached only through a break; resolves the numeric ID to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
