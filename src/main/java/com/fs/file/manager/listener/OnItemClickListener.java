/*
 * Callback for clicks from a BaseQuickAdapter, passing that adapter, the clicked View and an int
 * i.
 */
package com.fs.file.manager.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i);
}
