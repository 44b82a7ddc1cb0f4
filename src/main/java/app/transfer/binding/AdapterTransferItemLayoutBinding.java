/*
 * Gives typed access to the seven child views of one transfer item row, so callers do not repeat
 * ID lookups. inflate builds the row from its layout resource and passes the result to bind.
 * Callers that already hold a row view can call bind directly. bind checks every required child in
 * a fixed order, so a built instance never holds a null reference.
 */
package app.transfer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatelin.transfer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View binding for the adapter_transfer_item_layout layout.
 */
public final class AdapterTransferItemLayoutBinding implements ViewBinding {
    /**
     * The row's top-level view, returned by getRoot. bind casts the passed view to this type, so
     * the layout's root must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAction;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvFileInfo;

    @NonNull
    public final AppCompatTextView tvFileName;

    @NonNull
    public final TextView tvTransferInfo;

    public AdapterTransferItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAction, @NonNull ImageView ivCheckBox, @NonNull ImageView ivCover,
            @NonNull SeekBar seekBar, @NonNull TextView tvFileInfo,
            @NonNull AppCompatTextView tvFileName, @NonNull TextView tvTransferInfo) {
        this.rootView = rootView;
        this.ivAction = ivAction;
        this.ivCheckBox = ivCheckBox;
        this.ivCover = ivCover;
        this.seekBar = seekBar;
        this.tvFileInfo = tvFileInfo;
        this.tvFileName = tvFileName;
        this.tvTransferInfo = tvTransferInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterTransferItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the row gets no layout params from a container and is not attached
        // to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterTransferItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument is always false, even when attachToParent is true. The parent only
        // supplies layout params, and attaching happens through the explicit addView below.
        View root = inflater.inflate(R.layout.adapter_transfer_item_layout, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true. In that case parent must be non-null, or
            // this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterTransferItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so after any break, id names the first
        // view that was not found. When all seven are present, the block returns and the throw
        // below is skipped.
        missingId: {
            id = R.id.ivAction;
            // findChildViewById searches below the root and returns null when nothing matches,
            // which is what each null check relies on.
            ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
            if (ivAction == null) {
                break missingId;
            }

            id = R.id.ivCheckBox;
            ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tvFileInfo;
            TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvFileInfo == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tvTransferInfo;
            TextView tvTransferInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferInfo == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a ConstraintLayout, even
            // after every child was found.
            return new AdapterTransferItemLayoutBinding((ConstraintLayout) rootView, ivAction,
                    ivCheckBox, ivCover, seekBar, tvFileInfo, tvFileName, tvTransferInfo);
        }
        // Converts the numeric ID into its resource name for the message. For example, if the
        // first three lookups succeed and seekBar is absent, the message names R.id.seekBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
