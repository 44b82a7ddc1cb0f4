/*
 * Gives typed access to the two views of the adapter_item_share_menu layout, an image and a
 * description text, under a ConstraintLayout root. Both inflate overloads funnel into bind. bind
 * looks up each child by ID in order and either returns a holder with final fields or throws
 * naming the first missing ID.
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

public final class ShareMenuItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public final ImageView imgShareMenu;

    @NonNull
    public final TextView tvShareDesc;

    public ShareMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgShareMenu,
                                @NonNull TextView tvShareDesc) {
        this.rootView = rootView;
        this.imgShareMenu = imgShareMenu;
        this.tvShareDesc = tvShareDesc;
    }

    @NonNull
    public static ShareMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience overload with no parent and no attachment.
        return inflate(layoutInflater, null, false);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static ShareMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView. When a parent is given, the
        // inflated root gets that parent's layout parameters either way.
        View root = layoutInflater.inflate(R.layout.adapter_item_share_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static ShareMenuItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the exception after the labeled block reports the ID that
        // came back null.
        int id;
        missingId: {
            id = R.id.img_share_menu;
            ImageView imgShareMenu = ViewBindings.findChildViewById(rootView, id);
            if (imgShareMenu == null) {
                break missingId;
            }

            id = R.id.tv_share_desc;
            TextView tvShareDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvShareDesc == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ShareMenuItemBinding((ConstraintLayout) rootView, imgShareMenu, tvShareDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
