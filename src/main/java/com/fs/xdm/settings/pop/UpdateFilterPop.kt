/*
 * Shows a centred popup that reports filter update progress and then a result. The caller calls
 * updating to show the progress panel with a message, and then calls updateSuccess to swap in the
 * result panel. Both methods read the binding, so they only work after onViewCreated has run. The
 * OK button dismisses the popup, and the back key does not.
 */
package com.fs.xdm.settings.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.visible
import com.fs.xdm.R
import com.fs.xdm.databinding.PopUpdateFilterBinding
import razerdp.basepopup.BasePopupWindow

class UpdateFilterPop(context: Context) :
    BasePopupWindow(context) {
    private lateinit var binding: PopUpdateFilterBinding


    init {
        setContentView(R.layout.pop_update_filter)
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopUpdateFilterBinding.bind(contentView)
        popupGravity = Gravity.CENTER
        setBackPressEnable(false)

        binding.tvOk.setClick {
            dismiss()
        }


    }

    /**
     * This hides the progress panel and shows the result panel, the reverse of what updating does.
     */
    fun updateSuccess() {

        binding.llUpdating.gone()
        binding.rlResult.visible()
    }


    /**
     * The name fills the updating_filter format string. When name is null, the all_filters text
     * takes its place, so one message covers both updating a single filter and updating all
     * filters.
     */
    fun updating(name: String?) {
        binding.llUpdating.visible()
        binding.rlResult.gone()
        if (name != null) {
            binding.tvUpdating.text =
                String.format(context.getString(R.string.updating_filter), name)
        } else
            binding.tvUpdating.text = String.format(
                context.getString(R.string.updating_filter),
                context.getString(R.string.all_filters)
            )
    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }

}
