/*
 * Shows an exit popup reflecting which browsing-data categories BrowserSettings marks for
 * clearing. When the content view is created, it is bound and setupViews reads the seven flags
 * once to choose which rows appear, then wires debounced click handlers. Handlers report through
 * ClearDataListener, then dismiss the popup.
 */
package app.popup

import android.content.Context
import android.view.View
import app.common.ext.setGone
import app.common.ext.setVisible
import app.settings.BrowserSettings
import app.ui.binding.PopExitClearDataBinding
import com.blankj.utilcode.util.ClickUtils
import com.fennevik.biubiubiu.R
import razerdp.basepopup.BasePopupWindow

class ExitConfirmPop(context: Context, listener: ClearDataListener) : BasePopupWindow(context) {

    var binding: PopExitClearDataBinding? = null

    /**
     * The click lambdas read this field when tapped rather than capturing it when registered, so
     * the value assigned in init is the one they call.
     */
    var listener: ClearDataListener? = null

    init {
        setContentView(R.layout.pop_exit_clear_data)
        this.listener = listener
    }

    private fun setupViews() {
        //标题
        binding?.tvTitle?.text = context.getString(com.quatelin.libresource.R.string.str_title_exit)

        // With all seven flags false nothing is picked for clearing, so only the settings row
        // shows. Any true flag shows the header, the settings icon and the matching rows.
        if (!BrowserSettings.instance.openTabs && !BrowserSettings.instance.browsingHistoryAndSiteData &&
            !BrowserSettings.instance.cookies && !BrowserSettings.instance.cachedImagesAndFiles&&
                !BrowserSettings.instance.sitePermissions&&
                !BrowserSettings.instance.recentSearches &&  !BrowserSettings.instance.recentlyPlayed
            ){
            binding?.tvContentTitle?.let { it.setGone() }
            binding?.ivSetting?.let { it.setGone() }
            binding?.clSetting?.let { it.setVisible() }
        }else{
            binding?.tvContentTitle?.let { it.setVisible() }
            binding?.ivSetting?.let { it.setVisible() }
            binding?.clSetting?.let { it.setGone() }
            // Rows are only ever made visible here, so a row whose flag is false keeps whatever
            // visibility the layout gives it.
            if(BrowserSettings.instance.openTabs){
                binding?.clOpenTabs?.let { it.setVisible() }
            }
            if(BrowserSettings.instance.browsingHistoryAndSiteData){
                binding?.clBrowsingHistory?.let { it.setVisible() }
            }
            if(BrowserSettings.instance.cookies){
                binding?.clCookies?.let { it.setVisible() }
            }
            if(BrowserSettings.instance.cachedImagesAndFiles){
                binding?.clCacheImagesAndFiles?.let { it.setVisible() }
            }
            if(BrowserSettings.instance.sitePermissions){
                binding?.clSitePermissions?.let { it.setVisible() }
            }
            if(BrowserSettings.instance.recentSearches){
                binding?.clRecentlySearch?.let { it.setVisible() }
            }
            if(BrowserSettings.instance.recentlyPlayed){
                binding?.clRecentlyPlayed?.let { it.setVisible() }
            }
        }

        // The settings icon and the settings row both call onConfirm and then dismiss. Each
        // handler ignores repeat taps within 500 ms.
        binding?.ivSetting?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                listener?.onConfirm()
                dismiss()
            }
        }
        binding?.clSetting?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                listener?.onConfirm()
                dismiss()
            }
        }
        binding?.tvCancel?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                this.dismiss()
            }
        }
        // Exit calls onCancel before dismissing, while the cancel button above dismisses without
        // notifying the listener.
        binding?.tvExit?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                this.listener?.onCancel()
                this.dismiss()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The binding must exist before setupViews runs, since every view is reached through it.
        binding = PopExitClearDataBinding.bind(contentView)
        setupViews()
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
    }

    interface ClearDataListener {
        fun onConfirm()
        fun onCancel()
    }
}
