/*
 * Starts a download for a DownloadRes and records an analytics event. downLoad first runs the base
 * class's handling, then moves to the IO dispatcher on the activity's lifecycle scope. It starts
 * the task through DownloadDataControl, and only when startTask returns true does it log the click
 * under the domain taken from the URL.
 */
package com.fs.xdm.download

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.example.firebase.eventPoint.EventPointUtil
import com.example.firebase.eventPoint.ExtractDomainUtil
import com.fs.controler.bean.DownloadRes
import com.fs.libdownload.DownloadDataControl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoDownLoadManager(mainActivity: FragmentActivity?) : DownloadManager<DownloadRes>(mainActivity){
    override fun downLoad(mediaBeanImp: DownloadRes?) {
        super.downLoad(mediaBeanImp)
        activity?.lifecycleScope?.launch {
            withContext(Dispatchers.IO){
                if(mediaBeanImp != null && DownloadDataControl.instance.startTask(mediaBeanImp)){
                    EventPointUtil.clickDownloadButton(ExtractDomainUtil.extractDomain(mediaBeanImp.url))
                }
            }
        }
    }
}
