/*
 * Shows and edits one site-setting category, picked by the integer "type" extra (0 popups, 1
 * redirects, 2 opening external apps, 3 JavaScript, 4 location, 5 camera, 6 microphone). The
 * screen has a default choice plus a list of per-domain exceptions. initView reads the type, fills
 * the titles and option labels, highlights the stored default, then loads the allow, block and ask
 * host lists from SiteSettingsUtils and renders them. Picking a default row writes the parsed
 * state straight into the matching SiteSettings property. The title-bar menu adds a domain under a
 * chosen state, and tapping an exception moves it to another state or deletes it; each rule change
 * goes through SiteSettingsUtils before refreshLists rebuilds the adapter data.
 */
package com.fs.settings.activity

import Evverix.SimpleListPopup
import app.mode.showChooseDialog
import app.mode.showValidatedInputDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SelectAdapter
import app.binding3.ActivitySitinfoBinding
import app.common.ToastHelper
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setViewVisibility
import app.site.settings.SiteSettings
import app.site.settings.SiteSettingsUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.common.setClick
import com.quatelin.libresource.R
import exceptionlist.ui.ExceptionListAdapter
import exceptionlist.ui.ExceptionListItem

class SitSetInfoActivity : BaseActivity<ActivitySitinfoBinding>(ActivitySitinfoBinding::inflate) {
    private var selectAdapter: SelectAdapter? = null
    private var exceptionAdapter: ExceptionListAdapter? = null
    /**
     * Row of options highlighted on open; it is -1 when indexOfFirst finds no option text inside
     * the stored state label.
     */
    private var selectedIndex = 0
    /**
     * Category code from the intent extra, 0 to 6. It picks the titles and options in loadOptions,
     * the SiteSettings property in setStateValue and the rule set passed to every
     * SiteSettingsUtils call.
     */
    private var type = 0
    /**
     * Display labels for the current category. A label is turned back into a state with
     * parsePermissionState, so the set differs per type: allow, block and ask for 0 to 2, allow,
     * deny and ask for location, and only deny and ask for camera and microphone.
     */
    private var options = ArrayList<String>()
    private var currentState = 0
    /**
     * Reused flat list of section titles and host rows, cleared and refilled by refreshLists.
     */
    private val entries = mutableListOf<ExceptionListItem>()
    /**
     * Each of these lists holds the hosts stored under one rule code (0, 2 or 1 below) and is
     * replaced wholesale after a rule is set.
     */
    private var allowedList: ArrayList<String>? = ArrayList() // 白名单例外列表
    private var blockedList: ArrayList<String>? = ArrayList() // 黑名单例外列表
    private var askList: ArrayList<String>? = ArrayList() // ask 列表

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // A missing extra falls back to 0, the popups category.
        type = intent.getIntExtra("type",0)

        // Must run before the adapter is built, because it fills options and selectedIndex, which
        // submitList and selectIndex use below.
        loadOptions()

        binding.ivBack.setClick { finish() }
        binding.ivTitleRight.setImageResource(R.drawable.icon_sitinfo_more)
        binding.ivTitleRight.setClick {
            showPopupMenu()
        }

        selectAdapter = SelectAdapter()
        binding.rvChoose.layoutManager = LinearLayoutManager(this@SitSetInfoActivity)
        binding.rvChoose.adapter = selectAdapter
        selectAdapter?.submitList(options)
        selectAdapter?.setOnItemClickListener { adapter, view, position ->onSelectItem(adapter, view, position) }
        selectAdapter?.selectIndex(selectedIndex)

        // Starts empty; refreshLists supplies the rows once the rule lists are loaded.
        exceptionAdapter = ExceptionListAdapter(mutableListOf()) { entry -> onContentItemClick(entry) }
        binding.rvSitException.layoutManager = LinearLayoutManager(this@SitSetInfoActivity)
        binding.rvSitException.adapter = exceptionAdapter

