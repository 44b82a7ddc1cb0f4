/*
 * Holds the image and two texts of the adapter_item_select_time layout under a ConstraintLayout
 * root. Either inflate overload builds the tree and passes it to bind. bind resolves imgSelect,
 * tvDesc and tvTitle in that order, then returns a holder with final fields or throws naming the
 * first ID not found.
 */
package Drarivo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.branotia.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextMenuItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public final ImageView imgSelect;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    public TextMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgSelect,
                               @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imgSelect = imgSelect;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static TextMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root gets no container layout parameters and stays detached.
        return inflate(layoutInflater, null, false);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static TextMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by hand after inflation; passing true with a null parent fails
        // in addView.
        View root = layoutInflater.inflate(R.layout.adapter_item_select_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static TextMenuItemBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so the code after the block can report the ID that failed.
        int id;
        missingId: {
            id = R.id.imgSelect;
            ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
            if (imgSelect == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
            return new TextMenuItemBinding((ConstraintLayout) rootView, imgSelect, tvDesc, tvTitle);
        }
        // Reached only when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
