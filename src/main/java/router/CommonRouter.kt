/*
 * Acts as the app's central navigation and service-access point. Each open or goto method builds a
 * TheRouter request from a path constant and extras stored under the key constants. It then either
 * navigates directly or creates an Intent and starts it itself. When a screen needs more than
 * extras, the data goes through SnifferResultStore (pending URL, video list, preview JSON), and
 * the store is written before navigation starts. Other methods fetch a service through
 * TheRouter.get and forward to it; when TheRouter.get returns null, the safe call makes them do
 * nothing or return a default. EventBus posts handle tab and snackbar actions, and most open
 * methods return silently on a null Context.
 */
package router

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.common.StoragePermissions
import app.common.ext.AppGlobals
import app.common.ext.getStringSafe
import app.net.events.DriveFileAdapter
import app.media2.RecentPlayRecorder
import app.service.BookMarkService
import app.service.CloudService
import app.service.MediaService
import app.service.SnifferResultHandler
import app.service.VipService
import app.sniffer.SnifferResultStore
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.NewRecentPlayBean
import com.fs.room.entry.Label
import com.quatelin.libbase.bean.ParseMediaRes
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libbase.event.ShowSnackEvent
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libresource.R
import com.therouter.TheRouter
import com.therouter.router.Navigator
import com.therouter.router.interceptor.NavigationCallback
import event.TabEvent
import org.greenrobot.eventbus.EventBus

/**
 * A singleton holding the string constants that callers and target screens share. A key's value
 * must match on both sides, so changing one value changes which extra a screen receives.
 */
object CommonRouter {
    //region Keys
    const val IS_SPECIFIED_KEY = "is_specified"
    const val KEYWORDS_KEY = "keywords"
    const val URL_KEY = "KEY_URL"
    const val DATA_KEY = "data"
    /**
     * TITLE_KEY and TITLE_TEXT_KEY both hold "title", and TYPE_KEY and TYPE both hold "type".
     * Either name in a pair writes the same extra, so a later put under the other name replaces
     * the earlier value.
     */
    const val TITLE_KEY = "title"
    const val FOLDER_KEY = "folder"
    const val FILE_ID_KEY = "fileId"
    const val BOOKMARK_KEY = "bookmark"
    const val VIDEO_ITEM_KEY = "videoItem"
    const val FOLDER_NAME_KEY = "folderName"
    const val KEY_MEDIA_TYPE = "key_media_type"
    const val SELECT_TYPE_KEY = "selectType"
    const val ADD_MAIN_KEY = "add_main"
    const val TYPE_KEY = "type"
    const val LOGIN_FROM_TYPE_KEY = "key_login_from_type"
    const val FOLDER_ID_KEY = "folderId"
    const val CLEAR_DATA_EXIT_PAGE = "clear_data_exit_page"
    const val IS_EXAMPLE_KEY = "isExample"
    const val IS_NEW_TAB_KEY = "key_is_new_tab"
    const val FILE_STATUS_KEY = "fileStatus"
    const val ERROR_CODE_KEY = "error_code"
    const val FROM_LIST_KEY = "fromList"
    const val NOTIFY_ID_KEY = "notifyId"
    const val FOLDER_TYPE_KEY = "folderType"
    //endregion

    //region Path
    const val PENALTY_ACTIVITY_PATH = "/app/PenaltyActivity"
    const val MAIN_ACTIVITY_PATH = "/app/MainActivity"

    const val CLOUD_CHILD_ACTIVITY_PATH = "/app/CloudChildActivity"
    /**
     * This is an extra key even though it sits among the paths. openBrowser always sends false
     * under it.
     */
    const val BROWSER_SHOW_KEY = "key_browser_show"

    const val CLOUD_SEARCH_ACTIVITY_PATH = "/app/CloudSearchActivity"
    const val BROWSER_ACTIVITY_PATH = "/app/BrowserActivity"

