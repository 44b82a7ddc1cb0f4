/*
 * Modal dialog about the video core, sized as a fraction of the screen. showView builds the
 * layout, sizes the window and shows it. Its cancel button turns the dialog off permanently
 * through VideoPlayerConfig.
 */
package com.fs.media.video.common

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import com.fs.base_lib.R
import com.fs.base_lib.utils.NumberUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libbase.common.setClick
import com.fs.media.databinding.PopChangeVideoCoreBinding
import com.fs.media.video.VideoPlayerConfig

class CoreDesDialog constructor(context: Context) :
    Dialog(context, R.style.mxx_tran_theme_dialog) {
    var popChangeVideoCoreBinding: PopChangeVideoCoreBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs on the first show(), which comes after showView's setup; from then on the
        // back key and outside taps cannot dismiss it.
        setCancelable(false)
    }

    fun showView(isGarpVideo:Boolean){
        // Inflates a fresh binding on each call, replacing any earlier content view.
        popChangeVideoCoreBinding = PopChangeVideoCoreBinding.inflate(layoutInflater)
        popChangeVideoCoreBinding?.root?.let { setContentView(it) }
        popChangeVideoCoreBinding?.tvCancel.setClick {
            // Storing false makes showCoreDialog return false from now on.
            VideoPlayerConfig.setCoreDialogShow(false)
            dismiss()
        }
        popChangeVideoCoreBinding?.tvConfirm.setClick {
            dismiss()
        }
        window?.setGravity(Gravity.CENTER)
        val windowManager = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        var display: Display?=null
        // Without a WindowManager, display stays null and point stays 0 by 0, so both sizes end up
        // 0.
        if (windowManager!=null){
            display = windowManager.defaultDisplay
        }
        val lp = window?.attributes
        val point = Point()
        display?.getSize(point)

        // Width is 0.4 of the screen width when isGarpVideo is true and 0.8 otherwise; height is
        // 0.8 of the screen height in both cases.
        if(isGarpVideo){
            lp?.width = NumberUtils.multiply(point.x,0.4f).toInt()
            lp?.height = NumberUtils.multiply(point.y,0.8f).toInt()
        }
        else{
            lp?.width = NumberUtils.multiply(point.x,0.8f).toInt()
            lp?.height = NumberUtils.multiply(point.y,0.8f).toInt()
        }


        // Assigning the attributes back is what applies the new size to the window.
        window?.attributes = lp


        show()
    }
}
