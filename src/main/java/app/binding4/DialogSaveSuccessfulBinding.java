/*
 * Binds the dialog_save_successful layout to final fields. bind resolves five children by id and
 * passes them, with the root, to the constructor. inflate builds the tree first, and getRoot hands
 * back the root. Here the root is a CornerConstraintLayout rather than a plain ConstraintLayout,
 * so bind casts the incoming view to that type. Lookups stop at the first missing child, which
 * bind reports by resource name in a NullPointerException.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libparseui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSaveSuccessfulBinding implements ViewBinding {

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final CornerConstraintLayout rootLayout;

    @NonNull
    public final TextView saveSuccessfulText;

    @NonNull
    public final TextView saveToText;

    @NonNull
    public final TextView viewNowText;

    /**
     * Parameter order follows bind's lookup order (ivClose, ivViewNow, logo, tvSaveSuccessful,
     * tvSaveTo), not the field order. textView is the view found under ivViewNow and is stored as
     * viewNowText, so keep the parameters, the assignments and the call in bind in step when
     * editing.
     */
    public DialogSaveSuccessfulBinding(@NonNull CornerConstraintLayout cornerConstraintLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootLayout = cornerConstraintLayout;
        this.closeImage = imageView;
        this.viewNowText = textView;
        this.logoImage = imageView2;
        this.saveSuccessfulText = textView2;
        this.saveToText = textView3;
    }

    /**
     * Each lookup result is cast to the type its field expects. The ivViewNow child is cast to
     * TextView, so the layout must declare it as a TextView or subclass. Example: if logo is
     * absent, ivClose and ivViewNow pass, id is set to logo, the lookup returns null, and the
     * exception names logo.
     */
    @NonNull
    public static DialogSaveSuccessfulBinding bind(@NonNull View view) {
        int id = R.id.ivClose;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.ivViewNow;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.logo;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.tvSaveSuccessful;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.tvSaveTo;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            // The incoming view must be a CornerConstraintLayout for this cast to
                            // succeed.
                            return new DialogSaveSuccessfulBinding((CornerConstraintLayout) view, imageView, textView, imageView2, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogSaveSuccessfulBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false; otherwise addView is called on it.
     */
    @NonNull
    public static DialogSaveSuccessfulBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_save_successful, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public CornerConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
