/*
 * Holds the close icon and the view-now text of the pop_parse_share layout, whose root is a
 * FrameLayout. Both inflate overloads end in bind, which looks up the two children by id and
 * builds the binding. The one-argument inflate uses no parent. Callers reach the views through the
 * public fields and the root through getRoot.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libparseui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for pop_parse_share, the dialog that offers to open a shared link.
 */
public final class PopParseShareBinding implements ViewBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvViewNow;

    public PopParseShareBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvViewNow) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvViewNow = tvViewNow;
    }

    @NonNull
    public static PopParseShareBinding bind(@NonNull View view) {
        // id always holds the id being looked up, so a failed lookup makes the exception below
        // name the first missing view. ivClose is checked before tvViewNow.
        int id = R.id.ivClose;
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivClose != null) {
            id = R.id.tvViewNow;
            TextView tvViewNow = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvViewNow != null) {
                return new PopParseShareBinding((FrameLayout) view, ivClose, tvViewNow);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PopParseShareBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PopParseShareBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against viewGroup without attaching gives the root layout params from that
        // parent. The root is added to the parent afterwards, and only when attachToParent asks
        // for it.
        View viewInflate = layoutInflater.inflate(R.layout.pop_parse_share, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