        // rule states: 0 allow, 1 ask first, 2 block
        val siteSettingsUtils = SiteSettingsUtils
        // These rule codes are the same values as titleStatus on exception rows and the branches
        // in onDomainSubmit.
        blockedList = siteSettingsUtils.getUrlsByRule(type, 2)
        allowedList = siteSettingsUtils.getUrlsByRule(type, 0)
        askList = siteSettingsUtils.getUrlsByRule(type, 1)

        refreshLists()
    }

    /**
     * Sets the three header texts and options for the type, then finds the stored default: it
     * takes the first option whose text appears inside the label SiteSettings builds for the
     * stored value. Because this is a substring test, option order decides which one matches
     * first. Each branch supplies at least one option, which options[0] below relies on.
     */
    private fun loadOptions() {
        when (type) {
            0 -> {
                binding.tvTitle.setTextFromRes(R.string.popups)
                binding.desTitle.setTextFromRes(R.string.popups)
                binding.defContent.setTextFromRes(R.string.popupstips)
                options = arrayListOf(
                    getString(R.string.allow),
                    getString(R.string.block),
                    getString(R.string.askfirst)
                )
                selectedIndex = options.indexOfFirst { SiteSettings.buildStateLabel(this, SiteSettings.popups).contains(it) }
            }

            1 -> {
                binding.tvTitle.setTextFromRes(R.string.redirects)
                binding.desTitle.setTextFromRes(R.string.redirects)
                binding.defContent.setTextFromRes(R.string.redirectstips)
                options = arrayListOf(
                    getString(R.string.allow),
                    getString(R.string.block),
                    getString(R.string.askfirst)
                )
                selectedIndex = options.indexOfFirst { SiteSettings.buildStateLabel(this, SiteSettings.redirects).contains(it) }
            }

            2 -> {
                binding.tvTitle.setTextFromRes(R.string.openexternalapp)
                binding.desTitle.setTextFromRes(R.string.openexternalapp)
                binding.defContent.setTextFromRes(R.string.openexternalapptpis)
                options = arrayListOf(
                    getString(R.string.allow),
                    getString(R.string.block),
                    getString(R.string.askfirst)
                )
                selectedIndex = options.indexOfFirst { SiteSettings.buildStateLabel(this, SiteSettings.blockIntent).contains(it) }
            }

            3 -> {
                binding.tvTitle.setTextIfChanged("Javascript")
                binding.desTitle.setTextIfChanged("Javascript")
                binding.defContent.setTextFromRes(R.string.javascripttips)
                options = arrayListOf(getString(R.string.allow), getString(R.string.block))
                selectedIndex = options.indexOfFirst { SiteSettings.buildStateLabel(this, SiteSettings.javaScriptEnabled).contains(it) }
            }

            4 -> {
                binding.tvTitle.setTextFromRes(R.string.location)
                binding.desTitle.setTextFromRes(R.string.location)
                binding.defContent.setTextFromRes(R.string.locations)
                options = arrayListOf(
                    getString(R.string.allow),
                    getString(R.string.deny),
                    getString(R.string.askfirst)
                )
                selectedIndex = options.indexOfFirst { SiteSettings.buildStateLabel(this, SiteSettings.locationPermission).contains(it) }
            }

            5 -> {
                binding.tvTitle.setTextFromRes(R.string.camera)
                binding.desTitle.setTextFromRes(R.string.camera)
                binding.defContent.setTextFromRes(R.string.cameratips)
                // Camera and microphone offer no allow option, only deny and ask first.
                options = arrayListOf(getString(R.string.deny), getString(R.string.askfirst))
                selectedIndex = options.indexOfFirst { SiteSettings.buildStateLabel(this, SiteSettings.cameraPermission).contains(it) }
            }

            6 -> {
                binding.tvTitle.setTextFromRes(R.string.microphone)
                binding.desTitle.setTextFromRes(R.string.microphone)
                binding.defContent.setTextFromRes(R.string.microphonetips)
                options = arrayListOf(getString(R.string.deny), getString(R.string.askfirst))
                selectedIndex =
                    options.indexOfFirst { SiteSettings.buildStateLabel(this, SiteSettings.microphonePermission).contains(it) }
            }
        }
        // currentState starts as the state of the first option and is replaced whenever the user
        // picks a row in onSelectItem.
        currentState = SiteSettings.parsePermissionState(this, options[0])
    }

    /**
     * Offers every option label as a menu entry. The tapped label, not its index, is passed on and
     * later parsed into a rule code.
     */
    private fun showPopupMenu() {
        val mut = mutableListOf<SimpleListPopup.ListItem>()
        options.forEach { item ->
            mut.add(SimpleListPopup.ListItem(item))
        }
        SimpleListPopup(this, mut) { clickedText ->
            showExceptionDialog(clickedText)
        }.showPopupWindow(binding.ivTitleRight)
    }

    /**
     * 校验域名是否有效（不能带协议，且不能带通配符）
     */
    fun isValidDomain(str: String): Boolean {
        // 核心 URL 匹配规则 (正则表达式)
        // 确保这是一个有效的域名结构，例如：www.example.com, sub.domain.org
        val regex = """^(?!https?://)[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*\.[a-zA-Z]{2,63}$""".toRegex()

        return str.matches(regex)
    }

    /**
     * Rebuilds entries as up to three sections in fixed order: allowed (status 0), blocked (status
     * 2) and ask first (status 1), each a title followed by its hosts. An empty or null list adds
     * no section, so allowed [a.com] plus ask [b.com] yields title, a.com, title, b.com.
     */
    private fun refreshLists() {

        entries.clear()
        // Running position stamped on rows; it advances for allowed and blocked rows only.
        var index = 0
        if (!allowedList.isNullOrEmpty()) {
            entries.add(ExceptionListItem.TitleItem(getString(R.string.allowed)))
            allowedList?.forEach { item ->
                entries.add(ExceptionListItem.ContentItem(item, index, 0))
                index++
            }
        }

        if (!blockedList.isNullOrEmpty()) {
            // Categories that list deny instead of block get a different heading for the same
            // status-2 section.
            val hasBlockOption = options.any { it == getString(R.string.block) }
            val title =
                if (hasBlockOption) getString(R.string.blocked) else getString(R.string.perblockeded)
            entries.add(ExceptionListItem.TitleItem(title))
            blockedList?.forEach { item ->
                entries.add(ExceptionListItem.ContentItem(item, index, 2))
                index++
            }
        }

        if (!askList.isNullOrEmpty()) {
            entries.add(ExceptionListItem.TitleItem(getString(R.string.askfirst)))
            askList?.forEach { item ->
                entries.add(ExceptionListItem.ContentItem(item, index, 1))
            }
        }
        // The divider is shown only when at least one section exists.
        binding.sitinfoLine.setViewVisibility(if (entries.size > 0) View.VISIBLE else View.GONE)
        exceptionAdapter?.setData(entries)
    }

    private fun showExceptionDialog(clickedText: String) {
        // The secondary title is the normalized form of the clicked label wrapped in parentheses.
        // The entered text goes to onDomainSubmit together with the original, unnormalized label.
        val stateSuffix = String.format("(%s)", SiteSettings.normalizeStateLabel(this, clickedText))
        showValidatedInputDialog(
            activity = this,
            title = getString(R.string.addtoexception),
            content = getString(R.string.exception_domain),
            editHint = getString(R.string.exception_domain_hint),
            secTitle = stateSuffix
        ) { url ->
            onDomainSubmit(clickedText, url)
        }
    }

    /**
     * Invalid text only shows a toast. Otherwise the label is parsed to a rule code, and the host
     * is rejected only if it is already in that same code's list. A host listed under another code
     * passes, and setRule is called with the new code; an unrecognized code skips the duplicate
     * check entirely.
     */
    private fun onDomainSubmit(clickedText: String, url: String) {
        if (isValidDomain(url)) {
            val state = SiteSettings.parsePermissionState(this, clickedText)
            when (state) {
                0 -> {
                    if (allowedList?.contains(url) == true){
                        ToastHelper.showShortRes(R.string.domainalready,)
                        return
                    }
                }
                2 -> {
                    if (blockedList?.contains(url) == true){
                        ToastHelper.showShortRes(R.string.domainalready,)
                        return
                    }
                }
                1 -> {
                    if (askList?.contains(url) == true){
                        ToastHelper.showShortRes(R.string.domainalready,)
                        return
                    }
                }
                else -> { }

            }
            val siteSettingsUtils = SiteSettingsUtils
            siteSettingsUtils.setRule(type, url, state)
            // All three lists are re-read after storing, so the sections reflect what
            // SiteSettingsUtils now holds, including a host leaving its old section.
            blockedList = siteSettingsUtils.getUrlsByRule(type, 2)
            allowedList = siteSettingsUtils.getUrlsByRule(type, 0)
            askList = siteSettingsUtils.getUrlsByRule(type, 1)
            refreshLists()
        } else {
            ToastHelper.showShort(getString(R.string.invalid_domain_tip))
        }
    }

    /**
     * Preselects the option whose text appears in the label for the row's current status, or -1
     * when none does, such as an allowed row in the camera category, which has no allow option.
     * The dialog's delete button arrives as index -1.
     */
    private fun onContentItemClick(item: ExceptionListItem.ContentItem) {
        val state = SiteSettings.buildStateLabel(this,item.titleStatus)
        val selectIdx = options.indexOfFirst { state.contains(it) }
        showChooseDialog(
            activity = this@SitSetInfoActivity,
            title = item.host,
            items = options,
            selectedIndex = selectIdx,
            cancelText = getString(R.string.delete),
            customCallBack = { otherIdex ->
                if (otherIdex == -1) {
                    // Delete removes the stored rule, then prunes only the local list matching the
                    // row's status instead of re-reading all three.
                    SiteSettingsUtils.removeRule(type,item.host)
                    when (item.titleStatus) {
                        0 -> { allowedList?.remove(item.host) }
                        2 -> { blockedList?.remove(item.host) }
                        1 -> { askList?.remove(item.host) }
                        else -> { }
                    }
                    refreshLists()
                } else {
                    // Any other index is a new state: the rule is overwritten and all lists
                    // reloaded, which moves the host into its new section.
                    val newState = SiteSettings.parsePermissionState(this, options[otherIdex])
                    val siteSettingsUtils = SiteSettingsUtils
                    siteSettingsUtils.setRule(type,item.host,newState)
                    blockedList = siteSettingsUtils.getUrlsByRule(type, 2)
                    allowedList = siteSettingsUtils.getUrlsByRule(type, 0)
                    askList = siteSettingsUtils.getUrlsByRule(type, 1)
                    refreshLists()
                }
            }
        )
    }

    /**
     * Highlights the tapped row and persists its parsed state as the category default at once;
     * there is no separate save step.
     */
    private fun onSelectItem(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        selectAdapter?.selectIndex(position)
        currentState = SiteSettings.parsePermissionState(this, options[position])
        setStateValue(currentState)
    }

    /**
     * Maps the type to the one SiteSettings property it controls; a type outside 0 to 6 writes
     * nothing.
     */
    private fun setStateValue(state: Int){
        when(type){
            0 ->{
                SiteSettings.popups = state
            }
            1 ->{
                SiteSettings.redirects = state
            }
            2 ->{
                SiteSettings.blockIntent = state
            }
            3 ->{
                SiteSettings.javaScriptEnabled = state
            }
            4 ->{
                SiteSettings.locationPermission = state
            }
            5 ->{
                SiteSettings.cameraPermission = state
            }
            6 ->{
                SiteSettings.microphonePermission = state
            }
            else -> {

            }
        }
    }

    companion object {
        /**
         * Launch entry point; the type should be one of the codes 0 to 6 handled in loadOptions.
         */
        fun start(context: Activity,type: Int) {
            val intent = Intent(context, SitSetInfoActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
