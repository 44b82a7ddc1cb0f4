package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.luck.picture.lib.R;
import com.luck.picture.lib.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View Binding implementation class for {@code ps_custom_preview_image.xml} layout file.
 */
public final class PsCustomPreviewImageBinding implements ViewBinding {
    /**
     * Class for ps_custom_preview_image: a FrameLayout root with one required PhotoView child.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PhotoView previewImage;

    private PsCustomPreviewImageBinding(@NonNull FrameLayout rootView,
            @NonNull PhotoView previewImage) {
        this.rootView = rootView;
        this.previewImage = previewImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Bind object to the specified view {@link View}.
     * @param view the view object
     */
    @NonNull
    public static PsCustomPreviewImageBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // This is the only required child; if it is missing, bind throws instead of returning
            // a partial binding.
            id = R.id.preview_image;
            PhotoView previewImage = ViewBindings.findChildViewById(view, id);
            if (previewImage == null) {
                break missingId;
            }
            // Binding a view whose root is not a FrameLayout fails with a ClassCastException on
            // this cast.
            return new PsCustomPreviewImageBinding((FrameLayout) view, previewImage);
        }
        // Names the missing ID through the view's resources, so a wrong layout is reported clearly
        // instead of failing later on a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflate and bind object to the specified view {@link View}.
     * @param inflater the layout inflater
     */
    @NonNull
    public static PsCustomPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and return object to the specified view {@link View}, and if {@code attachToParent} is true,
     * add the root view of the binding object to the specified {@code parent}.
     * @param inflater the layout inflater
     * @param parent the parent view
     * @param attachToParent whether to add the root of the binding object to {@code parent}
     */
    @NonNull
    public static PsCustomPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; attaching only happens through addView below, so the root
        // is never added twice.
        View root = inflater.inflate(R.layout.ps_custom_preview_image, parent, false);
        // A true flag with a null parent throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
