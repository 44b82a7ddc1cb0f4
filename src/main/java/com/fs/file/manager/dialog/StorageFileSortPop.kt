/*
 * Shows a popup for picking a sort key (date, name or size) and a direction. The shared sortType
 * and sortMethod fields hold the current choice. Tapping the active key flips the direction
 * between 0 and 1, while tapping a different key switches to it with direction 0. After each tap,
 * setData redraws the arrow icons and the matching OnSortClick callback receives only the
 * direction. Callers can also call setData directly to preset the choice before the popup shows.
 */
package com.fs.file.manager.dialog

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.visible
import com.fs.file.manager.R

class StorageFileSortPop(context: Context) : BasePop(context) {

    /**
     * Must be one of "ByDate", "ByName" or "BySize", the only strings that setData draws.
     */
    var sortType = "ByDate"
    /**
     * 1 shows an up arrow; any other value shows a down arrow.
     */
    var sortMethod = 0

    var dateButton: LinearLayout? = null
    var dateIcon: ImageView? = null
    var nameButton: LinearLayout? = null
    var nameIcon: ImageView? = null
    var sizeButton: LinearLayout? = null
    var sizeIcon: ImageView? = null
    var extraIcon: ImageView? = null
    var onSortClick: OnSortClick? = null

    override fun initView() {
        dateButton = findViewById(R.id.btnByDate)
        dateIcon = findViewById(R.id.ivDate)
        nameButton = findViewById(R.id.btnByName)
        nameIcon = findViewById(R.id.ivName)
        sizeButton = findViewById(R.id.btnBySize)
        sizeIcon = findViewById(R.id.ivSize)
        dateButton?.setClick {
            when (sortType == "ByDate") {
                // From ByDate with method 0 this gives 1, and from 1 it gives 0. Any other stored
                // value, for example 2, also becomes 1.
                true -> sortMethod = if (sortMethod == 1) 0 else 1
                false -> {
                    // Switching keys always starts at method 0, whatever direction the previous
                    // key had.
                    sortType = "ByDate"
                    sortMethod = 0
                }
            }
            // Passes the fields back to themselves, which redraws the icons for the new state.
            setData(sortType, sortMethod)
            onSortClick?.onDate(sortMethod)
        }
        nameButton?.setClick {
            when (sortType == "ByName") {
                true -> sortMethod = if (sortMethod == 1) 0 else 1
                false -> {
                    sortType = "ByName"
                    sortMethod = 0
                }
            }
            setData(sortType, sortMethod)
            onSortClick?.onName(sortMethod)
        }
        sizeButton?.setClick {
            when (sortType == "BySize") {
                true -> sortMethod = if (sortMethod == 1) 0 else 1
                false -> {
                    sortType = "BySize"
                    sortMethod = 0
                }
            }
            setData(sortType, sortMethod)
            onSortClick?.onSize(sortMethod)
        }
    }

    /**
     * Stores both values first. An unrecognised sortType is still stored, but the icons stay
     * unchanged.
     */
    fun setData(sortType: String, sortMethod: Int) {
        this.sortType = sortType
        this.sortMethod = sortMethod
        when (sortType) {
            "ByDate" -> {
                dateIcon?.visible()
                nameIcon?.gone()
                sizeIcon?.gone()
                extraIcon?.gone()
                when (sortMethod) {
                    1 -> dateIcon?.setImageResource(R.drawable.icon_up_arrow)
                    else -> dateIcon?.setImageResource(R.drawable.icon_down_arrow)
                }
            }
            "ByName" -> {
                dateIcon?.gone()
                nameIcon?.visible()
                sizeIcon?.gone()
                extraIcon?.gone()
                when (sortMethod) {
                    1 -> nameIcon?.setImageResource(R.drawable.icon_up_arrow)
                    else -> nameIcon?.setImageResource(R.drawable.icon_down_arrow)
                }
            }
            "BySize" -> {
                dateIcon?.gone()
                nameIcon?.gone()
                sizeIcon?.visible()
                extraIcon?.gone()
                when (sortMethod) {
                    1 -> sizeIcon?.setImageResource(R.drawable.icon_up_arrow)
                    else -> sizeIcon?.setImageResource(R.drawable.icon_down_arrow)
                }
            }
        }
    }

    /**
     * The key is implied by which method is called, and each method receives only the direction.
     */
    interface OnSortClick {
        fun onDate(sortMethod: Int)
        fun onName(sortMethod: Int)
        fun onSize(sortMethod: Int)
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_storage_file_sort
    }

    /**
     * Both show and dismiss use animation resources loaded from the popup's context.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_scale_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_scale_out)
    }
}