    const val SEARCH_ACTIVITY_PATH = "/app/SearchActivity"
    const val PREVIEW_ACTIVITY_PATH = "/app/PreviewActivity"
    const val PARSE_ACTIVITY_PATH = "/app/ParseActivity"
    const val TITLE_TEXT_KEY = "title"
    const val IS_RESTART_APP_KEY = "isRestartApp"
    const val SHOW_RATE_POP_KEY = "isShowRatePop"

    const val CLOUD_TAB_ACTIVITY_PATH = "/app/CloudTabActivity"
    const val FEEDBACK_ACTIVITY_PATH = "/app/FeedbackNewActivity"
    const val VIDEO_PLAY_ACTIVITY_PATH = "/app/VideoPlayActivity"
    const val TYPE = "type"
    const val VIP_FRAGMENT_PATH = "/quatelin/VipFragment"
    const val VIP_OPEN_PATH = "/okbrowser/vipOpen"
    const val VIP_POP_OPEN_PATH = "/okbrowser/VipPopOpen"
    const val FILE_MANAGE_ACTIVITY_PATH = "/app/FileManageActivity"
    const val FILES_ACTIVITY_PATH = "/app/FilesActivity"
    const val CLOUD_MEDIA_ACTIVITY_PATH = "/app/CloudMediaActivity"
    const val MY_SHARING_ACTIVITY_PATH = "/app/MySharingActivity"
    const val EDIT_BOOKMARK_ACTIVITY_PATH = "/app/EditBookmarkActivity"
    const val PRIVACY_ACTIVITY_PATH = "/app/PrivacyActivity"
    const val BACKUP_LIST_ACTIVITY_PATH = "/app/BackupListActivity"
    const val LOGIN_ACTIVITY_PATH = "/app/LoginActivity"
    const val RECENT_PLAYED_ACTIVITY_PATH = "/app/RecentPlayedActivity"
    const val CLOUD_BACKUP_SETTING_ACTIVITY_PATH = "/app/CloudBackupSettingActivity"
    const val TRANSFER_ACTIVITY_PATH = "/app/TransferActivity"
    const val SELECT_ACTIVITY_PATH = "/app/SelectActivity"
    const val SETTING_ACTIVITY_PATH = "/app/SettingActivity"
    const val WEB_HISTORY_RECORD_ACTIVITY_PATH = "/browser/WebHistoryRecordActivity"
    const val HISTORY_ACTIVITY_PATH = "/app/HistoryActivity"
    //endregion

    const val INVALID_ID = -1

    /**
     * These tab values run from 0 to 7. gotoMainTab receives a plain Int and only tests the
     * literal 3, which equals MAIN_TAB_3.
     */
    const val MAIN_TAB_0 = 0
    const val MAIN_TAB_1 = 1
    const val MAIN_TAB_2 = 2
    const val MAIN_TAB_3 = 3
    const val MAIN_TAB_4 = 4
    const val MAIN_TAB_5 = 5
    const val MAIN_TAB_6 = 6
    const val MAIN_TAB_7 = 7

    const val HISTORY_TYPE_RECORDS = 1
    const val HISTORY_TYPE_BOOKMARKS = 0

    const val FOLDER_TYPE_0 = 0
    const val FOLDER_TYPE_1 = 1
    const val FOLDER_TYPE_2 = 2

    /**
     * Opens the browser screen with the show flag forced to false and the caller's type string
     * under TYPE.
     */
    fun openBrowser(context: Context?, type: String) {
        if (context == null) return
        TheRouter.build(BROWSER_ACTIVITY_PATH)
            .withBoolean(BROWSER_SHOW_KEY, false)
            .withString(TYPE, type)
            .navigation(context)
    }

    /**
     * With no type given, the cloud search screen receives -1 under TYPE.
     */
    fun openCloudSearch(context: Context?, type: Int = -1) {
        if (context == null) return
        TheRouter.build(CLOUD_SEARCH_ACTIVITY_PATH)
            .withInt(TYPE, type)
            .navigation(context)
    }

    fun openCloudTab(context: Context?) {
        if (context == null) return
        TheRouter.build(CLOUD_TAB_ACTIVITY_PATH)
            .navigation(context)
    }

