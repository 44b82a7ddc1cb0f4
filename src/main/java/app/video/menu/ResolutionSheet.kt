/*
 * Shows a bottom-sheet grid of resolution labels, three per row, and reports the tapped position
 * to FloatMenuPop.Callback. The dialog and grid are wired once in init. Each showResolutions call
 * refills the list, marks the current entry and reopens the same dialog.
 */
package app.video.menu

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mode.createBottomSheet
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import grid.GridSpaceItemDecoration
import com.quatelin.libresource.R
import app.binding2.PopWindowResolutionBinding
import app.common.ext.dipToPx
import options.OptionAdapter
import app.common.ToastHelper

internal class ResolutionSheet(
    context: Activity,
    private val callback: FloatMenuPop.Callback,
) {
    private val binding: PopWindowResolutionBinding =
        PopWindowResolutionBinding.inflate(context.layoutInflater)
    private val adapter: OptionAdapter by lazy { OptionAdapter() }
    private var dialog: CusBottomSheetDialog?


    init {
        dialog =
            createBottomSheet(context, binding.root, true, R.style.mxx_tran_app_dialog)
        binding.ryOne.layoutManager =
            GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        binding.ryOne.addItemDecoration(GridSpaceItemDecoration(14f.dipToPx(), 16f.dipToPx()))
        binding.ryOne.adapter = adapter
        // i is the tapped adapter position, which indexes the list given to showResolutions. With
        // [1080P, 720P, 480P], tapping the last item toasts 480P and calls onQualitySelected(2),
        // then the sheet closes.
        adapter.setOnItemClickListener { _, _, i ->
            ToastHelper.showShort(adapter.items[i])
            callback.onQualitySelected(i)
            dismiss()
        }
    }

    fun showResolutions(resolutionList: List<String>, currentQuality: Int) {
        adapter.submitList(resolutionList)
        // The selection is set after the new list is submitted, so the index refers to the
        // incoming list.
        adapter.setSelectedIndex(currentQuality)
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
