/*
 * Shows a full-screen dialog with an analyzing animation while a SniffingController works. A tap
 * anywhere on the dialog closes it and cancels the analysis through whatever controller is
 * registered at that moment. Register the controller before showing the dialog if taps should
 * cancel anything. Use showAnalyzing to open or close the dialog without showing it twice.
 * initData reads the binding that setLayoutId inflates, so it does nothing if inflation did not
 * happen.
 */
package com.fs.xdm.browser.sniffing

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.loadAWebp
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.widget.dialog.BaseDialogFragment
import com.fs.parse.SniffingController
import com.fs.xdm.R
import com.fs.xdm.databinding.AnalyzingViewBinding
import com.gyf.immersionbar.ImmersionBar

class SnifferAnalysisFragment() : BaseDialogFragment() {
    var analyzingViewBinding: AnalyzingViewBinding? = null
    var snifferResController: SniffingController? = null

    /**
     * The call is forwarded only while the fragment has a FragmentManager, where DialogFragment's
     * dismiss can act. Otherwise the call is ignored.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    override fun initData() {
        super.initData()
        analyzingViewBinding?.ivAnalyzing?.let {
            it.loadAWebp(R.drawable.analyzing, -1)
        }
        // The dialog is dismissed first and the analysis cancelled after. With no registered
        // controller, a tap only dismisses.
        analyzingViewBinding?.root.setClick {
            dismiss()
            snifferResController?.cancelSnifferAnalyze()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(onebrowser.downloader.player.R.color.translucentColor)
            .transparentNavigationBar()
            .init()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // -1 is MATCH_PARENT for both width and height. It is reapplied after a configuration
        // change and on start so the window keeps filling the screen.
        mWindow?.setLayout(-1, -1);
    }

    override fun onStart() {
        super.onStart()
        mWindow?.setLayout(-1, -1);
    }

    /**
     * Returns null when no inflater is given, leaving analyzingViewBinding unset.
     */
    override fun setLayoutId(inflater: LayoutInflater?, container: ViewGroup?): View? {
        inflater?.let {
            this.analyzingViewBinding = AnalyzingViewBinding.inflate(it, container, false)
        }
        return analyzingViewBinding?.root
    }

    override fun isShowing(): Boolean {
        return super.isShowing()
    }


    /**
     * Showing returns early if the dialog is already visible, and does nothing when
     * fragmentManager is null. Hiding dismisses only when the dialog is showing.
     */
    fun showAnalyzing(isShow: Boolean = true, fragmentManager: FragmentManager?) {
        if (isShow) {
            if (isShowing()) return
            LogUtils.eTag("JavaObj", "bottomSheetDialog 开启")
            fragmentManager?.let {
                show(it, "SnifferAnalysisAboutWhiteFragment")
            }
        } else {
            LogUtils.eTag("JavaObj", "bottomSheetDialog 关闭")
            if (isShowing())
                dismiss()
        }
    }

    /**
     * Drops the controller reference, so later taps only dismiss.
     */
    fun clearRegisterSniffingController() {
        snifferResController = null
    }

    fun registerSniffingController(snifferResController: SniffingController?) {
        this.snifferResController = snifferResController
    }
}