    /**
     * Routes by type. For example, 3 opens the backup list on the current top activity. Any other
     * value, say 1, posts DriveFileAdapter(1) when AppGlobals.vipEnabled is true, and otherwise
     * opens the transfer screen with type 1.
     */
    fun gotoMainTab(type: Int) {
        when (type) {
            3 -> {
                openBackupList(ActivityUtils.getTopActivity())
            }
            else -> {
                if (AppGlobals.vipEnabled) {
                    EventBus.getDefault().post(DriveFileAdapter(type))
                } else {
                    openTransfer(ActivityUtils.getTopActivity(), type)
                }
            }
        }
    }

    /**
     * Builds the Intent itself rather than navigating, so it can attach the pending URL before
     * starting the activity.
     */
    fun gotoMain(context: Context?) {
        if (context == null) return
        val intent = TheRouter.build(MAIN_ACTIVITY_PATH).createIntent(context)
        LogUtils.wTag("devlog", "gotoMainWithIndex: ${SnifferResultStore.pendingUrl}")
        // The pending URL travels as EXTRA_TEXT and is cleared right away, so it is delivered to
        // only one main launch. A later gotoMain carries no URL unless something sets it again.
        SnifferResultStore.pendingUrl?.let {
            intent.putExtra(Intent.EXTRA_TEXT, it)
            SnifferResultStore.pendingUrl = null
        }
        context.startActivity(intent)
        // A caller that is an Activity is finished after starting main, so it does not stay
        // underneath it.
        if (context is Activity) context.finish()
    }

    fun openParse(context: Context?, isDownload: Boolean, url: String, addDownloadType: String) {
        if (context == null) return
        TheRouter.build(PARSE_ACTIVITY_PATH)
            .withBoolean("isDownload", isDownload)
            .withString("url", url)
            .withString("addDownloadType", addDownloadType)
            .navigation()
    }

    fun openVipOpen(context: Context?, entry: String) {
        if (context == null) return
        TheRouter.build(VIP_OPEN_PATH)
            .withString("entry", entry)
            .navigation(context)
    }

    /**
     * The VIP popup slides in from the bottom, and 0 means no exit animation for the screen below.
     */
    fun openVipPop(context: Context?, entry: String) {
        if (context == null) return
        TheRouter.build(VIP_POP_OPEN_PATH)
            .withString("entry", entry)
            .withInAnimation(R.anim.anim_bottom_in)
            .withOutAnimation(0)
            .navigation(context)
    }

    /**
     * Opens the player after closing any existing player instance, so only one player activity
     * remains.
     */
    fun openVideoPlay(
        context: Context?,
        videoList: List<VideoItemBean>?,
        videoIndex: Int = 0,
        videoPreview: Boolean = false,
        isMultiVideo: Boolean = false
    ) {
        if (context == null) return
        // The preview flag is the AND of videoPreview and not isMultiVideo. For example,
        // videoPreview=true with isMultiVideo=true sends false.
        val intent = TheRouter.build(VIDEO_PLAY_ACTIVITY_PATH)
            .withInt(VIDEO_INDEX_KEY, videoIndex)
            .withBoolean(VIDEO_PREVIEW_KEY, videoPreview && !isMultiVideo)
            .createIntent(context)
        // The class name comes from the Intent TheRouter resolved, so whichever activity class is
        // bound to the path is the one that gets finished.
        finishActivityByName(intent.component?.className)
        // The video list goes into the shared store rather than the Intent. It is written before
        // startActivity, so the new screen can find it.
        SnifferResultStore.videoList = videoList
        context.startActivity(intent)
    }

    /**
     * Only url is read here. It is posted as a tab event first, and then gotoMain runs, which also
     * hands over any pending sniffer URL.
     */
    fun openUrlAndGoMain(
        context: Context?,
        url: String,
        visitType: String,
        searchType: String = "",
        isPlayVideo: Boolean = true,
        keyWords: String = ""
    ) {
        if (context == null) return
        postLabelEvent(url)
        gotoMain(context)
    }

