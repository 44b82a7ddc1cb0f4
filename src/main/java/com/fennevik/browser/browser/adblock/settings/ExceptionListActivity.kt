/*
 * Shows the ad-block exception list: per-site entries from AdBlockPrefs, split into an enabled
 * section and a disabled section, newest first. The title-bar icon opens a popup where the user
 * picks a status, which then opens a validated domain input dialog. Tapping a row opens a choose
 * dialog that sets that site's status or deletes it. Each change is written through AdBlockPrefs,
 * and refreshList then rebuilds the whole list from storage. Both dialog references are kept so
 * onDestroy can dismiss them.
 */
package com.fennevik.browser.browser.adblock.settings

import app.adblock.preference.AdBlockPrefs
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.browser.search.UrlFilter
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libresource.R
import app.ui.binding.ActivityExceptionListBinding
import app.mode.showChooseDialog
import app.mode.showValidatedInputDialog
import exceptionlist.ui.ExceptionListAdapter
import exceptionlist.ui.ExceptionListItem
import app.common.ext.setGone
import app.common.ext.setVisible
import Evverix.SimpleListPopup
import app.common.ToastHelper

class ExceptionListActivity : BaseActivity<ActivityExceptionListBinding>(ActivityExceptionListBinding::inflate) {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ExceptionListActivity::class.java))
        }

        private fun validateDomainInput(activity: ExceptionListActivity, input: String): Boolean {
            return if (UrlFilter.isValidDomain(input)) {
                true
            } else {
                ToastHelper.showShort(activity.getString(R.string.invalid_domain_tip))
                false
            }
        }

        /**
         * The choice is matched against the localized label text, so only strings equal to
         * R.string.enabled or R.string.disabled open the add dialog; any other text does nothing.
         */
        private fun onFilterSelected(activity: ExceptionListActivity, it: String) {
            when (it) {
                activity.getString(R.string.enabled) -> activity.showAddDomainDialog(true)
                activity.getString(R.string.disabled) -> activity.showAddDomainDialog(false)
            }
        }

        private fun showItemMenu(activity: ExceptionListActivity, item: ExceptionListItem.ContentItem) {
            // refreshList gives enabled rows titleStatus 0, so those preselect the first option;
            // every other value preselects "disabled".
            val statusIndex = if (item.titleStatus == 0) 0 else 1
            val actions = listOf(activity.getString(R.string.enabled), activity.getString(R.string.disabled))
            activity.itemMenuDialog = showChooseDialog(
                activity = activity, title = item.host, items = actions, selectedIndex = statusIndex,
                cancelText = activity.getString(R.string.delete)
            ) { which -> onItemMenuAction(item, activity, which) }
            activity.itemMenuDialog?.show()
        }

        private fun onItemMenuAction(item: ExceptionListItem.ContentItem, activity: ExceptionListActivity, which: Int) {
            // -1 is the delete action, 0 and 1 follow the enabled/disabled options
            when (which) {
                0 -> AdBlockPrefs.insertAdblock(item.host, true)
                1 -> AdBlockPrefs.insertAdblock(item.host, false)
                -1 -> AdBlockPrefs.removeSiteAdblock(item.host)
            }
            // The list reloads after every callback, even for an index that matched no branch and
            // changed nothing.
            activity.refreshList()
        }

        private fun onFilterButtonClick(activity: ExceptionListActivity, it: View) = activity.showFilterPopup()
        private fun onAddDomainConfirmed(activity: ExceptionListActivity, isEnabled: Boolean, domain: String) = activity.addDomain(isEnabled, domain)
        private fun onBackClick(activity: ExceptionListActivity, it: View) = activity.finish()
    }

    /**
     * Assigned on the first refreshList call, which onCreate makes, so it is set before any later
     * refresh.
     */
    private lateinit var adapter: ExceptionListAdapter
    private var itemMenuDialog: CusDialog? = null
    private var addDomainDialog: CusDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding.topLayout) {
            ivBack.setOnClickListener { onBackClick(this@ExceptionListActivity, it) }
            tvTitle.text = getString(R.string.exception_list)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        setupMoreIcon()
        refreshList()
    }

    fun setupMoreIcon() {
        binding.topLayout.ivTitleRight.setVisible()
        binding.topLayout.ivTitleRight.setImageResource(R.drawable.icon_popups_more)
        binding.topLayout.ivTitleRight.setOnClickListener { onFilterButtonClick(this, it) }
    }

    /**
     * Clears the icon and replaces its click with an empty handler, so the filter popup no longer
     * opens from it.
     */
    fun setupDebouncedIconClick() {
        binding.topLayout.ivTitleRight.setImageDrawable(null)
        binding.topLayout.ivTitleRight.setClick {  }
    }

    fun addDomain(isEnabled: Boolean, domain: String) {
        // If AdBlockPrefs.matchUrl already returns the requested status, only a toast is shown.
        // For example, adding a domain as enabled when matchUrl gives true changes nothing, while
        // adding it as disabled overwrites the entry.
        if (AdBlockPrefs.matchUrl(domain) == isEnabled) {
            ToastHelper.showShort(getString(R.string.domainalready))
            return
        }
        AdBlockPrefs.insertAdblock(domain, isEnabled)
        refreshList()
    }

    private fun refreshList() {
        val data = mutableListOf<ExceptionListItem>()
        val sites = AdBlockPrefs.getSiteAdblocks()

        // Sites with crossEnable true become rows with status 0 under the enabled header, sorted
        // by createTime descending so the newest comes first.
        val enabledSites = sites.filter { it.crossEnable }.sortedByDescending { it.createTime }
        if (enabledSites.isNotEmpty()) {
            data += ExceptionListItem.TitleItem(getString(R.string.enabled))
            data += enabledSites.map { ExceptionListItem.ContentItem(it.host, 0, 0) }
        }

        val disabledSites = sites.filter { !it.crossEnable }.sortedByDescending { it.createTime }
        // A header is added only when its group has rows, so data is empty exactly when no sites
        // are stored.
        if (disabledSites.isNotEmpty()) {
            data += ExceptionListItem.TitleItem(getString(R.string.disabled))
            data += disabledSites.map { ExceptionListItem.ContentItem(it.host, 1, 1) }
        }

        // The adapter and its click lambda are built once; later calls only push the new rows
        // through setData.
        val currentAdapter = if (::adapter.isInitialized) adapter else ExceptionListAdapter(data) { showItemMenu(this, it) }
        if (::adapter.isInitialized) currentAdapter.setData(data) else { adapter = currentAdapter; binding.recyclerView.adapter = adapter }

        // The empty view and the list are toggled together, so only one of them is visible at a
        // time.
        if (data.isEmpty()) {
            binding.emptyView.setVisible()
            binding.recyclerView.setGone()
        } else {
            binding.emptyView.setGone()
            binding.recyclerView.setVisible()
        }
    }

    private fun showFilterPopup() {
        val items = listOf(
            SimpleListPopup.ListItem(getString(R.string.enabled)),
            SimpleListPopup.ListItem(getString(R.string.disabled))
        )
        // The popup is anchored to the same title-bar icon that opened it.
        SimpleListPopup(this, items) { onFilterSelected(this, it) }
            .showPopupWindow(binding.topLayout.ivTitleRight)
    }

    fun showAddDomainDialog(isEnabled: Boolean) {
        // checkIsValid shows a toast for an invalid domain and returns false. Submit passes the
        // domain and the status captured here to addDomain.
        addDomainDialog = showValidatedInputDialog(
            activity = this,
            title = getString(R.string.add_to_exception_list),
            secTitle = getString(if (isEnabled) R.string.brackets_enabled else R.string.brackets_disabled),
            content = getString(R.string.exception_domain),
            editHint = getString(R.string.exception_domain_hint),
            checkIsValid = { validateDomainInput(this, it) },
            submitCallBack = { onAddDomainConfirmed(this, isEnabled, it) }
        )
        addDomainDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the stored dialogs keeps them from staying attached to the destroyed
        // activity's window.
        addDomainDialog?.dismiss()
        itemMenuDialog?.dismiss()
    }
}
