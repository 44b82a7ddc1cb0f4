/*
 * Shows the links sniffed from a web page in a bottom sheet where the user can play, download,
 * copy or share each one. setDownloadInfo feeds links in: while the sheet is open they are merged
 * straight into the adapter, otherwise they are grouped and sorted into tempList, which
 * showSnifferVideos hands to the adapter when the sheet opens. Item clicks set
 * selectSnifferParseRes, and play, startDownload, copyLink and shareLink all act on that
 * selection. The dialog is built once, then hidden and shown again; reset and release clear the
 * lists.
 */
package com.fs.xdm.browser.sniffing

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.firebase.eventPoint.EventPointUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.fs.base_lib.utils.GlideUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.NumberUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ScreenUtils
import app.common.ShareUtils
import com.blankj.utilcode.util.ToastUtils
import com.quatelin.libbase.common.setClick
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.controler.event.EventPost
import com.fs.controler.router.MediaRouter
import com.fs.libapplovin.ApplovinUtils
import com.fs.parse.data.ParseDownloadEntity
import com.fs.parse.data.SnifferParseRes
import com.fs.room.utils.IncognitoUtils
import com.fs.widget.pop.ListPop
import com.fs.xdm.BuildConfig
import com.fs.xdm.R
import com.fs.xdm.databinding.SniffingVideoDownloadListBottomBinding
import com.fs.xdm.utils.DataConversion
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

