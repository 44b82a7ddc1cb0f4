/*
 * Binds the item_bookmark_move_title layout, whose root must be a LinearLayout, to an object
 * exposing its arrow image and name text view. inflate builds the tree and hands it to bind, which
 * looks up both children. If either is absent, bind throws NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennevik.biubiubiu.R;

public final class BookmarkMoveTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final TextView tvName;

    @NonNull
    public static BookmarkMoveTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookmarkMoveTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only for layout parameters. The view is attached below only when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_bookmark_move_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookmarkMoveTitleBinding bind(@NonNull View rootView) {
        int id;
        // ivArrow is tried before tvName, so if both are missing the message reports ivArrow.
        missingId: {
            id = R.id.ivArrow;
            ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root cast comes after both lookups, so a root of another type holding both
            // children still fails, with ClassCastException.
            return new BookmarkMoveTitleBinding((LinearLayout) rootView, ivArrow, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public BookmarkMoveTitleBinding(@NonNull LinearLayout rootView,
                                    @NonNull ImageView ivArrow, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
