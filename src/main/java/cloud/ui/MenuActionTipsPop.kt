/*
 * Shows a popup with a title, a message and a list of cloud items, each with its name and last
 * update time. The confirm button closes the popup and then runs the callback. The cancel button
 * and a tap on the content area only close it. Views are bound in onViewCreated, which must run
 * before populateItems can touch the binding.
 */
package cloud.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.databinding.PopMenuActionTipsBinding
import app.functional.Callback2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.R
import app.ui.base.PopupWindowDialog

class MenuActionTipsPop(private var mContext: Context,

                        private var mList: List<CloudItem>,
                        private var title: String,
                        private var content: String,
                        private var callBack: Callback2<Unit>) : PopupWindowDialog(mContext) {

    private lateinit var binding: PopMenuActionTipsBinding

    init {
        setContentView(R.layout.pop_menu_action_tips)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopMenuActionTipsBinding.bind(contentView)
        setOverlayNavigationBarMode(805306368)

        bindViews()
    }

    private fun bindViews() {
        // Each click handler is debounced at 500 ms, so a quick double tap runs its action once.
        binding.contentLayout?.let { ClickUtils.applySingleDebouncing(it, 500L) { dismiss() } }
        binding.cancelButton?.let { ClickUtils.applySingleDebouncing(it, 500L) { dismiss() } }
        binding.submitButton?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                // Dismisses before invoking the callback, so the popup is already closing when the
                // confirmed action starts.
                dismiss()
                callBack.invoke()
            }
        }
        binding.titleText.text = title
        binding.contentText.text = content
        populateItems()
    }

    fun populateItems() {
        // Clears old rows first, so calling this again replaces the list instead of appending
        // duplicates.
        binding.llFiles.removeAllViews()
        for (item in mList) {
            val itemView =
                LayoutInflater.from(mContext).inflate(R.layout.item_layout_sys_file, binding.llFiles, false)

            itemView.findViewById<TextView>(R.id.tvTipTitle).text = item.name
            // updateTime is treated as seconds and scaled to milliseconds, e.g. 90 becomes 90000
            // before formatting.
            itemView.findViewById<TextView>(R.id.tvTipTime).text =
                TimeUtils.millis2String(item.updateTime * 1000L, "yyyy/MM/dd HH:mm")
            binding.llFiles.addView(itemView)
        }
    }
}