    /**
     * Passes requestCode to navigation together with the URL extra. When the caller gives none,
     * -1086 is used.
     */
    fun openSearch(context: Context?, url: String = "", requestCode: Int = -1086) {
        if (context == null) return
        TheRouter.build(SEARCH_ACTIVITY_PATH)
            .withString(URL_KEY, url)
            .navigation(context, requestCode)
    }

    /**
     * There is no null check on activity here; the value is forwarded as is to CloudService.
     */
    fun showFolderPicker(type: Int, limitOne: Boolean, activity: FragmentActivity?, callBack: () -> Unit) {
        TheRouter.get(CloudService::class.java)?.checkFolderIsInShare(type, limitOne, activity, callBack)
    }

    /**
     * The default option text is read from resources each time the default is needed, and all
     * three values go into one ShowSnackEvent on the default bus.
     */
    fun showSnack(message: String, type: Int, optionMsg: String = getStringSafe(R.string.str_toast_view)) {
        EventBus.getDefault().post(
            ShowSnackEvent(
                message, type, optionMsg
            )
        )
    }

    fun openCloudMedia(context: Context?, mediaType: Int = 0) {
        if (context == null) return
        TheRouter.build(CLOUD_MEDIA_ACTIVITY_PATH)
            .withInt(KEY_MEDIA_TYPE, mediaType)
            .navigation(context)
    }

    /**
     * Forwards to CloudService.goToDir. If the service is absent, callBack is never run.
     */
    fun openCloudSelector(context: Context?, type: Int, isSingle: Boolean = false, callBack: () -> Unit) {
        if (context == null) return
        TheRouter.get(CloudService::class.java)?.goToDir(context, type, isSingle, callBack)
    }

    fun openFeedbackNew(context: Context?) {
        if (context == null) return
        TheRouter.build(FEEDBACK_ACTIVITY_PATH)
            .navigation(context)
    }

    /**
     * A null url is still put under "url", so the receiving screen has to accept a missing value.
     */
    fun openFeedbackWithUrl(context: Context?, url: String? = null) {
        if (context == null) return
        TheRouter.build(FEEDBACK_ACTIVITY_PATH)
            .withString("url", url)
            .navigation(context)
    }

    /**
     * Returns the dialog without showing it, so the caller must show it. The result is null when
     * CloudService is absent.
     */
    fun openCloudDialog(
        folderVisible: Boolean,
        addVisible: Boolean,
        removeVisible: Boolean,
        callback: (Int?, String?) -> Unit
    ): DialogFragment? =
        TheRouter.get(CloudService::class.java)?.createUploadDirDialog(folderVisible, addVisible, removeVisible, callback)

    fun refreshCloudService() {
        TheRouter.get(CloudService::class.java)?.refreshCloud()
    }

    /**
     * When BookMarkService is absent, callBack is never called, so a caller waiting on it gets no
     * answer.
     */
    fun deleteCloudItems(deleteIds: List<Int>, callBack: (Boolean) -> Unit) {
        TheRouter.get(BookMarkService::class.java)?.deleteRemoteRecords(deleteIds, callBack)
    }

    fun checkBookmarkSync() {
        TheRouter.get(BookMarkService::class.java)?.checkNeedSync()
    }

    fun syncAccountRecords() {
        TheRouter.get(BookMarkService::class.java)?.syncAccountRemoteRecord()
    }

    /**
     * Each of the following one-line methods forwards its arguments unchanged to the named service
     * method and does nothing when the service is absent.
     */
    fun addSniffedItem(newItem: SnifferParseRes) {
        TheRouter.get(MediaService::class.java)?.updateItem(newItem)
    }

    fun saveParsedMedia(list: List<ParseMediaRes>, parseAdd: Boolean) {
        TheRouter.get(MediaService::class.java)?.show(list, parseAdd)
    }

    fun saveSniffedItem(snifferParseRes: SnifferParseRes, fromType: String) {
        TheRouter.get(SnifferResultHandler::class.java)?.startSingleDownload(snifferParseRes, fromType)
    }

    fun removeCloudItems(ids: List<Int>) {
        TheRouter.get(CloudService::class.java)?.removeFiles(ids)
    }

