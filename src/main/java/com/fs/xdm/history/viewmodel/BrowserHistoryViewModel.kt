/*
 * Loads and deletes browsing history records through the history DAO. Reads and list deletes run
 * on RxJava's io scheduler and deliver on the main thread. Loaded lists go into
 * historyBeanListLiveData, and list-delete results go to a callback through HistoryDeleteObserver.
 * Single-record deletes and full clears launch on the application-wide coroutine scope with
 * Dispatchers.IO, so they outlive the view model and report nothing back.
 */
package com.fs.xdm.history.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.base.BaseViewModel
import com.fs.room.XDMDataBase
import com.fs.room.entry.HistoryRecordBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowserHistoryViewModel (app: Application) : BaseViewModel(app) {

    val historyBeanListLiveData = MutableLiveData<MutableList<HistoryRecordBean>>()

    /**
     * The result callback receives true on success and false on error, on the main thread.
     */
    fun deleteHistory(list: MutableList<HistoryRecordBean>, result: (Boolean) -> Unit) {
        XDMDataBase.historyDao().deleteAll(list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( HistoryDeleteObserver(result))
    }

    fun getHistory() {
        XDMDataBase.historyDao().getHistoryAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<MutableList<HistoryRecordBean>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: MutableList<HistoryRecordBean>) {
                    // Newest first: records with timestamps 5, 9 and 7 come out as 9, 7, 5.
                    val lists = t.sortedByDescending { it.timestamp }
                    historyBeanListLiveData.value = lists.toMutableList()

                }

                override fun onError(e: Throwable) {
                    // A failed load still posts an empty list, so observers get an update rather
                    // than none.
                    historyBeanListLiveData.value = ArrayList<HistoryRecordBean>()
                }

            })

    }

    fun deleteHistory(historyRecordBean: HistoryRecordBean) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.historyDao().delete(historyRecordBean)
        }
    }

    fun clearBrowserHistory() {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            // Any failure of the clear is swallowed here, and no result is reported.
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    XDMDataBase.historyDao().deleteAll()
                }
            }
        }
    }
}
