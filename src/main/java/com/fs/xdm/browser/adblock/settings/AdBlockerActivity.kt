/*
 * Settings screen for the ad blocker: a master switch, a choice of three filter modes, and a list
 * of filter subscriptions with per-item actions. The list comes from observing the view model's
 * entity LiveData, which is sorted and pushed into AdBlockFilterAdapter, so most actions only call
 * the view model and let that observer refresh the rows. The mode is kept in UserPreferences and
 * mirrored into three checkboxes by applyFilterMode. AddFilterDialog is used both to add and to
 * edit, and a file picked through onActivityResult is fed back into whichever dialog instance is
 * current.
 */
package com.fs.xdm.browser.adblock.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.ShareUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.visible
import com.fs.browser.constants.AdConfig
import com.fs.browser.preference.UserPreferences
import com.fs.widget.pop.SimpleListPop
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityAdblockerBinding
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpEntity
import java.io.File

class AdBlockerActivity :
    BaseViewBindingActivity<ActivityAdblockerBinding>(ActivityAdblockerBinding::inflate) {

    val viewModel by lazy { ViewModelProvider(this).get(AdBlockerViewModel::class.java) }
    var adapter: AdBlockFilterAdapter? = null
    lateinit var filterLongClickPop: SimpleListPop
    /**
     * Holds the dialog being shown so onActivityResult can write a picked file's name and path
     * into it; it is replaced each time add or edit opens.
     */
    var addFilterDialog: AddFilterDialog? = null
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.apply {
            ivBlack.setOnClickListener { onBackPressed() }
            // The switch is set before its listener is attached, so restoring the saved state does
            // not write it back or change the logo.
            swAdblocker.isChecked = viewModel.isAdblockEnable()
            swAdblocker.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.setAdblockEnable(isChecked)
                ivAdLogo.setImageResource(if (viewModel.isAdblockEnable()) R.drawable.icon_adblocker_enable_logo else R.drawable.icon_adblocker_disable_logo)
                // The add-filter row stays visible only when blocking is on and the saved mode is
                // 3 (custom).
                if (isChecked && UserPreferences.getAdblockMode() == 3) {
                    binding.llCustomAddFilter.visible()
                } else {
                    binding.llCustomAddFilter.gone()
                }
            }
            ivAdLogo.setImageResource(if (viewModel.isAdblockEnable()) R.drawable.icon_adblocker_enable_logo else R.drawable.icon_adblocker_disable_logo)
            // Passing false only syncs the checkboxes and the add-filter row to the saved mode,
            // without calling changeFilters when the screen opens.
            applyFilterMode(UserPreferences.getAdblockMode(), false)
            clAggressive.setClick {
                UserPreferences.setAdblockMode(1)
                applyFilterMode(UserPreferences.getAdblockMode())
            }
            clStandard.setClick {
                UserPreferences.setAdblockMode(2)
                applyFilterMode(2)
            }
            clCustom.setClick {
                UserPreferences.setAdblockMode(3)
                applyFilterMode(3)
            }
            llExceptionList.setOnClickListener { ExceptionListActivity.intentFor(this@AdBlockerActivity) }
            llMarkedAds.setOnClickListener {
                ActivityUtils.startActivity(MarkedAdsListActivity::class.java)
            }
            llAddFilter.setOnClickListener {
                // The first lambda reports a duplicate when any listed entity has the same URL; if
                // the adapter or its items are null, the `== true` comparison yields false.
                addFilterDialog = AddFilterDialog(this@AdBlockerActivity, { url ->
                    adapter?.items?.any {
                        (it as AbpEntity).url == url
                    } == true
                }, { name, url ->
                    addFilter(name, url)
                })
                addFilterDialog?.show(false)
            }
            adapter = AdBlockFilterAdapter()
            recyclerView.layoutManager = LinearLayoutManager(this@AdBlockerActivity)
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recyclerView.adapter = adapter

            // The entity's enabled flag is flipped in place before the update, so the row already
            // shows the new state; updateFilter2 sets it back to false if the update fails.
            adapter?.addOnItemChildClickListener(R.id.swEnable) { adapter, view, position ->
                val abpEntity = (adapter.items[position] as AbpEntity).apply {
                    enabled = !enabled
                }
                updateFilter2(abpEntity)
            }

            // The position is captured when the row is tapped and read again when a menu item is
            // chosen, so the popup acts on whatever entity is at that index at that time.
            adapter?.addOnItemChildClickListener(R.id.llContent) { adapter, view, position ->
                // Built-in custom filters can only be updated or shared
                val isCustom = AdConfig.customFilters.any {
                    it.url == (adapter.items[position] as AbpEntity).url
                }
                val itemList: List<SimpleListPop.Item> = if (isCustom) {
                    listOf(
                        SimpleListPop.Item(getString(R.string.update)),
                        SimpleListPop.Item(getString(R.string.share))
                    )
                } else {
                    listOf(
                        SimpleListPop.Item(getString(R.string.update)),
                        SimpleListPop.Item(getString(R.string.edit)),
                        SimpleListPop.Item(getString(R.string.share)),
                        SimpleListPop.Item(getString(R.string.delete))
                    )
                }
                // The chosen item is matched by comparing its label with the same string resources
                // used to build the list.
                filterLongClickPop = SimpleListPop(this@AdBlockerActivity, itemList) {
                    if (isCustom) {
                        when (it) {
                            getString(R.string.update) -> {
                                updateFilter2(adapter.items[position] as AbpEntity)
                            }

                            getString(R.string.share) -> {
                                shareFilter(adapter.items[position] as AbpEntity)
                            }
                        }
                    } else {
                        when (it) {
                            getString(R.string.update) -> {
                                updateFilter2(adapter.items[position] as AbpEntity)
                            }

                            getString(R.string.edit) -> {
                                editFilter(adapter.items[position] as AbpEntity)
                            }

                            getString(R.string.share) -> {
                                shareFilter(adapter.items[position] as AbpEntity)
                            }

                            getString(R.string.delete) -> {
                                deleteFilter(adapter.items[position] as AbpEntity)
                            }
                        }
                    }

                }
                // Shifts the popup 81dp along the x axis from the anchor row.
                filterLongClickPop.setOffsetX(SizeUtils.dp2px(81F))
                filterLongClickPop.showPopupWindow(view)
            }
            subscribeUi()
        }

    }

    fun shareFilter(abpEntity: AbpEntity) {
        // Shares the file stored at the entity's path, using its title as the share title.
        ShareUtils.shareFile(this, abpEntity.title, File(abpEntity.path))
    }

    fun deleteFilter(abpEntity: AbpEntity) {
        viewModel.deleteFilterFile(abpEntity)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun subscribeUi() {
        // Sorting on !isUser puts user filters first, because false orders before true, then sorts
        // by title; for example a user "Zed" comes before a built-in "Alpha".
        viewModel.getAbpEntityList().observe(this) { filters ->
            adapter?.setData(filters.sortedWith(compareBy({ !it.isUser }, { it.title })))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addFilter(name: String, url: String) {
        // Rejects a URL that is already listed; otherwise the toast appears only when the view
        // model's callback reports success.
        if (adapter?.items?.any { (it as AbpEntity).url == url } == true) {
            ToastUtils.showShort(getString(R.string.already_exists))
            return
        } else {
            viewModel.insertFilter(name, url) {
                if (it) {
                    ToastUtils.showShort(getString(R.string.added_successfully))
                }
            }
        }
    }


    fun editFilter(abpEntity: AbpEntity) {
        addFilterDialog?.dismiss()
        // The edit dialog uses the same duplicate check, so keeping the entity's current URL
        // unchanged also counts as an existing URL.
        addFilterDialog = AddFilterDialog(this, { url ->
            adapter?.items?.any {
                (it as AbpEntity).url == url
            } == true
        }, { name, url ->
            val oldUrl = abpEntity.url
            val oldTitle = abpEntity.title
            // Title and URL are changed on the shared entity before saving; if the save fails, the
            // old values are restored and the whole list is redrawn so the rows match the data
            // again.
            abpEntity.url = url
            abpEntity.title = name
            viewModel.updateFilter(abpEntity) {
                if (!it) {
                    abpEntity.url = oldUrl
                    abpEntity.title = oldTitle
                    adapter?.notifyDataSetChanged()
                    ToastUtils.showShort(getString(R.string.update_failed))
                }

            }
        })
        // The fields are filled before show(true) so the dialog opens with the current values.
        addFilterDialog?.setNameAndUrl(abpEntity.title, abpEntity.url)
        addFilterDialog?.show(true)
    }

    fun updateFilter2(abpEntity: AbpEntity) {
        // Starts the row's progress animation; the callback always stops it, whether the update
        // succeeds or fails.
        adapter?.showAnim(abpEntity)
        viewModel.updateFilter(abpEntity) {
            if (!it) {
                // A failed update leaves the filter disabled, whatever enabled state the caller
                // set.
                abpEntity.enabled = false
                ToastUtils.showShort(getString(R.string.update_failed))
            }
            adapter?.stopAnim(abpEntity)
        }
    }


    // Mode 1 = aggressive, 2 = standard, 3 = custom
    fun applyFilterMode(newMode: Int, isNeedUpdate: Boolean = true) {
        // Each branch checks exactly one checkbox. Modes 1 and 2 hide the add-filter row and call
        // changeFilters with false. Mode 3 shows the row and passes true. Any other value changes
        // nothing.
        when (newMode) {
            1 -> {
                binding.chAggressive.isChecked = true
                binding.chStandard.isChecked = false
                binding.chCustom.isChecked = false
                binding.llCustomAddFilter.gone()
                if (isNeedUpdate) {
                    viewModel.changeFilters(AdConfig.getFilters(this), false)
                }
            }

            2 -> {
                binding.chAggressive.isChecked = false
                binding.chStandard.isChecked = true
                binding.chCustom.isChecked = false
                binding.llCustomAddFilter.gone()
                if (isNeedUpdate) {
                    viewModel.changeFilters(AdConfig.getFilters(this), false)
                }
            }

            3 -> {
                binding.chAggressive.isChecked = false
                binding.chStandard.isChecked = false
                binding.chCustom.isChecked = true
                binding.llCustomAddFilter.visible()
                if (isNeedUpdate) {
                    viewModel.changeFilters(AdConfig.getFilters(this), true)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful result with the request code below; a null intent or data URI
        // is ignored.
        if (requestCode == READ_REQUEST_CODE && resultCode == RESULT_OK) {
            data?.data?.also { uri ->
                viewModel.uriToFile(uri, this) {
                    if (it != null) {
                        addFilterDialog?.setNameAndUrl(it.name, "file://" + it.path)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Result code that onActivityResult matches to recognize a returned document pick.
         */
        const val READ_REQUEST_CODE = 2023
        fun start(context: Context) {
            context.startActivity(Intent(context, AdBlockerActivity::class.java))
        }
    }

}