    /**
     * A null bean is passed through to RecentPlayRecorder.saveRecent as is.
     */
    fun saveRecentPlay(bean: NewRecentPlayBean?) {
        TheRouter.get(RecentPlayRecorder::class.java)?.saveRecent(bean)
    }

    fun sendDownloadRecord(
        url: String,
        fileSize: Long,
        downloadType: Int,
        savePosition: Int
    ) {
        TheRouter.get(RecentPlayRecorder::class.java)?.saveProgress(url, fileSize, downloadType, savePosition)
    }

    fun startSaveToCloud(data: List<SnifferParseRes>, fromType: String, saveCloudListener: () -> Unit = {}) {
        // The top activity is read at call time; with none there is no screen to save from.
        val services = TheRouter.get(SnifferResultHandler::class.java)
        val context = ActivityUtils.getTopActivity() ?: return
        // saveCloudListener is only handed on. Whether and when it runs is up to the handler, and
        // it is skipped with the rest of the call when no handler exists.
        services?.saveCloudList(context, data, fromType, saveCloudListener)
    }

    /**
     * Returns the string from VipService.getVipExpiryTime, or an empty string when the service is
     * absent.
     */
    fun getCurrentUrl(): String {
        return TheRouter.get(VipService::class.java)?.getVipExpiryTime() ?: ""
    }

    fun isCloudBusy(): Boolean {
        // Reports not VIP when the service is not registered.
        return TheRouter.get(VipService::class.java)?.isVip() ?: false
    }

    /**
     * Calls MediaService.dismiss and nothing else.
     */
    fun triggerCloudSync() {
        TheRouter.get(MediaService::class.java)?.dismiss()
    }

    /**
     * Marks the files screen as specified and sends no folder id or name, unlike openFiles.
     */
    fun openSpecifiedFiles(context: Context?, fromList: Boolean = false) {
        if (context == null) return
        TheRouter.build(FILES_ACTIVITY_PATH)
            .withBoolean(IS_SPECIFIED_KEY, true)
            .withBoolean(FROM_LIST_KEY, fromList)
            .navigation(context)
    }

    /**
     * Sends the folder id and name along with both flags. addMain defaults to true and fromList to
     * false.
     */
    fun openFiles(
        context: Context?,
        folderId: Int,
        folderName: String,
        addMain: Boolean = true,
        fromList: Boolean = false
    ) {
        if (context == null) return
        TheRouter.build(FILES_ACTIVITY_PATH)
            .withString(FOLDER_NAME_KEY, folderName)
            .withInt(FOLDER_ID_KEY, folderId)
            .withBoolean(FROM_LIST_KEY, fromList)
            .withBoolean(ADD_MAIN_KEY, addMain)
            .navigation(context)
    }

    fun openFileManage(
        context: Context?,
        folderId: Int = -1,
        uploadFolderName: String = getStringSafe(R.string.cloud_my_upload_folder),
        selectType: Int = -1
    ) {
        // Navigation happens only inside the callback given to checkStoragePermission, and context
        // is checked there rather than before the check. A null context therefore still goes
        // through the permission check.
        StoragePermissions.checkStoragePermission {
            if (context != null) {
                TheRouter.build(FILE_MANAGE_ACTIVITY_PATH)
                    .withString(FOLDER_NAME_KEY, uploadFolderName)
                    .withInt(FOLDER_ID_KEY, folderId)
                    .withInt(SELECT_TYPE_KEY, selectType)
                    .navigation(context)
            }
        }
    }

    fun openSelect(
        context: Context?,
        selectType: Int,
        folderId: Int,
        folderName: String = getStringSafe(R.string.cloud_my_upload_folder)
    ) {
        if (context == null) return
        // A folderId of 0 is rewritten to -1 with the default upload folder name, and any
        // folderName passed in is ignored. For example, openSelect(ctx, 2, 0, "X") sends -1 and
        // the default name, not "X".
        if (folderId == 0) {
            TheRouter.build(SELECT_ACTIVITY_PATH)
                .withInt(SELECT_TYPE_KEY, selectType)
                .withString(FOLDER_NAME_KEY, getStringSafe(R.string.cloud_my_upload_folder))
                .withInt(FOLDER_ID_KEY, -1)
                .navigation(context)
        } else {
            TheRouter.build(SELECT_ACTIVITY_PATH)
                .withInt(SELECT_TYPE_KEY, selectType)
                .withString(FOLDER_NAME_KEY, folderName)
                .withInt(FOLDER_ID_KEY, folderId)
                .navigation(context)
        }
    }

