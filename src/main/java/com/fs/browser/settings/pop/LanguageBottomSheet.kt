/*
 * Shows a bottom sheet listing three locales and passes the tapped one to the caller without
 * storing it. The dialog is created on the first call and shown again on later calls while the
 * activity is alive, and dismiss closes it only if it is showing. The adapter gives each locale a
 * fixed label in its own script. It shows a check mark on the row whose label equals the
 * current_language string resource.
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
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.browser.R
import com.fs.browser.databinding.EngineViewBinding
import com.fs.browser.databinding.PopItemEngineBinding
import java.util.Locale

class LanguageBottomSheet(var activity: Activity?) {
    var viewBind: EngineViewBinding? = null
    var deleteDialog: CusBottomSheetDialog? = null
    fun dismiss() {
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
    }

    fun showChoose(choose: (Locale) -> Unit) {
        // The first call inflates the layout and creates the dialog; after that the same dialog is
        // reused.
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
        viewBind?.rvEngine?.layoutManager = LinearLayoutManager(activity)
        viewBind?.rvEngine?.adapter = adapter

        // The list order is the row order, and the click handler maps positions back through this
        // same list.
        val languages = listOf(Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE)
        adapter.submitList(languages)
        // No preference is written here; applying the chosen locale is left to choose.
        adapter.setOnItemClickListener { adapter, view, position ->
            choose(languages[position])
            dismiss()
        }
    }

    // 定义内部适配器
    class PopVH(
            var parent: ViewGroup, var binding: PopItemEngineBinding = PopItemEngineBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
    ) : RecyclerView.ViewHolder(binding.root)

    val adapter = object : BaseQuickAdapter<Locale, PopVH>() {
        override fun onBindViewHolder(holder: PopVH, position: Int, item: Locale?) {
            item?.let {
                // The when compares by equality, so a locale other than these three leaves the
                // row's previous label in place.
                when (it) {
                    Locale.ENGLISH -> {
                        holder.binding.tvEngineName.textFix("English")
                    }

                    Locale.SIMPLIFIED_CHINESE -> {
                        holder.binding.tvEngineName.textFix("简体中文")
                    }

                    Locale.TRADITIONAL_CHINESE -> {
                        holder.binding.tvEngineName.textFix("繁體中文")
                    }
                }
                // The check mark depends on the displayed label matching the activity's
                // current_language text exactly, for example "English" showing the mark only when
                // that resource reads "English".
                holder.binding.ivEngineTure.showViewFix(
                    if (holder.binding.tvEngineName.text == activity?.getString(R.string.current_language)) View.VISIBLE else View.GONE
                )
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): PopVH {
            return PopVH(parent)
        }
    }
}
