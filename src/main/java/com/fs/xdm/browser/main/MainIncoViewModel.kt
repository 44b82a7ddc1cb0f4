/*
 * Sets up the incognito tab list on a background coroutine, then exposes the stored incognito
 * labels as LiveData. The init step either stores a start label from the callback or seeds a
 * default home tab when the table is empty. Observers that register before the LiveData exists are
 * queued and attached once it is ready.
 */
package com.fs.xdm.browser.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.Utils
import com.fs.room.XDMDataBase
import com.fs.room.entry.IncognitoLabel
import com.fs.room.entry.Label
import com.fs.room.entry.asIncognitoLabel
import com.fs.xdm.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainIncoViewModel : ViewModel() {
    var callBack: CallBack? = null
    /**
     * Keyed by owner, so a second pending observer from the same owner replaces the first.
     */
    private var pendingObservers: MutableMap<LifecycleOwner, Observer<List<IncognitoLabel>>> =
        mutableMapOf()
    /**
     * Stays null until the init coroutine finishes its database work.
     */
    var tabListIncognito: LiveData<List<IncognitoLabel>>? = null
        private set

    init {
        viewModelScope.launch(Dispatchers.IO) {
            LogUtils.dTag("tabShow","MainIncoViewModel init")
            val deferred = async {
                //如果activity中添加了标签，修改分页，
                var label: Label? = null
                // The callback is read on the main thread; if no callback is set, label stays null
                // and the empty-table branch runs.
                withContext(Dispatchers.Main) {
                    label = callBack?.getStartLabel()
                }
                var labelDao = XDMDataBase.incognitoLabelDao()



                if (label != null) {
                    //只要添加了书签，就修改分页位置
                    var selecteLabel = labelDao!!.findSelect()
                    labelDao!!.insertLabel(label!!.asIncognitoLabel())
                    for(labelSelected in selecteLabel)
                    {
                        labelSelected.curPosition = false
                        labelDao!!.updateLabel(labelSelected)
                    }
                } else {
                    var mCacheViewList = labelDao!!.loadAll()
                    LogUtils.eTag("tabShow", "MainIncoViewModel: size: ${mCacheViewList.size}")
                    // Seeds the table only when it is empty, so there is always at least one tab.
                    if (mCacheViewList.isEmpty()) {
                        LogUtils.eTag("tabShow", "insertLabel 启动默认至少有一个主页标签页")
                        var lavel = IncognitoLabel()
                        lavel.title = Utils.getApp().getString(R.string.main_page)
                        // A timestamp is used as the ordering position.
                        lavel.position = System.currentTimeMillis()
                        lavel.curPosition = true
                        lavel.iconRes = -1
                        labelDao!!.insertLabel(lavel)
                    }
                }
            }
            deferred.await()
            LogUtils.eTag("tabShow", "init finished")
            // This is assigned only after the inserts above have completed.
            tabListIncognito = XDMDataBase.incognitoLabelDao()!!.loadAllByFlow().asLiveData()
            withContext(Dispatchers.Main) {
                flushPendingObservers()
            }
        }
    }


    /**
     * 更新缓存的 observers
     */
    fun flushPendingObservers() {
        // Runs on the main thread, because LiveData.observe must be called there.
        for ((key, value) in pendingObservers) {
            tabListIncognito?.observe(key, value)
        }
        pendingObservers.clear()
    }

    fun observeTabIncoList(lifecycleOwner: LifecycleOwner, observer: Observer<List<IncognitoLabel>>) {
        LogUtils.eTag(
            "tabShow",
            "observeTabList: tabListIncognito is null -> ${tabListIncognito == null}"
        )
        when (tabListIncognito) {
            null -> {
                // Queued until flushPendingObservers attaches it.
                pendingObservers[lifecycleOwner] = observer
            }
            else -> {
                tabListIncognito!!.observe(lifecycleOwner, observer)
            }
        }
    }

    /**
     * Supplies an optional label that init stores as a new incognito tab.
     */
    interface CallBack {
        fun getStartLabel(): Label?
    }
}
