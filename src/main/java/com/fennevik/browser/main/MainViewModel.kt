/*
 * Prepares the tab labels stored in the Room database when the view model starts, then exposes
 * them as LiveData to the screen. The init coroutine runs on the IO dispatcher. It clears or
 * prunes the stored tabs according to the settings and makes sure a start label exists. It then
 * creates tabList and deletes the incognito labels. Observers registered before tabList exists
 * wait in pendingObservers and are attached on the main thread once setup ends, so observeTabList
 * can be called at any time.
 */
package com.fennevik.browser.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.DateUtils
import app.common.ext.getStringSafe
import app.settings.BrowserSettings
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label
import com.quatelin.libresource.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {
    /**
     * Stays null until the init database work finishes, so readers should subscribe through
     * observeTabList rather than observing it directly.
     */
    var tabList: LiveData<List<Label>>? = null
        private set
    val allLabels: LiveData<List<Label>> =
        XDMDataBase.labelDao().observeAll().asLiveData()
    /**
     * Read on the main thread when init reaches the start-label step; if it is still null there,
     * startLabel is null and the default-tab path runs.
     */
    var startLabelProvider: StartLabelProvider? = null
    /**
     * Keyed by owner, so registering twice from the same owner before setup ends keeps only the
     * later observer.
     */
    private var pendingObservers = mutableMapOf<LifecycleOwner, Observer<List<Label>>>()
    val newTabLabel = MutableLiveData<Label>()
    val closeTabLabel = MutableLiveData<Label>()
    val tabBarVisible = MutableLiveData<Boolean>()
    val tabPickerVisible = MutableLiveData<Boolean>()
    interface StartLabelProvider {
        fun getStartLabel(): Label?
    }


    init {
        viewModelScope.launch(Dispatchers.IO) {
            LogUtils.dTag("tabShow", "MainViewModel init")
            // Awaited right after launch, so every step inside finishes, in order, before tabList
            // is created.
            val async = async {
                // 这里都要串行操作
                if (!BrowserSettings.restoreTabsStatus) { //不恢复标签页
                    XDMDataBase.labelDao().deleteAll()
                } else { // 恢复到标签页的时候需要删除部分旧标签
                    // 首先是需要符合配置条件的标签
                    XDMDataBase.labelDao().getAll()
                        .filter { shouldCloseTab(it) }
                        .forEach {
                            LogUtils.dTag("tabShow", "deleteLabByPosition old Tab: ${it.title}")
                            // Deletes by position, the creation timestamp that shouldCloseTab also
                            // compares against the current time.
                            XDMDataBase.labelDao().deleteByPosition(it.position)
                        }
                }
                LogUtils.eTag("主页", "getStartLabel: callBack: $startLabelProvider")
                // 判断启动页里头标签是否存在
                val startLabel: Label? = withContext(Dispatchers.Main) { startLabelProvider?.getStartLabel() }
                if (startLabel == null) {
                    val all = XDMDataBase.labelDao().getAll()
                    // 如果不存在，校验所有标签，
                    if (all.isEmpty()) {
                        LogUtils.eTag("tabShow", "insertLabel 启动默认至少有一个主页标签页")
                        XDMDataBase.labelDao().insert(
                            Label().apply {
                                title = getStringSafe(R.string.start_page)
                                // The timestamp serves both as the key for deleteByPosition and as
                                // the tab age checked by shouldCloseTab.
                                position = System.currentTimeMillis()
                                curPosition = true
                                iconRes = -1
                                // 启动默认至少有一个主页标签页
                            }
                        )
                    }
                } else {
                    // Read before the insert, so the loop below only clears labels that were
                    // current before the start label was added.
                    val current = XDMDataBase.labelDao().getCurrent()
                    // 插入唯一当前有效标签
                    XDMDataBase.labelDao().insert(startLabel)
                    // 更新旧标签信息
                    current.forEach {
                        // 处理旧标签位置，允许不存在
                        it.curPosition = false
                        XDMDataBase.labelDao().update(it)
                    }
                }
            }
            async.await()
            LogUtils.eTag("tabShow", "init finished")
            // 页面数据订阅
            tabList = XDMDataBase.labelDao().observeAll().asLiveData()
            // 清除匿名标签页
            XDMDataBase.incognitoLabelDao().deleteAll()
            // LiveData.observe must run on the main thread, hence the switch before attaching the
            // queued observers.
            withContext(Dispatchers.Main) {
                flushPendingObservers()
            }
        }
    }

    private fun flushPendingObservers() {
        for ((lifiCycleOwner, observer) in pendingObservers) {
            tabList?.observe(lifiCycleOwner, observer)
        }
        // After clearing, tabList is non-null, so later observeTabList calls subscribe directly
        // instead of queueing.
        pendingObservers.clear()
    }

    /**
     * 判断是否需要关闭标签页：按关闭模式比较当前时间与标签时间
     */
    private fun shouldCloseTab(label: Label): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        LogUtils.dTag(
            "tabShow",
            "shouldCloseTab: mode:${BrowserSettings.closeTabMode}, 当前时间：${currentTimeMillis}, 标签时间：${label.position}, 间隔：${(currentTimeMillis - label.position)}"
        )
        // Modes 1, 2 and 3 check the tab's age against one day, one week and one month; any other
        // mode value keeps every tab.
        return when (BrowserSettings.closeTabMode) {
            1 -> with(DateUtils) { System.currentTimeMillis().isOverOneDay(label.position) }

            2 -> with(DateUtils) { System.currentTimeMillis().isOverOneWeek(label.position) }
            3 -> with(DateUtils) { System.currentTimeMillis().isOverOneMonth(label.position) }
            else -> false
        }
    }

    fun observeTabList(lifecycleOwner: LifecycleOwner, observer: Observer<List<Label>>) {
        LogUtils.eTag("tabShow", "observeTabList: tabList is null -> ${tabList == null}")
        if (tabList == null) {
            // 如果 tabList 还未初始化，先将观察者放入 Map 中
            pendingObservers[lifecycleOwner] = observer
        } else {
            // 如果已初始化，直接订阅数据变化
            tabList?.observe(lifecycleOwner, observer)
        }
    }
}
