/*
 * Prepares the incognito tab table in a background coroutine, then exposes Room's observeAll flow
 * as LiveData. During setup, the start label from startLabelProvider is merged in, or a single
 * start-page tab is inserted if the table is empty. Observers that arrive before the LiveData
 * exists are buffered and then attached on the main thread.
 */
package com.fennevik.browser.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.mapper.IncognitoLabelConverter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.fs.room.XDMDataBase
import com.fs.room.entry.IncognitoLabel
import com.fs.room.entry.Label
import com.quatelin.libresource.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainIncoViewModel : ViewModel() {

    // 无痕标签的显示列表，由 Room Flow 驱动，初始化完成前为 null。
    var tabListIncognito: LiveData<List<IncognitoLabel>>? = null
        private set
    /**
     * Keyed by owner, so a second early registration from the same owner replaces the first
     * observer.
     */
    private val pendingObservers = mutableMapOf<LifecycleOwner, Observer<List<IncognitoLabel>>>()

    interface StartLabelProvider {
        fun getStartLabel(): Label?
    }

    var startLabelProvider: StartLabelProvider? = null

    init {

        // 所有初始化工作 (包括插入、查询、订阅) 都放到后台线程的同一个协程中
        viewModelScope.launch(Dispatchers.IO) {
            LogUtils.dTag("tabShow", "MainIncoViewModel init")

            // 1. 先执行插入查询等耗时操作
            async {
                var startLabel: Label? = null
                // The provider is read on the main thread and only once, during init; a provider
                // assigned after this read is never consulted.
                withContext(Dispatchers.Main) {
                    startLabel = startLabelProvider?.getStartLabel()
                }
                startLabel?.let {
                    // 把启动标签合并到无痕标签中，旧标签取消当前位置
                    val oldLabels = XDMDataBase.incognitoLabelDao().getAll()
                    XDMDataBase.incognitoLabelDao().insert(IncognitoLabelConverter.toIncognitoLabel(it))
                    oldLabels.forEach { old ->
                        old.curPosition = false
                        XDMDataBase.incognitoLabelDao().update(old)
                    }
                    // Returning here skips the empty-table seeding, because the table now holds at
                    // least the merged label.
                    return@async
                }
                val dbData = XDMDataBase.incognitoLabelDao().getAll()
                LogUtils.eTag("tabShow", "MainIncoViewModel: size: ${dbData.size}")

                // Seeds one start-page tab marked as current, with the current time as its
                // position and iconRes set to -1.
                if (dbData.isEmpty()) {
                    LogUtils.eTag("tabShow", "insertLabel 启动默认至少有一个主页标签页")
                    val first = IncognitoLabel().apply {
                        title = Utils.getApp().getString(R.string.start_page)
                        position = System.currentTimeMillis()
                        curPosition = true
                        iconRes = -1
                    }
                    XDMDataBase.incognitoLabelDao().insert(first)
                }
            }.await()

            LogUtils.eTag("tabShow", "init finished")
            tabListIncognito = XDMDataBase.incognitoLabelDao().observeAll().asLiveData()
            // LiveData.observe must run on the main thread, so buffered observers are attached
            // there.
            withContext(Dispatchers.Main) {
                attachPendingObservers()
            }
        }

    }

    // 暴露给 Fragment 的入口：列表未就绪时先缓存观察者
    fun observeTabList(lifecycleOwner: LifecycleOwner, observer: Observer<List<IncognitoLabel>>) {
        LogUtils.eTag("tabShow", "observeTabList: tabListIncognito is null -> ${tabListIncognito == null}")
        if (tabListIncognito == null) {
            pendingObservers[lifecycleOwner] = observer
        } else {
            tabListIncognito?.observe(lifecycleOwner, observer)
        }
    }

    fun attachPendingObservers() {
        pendingObservers.forEach { (owner, observer) ->
            tabListIncognito?.observe(owner, observer)
        }
        // Clearing the buffer keeps a later call from attaching the same observers twice.
        pendingObservers.clear()
    }

}