//嗅探 预览
class SniffingMediaPreviewBottomSheet(var context: Activity, var onStartDownLoadListener: OnStartDownLoadListener? = null) :
    ISnifferVideoShow, BaseQuickAdapter.OnItemChildClickListener<SnifferParseRes> {
    /**
     * Created on the first showSnifferVideos call and reused later; dismiss only hides it, so it
     * stays non-null.
     */
    var snifferVideoDialog: CusBottomSheetDialog? = null
    var snifferResViewBinding: SniffingVideoDownloadListBottomBinding? = null
    /**
     * The row last clicked in the list; it stays set after the sheet closes and is only replaced
     * by the next in-range click.
     */
    var selectSnifferParseRes: SnifferParseRes? = null
    var mNetWorkDialog: CusDialog? = null
    var mNoNetWorkDialog: CusDialog? = null
    var listPop: ListPop? = null
    /**
     * Passed inverted to the DataConversion calls in play, so false converts media with the flag
     * true.
     */
    var incognito = false
    val tag = "SnifferVideoBottomSheet"
    var title = ""
    /**
     * Links grouped and sorted while the sheet is closed; play builds its playlists from this
     * list, not from the adapter.
     */
    var tempList = mutableListOf<SnifferParseRes>()
    /**
     * Page href from the last setDownloadInfo; reset leaves it unchanged.
     */
    var href = ""

    var mediaRemoteAdapter = MediaRemoteAdapter(this)
    /**
     * Menu rows for the share icon's drop-down; each action runs against selectSnifferParseRes and
     * closes the pop.
     */
    private val popItems: MutableList<ListPop.Companion.PopItem> = arrayListOf(
        ListPop.Companion.PopItem().apply {
            title = context.getString(R.string.media_pop_play)
            ic = 0
            action = { play() }
        },
        ListPop.Companion.PopItem().apply {
            title = context.getString(R.string.media_pop_copy_link)
            ic = 0
            action = { copyLink() }
        },
        ListPop.Companion.PopItem().apply {
            title = context.getString(R.string.media_pop_share_link)
            ic = 0
            action = { shareLink() }
        }
    )

    /**
     * Does nothing when no row has been selected.
     */
    private fun startDownload() {

        val snifferParseRes = selectSnifferParseRes
        if (snifferParseRes != null) {
            // The interstitial ad is shown only when the incognito check reports false.
            IncognitoUtils.hasIncognito {
                if(!it){
                    LogUtils.eTag("showInterstitialAd","111111111")
                    ApplovinUtils.instance.showInterstitialAd()
                }
            }

            // The title is fixed before conversion, so the download entry gets the page title or
            // URL instead of a blank or URL-shaped title.
            fixTitle(snifferParseRes)
            // Posting runs on a new IO scope with its own Job, so the click handler is not blocked
            // and dismissing the sheet does not cancel it.
            CoroutineScope(Job() + Dispatchers.IO).launch {
                EventPost.downLoadVideo(
                    with(DataConversion) { snifferParseRes.change2DownloadRes() }
                )
            }
        }

    }

    /**
     * Gives the adapter the current tempList instance as its data.
     */
    private fun refreshList() {
        mediaRemoteAdapter.submitList(tempList)
    }

    override fun isShowing(): Boolean {
        return snifferVideoDialog?.isShowing == true
    }

    override fun showSnifferVideos() {
        // With nothing collected the sheet is not opened, though the floating-button event is not
        // sent either.
        if (tempList.isNullOrEmpty()) {
            LogUtils.eTag("嗅探展示：", "parseDownloadEntity==tempList:null")
            return
        }
        EventPointUtil.clickFloatingButton(this.href)
        try {
            // First call builds the view, list and dialog; later calls only re-show it and refresh
            // the data.
            if (snifferVideoDialog == null) {
                snifferResViewBinding = SniffingVideoDownloadListBottomBinding.inflate(
                    LayoutInflater.from(context)
                )
                GlideUtils.blurTransformationSrc(R.drawable.sniffing_bottom_background,snifferResViewBinding?.sniffingBg,25,7)

                snifferResViewBinding?.videos?.layoutManager = LinearLayoutManager(context)
                snifferResViewBinding?.videos?.adapter = mediaRemoteAdapter
                refreshList()
                snifferResViewBinding?.root?.let { root ->
                    snifferVideoDialog = showBottomDialog(
                        context,
                        root,
                        true,
                        com.fs.base_lib.R.style.mxx_no_shadow_theme_dialog_black,
                        true
                    )
                    // The sheet is fixed at 85% of screen height, e.g. a 2000 px screen gives 1700
                    // px.
                    val screenHeight = (ScreenUtils.getScreenHeight() * 0.85).toInt()
                    val layoutParams = snifferResViewBinding?.root?.layoutParams
                    layoutParams?.height = screenHeight
                    snifferResViewBinding?.root?.layoutParams = layoutParams
                }
                snifferVideoDialog?.statusBarDarkFont()
                snifferResViewBinding?.close.setClick {
                    dismiss()
                }
            } else {
                // Re-showing is skipped when the activity is finishing or destroyed, but the list
                // is still refreshed.
                if (ActivityUtils.isActivityAlive(context)) {
                    snifferVideoDialog?.show()
                    snifferVideoDialog?.statusBarDarkFont()
                }
                refreshList()


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Clears the data, closes every dialog this class opened and destroys the sniffer native ad.
     */
    override fun release() {
        reset()
        snifferVideoDialog?.dismiss()
        mNetWorkDialog?.dismiss()
        mNoNetWorkDialog?.dismiss()
        ApplovinUtils.instance.onDestroySnifferNative()
    }

    override fun dismiss() {
        snifferVideoDialog?.dismiss()
        listPop?.dismiss()
    }

    /**
     * Replaces tempList with a new list instead of clearing the old one, and empties the adapter.
     */
    override fun reset() {
        title = ""
        LogUtils.eTag("嗅探", "parseDownloadEntity==reset")
        tempList = mutableListOf()
        mediaRemoteAdapter.submitList(mutableListOf())

    }

    /**
     * Synchronized so that two link batches cannot rebuild tempList or edit the adapter at the
     * same time.
     */
    @Synchronized
    override fun setDownloadInfo(parseDownloadEntity: ParseDownloadEntity?) {
        if (parseDownloadEntity==null){
            LogUtils.eTag("嗅探展示", "parseDownloadEntity==null")
            return
        }
        try {
            // Debug builds log one line per link with its URL, size fields and cover.
            if(BuildConfig.logEnable){
                var links = parseDownloadEntity.links

                var logStr = StringBuffer()

                links.forEach {

                    logStr.append(it.url).append("__fileSize:"+it.fileSize).append("__sizeStr:"+it.sizeStr+"____Loading "+it.fileSizeLoading).append("__cover:"+it.cover)
                        .append("\n")
                }

                LogUtils.eTag("嗅探展示", logStr.toString())
            }

            // The page title is stored first because fixTitle falls back to it for links without a
            // usable title.
            this.title = parseDownloadEntity.title
            this.href = parseDownloadEntity.href
            updateMediaList(parseDownloadEntity)
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    private fun updateMediaList(parseDownloadEntity: ParseDownloadEntity) {
        // While the sheet is open, links go only into the adapter; tempList, which play reads,
        // stays as it was.
        if (snifferVideoDialog!=null && snifferVideoDialog!!.isShowing){
            parseDownloadEntity.links.forEach { inputData->

                val index = mediaRemoteAdapter.items.withIndex().find {
                    it.value.url == inputData.url
                }?.index
                if (index==null){
                    // A new link is added only for these three media types; any other mediaType is
                    // dropped.
                    when(inputData.mediaType){
                        "audio_only"->{//仅音频
                            insertMediaByType(inputData,"audio_only")
                        }
                        "video_audio"->{//音视频
                            insertMediaByType(inputData,"video_audio")
                        }
                        "video_only"->{//仅视频
                            insertMediaByType(inputData,"video_only")
                        }
                    }
                }else{
                    mediaRemoteAdapter.set(index,inputData)
                }
            }
        }else{
            collectTempList(parseDownloadEntity)
        }
    }
    /**
     * 插入media media将媒体按类型插入
     * @param parseDownloadEntity
     * @param audioTypeInclude
     */
    private fun insertMediaByType(parseDownloadEntity: SnifferParseRes, audioTypeInclude:String) {
        // On an empty adapter list the search yields -1, so the item is appended to the end.
        val index =
            mediaRemoteAdapter.items.withIndex().findLast { ho ->
                parseDownloadEntity.mediaType==audioTypeInclude
            }?.index ?: -1
        LogUtils.eTag("insertMediaByType","index:"+index)
        //不存在就插入
        if (index == -1) {
            mediaRemoteAdapter.add(parseDownloadEntity)
        } else {
            // Otherwise the item takes the found position and the row that was there moves down
            // one place.
            mediaRemoteAdapter.add(index, parseDownloadEntity)
        }

    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<SnifferParseRes, *>, view: View, position: Int
    ) {
        // An out-of-range position leaves the previous selection in place, and the click is still
        // handled with it.
        if (mediaRemoteAdapter.items.size > position) {
            selectSnifferParseRes = mediaRemoteAdapter.items[position]
            fixTitle(selectSnifferParseRes)
        }
        when (view.id) {
            R.id.icon->{
                // The scale-up animation starts at the icon's centre with zero size, so the player
                // appears to grow out of the thumbnail.
                var coverIconView = view.findViewById<ImageView>(R.id.icon)
                play(coverIconView?.let {
                    ActivityOptionsCompat.makeScaleUpAnimation(
                        it, it.width / 2, it.height / 2, 0, 0
                    )
                })
            }

            R.id.videoDownload -> {
                try {
                    // The placeholder text keeps the analytics call from getting null when nothing
                    // is selected.
                    val url = selectSnifferParseRes?.url ?: "无数据"
                    val href = selectSnifferParseRes?.href ?: "无数据"
                    EventPointUtil.clickResolutionButton(url, href)
                    startDownload()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The sheet closes even when the download step throws.
                snifferVideoDialog?.dismiss()
            }
            R.id.videoShare -> {
                // The pop is created on the first share click and reused after that.
                listPop?:let {
                    listPop = ListPop(context,true)
                }
                listPop?.showAsDropDown(
                   view,popItems,30,0
                )
            }

        }
    }

    fun copyLink() {
        // Copies the selected URL and shows the copied toast even when there is no selection.
        ClipboardUtils.copyText(selectSnifferParseRes?.url)
        ToastUtils.showShort(context.getString(R.string.link_copy))
        listPop?.dismiss()
    }

    fun shareLink() {
        // Uses the top activity rather than the stored context, and shares an empty string when
        // nothing is selected.
        ShareUtils.shareText(ActivityUtils.getTopActivity(), "", selectSnifferParseRes?.url ?: "")
        listPop?.dismiss()
    }

    fun play(optionsCompat: ActivityOptionsCompat? = null) {
        // Audio rows play as a song list, and all other rows play as a video list built from the
        // same tempList.
        if (selectSnifferParseRes?.mediaType== "audio_only") {
            // fixTitle runs inside the filter, so every row in tempList has its title fixed as a
            // side effect, even rows that are filtered out.
            tempList.filter { parseRes->
                fixTitle(parseRes)
                parseRes.mediaType== "audio_only"
            }.map { res-> with(DataConversion) { res.change2Song(!incognito) } }.let {
                // The start position is the selected URL within the filtered list; when it is not
                // found (-1) playback starts at 0.
                val indexOfFirst =
                    it.withIndex()
                        .find { ho ->
                            ho.value.url==selectSnifferParseRes?.url
                        }
                        ?.index ?: -1
                MediaRouter.playMusicWithPosition(context,optionsCompat,if(indexOfFirst<0) 0 else indexOfFirst,ArrayList(it), 0L)
            }

        } else {
            tempList.filter { parseRes ->
                fixTitle(parseRes)
                parseRes.mediaType != "audio_only"
            }.map { res->
                with(DataConversion) { res.change2MediaImp(!incognito) } }.let {
                val indexOfFirst =
                    it.withIndex()
                        .find { ho ->
                            ho.value.url==selectSnifferParseRes?.url
                        }
                        ?.index ?: -1
                // Video items are passed as a JSON string, unlike the audio path, which passes an
                // ArrayList.
                MediaRouter.playVideos(
                    context,
                    optionsCompat,
                    if(indexOfFirst < 0)0 else indexOfFirst,
                    GsonUtils.toJson(it),
                    isLocal = false,
                    incognito = incognito
                )
            }
        }
        EventPointUtil.sniffVideoPlay(selectSnifferParseRes?.mediaType)
        listPop?.dismiss()
    }
    /**
     * Title order: the row's own title if it is non-empty and not a URL, else the page title, else
     * the row's own title, else its URL. For example, an empty row title with an empty page title
     * becomes the row URL.
     */
    private fun fixTitle(parseRes: SnifferParseRes?){
        parseRes?.apply {
            this.title = if(!this.title.isNullOrEmpty() && !RegexUtils.isURL(this.title)) this.title else
                this@SniffingMediaPreviewBottomSheet.title.ifEmpty {
                    this.title.ifEmpty { this.url }
                }
        }
    }

    /**
     * 按照分辨率从大到小排序
     * @param arr 音视频SnifferParseRes
     *
     */
    fun sortMedia(arr: MutableList<SnifferParseRes>) {

        try {
            if (arr.isNullOrEmpty()) return
            // Header rows (ITEM_TITLE) on the left compare as equal, so they keep their place
            // relative to other rows.
            Collections.sort(arr) { o1: SnifferParseRes?, o2: SnifferParseRes? ->
                if (o1 == null || o2 == null) {
                    return@sort 0
                }
                if(o1.viewType==SnifferParseRes.ITEM_TITLE){
                    return@sort 0
                }

                //仅音频按码率排序
                if (o2.mediaType== "audio_only") {
                    // When the right item is audio-only, the two are compared by bitrate (tbr)
                    // alone.
                    return@sort if (o1.tbr > o2.tbr) 1 else -1
                }
                // Only a resolution containing P after upper-casing is parsed; anything else
                // becomes "--" and compares equal to everything.
                val resolutionO1 =
                    if (o1.resolution.uppercase(
                            Locale.ROOT
                        ).contains("P")
                    ) {
                        o1.resolution.replace("P", "")
                    } else {
                       "--"
                    }
                val resolutionO2 =
                    if (o2.resolution.uppercase(
                            Locale.ROOT
                        ).contains("P")
                    ) {
                        o2.resolution.replace("P", "")
                    } else {
                      "--"
                    }
                LogUtils.eTag("sort","resolutionO1:"+resolutionO1+"    resolutionO2:"+resolutionO2)
                when {
                    resolutionO1=="--" -> {
                        0
                    }
                    // Same resolution: the larger file sorts first.
                    resolutionO1==resolutionO2 -> {
                        //大小越大 越好
                        if (o1.fileSize <= o2.fileSize) 1 else -1
                    }
                    // Numbers are compared as integers because text order would put "1080" before
                    // "720". For example, 1080P against 720P gives -1, so 1080P comes first.
                    NumberUtils.isNumber(resolutionO1) && NumberUtils.isNumber(resolutionO2) -> {
                        if (resolutionO1.toInt() <= resolutionO2.toInt()) 1 else -1
                    }
                    else -> {
                        if (resolutionO1.compareTo(resolutionO2) <= 0) 1 else -1
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * add audio or video to list
     * @param parseDownloadEntity
     * @param type
     */
    fun addLinksOfType(parseDownloadEntity: ParseDownloadEntity, type: String) {
        val parseDownloadLinks = parseDownloadEntity.links
        val audios = mutableListOf<SnifferParseRes>()
        parseDownloadLinks.forEach {
            if (it.mediaType==type) {
                 audios.add(it)
            }
        }
        if (!audios.isNullOrEmpty()) {
            sortMedia(audios)
            tempList.addAll(audios)
        }
    }

    /**
     * Starts from a new list and fills it in a fixed group order: audio+video, then audio-only,
     * then video-only.
     */
    fun collectTempList(parseDownloadEntity: ParseDownloadEntity){
        tempList = mutableListOf()
        //音视频
        addLinksOfType(parseDownloadEntity, "video_audio")
        addLinksOfType(parseDownloadEntity, "audio_only")
        addLinksOfType(parseDownloadEntity, "video_only")

    }


}
