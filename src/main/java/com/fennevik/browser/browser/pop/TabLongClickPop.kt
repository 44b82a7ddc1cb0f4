/*
 * Top-anchored menu shown on a tab long click that hands the chosen action to a
 * LinkActionCallback. Each option calls its callback method and then dismisses the popup. In link
 * mode the new-tab option and its divider line are hidden, leaving the private-tab and close-all
 * options.
 */
package com.fennevik.browser.browser.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import com.fennevik.biubiubiu.R
import app.ui.binding.PopTabLongClickBinding
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.visible
import razerdp.basepopup.BasePopupWindow

class TabLongClickPop(
    context: Context,
    private val linkMode: Boolean,
    private val callback: LinkActionCallback,
) : BasePopupWindow(context) {

    /**
     * Implemented by the caller to carry out the action; the popup itself only dismisses and does
     * no tab work.
     */
    interface LinkActionCallback {
        fun onOpenInNewTab()
        fun onNewPrivateTab()
        fun onCloseAllTabs()
    }

    private lateinit var binding: PopTabLongClickBinding

    init {
        setContentView(R.layout.pop_tab_long_click)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopTabLongClickBinding.bind(contentView)
        setBackground(null)
        setPopupGravity(Gravity.TOP)
        // Both branches set visibility explicitly, so the layout's default for newTab and line has
        // no effect.
        if (linkMode) {
            binding.newTab.gone()
            binding.line.gone()
        } else {
            binding.newTab.visible()
            binding.line.visible()
        }
        binding.newTab.setOnClickListener { handleOpenInNewTabClick(it) }
        binding.newPrivateTab.setOnClickListener { handleNewPrivateTabClick(it) }
        binding.closeAllTab.setOnClickListener { handleCloseAllTabsClick(it) }
    }

    private fun handleOpenInNewTabClick(it: View) {
        callback.onOpenInNewTab()
        dismiss()
    }

    private fun handleNewPrivateTabClick(it: View) {
        callback.onNewPrivateTab()
        dismiss()
    }

    private fun handleCloseAllTabsClick(it: View) {
        callback.onCloseAllTabs()
        dismiss()
    }
}
