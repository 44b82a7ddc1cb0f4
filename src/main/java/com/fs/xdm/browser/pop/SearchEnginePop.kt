/*
 * Shows a popup listing four search engines, marks the one stored in UserPreferences.searchEngine
 * and lets the user pick another. onViewCreated binds the layout, draws the current mark, then
 * sends all four row clicks to onEngineClick. That method writes the engine code, redraws the mark
 * and dismisses the popup, and only then calls onEngineChanged, so the caller reads the new value.
 * The codes are 1 Yahoo, 2 Google, 3 Bing and 4 DuckDuckGo.
 */
package com.fs.xdm.browser.pop

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.visible
import com.fs.browser.preference.UserPreferences
import com.fs.xdm.R
import com.fs.xdm.databinding.PopSearchEngineHomeLeftBinding
import razerdp.basepopup.BasePopupWindow

class SearchEnginePop(
    context: Context,
    private val onEngineChanged: () -> Unit
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.pop_search_engine_home_left)
    }

    /**
     * Set in onViewCreated; onEngineClick and updateEngineIcons read it, so calling either before
     * the view is created throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PopSearchEngineHomeLeftBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setBackground(null)
        binding = PopSearchEngineHomeLeftBinding.bind(contentView)

        // Initialize with current selected engine
        updateEngineIcons()

        // Set click listeners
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
     * Matches by view identity; a view that is none of the four rows leaves the preference
     * unchanged but still dismisses the popup and fires the callback.
     */
    fun onEngineClick(v: View) {
        when {
            v == binding.llGoogle -> UserPreferences.searchEngine = 2
            v == binding.llBing -> UserPreferences.searchEngine = 3
            v == binding.llDuckDuckGo -> UserPreferences.searchEngine = 4
            v == binding.llYahoo -> UserPreferences.searchEngine = 1
        }
        updateEngineIcons()
        dismiss()
        onEngineChanged.invoke()
    }

    /**
     * Hides all four marks first so exactly one shows; an unlisted stored code, e.g. 0 or 5,
     * leaves every mark hidden.
     */
    fun updateEngineIcons() {
        binding.ivDuckDuckGo.gone()
        binding.ivYahoo.gone()
        binding.ivGoogle.gone()
        binding.ivBing.gone()
        when (UserPreferences.searchEngine) {
            1 -> binding.ivYahoo.visible()
            2 -> binding.ivGoogle.visible()
            3 -> binding.ivBing.visible()
            4 -> binding.ivDuckDuckGo.visible()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.engine_scale_in)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.engine_scale_out)
    }
}
