/*
 * Shows a popup that lets the user choose how ad blocking applies to one host: follow the global
 * setting, force it on, or force it off. When the view is created, it binds the layout and shows
 * the global state as text. It also ticks the row that matches AdBlockPrefs.matchUrl for the host.
 * Tapping a row moves the tick and writes or removes the host's AdBlockPrefs entry, then reports
 * the resulting enabled state through onChanged; the back button calls goBack instead.
 */
package com.fennevik.browser.browser.adblock

import android.content.Context
import android.view.View
import app.common.ext.setGone
import app.common.ext.setVisible
import app.ui.binding.PopAdblockerBinding
import com.fennevik.biubiubiu.R
import app.adblock.preference.AdBlockPrefs
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import razerdp.basepopup.BasePopupWindow

// AdBlock 开关弹窗：全局设置 / 当前站点 / 启用 / 禁用
class AdBlockSwitchPopup(
    context: Context,
    val host: String,
    val goBack: () -> Unit,
    val onChanged: (Boolean) -> Unit
) : BasePopupWindow(context) {
    /**
     * Set in onViewCreated, and every show and click method reads it, so none of them may run
     * before the content view exists.
     */
    lateinit var binding: PopAdblockerBinding
    init {
        setContentView(R.layout.pop_adblocker)
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        this.binding = PopAdblockerBinding.bind(contentView)
        setBackground(null)
        binding.ivBack.setOnClickListener {  handleButtonClick(it) }
        binding.ltEnabled.setOnClickListener { handleButtonClick(it) }
        binding.ltDisabled.setOnClickListener { handleButtonClick(it) }
        binding.ltGlobalSetting.setOnClickListener { handleButtonClick(it) }

        binding.tvGlobalValue.text= if(AdBlocker.getInstance().isEnabledInSettings) context.getString(com.quatelin.libresource.R.string.enabled)
        else context.getString(com.quatelin.libresource.R.string.disabled)
        // matchUrl gives null when the host has no entry of its own, which ticks the global row;
        // false goes to the else branch.
        when(AdBlockPrefs.matchUrl(host)){
            null->{
                showNotSet()
            }
            true->{
                showEnabled()
            }
            else->{
                showDisabled()
            }
        }

    }

    fun showNotSet(){
        binding.ivEnabledCheck.setGone()
        binding.ivDisabledCheck.setGone()
        binding.ivGlobalSettingCheck.setVisible()
    }
    fun showEnabled(){
        binding.ivEnabledCheck.setVisible()
        binding.ivDisabledCheck.setGone()
        binding.ivGlobalSettingCheck.setGone()
    }
    fun showDisabled(){
        binding.ivEnabledCheck.setGone()
        binding.ivDisabledCheck.setVisible()
        binding.ivGlobalSettingCheck.setGone()
    }

    fun handleButtonClick(v:View){
        dismiss()
        if(v==binding.ivBack){
            goBack.invoke()
            dismiss()
        }else if(v==binding.ltEnabled){
            showEnabled()
            setSiteEnabled(true)
        }else if(v==binding.ltDisabled){
            showDisabled()
            setSiteEnabled(false)
        }else if(v==binding.ltGlobalSetting){
            showNotSet()
            applyGlobalState()
        }
    }

    fun setSiteEnabled(enabled: Boolean) {
        AdBlockPrefs.insertAdblock(host, enabled)
        onChanged.invoke(enabled)
    }
    /**
     * Removing the host's entry makes it follow the global switch, so the global value is what
     * gets reported, e.g. with the global setting off this calls onChanged(false).
     */
    fun applyGlobalState() {
        AdBlockPrefs.removeSiteAdblock(host)
        onChanged.invoke(AdBlocker.getInstance().isEnabledInSettings)
    }

}
