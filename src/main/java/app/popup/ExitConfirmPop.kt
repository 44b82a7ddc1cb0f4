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

    var listener: ClearDataListener? = null

    init {
        setContentView(R.layout.pop_exit_clear_data)
        this.listener = listener
    }

    private fun setupViews() {
        //标题
        binding?.tvTitle?.text = context.getString(com.quatelin.libresource.R.string.str_title_exit)

        // When none of the seven exit-time clear options is on, the popup hides the content title
        // and settings icon and shows only the settings row.
        if (!BrowserSettings.instance.openTabs2 && !BrowserSettings.instance.browsingHistoryAndSiteData2 &&
            !BrowserSettings.instance.cookies2 && !BrowserSettings.instance.cachedImagesAndFiles2&&
                !BrowserSettings.instance.sitePermissions2&&
                !BrowserSettings.instance.recentSearches2 &&  !BrowserSettings.instance.recentlyPlayed2
            ){
            binding?.tvContentTitle?.let { setGone(it) }
            binding?.ivSetting?.let { setGone(it) }
            binding?.clSetting?.let { setVisible(it) }
        }else{
            binding?.tvContentTitle?.let { setVisible(it) }
            binding?.ivSetting?.let { setVisible(it) }
            binding?.clSetting?.let { setGone(it) }
            // Each option row is only made visible here and never hidden, so rows start out
            // however the layout declares them.
            if(BrowserSettings.instance.openTabs2){
                binding?.clOpenTabs?.let { setVisible(it) }
            }
            if(BrowserSettings.instance.browsingHistoryAndSiteData2){
                binding?.clBrowsingHistory?.let { setVisible(it) }
            }
            if(BrowserSettings.instance.cookies2){
                binding?.clCookies?.let { setVisible(it) }
            }
            if(BrowserSettings.instance.cachedImagesAndFiles2){
                binding?.clCacheImagesAndFiles?.let { setVisible(it) }
            }
            if(BrowserSettings.instance.sitePermissions2){
                binding?.clSitePermissions?.let { setVisible(it) }
            }
            if(BrowserSettings.instance.recentSearches2){
                binding?.clRecentlySearch?.let { setVisible(it) }
            }
            if(BrowserSettings.instance.recentlyPlayed2){
                binding?.clRecentlyPlayed?.let { setVisible(it) }
            }
        }

        binding?.ivSetting?.let {
            // A 500 ms debounce drops repeat taps, so a double tap cannot fire the listener twice.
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
        binding?.tvExit?.let {
            // The exit button calls onCancel, not onConfirm; onConfirm belongs to the settings
            // icon and row.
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
        // The binding must exist before setupViews, since every view access is null-safe and would
        // silently do nothing.
        binding = PopExitClearDataBinding.bind(contentView)
        setupViews()
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
    }

    /**
     * One of these methods is called before the popup dismisses itself; cancel calls neither.
     */
    interface ClearDataListener {
        fun onConfirm()
        fun onCancel()
    }
}
