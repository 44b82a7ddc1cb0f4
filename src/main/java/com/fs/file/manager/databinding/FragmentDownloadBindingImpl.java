/*
 * The constructor collects the layout's views into an 11-slot array and passes slots 1 to 10 to
 * the superclass as typed views. It then tags the root with this binding and marks it dirty.
 * hasPendingBindings stays true until executeBindings clears mDirtyFlags.
 */
package com.fs.file.manager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.file.manager.R;

/**
 * Concrete binding for fragment_file_manager_home, in the form the data-binding compiler
 * generates: no variables and no observed fields, so binding only clears dirty flags.
 */
public class FragmentDownloadBindingImpl extends FragmentDownloadBinding {

    /**
     * There are no included layouts, so mapBindings has none to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, which is why 10 ids
     * need 11 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivDownloadAnimation, 2);
        sViewsWithIds.put(R.id.ivSearch, 3);
        sViewsWithIds.put(R.id.layoutDownloadDetail, 4);
        sViewsWithIds.put(R.id.llRecent, 5);
        sViewsWithIds.put(R.id.rlTitle, 6);
        sViewsWithIds.put(R.id.rvFileType, 7);
        sViewsWithIds.put(R.id.rvRecent, 8);
        sViewsWithIds.put(R.id.tvDownloadTaskCount, 9);
        sViewsWithIds.put(R.id.tvRecentMore, 10);
    }

    public FragmentDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree from root and fills each slot whose view id appears in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        // The root's layout tag has just been cleared; setRootTag then stores this binding on the
        // root view.
        setRootTag(root);
        // Sets bit 0 so that the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, and it stands for the whole binding.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