    /**
     * Both ids default to -1 when the caller does not give them.
     */
    fun openMySharing(context: Context?, fileId: Int = -1, fileStatus: Int = -1) {
        if (context == null) return
        TheRouter.build(MY_SHARING_ACTIVITY_PATH)
            .withInt(FILE_ID_KEY, fileId)
            .withInt(FILE_STATUS_KEY, fileStatus)
            .navigation(context)
    }

    /**
     * Like openVideoPlay, builds the Intent so it can close an existing transfer screen before
     * starting a new one.
     */
    fun openTransfer(context: Context?, type: Int = 0, notifyId: Int = 0, isExample: Boolean = false) {
        if (context == null) return
        val intent = TheRouter.build(TRANSFER_ACTIVITY_PATH)
            .withInt(TYPE, type)
            .withInt(NOTIFY_ID_KEY, notifyId)
            .withBoolean(IS_EXAMPLE_KEY, isExample)
            .createIntent(context)
        finishActivityByName(intent.component?.className)
        context.startActivity(intent)
    }

    fun openBackupList(context: Context?) {
        if (context == null) return
        TheRouter.build(BACKUP_LIST_ACTIVITY_PATH)
            .navigation(context)
    }

    fun openCloudBackupSetting(context: Context?) {
        if (context == null) return
        TheRouter.build(CLOUD_BACKUP_SETTING_ACTIVITY_PATH)
            .navigation(context)
    }

    /**
     * The history page gets type 1 for records, which matches HISTORY_TYPE_RECORDS.
     */
    fun openHistory(activity: Activity) {
        TheRouter.build(HISTORY_ACTIVITY_PATH)
            .withInt(TYPE, 1)
            .navigation(activity)
    }

    /**
     * Type 0 selects bookmarks and matches HISTORY_TYPE_BOOKMARKS.
     */
    fun openHistoryBookmarks(activity: Activity) {
        TheRouter.build(HISTORY_ACTIVITY_PATH)
            .withInt(TYPE, 0)
            .navigation(activity)
    }

    fun openRecentPlayed(activity: Activity) {
        TheRouter.build(RECENT_PLAYED_ACTIVITY_PATH)
            .navigation(activity)
    }

    /**
     * CLEAR_DATA_EXIT_PAGE is sent here as the value of TYPE, not used as a key.
     */
    fun openClearDataSetting(activity: Activity) {
        TheRouter.build(SETTING_ACTIVITY_PATH)
            .withString(TYPE, CLEAR_DATA_EXIT_PAGE)
            .navigation(activity)
    }

    /**
     * Sends type and data as strings. Returns when activity is null, unlike the other
     * Activity-taking methods above, which require a non-null one.
     */
    fun openEditBookmark(activity: Activity?, type: String, data: String) {
        if (activity == null) return
        TheRouter.build(EDIT_BOOKMARK_ACTIVITY_PATH)
            .withString(TYPE, type)
            .withString(DATA_KEY, data)
            .navigation(activity)
    }

    /**
     * The URL goes under the literal "url" key, the same one openParse and openFeedbackWithUrl
     * use, and the title goes under TITLE_KEY.
     */
    fun openPrivacy(context: Context?, url: String, title: String) {
        if (context == null) return
        TheRouter.build(PRIVACY_ACTIVITY_PATH)
            .withString("url", url)
            .withString(TITLE_KEY, title)
            .navigation(context)
    }

    /**
     * Reopens main marked as a restart. The rate-popup flag defaults to true.
     */
    fun restartMain(context: Context?, isShowRatePop: Boolean = true) {
        if (context == null) return
        TheRouter.build(MAIN_ACTIVITY_PATH)
            .withBoolean(IS_RESTART_APP_KEY, true)
            .withBoolean(SHOW_RATE_POP_KEY, isShowRatePop)
            // NEW_TASK | CLEAR_TOP | CLEAR_TASK
            .withFlags(335577088)
            .navigation(context)
    }

