/*
 * Holds typed references to the eleven required child views of a file management screen, plus its
 * ConstraintLayout root. The children include a FilePathCustomView, a RecyclerView, two nested
 * ConstraintLayouts, a CornerConstraintLayout and several text views. inflate creates the layout
 * and passes its root to bind, which looks up each child by id in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, and otherwise returns a binding whose
 * fields never change.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatelin.cloud.R;
import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.FilePathCustomView;

public final class FilesManageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final FilePathCustomView layoutFilePath;

    /**
     * This and llBottom are nested ConstraintLayouts found by id. They are separate from rootView,
     * which is also a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout layoutHeader;

    @NonNull
    public final ConstraintLayout llBottom;

    @NonNull
    public final CornerConstraintLayout llSelectDir;

    /**
     * Only the RecyclerView instance is bound here; its adapter and layout manager are left for
     * the caller to set.
     */
    @NonNull
    public final RecyclerView ryFiles;

    @NonNull
    public final TextView tvDownloadsTitle;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final CornerTextView tvSelectCount;

    @NonNull
    public final TextView tvSign;

    @NonNull
    public final TextView tvToDir;

    /**
     * Called by bind with views already checked for null; the parameter order must stay in step
     * with the lookups in bind.
     */
    public FilesManageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
                               @NonNull FilePathCustomView layoutFilePath,
                               @NonNull ConstraintLayout layoutHeader, @NonNull ConstraintLayout llBottom,
                               @NonNull CornerConstraintLayout llSelectDir, @NonNull RecyclerView ryFiles,
                               @NonNull TextView tvDownloadsTitle, @NonNull TextView tvSelectAll,
                               @NonNull CornerTextView tvSelectCount, @NonNull TextView tvSign,
                               @NonNull TextView tvToDir) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutFilePath = layoutFilePath;
        this.layoutHeader = layoutHeader;
        this.llBottom = llBottom;
        this.llSelectDir = llSelectDir;
        this.ryFiles = ryFiles;
        this.tvDownloadsTitle = tvDownloadsTitle;
        this.tvSelectAll = tvSelectAll;
        this.tvSelectCount = tvSelectCount;
        this.tvSign = tvSign;
        this.tvToDir = tvToDir;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilesManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is detached and has no container layout params until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilesManageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater read the parent's layout
        // params without adding the root. When attachToParent is true, a non-null parent is then
        // required by the addView call.
        View root = inflater.inflate(R.layout.fragment_files_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilesManageBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Leaving this labeled block by break skips the return, so control reaches the throw with
        // id set to the lookup that failed.
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layoutFilePath;
            FilePathCustomView layoutFilePath = ViewBindings.findChildViewById(rootView, id);
            if (layoutFilePath == null) {
                break missingId;
            }

            id = R.id.layoutHeader;
            ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.llBottom;
            ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.llSelectDir;
            CornerConstraintLayout llSelectDir = ViewBindings.findChildViewById(rootView, id);
            if (llSelectDir == null) {
                break missingId;
            }

            // When this is absent but all the views before it exist, the break happens here and
            // the message names ryFiles.
            id = R.id.ryFiles;
            RecyclerView ryFiles = ViewBindings.findChildViewById(rootView, id);
            if (ryFiles == null) {
                break missingId;
            }

            id = R.id.tvDownloadsTitle;
            TextView tvDownloadsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadsTitle == null) {
                break missingId;
            }

            id = R.id.tvSelectAll;
            TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = R.id.tvSelectCount;
            CornerTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCount == null) {
                break missingId;
            }

            id = R.id.tvSign;
            TextView tvSign = ViewBindings.findChildViewById(rootView, id);
            if (tvSign == null) {
                break missingId;
            }

            // This is the last lookup, so the return below runs only after every earlier view was
            // found.
            id = R.id.tvToDir;
            TextView tvToDir = ViewBindings.findChildViewById(rootView, id);
            if (tvToDir == null) {
                break missingId;
            }

            // The cast requires the inflated layout's root to be a ConstraintLayout; any other
            // root type throws ClassCastException.
            return new FilesManageBinding((ConstraintLayout) rootView, ivBack, layoutFilePath,
                    layoutHeader, llBottom, llSelectDir, ryFiles, tvDownloadsTitle, tvSelectAll,
                    tvSelectCount, tvSign, tvToDir);
        }
        // getResourceName maps the numeric id to its package:type/entry name so the message can be
        // read without a lookup table.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
