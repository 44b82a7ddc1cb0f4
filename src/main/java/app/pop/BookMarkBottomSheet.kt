/*
 * Offers the bookmark actions in a bottom sheet that is built once and reshown on later calls,
 * with each call binding the three option clicks to its own callback.
 */
package app.pop

import android.app.Activity
import app.mode.showBottomSheet
import app.ui.binding.BookmarkViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.dialog.CusBottomSheetDialog

class BookMarkBottomSheet(var activity: Activity?) {
    var bottomSheet: CusBottomSheetDialog? = null
    var binding: BookmarkViewBinding? = null
    fun dismissSheet() {
        if (bottomSheet?.isShowing == true) {
            bottomSheet?.dismiss()
        }
    }

    // chooseBlock receives 0 for new folder, 1 for import, 2 for export
    fun showChoices(chooseBlock: ((Int) -> Unit)) {
        // The first call creates the sheet through showBottomSheet, which shows it; with no
        // activity, binding stays null and nothing appears.
        if (bottomSheet == null) {
            binding = activity?.layoutInflater?.let { BookmarkViewBinding.inflate(it) }
            binding?.also {
                bottomSheet = showBottomSheet(activity, it.root, true)
            }
        } else {
            activity?.let {
                if (ActivityUtils.isActivityAlive(it)) {
                    bottomSheet?.show()
                }
            }
        }
        // Click handlers are reapplied on each call, so the newest chooseBlock wins; taps are
        // debounced by 500 ms and leave the sheet open.
        binding?.tvNewFolder?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                chooseBlock.invoke(0)
            }
        }
        binding?.tvImportBM?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                chooseBlock.invoke(1)
            }
        }
        binding?.tvExportBM?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                chooseBlock.invoke(2)
            }
        }
    }
}
