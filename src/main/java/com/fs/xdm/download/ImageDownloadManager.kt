/*
 * Starts a download for a SnifferParseRes. The base class handles the item first, then the item is
 * converted with DataConversion and submitted to DownloadDataControl on the IO dispatcher inside
 * the activity's lifecycle scope. After imageDownloadManagerClear nulls the activity reference and
 * calls clear(), downLoad launches no coroutine.
 */
package com.fs.xdm.download

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fs.libdownload.DownloadDataControl
import com.fs.parse.data.SnifferParseRes
import com.fs.xdm.ui.activity.MainActivity
import com.fs.xdm.utils.DataConversion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageDownloadManager(var mainActivity: FragmentActivity?) : DownloadManager<SnifferParseRes>(mainActivity) {
    fun imageDownloadManagerClear(){
        mainActivity = null
        clear()
    }

    override fun downLoad(d: SnifferParseRes?) {
        super.downLoad(d)
        // The work runs in the activity's lifecycle scope, so a null activity means nothing is
        // submitted.
        mainActivity?.lifecycleScope?.launch {
            //耗时操作需要放在线程执行
            withContext(Dispatchers.IO){
                //正式开始下载
                var isAdd = false
                // A null item leaves isAdd false, so no task is started.
                if (d != null) {
                    isAdd = DownloadDataControl.instance.startTask(DataConversion.change2DownloadRes(d))
                }
                if (isAdd) {
                    activity?.lifecycleScope?.launch(Dispatchers.Main) {
                        if (mainActivity is MainActivity) {
                        } else {
                        }
                    }
                }
            }
        }
    }

}
