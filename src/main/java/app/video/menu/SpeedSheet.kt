/*
 * Shows a bottom-sheet grid of playback speed labels, three per row, and passes the tapped
 * position to FloatMenuPop.Callback.onSpeedSelected before closing. The dialog is built once in
 * init and reused by each showSpeeds call.
 */
package app.video.menu

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mode.createBottomSheet
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import grid.GridSpaceItemDecoration
import com.quatelin.libresource.R
import app.binding2.PopWindowSpeedBinding
import app.common.ext.dipToPx
import options.OptionAdapter
import app.common.ToastHelper

internal class SpeedSheet(
    context: Activity,
    private val callback: FloatMenuPop.Callback,
) {
    private val binding: PopWindowSpeedBinding =
        PopWindowSpeedBinding.inflate(context.layoutInflater)
    private val adapter: OptionAdapter by lazy { OptionAdapter() }
    private var dialog: CusBottomSheetDialog?


    init {
        dialog =
            createBottomSheet(context, binding.root, true, R.style.mxx_tran_app_dialog)
        binding.ryTwo.layoutManager =
            GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        binding.ryTwo.addItemDecoration(GridSpaceItemDecoration(14f.dipToPx(), 16f.dipToPx()))
        binding.ryTwo.adapter = adapter
        // The callback gets the position, not the label. With [0.5X, 1.0X, 2.0X], tapping 2.0X
        // toasts that label and calls onSpeedSelected(2).
        adapter.setOnItemClickListener { _, _, i ->
            ToastHelper.showShort(adapter.items[i])
            callback.onSpeedSelected(i)
            dismiss()
        }
    }

    fun showSpeeds(dataSpeed: List<String>, currentIndex: Int) {
        adapter.submitList(dataSpeed)
        adapter.setSelectedIndex(currentIndex)
        dialog?.show()
    }

    /**
     * The item click also calls this, so a selection always closes the sheet. The safe call does
     * nothing when dialog is null.
     */
    fun dismiss() {
        dialog?.dismiss()
    }
}
