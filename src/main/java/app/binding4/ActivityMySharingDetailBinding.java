/*
 * Binds the views of the activity_my_sharing_detail layout to typed final fields. inflate builds
 * the view tree, optionally adds it to a parent, and passes it to bind. bind looks up each
 * required child by id and hands them all to the constructor, and getRoot returns the outermost
 * ConstraintLayout. Every field is set once in the constructor and never reassigned, so a binding
 * always reflects the tree it was built from. If any of the fifteen children is absent, bind
 * throws instead of returning a partial binding.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatelin.libbase.widget.CornerConstraintLayout;
import com.quatelin.libbase.widget.CornerTextView;
import com.quatelin.libbase.widget.QMUIRadiusImageView;
import com.quatelin.libparseui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMySharingDetailBinding implements ViewBinding {

    /**
     * Bound to the child with id ivBack. Field names here do not always match the layout ids, so
     * check bind when tracing a field back to the layout.
     */
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final CornerTextView cancelSharingText;

    @NonNull
    public final CornerConstraintLayout clExtractCode;

    @NonNull
    public final CornerConstraintLayout clValidity;

    @NonNull
    public final CornerTextView copyLinkText;

    @NonNull
    public final QMUIRadiusImageView coverImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView expireText;

    @NonNull
    public final TextView extractCodeText;

    @NonNull
    public final TextView extractCodeTitleText;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final ImageView validityArrowImage;

    @NonNull
    public final TextView validityText;

    /**
     * Bound to the llToolbar id.
     */
    @NonNull
    public final LinearLayoutCompat toolbarLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments arrive in the order bind passes them, which is not the field declaration order:
     * root first, then the two corner layouts, the three images, the toolbar, the two corner text
     * views and the seven plain TextViews. Adding or reordering a view means changing this
     * signature and the single call in bind together. Same-typed parameters, such as the seven
     * TextViews, would silently swap fields if the two fell out of step.
     */
    public ActivityMySharingDetailBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CornerConstraintLayout cornerConstraintLayout, @NonNull CornerConstraintLayout cornerConstraintLayout2, @NonNull ImageView imageView, @NonNull QMUIRadiusImageView qMUIRadiusImageView, @NonNull ImageView imageView2, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull CornerTextView cornerTextView, @NonNull CornerTextView cornerTextView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7) {
        this.rootLayout = constraintLayout;
        this.clExtractCode = cornerConstraintLayout;
        this.clValidity = cornerConstraintLayout2;
        this.backImage = imageView;
        this.coverImage = qMUIRadiusImageView;
        this.validityArrowImage = imageView2;
        this.toolbarLayout = linearLayoutCompat;
        this.cancelSharingText = cornerTextView;
        this.copyLinkText = cornerTextView2;
        this.dateText = textView;
        this.expireText = textView2;
        this.extractCodeText = textView3;
        this.extractCodeTitleText = textView4;
        this.fileNameText = textView5;
        this.titleText = textView6;
        this.validityText = textView7;
    }

    /**
     * Looks up each child with ViewBindings.findChildViewById in a fixed order: clExtractCode,
     * clValidity, ivBack, ivCover, ivValidityArrow, llToolbar, tvCancelSharing, tvCopyLink,
     * tvDate, tvExpire, tvExtractCode, tvExtractCodeTitle, tvFileName, tvTitle, tvValidity. It
     * stops at the first lookup that returns null. Each id is written to id before its lookup, so
     * when the chain falls through, id still holds the missing one. For example, a layout lacking
     * tvExpire passes nine checks, fails at the tenth, and the exception names tvExpire. Each cast
     * must match the real view class, or a ClassCastException is thrown instead.
     */
    @NonNull
    public static ActivityMySharingDetailBinding bind(@NonNull View view) {
        int id = R.id.clExtractCode;
        CornerConstraintLayout cornerConstraintLayout = (CornerConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (cornerConstraintLayout != null) {
            id = R.id.clValidity;
            CornerConstraintLayout cornerConstraintLayout2 = (CornerConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (cornerConstraintLayout2 != null) {
                id = R.id.ivBack;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.ivCover;
                    QMUIRadiusImageView qMUIRadiusImageView = (QMUIRadiusImageView) ViewBindings.findChildViewById(view, id);
                    if (qMUIRadiusImageView != null) {
                        id = R.id.ivValidityArrow;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = R.id.llToolbar;
                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                            if (linearLayoutCompat != null) {
                                id = R.id.tvCancelSharing;
                                CornerTextView cornerTextView = (CornerTextView) ViewBindings.findChildViewById(view, id);
                                if (cornerTextView != null) {
                                    id = R.id.tvCopyLink;
                                    CornerTextView cornerTextView2 = (CornerTextView) ViewBindings.findChildViewById(view, id);
                                    if (cornerTextView2 != null) {
                                        id = R.id.tvDate;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView != null) {
                                            id = R.id.tvExpire;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView2 != null) {
                                                id = R.id.tvExtractCode;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView3 != null) {
                                                    id = R.id.tvExtractCodeTitle;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView4 != null) {
                                                        id = R.id.tvFileName;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView5 != null) {
                                                            id = R.id.tvTitle;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView6 != null) {
                                                                id = R.id.tvValidity;
                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (textView7 != null) {
                                                                    // The view passed in becomes the root and is cast to
                                                                    // ConstraintLayout. bind therefore accepts only a
                                                                    // tree whose top view is one; anything else throws
                                                                    // ClassCastException here, after every child has
                                                                    // already been found.
                                                                    return new ActivityMySharingDetailBinding((ConstraintLayout) view, cornerConstraintLayout, cornerConstraintLayout2, imageView, qMUIRadiusImageView, imageView2, linearLayoutCompat, cornerTextView, cornerTextView2, textView, textView2, textView3, textView4, textView5, textView6, textView7);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name so the message identifies the view. Because the exception is unchecked,
        // callers are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params generated from
     * a container.
     */
    @NonNull
    public static ActivityMySharingDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and, when attachToParent is true, adds the result
     * with addView itself. Passing the parent still lets the inflater build layout params suited
     * to it. With attachToParent true the parent must be non-null, since addView is called on it
     * directly. The new tree then goes through bind, so a layout missing a child fails here too.
     */
    @NonNull
    public static ActivityMySharingDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.activity_my_sharing_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Assigned first in the constructor from the view handed to bind, though it is declared after
     * the methods.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Returns the same view that bind received and inflate created.
     */
    @NonNull
    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
