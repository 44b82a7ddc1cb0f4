/*
 * Shows a bottom sheet listing four search engines, saves the tapped one in UserPreferences and
 * reports it to the caller. On its first call, showChoose inflates the layout and creates the
 * dialog. Later calls show that same dialog again. Each call then attaches the shared adapter,
 * submits the engine ids and sets the click handler. The adapter turns each integer id into a
 * label and icon and shows a check mark on the row that matches the saved engine.
 */
package com.fs.browser.settings.pop

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.dp2px
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.browser.R
import com.fs.browser.databinding.EngineViewBinding
import com.fs.browser.databinding.PopItemEngineBinding
import com.fs.browser.preference.UserPreferences

class EngineBottomSheet(var activity: Activity?) {
    var viewBind: EngineViewBinding? = null
    var deleteDialog: CusBottomSheetDialog? = null
    /**
     * Checks isShowing first, so calling this before the dialog exists, or after it is hidden,
     * does nothing.
     */
    fun dismiss() {
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
    }

    fun showChoose(choose: (Int) -> Unit) {
        // The binding and dialog are made only once; later calls reuse them and call show only
        // while the activity is alive. With a null activity, no binding is inflated and nothing
        // appears.
        if (deleteDialog == null) {
            viewBind = activity?.layoutInflater?.let { EngineViewBinding.inflate(it) }
            viewBind?.root?.let {
                deleteDialog = showBottomDialog(activity, it, true)
            }
        } else {
            activity?.let {
                if (ActivityUtils.isActivityAlive(it)) {
                    deleteDialog?.show()
                }
            }
        }
        // Runs on every call, so each opening resets the layout manager, the adapter and the list.
        viewBind?.rvEngine?.layoutManager = LinearLayoutManager(activity)
        viewBind?.rvEngine?.adapter = adapter
        // The insertion order sets the row order: ids 2, 3, 1 and 4 from top to bottom, so
        // position 0 maps to id 2.
        val list = mutableListOf<Int>()
        list.add(2) // Google
        list.add(3) // Bing
        list.add(1) // Yahoo
        list.add(4) // DuckDuckGo
        adapter.submitList(list)
        // The position indexes the same local list that was submitted, so tapping the third row
        // saves 1 and passes 1 to choose. The preference is written before the callback runs.
        adapter.setOnItemClickListener { adapter, view, position ->
            UserPreferences.searchEngine = list[position]
            choose(list[position])
            dismiss()
        }
    }

    // 定义内部适配器
    class PopVH(var parent: ViewGroup, var binding: PopItemEngineBinding = PopItemEngineBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
    ) : RecyclerView.ViewHolder(binding.root)
    val adapter = object : BaseQuickAdapter<Int, PopVH>() {
        override fun onBindViewHolder(holder: PopVH, position: Int, item: Int?) {
            // Ids outside 1 to 4 match no branch, so the row keeps whatever text and icon it
            // showed before.
            holder.binding.imageView.showViewFix(View.VISIBLE)
            item?.let {
                when(it) {
                    1 -> {
                        holder.binding.tvEngineName.textFix(activity?.getString(R.string.engine_yahoo))
                        holder.binding.imageView.setImageResource(R.drawable.icon_engine_yahoo)
                    }

                    2 -> {
                        holder.binding.tvEngineName.textFix(activity?.getString(R.string.engine_google))
                        holder.binding.imageView.setImageResource(R.drawable.icon_engine_google)
                    }

                    3 -> {
                        holder.binding.tvEngineName.textFix(activity?.getString(R.string.engine_bing))
                        holder.binding.imageView.setImageResource(R.drawable.icon_engine_bing)
                    }

                    4 -> {
                        holder.binding.tvEngineName.textFix(activity?.getString(R.string.engine_duckduckgo))
                        holder.binding.imageView.setImageResource(R.drawable.icon_engine_duckduckgo)
                    }
                }
                // The saved searchEngine is read at bind time, so the check mark appears only on
                // the row whose id equals the stored value.
                holder.binding.tvEngineName.setPadding(dp2px(16), 0, 0, 0)
                holder.binding.ivEngineTure.showViewFix(
                    if (it == UserPreferences.searchEngine) View.VISIBLE else View.GONE
                )
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): PopVH {
            return PopVH(parent)
        }
    }
}
