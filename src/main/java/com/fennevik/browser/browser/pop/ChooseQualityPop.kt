/*
 * Shows a bottom-sheet dialog where the user picks one quality from a three-column grid and can
 * flip a sync toggle. The binding and dialog are built when the object is constructed, and init
 * wires up the grid, the toggle and the confirm button. Callers fill and open the sheet through
 * showWithData, which runs updateData before show. Pressing the button passes the adapter's
 * selectedValue and the toggle state to callback, then dismisses.
 */
package com.fennevik.browser.browser.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libresource.R
import com.fennevik.browser.browser.pop.ChooseQualityAdapter.ChooseQualityItem
import app.ui.binding.ChooseQualityBottomSheetBinding
import app.mode.createBottomSheet
import grid.GridSpaceItemDecoration
import app.common.ext.dipToPx
import app.common.ext.getStringSafe
import app.common.ext.setGone

class ChooseQualityPop(
    val context: Context,
    val mode: Int = -1,  // 0 for download mode, 1 for save to cloud mode
    val callback: (quality: String, isSync: Boolean) -> Unit
) {
    /**
     * Inflated without a parent so its root can be handed to the dialog below. Properties
     * initialise in declaration order, so the binding exists before the dialog is created and
     * before init runs.
     */
    val binding: ChooseQualityBottomSheetBinding =
        ChooseQualityBottomSheetBinding.inflate(LayoutInflater.from(context))

    /**
     * Created on first use, which happens inside init. Its selectedValue is the only place the
     * chosen quality is kept.
     */
    private val adapter by lazy { ChooseQualityAdapter() }
    var dialog: CusBottomSheetDialog? = createBottomSheet(context, binding.root, true, R.style.mxx_tran_app_dialog);

    fun updateData(data: List<ChooseQualityItem>, selectText: String?, isSync: Boolean) {
        // Resets the toggle on every update, so a state flipped during an earlier showing carries
        // over only if the caller passes it back in.
        binding.chbSync.isSelected = isSync
        adapter.submitList(data);
        // A non-empty selectText wins. Otherwise the first item's quality is preselected, and an
        // empty list leaves "". For example, a null selectText with items whose first quality is
        // "720p" selects "720p".
        adapter.selectedValue = selectText.takeIf { !it.isNullOrEmpty() } ?: data.firstOrNull()?.quality ?: ""
    }

    init {
        binding.ltSync?.let {
            // Tapping the row flips the toggle's selected state. Clicks within 500 ms of the last
            // one are ignored.
            ClickUtils.applySingleDebouncing(it, 500L, View.OnClickListener {
                binding.chbSync.isSelected = !binding.chbSync.isSelected
            })
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this.context, 3, RecyclerView.VERTICAL, false)
            addItemDecoration(GridSpaceItemDecoration(12f.dipToPx(), 16f.dipToPx()))
            adapter = this@ChooseQualityPop.adapter
        }
        adapter.setOnItemClickListener { _, _, pos ->
            val item = adapter.getItem(pos)
            // Reassigns only when a different item is tapped, so tapping the current choice leaves
            // the adapter untouched.
            if (item != null && adapter.selectedValue != item.quality) {
                adapter.selectedValue = item.quality
            }
        }

        // Set up button and visibility based on mode
        when (mode) {
            0, 1 -> {
                // Download or Save to Cloud mode
                binding.btnOk.text = if (mode == 0)
                    getStringSafe(R.string.download)
                else
                    getStringSafe(R.string.save_to_cloud)
                // In both modes the sync row is hidden, so the isSync reported on confirm is
                // whatever updateData last set.
                binding.ltSync.setGone()
                // Set the button's top margin
                val layoutParams = binding.btnOk.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 24f.dipToPx()
                // Assigning the params back is what makes the button apply the new margin.
                binding.btnOk.layoutParams = layoutParams
            }
            else -> {
                // Any other mode: plain OK button
                binding.btnOk.text = getStringSafe(R.string.ok)
            }
        }

        binding.btnOk?.let {
            ClickUtils.applySingleDebouncing(it, 500L, View.OnClickListener {
                // The callback runs before dismiss, so any dismiss listener fires after the caller
                // already has the result.
                callback(adapter.selectedValue, binding.chbSync.isSelected)
                dismiss()
            })
        }
    }

    fun showWithData(data: List<ChooseQualityItem>, selectText: String?, isSync: Boolean = false) {
        LogUtils.eTag("ChooseQualityPop", "show")
        updateData(data, selectText, isSync)
        dialog?.show();
    }

    /**
     * False when dialog is null.
     */
    fun isShowing() = dialog?.isShowing ?: false


    fun dismiss() {
        dialog?.dismiss()
    }

    fun setDismissListener(listener: ((Boolean) -> Unit)) {
        // Replaces any earlier dismiss listener. It fires on every dismissal, including the one
        // after the confirm button, and reports the toggle state at that moment.
        dialog?.setOnDismissListener { dialog ->
            val isSync = binding.chbSync.isSelected
            listener.invoke(isSync)
        }
    }
}
