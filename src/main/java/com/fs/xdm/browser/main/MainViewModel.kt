/*
 * Keeps the browser's saved tab labels in the Room database tidy and exposes them to the UI as
 * LiveData. On creation, an IO coroutine either removes expired tabs (when tab restore is on) or
 * clears every tab. It then inserts a start label obtained from the CallBack, or a default home
 * tab if none remain. Only after that does it build tabList from the DAO's flow. Observers
 * registered before tabList exists wait in a map and are attached on the main thread once it is
 * ready.
 */
package com.fs.xdm.browser.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.TimeUtil
import com.fs.base_lib.utils.Utils
import com.fs.browser.preference.UserPreferences
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label
import com.fs.xdm.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {

    /**
     * Stays null until the init coroutine finishes, which is why observeTabList checks it.
     */
    var tabList: LiveData<MutableList<Label>>?=null
        private set
    var callBack: CallBack? = null
    /**
     * Observers waiting for tabList, keyed by owner, so a second observer from the same owner
     * replaces the first.
     */
    private val observers = mutableMapOf<LifecycleOwner, Observer<MutableList<Label>>>()

    /**
     * A null tabList means init is still running, so the observer is queued for
     * flushPendingObservers instead of being dropped.
     */
    fun observeTabList(lifecycleOwner: LifecycleOwner, observer: Observer<MutableList<Label>>) {
        LogUtils.eTag("tabShow", "observeTabList: tabList is null -> ${tabList == null}")
        if (tabList == null) {
            observers[lifecycleOwner] = observer
        } else {
            tabList?.observe(lifecycleOwner, observer)
        }
    }

    init {
        // 在协程内初始化所有依赖 tabList 的逻辑
        viewModelScope.launch(Dispatchers.IO) {
            //关闭过期标签
            LogUtils.dTag("tabShow", "MainViewModel init")
            // Awaited straight away, so all pruning and inserting finishes before tabList is
            // assigned.
            async {
                // Each deleted row fires one tabClose event; when restore is off, the count read
                // before deleteALL supplies the number of events.
                if (UserPreferences.restoreTabsStatus) {
                    val allTabs = XDMDataBase.labelDao().loadAll()
                    val expiredTabs = allTabs.filter { shouldCloseTab(it) }
                    expiredTabs.forEach {
                        LogUtils.dTag("tabShow", "deleteLabByPosition old Tab: ${it.title}")
                        XDMDataBase.labelDao().deleteByPosition(it.position)
                        EventPointUtil.tabClose()
                    }
                } else {
                    val size = XDMDataBase.labelDao().count()
                    XDMDataBase.labelDao().deleteALL()
                    repeat(size) {
                        EventPointUtil.tabClose()
                    }
                }
                LogUtils.eTag("主页", "getStartLabel: callBack: ${callBack}")
                // The callback runs on the main thread; if callBack is still null here, label is
                // null and the default-tab branch runs.
                val label = withContext(Dispatchers.Main) {
                    callBack?.getStartLabel()
                }
                if (label != null) {
                    val labelDao = XDMDataBase.labelDao()
                    // Read before the insert, so only rows that existed earlier have isCurPosition
                    // cleared.
                    val oldCuLabels = labelDao.findSelect()
                    labelDao.insertLabel(label)
                    oldCuLabels!!.forEach {
                        it.isCurPosition = false
                        labelDao.updateLabel(it)
                    }
                } else {
                    val labels = XDMDataBase.labelDao().loadAll()
                    // Guarantees at least one tab, using the current time in milliseconds as its
                    // position, the value shouldCloseTab later compares against.
                    if (labels.isEmpty()) {
                        LogUtils.eTag("tabShow", "insertLabel 启动默认至少有一个主页标签页")
                        val labelDao = XDMDataBase.labelDao()
                        labelDao.insertLabel(
                            Label().apply {
                                title = Utils.getApp().getString(R.string.main_page)
                                position = System.currentTimeMillis()
                                isCurPosition = true
                                iconRes = -1
                            })
                    }
                }
            }.await()

            LogUtils.eTag("tabShow", "init finished")
            tabList = XDMDataBase.labelDao().loadAllByFlow().asLiveData()
            XDMDataBase.incognitoLabelDao().deleteALL()
            withContext(Dispatchers.Main) {
                flushPendingObservers()
            }
        }
    }

    /**
     * tab.position doubles as the creation timestamp; any closeTabMode outside 1 to 3 keeps every
     * tab.
     */
    fun shouldCloseTab(tab: Label): Boolean {
        val currentTime = System.currentTimeMillis()
        LogUtils.dTag("tabShow","shouldCloseTab: mode:${UserPreferences.closeTabMode}, 当前时间：${currentTime}, 标签时间：${tab.position}, 间隔：${currentTime-tab.position}")
        // 1: one day, 2: one week, 3: one month, otherwise tabs are kept
        return when (UserPreferences.closeTabMode) {
            1 -> TimeUtil.intervalOneDay(System.currentTimeMillis(),tab.position)
            2 -> TimeUtil.intervalOneWeek(System.currentTimeMillis(),tab.position)
            3 -> TimeUtil.intervalOneMonth(System.currentTimeMillis(),tab.position)
            else -> false
        }
    }

    /**
     * Called on the main thread, because LiveData.observe requires it.
     */
    fun flushPendingObservers() {
        for ((owner, observer) in observers) {
            tabList?.observe(owner, observer)
        }
        observers.clear()
    }


    interface CallBack {
        fun getStartLabel(): Label?
    }
}
