/*
 * Shows a popup that lists validity-time options from a string array resource with one of them
 * highlighted, and passes the index of a newly chosen option to the callback. The constructor sets
 * the content view. onViewCreated then binds mainView and builds the list, so binding can only be
 * used once that hook has run.
 */
package com.quatelin.branotia.ui.widght

import Drarivo.SelectValidityPopupBinding
import app.ui.base.PopupWindowDialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.share.ui.TextMenuAdapter
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libresource.R

/**
 * selectedPosition is the row highlighted at first; when it is null, the last row of the array is
 * highlighted.
 */
class SelectValidityTimePop(var context: Context,private var selectedPosition:Int? = null,val callbacks: (Int) -> Unit) :
    PopupWindowDialog(context) {

    private lateinit var binding: SelectValidityPopupBinding
    private var adapter: TextMenuAdapter? = null

    init {
        setContentView(com.quatelin.branotia.R.layout.pop_layout_select_validity_time)

    }

    private fun initList() {
        // 使用 View Binding 获取 RecyclerView
        binding.rySelectTime.layoutManager = LinearLayoutManager(context)

        adapter = TextMenuAdapter()
        binding.rySelectTime.adapter = adapter
        // Every tap dismisses the popup, but a tap on the row that is already selected returns
        // early, so callbacks fires only when the choice actually changes.
        adapter?.setOnItemClickListener { adapter, view, position ->
            dismiss()
            if(this.adapter?.selectedPosition==position){
                return@setOnItemClickListener
            }
            this.adapter?.selectedPosition = position
            callbacks.invoke(position)
            // Redraws all rows so the old highlight is cleared and the new one is shown.
            this.adapter?.notifyDataSetChanged()
        }
        binding.rySelectTime.adapter

        val textList = context.resources.getStringArray(R.array.select_validity_time).asList()

        // For example, with a four-item array and no preset, the highlighted index is 3.
        adapter?.selectedPosition = selectedPosition?:(textList.size-1)
        adapter?.submitList(textList) // 提交数据到适配器
        binding.imgPopClose?.apply {
            // Taps on the close icon that come within 500 ms of each other count as one dismissal.
            ClickUtils.applySingleDebouncing(this, 500) {
                dismiss()
            }
        }

    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // 使用 View Binding 获取 RecyclerView
        val mainView: View = findViewById(com.quatelin.branotia.R.id.mainView)
        // This has to be assigned before initList, because initList reads binding.
        binding = SelectValidityPopupBinding.bind(mainView)

        initList()

    }

}
