/*
 * Decides whether bookmarks can be exported. After the view model's check runs, a non-empty buffer
 * leads to export on the UI thread; otherwise a toast is shown.
 */
package com.fs.xdm.history.fragment

import android.text.TextUtils
import com.fs.xdm.R

internal class BookmarkExportCheck (val fragment: BookmarksFragment){
    suspend fun check() {
        with(fragment){
                val stringBuffer = StringBuffer()
            viewmodel.checkHasBookmark(0, stringBuffer)
                com.fs.base_lib.utils.LogUtils.e("test","hasbookmark=" +stringBuffer)
            // If the fragment has no activity, neither branch runs and the popup stays open.
            activity?.runOnUiThread {
                if (!TextUtils.isEmpty(stringBuffer)) {
                    exportBookmark2();
                }else{
                    com.fs.base_lib.utils.ToastUtils.showShort(getString(R.string.no_bookmarks_to_export));
                }
                settingsPop?.dismiss()
            }
        }
    }
}
