/*
 * Starts a download for a MediaBeanImp. After the base class handles the item, it is converted and
 * submitted to DownloadDataControl on the IO dispatcher within the activity's lifecycle scope. A
 * click event with the URL's domain is logged only when the task is accepted.
 */
package com.fs.xdm.download

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.example.firebase.eventPoint.EventPointUtil
import com.example.firebase.eventPoint.ExtractDomainUtil
import com.fs.controler.bean.MediaBeanImp
import com.fs.libdownload.DownloadDataControl
import com.fs.xdm.utils.DataConversion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaBeanDownLoadManager(mainActivity: FragmentActivity?) : DownloadManager<MediaBeanImp>(mainActivity) {

    override fun downLoad(d: MediaBeanImp?) {
        super.downLoad(d)
        activity?.lifecycleScope?.launch {
            //耗时操作需要放在线程执行
            withContext(Dispatchers.IO){
                //正式开始下载
                d?.let { m ->
                    if (DownloadDataControl.instance.startTask(DataConversion.change2DownloadRes(m))) {
                        // This runs only when startTask returns true, so a rejected task logs no
                        // event.
                        EventPointUtil.clickDownloadButton(ExtractDomainUtil.extractDomain(m.url))
                    }
                }
            }
        }
    }
}