    /**
     * The login screen gets the error code (default -1), the source type and two behaviour flags.
     * The flags are put under literal keys.
     */
    fun openLogin(
        context: Context?,
        errorCode: Int = -1,
        fromType: String = "",
        isNeedPostHistoryEvent: Boolean = false,
        isClearUserInfo: Boolean = true
    ) {
        if (context == null) return
        TheRouter.build(LOGIN_ACTIVITY_PATH)
            .withInt(ERROR_CODE_KEY, errorCode)
            .withString(LOGIN_FROM_TYPE_KEY, fromType)
            .withBoolean("isNeedPostHistoryEvent", isNeedPostHistoryEvent)
            .withBoolean("isClearUserInfo", isClearUserInfo)
            .navigation(context)
        (context as? Activity)?.overridePendingTransition(R.anim.anim_bottom_in, 0)
    }

    fun openPenalty() {
        // Uses the current top activity as the launch context and returns if there is none.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        TheRouter.build(PENALTY_ACTIVITY_PATH).navigation(topActivity, object : NavigationCallback() {
            // Once the penalty page is up, every other activity is closed.
            override fun onActivityCreated(navigator: Navigator, activity: Activity) {
                ActivityUtils.finishOtherActivities(activity.javaClass)
            }
        })
    }

    fun openLocalPreview(
        context: Context?,
        locMediaId: String = "",
        dataJson: String,
        mediaType: String,
        fromSource: Int
    ) {
        if (context == null) return
        // The JSON is saved to the shared store before navigating, so the preview screen gets it
        // from the store rather than from an extra. A later call overwrites it.
        SnifferResultStore.saveDataJson(dataJson)
        TheRouter.build(PREVIEW_ACTIVITY_PATH)
            .withString("locMediaId", locMediaId)
            .withString("mediaType", mediaType)
            .withInt("fromSource", fromSource)
            .navigation(context)
    }

    /**
     * Sends ids instead of stored JSON. Any id not given stays INVALID_ID (-1), and a null context
     * skips navigation through let.
     */
    fun openPreview(
        context: Context?,
        mediaId: Int = INVALID_ID,
        fileId: Int = INVALID_ID,
        locMediaId: String? = "",
        mediaType: String,
        fromSource: Int,
        folderId: Int = INVALID_ID
    ) {
        context?.let {
            TheRouter.build(PREVIEW_ACTIVITY_PATH)
                .withInt("mediaId", mediaId)
                .withInt(FILE_ID_KEY, fileId)
                .withString("locMediaId", locMediaId)
                .withString("mediaType", mediaType)
                .withInt("fromSource", fromSource)
                .withInt(FOLDER_ID_KEY, folderId)
                .navigation(it)
        }
    }

    /**
     * Finishes only the first activity in ActivityUtils' list whose class name equals className.
     * Other instances stay open, and a null name does nothing beyond logging.
     */
    fun finishActivityByName(className: String?) {
        LogUtils.wTag("CommonRouter", "finishOldActivity: $className")
        className?.let {
            ActivityUtils.getActivityList()?.firstOrNull { activity ->
                activity?.javaClass?.name == className
            }?.finish()
        }
    }

    /**
     * Posts a non-incognito TabEvent with action 2 and a label that cannot go back home.
     */
    fun postLabelEvent(url: String?) {
        EventBus.getDefault().post(TabEvent().apply {
            isIncognito = false
            action = 2
            actionLabel = Label().apply {
                canBackHome = false
                // The label position is the current time in milliseconds, and a null url becomes
                // an empty string.
                position = System.currentTimeMillis()
                this.url = url ?: ""
            }
        })
    }

    /**
     * Used only by openVideoPlay. These are const vals in an object, so declaring them after their
     * use causes no ordering problem.
     */
    const val VIDEO_INDEX_KEY = "videoIndex"
    const val VIDEO_PREVIEW_KEY = "videoPreview"
}
