/*
 * Holds a RecyclerView item view together with its data-binding object. The binding comes from
 * binding an existing root view, from inflating a layout with the parent's context, or from a
 * ready binding whose root becomes the item view.
 */
package ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class BindingViewHolder<DB extends ViewDataBinding>
        extends RecyclerView.ViewHolder {

    public final DB binding;

    @NonNull
    public DB getBinding() {
        return binding;
    }

    public BindingViewHolder(@NonNull View root) {
        super(root);
        // A null binding is turned into an immediate NullPointerException, so a holder is never
        // created without a binding.
        binding = DataBindingUtil.bind(root);
        if (binding == null)
            throw new
                    NullPointerException(
                    "DataBinding is Null. Please check Layout resource or ItemView");
    }

    public BindingViewHolder(@LayoutRes int layoutId,
                             @NonNull ViewGroup parent) {
        // attachToRoot is false: the parent supplies layout parameters, but RecyclerView attaches
        // the view itself.
        this(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(layoutId, parent, false));
    }

    public BindingViewHolder(DB db) {
        super(db.getRoot());
        binding = db;
    }
}
