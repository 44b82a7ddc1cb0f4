/*
 * Matches a page address against the globally loaded custom ad list, then shows a popup ad dialog
 * or reports banner data through a callback. One lazily created shared instance keeps the last
 * target and show time, which suppress repeated calls, and the current dialog, which keeps popups
 * from stacking. Tapping a popup opens its target in GameActivity.
 */
package com.fennevik.browser.utils

import android.app.Activity
import app.common.ext.AppGlobals
import app.mode.showAdDialog
import com.quatelin.libbase.bean.DiyAdList
import com.quatelin.libbase.dialog.CusDialog
import com.fennevik.browser.browser.game.GameActivity

class DiyAdUtils {

    val containType = "contain"
    val equalityType = "equality"
    val popupType = "popup"
    val bannerType = "banner"
    /**
     * Together with lastShowTime, this lets showAds ignore a repeat of the same target within one
     * second.
     */
    var lastTarget: String = ""
    var lastShowTime =0L

    private var dialog: CusDialog? = null

    companion object {
        private val instanceLazy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        fun getInstance() = instanceLazy

        private fun createInstance(): DiyAdUtils {
            return DiyAdUtils()
        }

    }

    private fun openGameUrl(url:String?,context: Activity){
        url?.let {
            GameActivity.launch(context, it, 4)
        }

    }

    private fun showPopup(context: Activity,imgUrl: String?,targetUrl:String?){
      // Returns early while a popup is already visible, so a second matching popup ad shows
      // nothing.
      dialog?.let {
            if (it.isShowing){
                return
            }
        }
       dialog =   showAdDialog(context,imgUrl
        ){
            openGameUrl(targetUrl,context)
        }

    }

     fun hasAdForUrl(urlTarget: String):Boolean{
        val list = mutableListOf<DiyAdList>()
        val listApp = AppGlobals.diyAdBean?.data
        listApp?: return false

        for (i in listApp.indices) {
            val itemData = listApp[i]
                // Unlike showAds, this ignores urltype and accepts either an exact match or a
                // substring match.
                if (itemData.urlsource == urlTarget||urlTarget.contains(itemData.urlsource)) {
                    list.add(itemData)

                }
        }
         return list.size>0
    }

    /**
     * 显示自定义的广告
     */
    fun showAds(ctx: Activity,target:String,callback: ( banner:String?,targetUrl:String?,isBanner:Boolean,isPopup:Boolean)->Unit = { _,_,_,_ -> }
    ){
        // For example, a second call for the same target 400 ms after the first returns at once,
        // while a different target always passes.
        if (lastTarget == target&&System.currentTimeMillis()-lastShowTime<1000){
            return
        }
        lastTarget = target
        lastShowTime = System.currentTimeMillis()
        val list = mutableListOf<DiyAdList>()
        // If no ad data is loaded, the callback is never invoked.
        AppGlobals.diyAdBean?.data?.let { listApp ->
            for (i in listApp.indices) {
                val itemData = listApp.get(i)
                // "contain" ads match when the target includes urlsource, and "equality" ads match
                // only when it is identical.
                if (itemData.urltype==containType&&target.contains(itemData.urlsource)) {
                    list.add(itemData)
                }else {
                    if (itemData.urltype==equalityType&&target == itemData.urlsource) {
                        list.add(itemData)
                    }
                }
            }
            if (list.size>0){
               var bannerUrl = ""
               var banner = ""
                var isBanner = false
                // The callback runs once per matching popup or banner ad, so several matches mean
                // several calls.
                list.forEach {ad->
                    if (ad.showtype == popupType ){
                        showPopup(ctx,ad.urlImage,ad.urltarget)
                        callback(bannerUrl,banner,isBanner,true)
                    }else if (ad.showtype == bannerType){
                        bannerUrl = ad.urltarget ?: ""
                        banner = ad.urlImage ?: ""
                        isBanner = true
                        callback(ad.urltarget,ad.urlImage,true,false)
                    }
                }

            }else {
                // Reports an explicit no-ad result when the data exists but nothing matched.
                callback(null,null,false,false)
            }

        }

    }

}
