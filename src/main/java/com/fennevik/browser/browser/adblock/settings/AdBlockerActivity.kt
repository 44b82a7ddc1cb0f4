/*
 * Runs the ad-blocking settings screen: a master switch, three filter modes kept in
 * BrowserSettings.adblockMode (1, 2, 3), and, in mode 3, a list of filter subscriptions that can
 * be added, edited, updated, shared or deleted. Each UI action is passed to AdBlockerViewModel,
 * and the list is redrawn from the view model's entities flow, which subscribeUi starts collecting
 * at the end of initView. The adapter and the current AddFilterDialog are shared between the click
 * handlers, onActivityResult and the collector, so a picked file can fill whichever dialog is
 * open.
 */
package com.fennevik.browser.browser.adblock.settings

import app.adblock.AbpEntity
import app.adfilter.AdConfig
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.fs.browser.utils.ShareUtils
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libresource.R
import app.ui.binding.ActivityAdblockerBinding
import app.common.ToastHelper
import app.common.ext.setGone
import app.common.ext.setVisible
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import Evverix.SimpleListPopup
import app.settings.BrowserSettings
import java.io.File

class AdBlockerActivity : BaseActivity<ActivityAdblockerBinding>(ActivityAdblockerBinding::inflate) {

    /**
     * Resolved on first access. ViewModelProvider hands back the same instance for this activity
     * across configuration changes.
     */
    private val viewModel: AdBlockerViewModel by lazy {
        ViewModelProvider(this).get(AdBlockerViewModel::class.java)
    }
    private var adapter: AdBlockFilterAdapter? = null

