/*
 * Holds typed references to the ten required child views of a file list item, plus its
 * ConstraintLayout root, so callers skip repeated findViewById calls. Both inflate overloads
 * create the layout and pass its root to bind. bind resolves each child by id, builds the binding,
 * and throws on the first child it cannot find. bind also works on a view inflated elsewhere.
 * Every field is set once in the constructor and never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerLinearLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;

public final class FileItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgDirCover;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final ImageView ivNormalCheckBox;

    @NonNull
    public final CornerLinearLayout llDirCover;

    @NonNull
    public final QMUIRadiusImageView llFileCover;

    @NonNull
    public final LinearLayoutCompat llFolderName;

    @NonNull
    public final CornerTextView tvDuration;

    @NonNull
    public final TextView tvFolderName;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * Only bind calls this with looked-up views; a direct caller must supply views that really
     * belong to rootView's hierarchy for the fields to mean anything.
     */
    public FileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDirCover,
                            @NonNull ImageView ivCheckBox, @NonNull ImageView ivNormalCheckBox,
                            @NonNull CornerLinearLayout llDirCover, @NonNull QMUIRadiusImageView llFileCover,
                            @NonNull LinearLayoutCompat llFolderName, @NonNull CornerTextView tvDuration,
                            @NonNull TextView tvFolderName, @NonNull TextView tvName, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.imgDirCover = imgDirCover;
        this.ivCheckBox = ivCheckBox;
        this.ivNormalCheckBox = ivNormalCheckBox;
        this.llDirCover = llDirCover;
        this.llFileCover = llFileCover;
        this.llFolderName = llFolderName;
        this.tvDuration = tvDuration;
        this.tvFolderName = tvFolderName;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is not
        // attached; the caller adds it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout params for the root.
        // Attaching is always false here and is done by addView below, so attachToParent = true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_item_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing the exception comes after the root
        // is already in the parent.
        return bind(root);
    }

    @NonNull
    public static FileItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the id that
        // failed. The return inside the block runs only when all ten lookups succeed.
        missingId:
        {
            id = R.id.imgDirCover;
            ImageView imgDirCover = ViewBindings.findChildViewById(rootView, id);
            if (imgDirCover == null) {
                break missingId;
            }

            id = R.id.ivCheckBox;
            ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) {
                break missingId;
            }

            id = R.id.ivNormalCheckBox;
            ImageView ivNormalCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivNormalCheckBox == null) {
                break missingId;
            }

            id = R.id.llDirCover;
            CornerLinearLayout llDirCover = ViewBindings.findChildViewById(rootView, id);
            if (llDirCover == null) {
                break missingId;
            }

            id = R.id.llFileCover;
            QMUIRadiusImageView llFileCover = ViewBindings.findChildViewById(rootView, id);
            if (llFileCover == null) {
                break missingId;
            }

            id = R.id.llFolderName;
            LinearLayoutCompat llFolderName = ViewBindings.findChildViewById(rootView, id);
            if (llFolderName == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            CornerTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvFolderName;
            TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
            if (tvFolderName == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Lookups run in this fixed order. If both tvName and tvTime are absent, the break at
            // tvName happens first, so only tvName's name appears in the message.
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new FileItemBinding((ConstraintLayout) rootView, imgDirCover, ivCheckBox,
                    ivNormalCheckBox, llDirCover, llFileCover, llFolderName, tvDuration,
                    tvFolderName, tvName, tvTime);
        }
        // getResourceName converts the numeric id into a readable package:type/entry name, and the
        // exception carries it as "Missing required view with ID: " plus that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
