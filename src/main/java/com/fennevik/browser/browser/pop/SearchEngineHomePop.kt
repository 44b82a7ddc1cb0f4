/*
 * Popup that offers four search engines, stores the picked one as a number in
 * BrowserSettings.searchEngine, and shows a check icon beside the current choice. The content view
 * is bound in onViewCreated, which runs after setContentView in init, so the lateinit binding is
 * usable only from then on. Each row's click writes the setting, refreshes the icons and dismisses
 * the popup. Only then does it invoke onEngineChanged, so the caller reacts once the popup is
 * closing. Showing and dismissing use scale animations.
 */
package com.fennevik.browser.browser.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.fennevik.biubiubiu.R
import app.common.ext.setGone
import app.common.ext.setVisible
import app.functional.Callback2
import razerdp.basepopup.BasePopupWindow
import app.settings.BrowserSettings
import app.ui.binding.PopSearchEngineHomeLeftBinding

class SearchEngineHomePop(context: Context, val onEngineChanged: Callback2<Unit>) :
    BasePopupWindow(context) {

    lateinit var binding: PopSearchEngineHomeLeftBinding

    init {
        setContentView(R.layout.pop_search_engine_home_left)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.engine_scale_out)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.engine_scale_in)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Clears the popup's background drawable so only the content layout is visible.
        setBackground(null)
        binding = PopSearchEngineHomeLeftBinding.bind(contentView)

        // Marks the engine already stored before any row is tapped.
        updateCheckState()
        binding.llGoogle.setOnClickListener {
            onEngineClick(it)
        }
        binding.llBing.setOnClickListener {
            onEngineClick(it)
        }
        binding.llDuckDuckGo.setOnClickListener {
            onEngineClick(it)
        }
        binding.llYahoo.setOnClickListener {
            onEngineClick(it)
        }

    }

    /**
     * A view matching no row leaves the setting unchanged, but the popup still dismisses and the
     * callback still fires.
     */
    private fun onEngineClick(view: View?) {
        if (view == binding.llGoogle) {
            BrowserSettings.searchEngine = 2
        } else if (view == binding.llBing) {
            BrowserSettings.searchEngine = 3
        } else if (view == binding.llDuckDuckGo) {
            BrowserSettings.searchEngine = 4
        } else if (view == binding.llYahoo) {
            BrowserSettings.searchEngine = 1
        }
        updateCheckState()
        dismiss()
        onEngineChanged.invoke()
    }

    /**
     * Hides all four icons first, then shows only the one matching the stored value. A value
     * outside 1 to 4 leaves every icon hidden.
     */
    private fun updateCheckState() {
        binding.ivDuckDuckGo.setGone()
        binding.ivYahoo.setGone()
        binding.ivGoogle.setGone()
        binding.ivBing.setGone()
        when (BrowserSettings.searchEngine) {
            1 -> {
                binding.ivYahoo.setVisible()
            }

            2 -> {
                binding.ivGoogle.setVisible()
            }

            3 -> {
                binding.ivBing.setVisible()
            }

            4 -> {
                binding.ivDuckDuckGo.setVisible()
            }
        }
    }
}