    companion object {
        /**
         * onActivityResult matches this code to recognise a file picked for the add-filter dialog.
         */
        const val REQUEST_CODE_PICK_FILE = 2023

        fun start(context: Context) {
            val intent = Intent(context, AdBlockerActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Kept so onActivityResult can fill the open dialog and editRule can dismiss the previous one.
     */
    private var addFilterDialog: AddFilterDialog? = null
    /**
     * Rebuilt on every llContent click before it is shown, so it is never read before that first
     * assignment.
     */
    private lateinit var filterClickPop: SimpleListPopup

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        binding.apply {

            ivBlack.setOnClickListener { this@AdBlockerActivity.onBackPressed() }

            // The stored state is applied before the listener is attached, so this assignment does
            // not call setEnabled.
            swAdblocker.isChecked = viewModel.isEnabled()
            swAdblocker.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setEnabled(isChecked)
                // The logo is chosen from the view model after setEnabled, so it shows the stored
                // value and not just the switch position.
                ivAdLogo.setImageResource(if (viewModel.isEnabled()) R.drawable.icon_adblocker_enable_logo else R.drawable.icon_adblocker_disable_logo)
                updateLogo()
            }
            ivAdLogo.setImageResource(if (viewModel.isEnabled()) R.drawable.icon_adblocker_enable_logo else R.drawable.icon_adblocker_disable_logo)

            // saveData is false here, so the stored mode only restores the check marks and does
            // not replace the filter set through changeFilters.
            selectTab(BrowserSettings.adblockMode, false)

            updateLogo()

            // Each mode row stores its mode and then calls selectTab with saving on, which pushes
            // that mode's filter set. The 500 ms debounce drops repeated taps.
            clAggressive?.let {
                ClickUtils.applySingleDebouncing(it, 500L) {
                    BrowserSettings.adblockMode = 1
                    selectTab(1)
                }
            }

            clStandard?.let {
                ClickUtils.applySingleDebouncing(it, 500L) {
                    BrowserSettings.adblockMode = 2
                    selectTab(2)
                }
            }

            clCustom?.let {
                ClickUtils.applySingleDebouncing(it, 500L) {
                    BrowserSettings.adblockMode = 3
                    selectTab(3)
                }
            }

            llExceptionList.setOnClickListener { ExceptionListActivity.start(this@AdBlockerActivity) }
            llMarkedAds.setOnClickListener { ActivityUtils.startActivity(MarkedAdsListActivity::class.java) }

            llAddFilter.setOnClickListener {
                // The first lambda flags a duplicate when any listed rule already has the URL. The
                // second lambda adds the rule through addRule.
                addFilterDialog = AddFilterDialog(this@AdBlockerActivity, { url ->
                    adapter?.items?.any { it.url == url } ?: false
                }, { title, url ->
                        addRule(title, url)
                    })
                addFilterDialog?.setEditMode(false)
            }

            // adapter
            adapter = AdBlockFilterAdapter()
            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@AdBlockerActivity)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                adapter = this@AdBlockerActivity.adapter
            }
            adapter?.addOnItemChildClickListener(com.fennevik.biubiubiu.R.id.swEnable) { adapter, view, position ->
                val rule = adapter.items[position]
                // The entity is flipped in place before the view model call. Passing false means
                // the spinner starts only when the rule was just turned on: off→on gives
                // rule.enabled true and animates, while on→off leaves both false and does not.
                rule.enabled = !rule.enabled
                setRuleEnabled(rule, false)
            }
            adapter?.addOnItemChildClickListener(com.fennevik.biubiubiu.R.id.llContent) { adapter, view, position ->
                val rule = adapter.items[position]
                // A rule counts as built-in when its URL matches one in AdConfig.chinaOnlyFilters.
                // Built-ins get only Update and Share, while other rules also get Edit and Delete.
                val isBuiltin = AdConfig.chinaOnlyFilters.any { it.url == rule.url }

                if (isBuiltin) {
                    val items = arrayListOf(
                        SimpleListPopup.ListItem(getString(R.string.update)), SimpleListPopup.ListItem(getString(R.string.share))
                    )
                    // The chosen entry is matched by comparing its label to the string resources,
                    // so the labels must differ from one another.
                    filterClickPop = SimpleListPopup(this@AdBlockerActivity, items) { text ->
                        if (text == getString(R.string.update)) {
                            // Update passes true, so the animation starts whatever rule.enabled
                            // currently is.
                            setRuleEnabled(adapter.items[position], true)
                        } else if (text == getString(R.string.share)) {
                            shareRule(adapter.items[position])
                        }
                    }
                } else {
                    val items = arrayListOf(
                        SimpleListPopup.ListItem(getString(R.string.update)),
                        SimpleListPopup.ListItem(getString(R.string.edit)),
                        SimpleListPopup.ListItem(getString(R.string.share)),
                        SimpleListPopup.ListItem(getString(R.string.delete))
                    )
                    filterClickPop = SimpleListPopup(this@AdBlockerActivity, items) { text ->
                        if (text == getString(R.string.update)) {
                            setRuleEnabled(adapter.items[position], true)
                        } else if (text == getString(R.string.edit)) {
                            editRule(adapter.items[position])
                        } else if (text == getString(R.string.share)) {
                            shareRule(adapter.items[position])
                        } else if (text == getString(R.string.delete)) {
                            deleteRule(adapter.items[position])
                        }
                    }
                }

                // Shifts the popup 81 dp sideways from the tapped row.
                filterClickPop.setOffsetX(SizeUtils.dp2px(81f))
                filterClickPop.showPopupWindow(view)
            }

            subscribeUi()
        }
    }

    /**
     * A mode outside 1–3 leaves the check boxes as they are, but it still refreshes the custom row
     * and, when saveData is set, still calls changeFilters.
     */
    fun selectTab(adblockMode: Int, saveData: Boolean = true) {
        binding.apply {
            if (adblockMode == 1) {
                chAggressive.isChecked = true
                chStandard.isChecked = false
                chCustom.isChecked = false
            } else if (adblockMode == 2) {
                chAggressive.isChecked = false
                chStandard.isChecked = true
                chCustom.isChecked = false
            } else if (adblockMode == 3) {
                chAggressive.isChecked = false
                chStandard.isChecked = false
                chCustom.isChecked = true
            }

            updateLogo()

            if (saveData) viewModel.changeFilters(AdConfig.getFiltersByType(this@AdBlockerActivity, adblockMode))
        }
    }

    /**
     * Shows the custom add-filter row only when the switch is on and the mode is 3. In every other
     * case it hides the row.
     */
    fun updateLogo() {
        if (binding.swAdblocker?.isChecked == true && BrowserSettings.adblockMode == 3) {
            setVisible(binding.llCustomAddFilter)
        } else {
            setGone(binding.llCustomAddFilter)
        }
    }

    fun setRuleEnabled(rule: AbpEntity, enabled: Boolean) {
        if (rule.enabled || enabled) {
            adapter?.startAnimation(rule)
        }
        // On failure the rule is forced to disabled and a toast is shown. The animation is stopped
        // whether or not the call succeeds.
        viewModel.updateFilter(rule, enabled) { success ->
            if (!success) {
                rule.enabled = false
                ToastHelper.showShort(getString(R.string.update_failed))
            }
            adapter?.stopAnimation(rule)
        }
    }

    fun shareRule(rule: AbpEntity) {
        // The rule's title becomes the shared file name, and the file is read from rule.path.
        val fileName = rule.title
        val file = File(rule.path)
        ShareUtils.shareFile(this@AdBlockerActivity, fileName, file, getString(R.string.share_filter_failed_tip))
    }

    fun editRule(rule: AbpEntity) {
        // Any dialog that is still open is dismissed first, so only one is referenced at a time.
        addFilterDialog?.dismissDialog()
        addFilterDialog = AddFilterDialog(this@AdBlockerActivity, { url ->
            adapter?.items?.any { it.url == url } ?: false
        }, { title, url ->
            val oldUrl = rule.url
            val oldTitle = rule.title
            // The entity is changed in place before the update. If the update fails, the old URL
            // and title are restored and the whole list is redrawn so the rows show them again.
            rule.url = url
            rule.title = title
            viewModel.updateFilter(rule, true) {
                if (!it) {
                    rule.url = oldUrl
                    rule.title = oldTitle
                    adapter?.notifyDataSetChanged()
                    ToastHelper.showShort(getString(R.string.update_failed))
                }
            }
        })
        addFilterDialog?.fillForm(rule.title, rule.url)
        addFilterDialog?.setEditMode(true)
    }

    fun deleteRule(rule: AbpEntity) {
        viewModel.deleteFilterFile(rule)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick that carries an Intent is handled. Otherwise the dialog is left
        // unchanged.
        if (requestCode == REQUEST_CODE_PICK_FILE && resultCode == RESULT_OK && data != null) {
            data.data?.also { uri ->
                viewModel.resolveFileAsync(uri, this) { file ->
                    file?.let {
                        addFilterDialog?.fillForm(it.name, "file://" + it.path)
                    }
                }
            }
        }
    }

    fun addRule(title: String, url: String) {
        // Repeats the dialog's duplicate check by URL and stops with a toast before anything is
        // inserted.
        if (adapter?.items?.any { it.url == url } == true) {
            ToastHelper.showShort(getString(R.string.already_exists))
            return
        }

        // Only a successful insert is reported. A failed insert shows nothing.
        viewModel.insertFilter(title, url) {
            if (it) ToastHelper.showShort(getString(R.string.added_successfully))
        }
    }

    fun subscribeUi() {
        lifecycleScope.launch {
            // The collection suspends inside lifecycleScope and stops when the activity's
            // lifecycle ends.
            viewModel.entities.collect(RulesCollector(this@AdBlockerActivity))
        }
    }

    /**
     * Holds the activity so each emitted list can reach its adapter. A list emitted while the mode
     * is not 3 is dropped.
     */
    private class RulesCollector(private val activity: AdBlockerActivity) : FlowCollector<List<AbpEntity>> {
        override suspend fun emit(params: List<AbpEntity>) = updateRules(params)

        private fun updateRules(list: List<AbpEntity>) {
            if (BrowserSettings.adblockMode == 3) {
                // User rules come first, because !isUser is false for them and false sorts before
                // true, and each group is then ordered by title. For example, a user rule "B" and
                // a built-in "A" list as B, A.
                activity.adapter?.setData(list.sortedWith(compareBy({ !it.isUser }, { it.title })))
            }
        }
    }
}
