/*
 * Shows a bottom-sheet menu over a weakly held Activity, with rows for playback speed, resolution
 * and background play. The constructor builds the dialog and wires debounced row taps; show()
 * stores the speed and quality lists with their selected indexes, fills both labels and opens the
 * sheet. A speed or resolution tap opens a cached SpeedSheet or ResolutionSheet with those stored
 * values and the shared Callback. Each row tap also closes this menu.
 */
package app.video.menu

import android.app.Activity
import android.view.LayoutInflater
import app.binding2.PopWindowMenuBinding
import app.functional.Callback2
import app.mode.createBottomSheet
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libresource.R
import java.lang.ref.WeakReference

class FloatMenuPop constructor(
    activity: Activity,
    private val backgroundPlayClick: Callback2<Unit>,
    private val callback: Callback,
) {
    interface Callback {
        fun onSpeedSelected(position: Int)
        fun onQualitySelected(position: Int)
    }

    private val activityRef = WeakReference<Activity>(activity)

    /**
     * Inflated at most once, on first access; if the Activity is already collected then, the null
     * result is kept.
     */
    private val binding = lazy { inflateBinding() }
    private fun inflateBinding() =
        activityRef.get()?.let { PopWindowMenuBinding.inflate(LayoutInflater.from(it)) }

    fun getBinding() = binding.value
    private var dialog: CusBottomSheetDialog? = null

    init {
        activityRef.get()?.also { context ->
            getBinding()?.let { menuBinding ->
                dialog = createBottomSheet(
                    context, menuBinding.root,
                    cancelable = true,
                    themeResId = R.style.mxx_tran_app_dialog
                )
            }
        }

        // The row views are nullable in the binding, so a listener is attached only where its view
        // exists.
        getBinding()?.apply {
            ltPlaybackSpeed?.let { view ->
                ClickUtils.applySingleDebouncing(view, 500L) {
                    // The sheet is built on the first tap and reused after that, so later taps
                    // reopen it with whatever show() stored last.
                    activityRef.get()?.also { context ->
                        if (speedPop == null) {
                            speedPop = SpeedSheet(context, callback)
                        }
                        speedPop?.showSpeeds(
                            speedList,
                            speedIndex
                        )
                    }
                    dismissDialog()
                }
            }
            ltResolution?.let { view ->
                ClickUtils.applySingleDebouncing(view, 500L) {
                    activityRef.get()?.also { context ->
                        if (qualityPop == null) {
                            qualityPop = ResolutionSheet(context, callback)
                        }
                        qualityPop?.showResolutions(
                            qualityList,
                            qualityIndex
                        )
                    }
                    dismissDialog()
                }
            }
            ltBackgroundPlay?.let { view ->
                ClickUtils.applySingleDebouncing(view, 500L) {
                    backgroundPlayClick.invoke()
                    dismissDialog()
                }
            }
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * These are declared below init, but they are read only inside click lambdas, which run after
     * construction has set them.
     */
    private var qualityPop: ResolutionSheet? = null
    private var speedPop: SpeedSheet? = null
    private var qualityList: List<String> = emptyList()
    private var speedList: List<String> = emptyList()

    /**
     * This does nothing when the dialog was never created, and each call replaces the earlier
     * listener.
     */
    fun setOnDismissListener(callback2: Callback2<Unit>) {
        dialog?.setOnDismissListener {
            callback2.invoke()
        }
    }

    private var qualityIndex: Int = 0
    private var speedIndex: Int = 0

    fun show(
        dataQuality: List<String>,
        qualityIndex: Int,
        dataSpeed: List<String>,
        speedIndex: Int
    ) {
        LogUtils.eTag("ChooseQualityPop", "show")
        qualityList = dataQuality
        // Each speed gets an x suffix, so 1.5 becomes 1.5x, and SpeedSheet receives the suffixed
        // list.
        speedList = dataSpeed.run { map { "${it}x" } }
        this.qualityIndex = qualityIndex
        this.speedIndex = speedIndex
        // An index outside the list, such as 3 for a two-item list, leaves the label empty instead
        // of throwing.
        getBinding()?.tvSpeed?.text = speedList.getOrElse(speedIndex) { "" }
        getBinding()?.tvResolution?.text = qualityList.getOrElse(qualityIndex) { "" }
        dialog?.show()
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

}
