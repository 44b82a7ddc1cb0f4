/*
 * Maps an integer sort type to a label string and an up or down arrow icon, and dims or restores a
 * view by setting its alpha together with its enabled flag. Both methods are static and read no
 * fields, so INSTANCE carries no state. Every view argument may be null and is then skipped.
 */
package com.quatelin.libupload.utlis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelin.libresource.R;

import app.common.ext.CommonExtKt;

/**
 * 排序文本和图标的更新工具。
 */
@SuppressWarnings("ALL")
public final class SortViewHelper {

    /**
     * Singleton handle; the class has no instance fields, so it holds nothing.
     */
    @NonNull
    public static final SortViewHelper INSTANCE = new SortViewHelper();

    /**
     * 更新排序文本与图标。
     * @param sortTypeTv 目标文本
     * @param sortTypeIv 目标图标
     * @param sortType   排序类型（1 及其他值按修改时间，2/3 按名称，4/5 按大小）
     */
    public static void updateSortLabel(@Nullable TextView sortTypeTv,
                                      @Nullable ImageView sortTypeIv,
                                      int sortType) {
        // Cases 2 and 3 share the name label, and 4 and 5 share the size label, differing only in
        // icon; for example, 5 gives the size label with ic_sort_up.
        switch (sortType) {
            case 1:
                // Text and icon are null-checked separately, so a caller may pass only one of
                // them.
                if (sortTypeTv != null)
                    sortTypeTv.setText(CommonExtKt.getStringSafe(R.string.str_modified_sort));
                if (sortTypeIv != null)
                    sortTypeIv.setImageResource(R.mipmap.ic_sort_up);
                break;
            case 2:
                if (sortTypeTv != null)
                    sortTypeTv.setText(CommonExtKt.getStringSafe(R.string.str_name_sort));
                if (sortTypeIv != null)
                    sortTypeIv.setImageResource(R.mipmap.ic_sort_down);
                break;
            case 3:
                if (sortTypeTv != null)
                    sortTypeTv.setText(CommonExtKt.getStringSafe(R.string.str_name_sort));
                if (sortTypeIv != null)
                    sortTypeIv.setImageResource(R.mipmap.ic_sort_up);
                break;
            case 4:
                if (sortTypeTv != null)
                    sortTypeTv.setText(CommonExtKt.getStringSafe(R.string.str_size_sort));
                if (sortTypeIv != null)
                    sortTypeIv.setImageResource(R.mipmap.ic_sort_down);
                break;
            case 5:
                if (sortTypeTv != null)
                    sortTypeTv.setText(CommonExtKt.getStringSafe(R.string.str_size_sort));
                if (sortTypeIv != null)
                    sortTypeIv.setImageResource(R.mipmap.ic_sort_up);
                break;
            // Any value outside 1 to 5, such as 0 or -1, gets the modified-time label like case 1
            // but with ic_sort_down.
            default:
                if (sortTypeTv != null)
                    sortTypeTv.setText(CommonExtKt.getStringSafe(R.string.str_modified_sort));
                if (sortTypeIv != null)
                    sortTypeIv.setImageResource(R.mipmap.ic_sort_down);
                break;
        }
    }

    /**
     * 通用：根据 enabled 控制 View 透明度与可用性
     */
    public static void setEnabledWithAlpha(@Nullable View view, boolean enabled) {
        // Enabled views get full opacity 1.0, and disabled ones get 0.2.
        if (enabled) {
            if (view != null) view.setAlpha(1.0f);
        } else {
            if (view != null) view.setAlpha(0.2f);
        }
        // Alpha alone would leave a dimmed view still accepting input; setEnabled blocks that.
        if (view != null) view.setEnabled(enabled);
    }
}
