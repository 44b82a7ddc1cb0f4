/*
 * Holds typed references to the six required child views of a file-management list item, plus its
 * ConstraintLayout root. inflate builds the layout and hands its root to bind, which resolves each
 * child by id and throws on the first one missing. The field names do not match the layout ids.
 * checkBox is found by ivCheckBox, fileCoverImage by ivFileCover, folderArrowImage by
 * ivFolderArrow, and the three text fields by tvDuration, tvName and tvTime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;

public final class FileManageItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up through R.id.ivCheckBox, so code that searches for this view by id must use that
     * id, not the field name.
     */
    @NonNull
    public final ImageView checkBox;

    @NonNull
    public final QMUIRadiusImageView fileCoverImage;

    @NonNull
    public final ImageView folderArrowImage;

    @NonNull
    public final CornerTextView durationText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    /**
     * Argument order matches bind's lookup order, so a change to one needs the same change to the
     * other.
     */
    public FileManageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkBox,
                                  @NonNull QMUIRadiusImageView fileCoverImage,
                                  @NonNull ImageView folderArrowImage, @NonNull CornerTextView durationText,
                                  @NonNull TextView nameText, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.fileCoverImage = fileCoverImage;
        this.folderArrowImage = folderArrowImage;
        this.durationText = durationText;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileManageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached and with no container layout params; the caller decides where the
        // root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileManageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching happens through addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_file_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileManageItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Any null lookup jumps past the return to the throw below, with id naming the view that
        // failed.
        missingId:
        {
            id = R.id.ivCheckBox;
            ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The layout id here is ivFileCover, while the field is fileCoverImage. Renaming
            // either side in the layout needs this line updated.
            id = R.id.ivFileCover;
            QMUIRadiusImageView fileCoverImage = ViewBindings.findChildViewById(rootView, id);
            if (fileCoverImage == null) {
                break missingId;
            }

            id = R.id.ivFolderArrow;
            ImageView folderArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (folderArrowImage == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            CornerTextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout in the layout resource, or this cast throws
            // ClassCastException.
            return new FileManageItemBinding((ConstraintLayout) rootView, checkBox, fileCoverImage,
                    folderArrowImage, durationText, nameText, timeText);
        }
        // getResourceName gives the package:type/entry form of the failing id, e.g. the tvName
        // entry when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
