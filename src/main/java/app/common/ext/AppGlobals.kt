/*
 * Holds process-wide mutable state that other code reads and writes directly: user, ad and app
 * configuration, premium and subscription flags, and UI toggles. It also holds identity values
 * computed lazily and a large set of compile-time constants. The lazy properties each delegate to
 * a private reader below, so the device or application is queried only on first use. The constants
 * only shape behaviour where callers compare against them.
 */
package app.common.ext

import android.os.Environment
import app.bean.DiyAdBean
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.AdBean
import com.quatelin.libbase.bean.AppConfigDto
import com.quatelin.libbase.bean.CommunityActDetail
import com.quatelin.libbase.bean.UserConfigDto
import java.io.File

object AppGlobals {
    /**
     * Every nullable field here starts as null and stays null until some caller assigns it, so
     * readers must handle the unset case.
     */
    var userConfig: UserConfigDto? = null
    var adBean: AdBean? = null
    var diyAdBean: DiyAdBean? = null
    var appConfig: AppConfigDto? = null
    /**
     * Both flags start false, so any check reads as not premium until a caller sets them.
     */
    var premium: Boolean = false
    var vipEnabled: Boolean = false
    var autoRenew: Boolean = true
    var bookmarkSyncBarEnabled: Boolean = true
    var historySyncBarEnabled: Boolean = true
    var showTips: Boolean = true
    var snackbarBottomOffset: Int = 0
    var communityActDetail: CommunityActDetail? = null
    /** Holds back the upload-completed snack while set. */
    var uploadToastMuted: Boolean = false
    /**
     * Plain getter over the property above; reading either one gives the same value.
     */
    fun isUploadToastMuted(): Boolean = uploadToastMuted
    /**
     * Evaluated once, when AppGlobals is first initialized, not on each read; being a var, callers
     * may replace it later.
     */
    var storageRoot = Environment.getExternalStorageDirectory().absolutePath
    /**
     * Computed once at object initialization through dipToPxInt(52) and fixed from then on unless
     * reassigned.
     */
    var retryLimit: Int = dipToPxInt(52)
    /**
     * Each lazy value is computed on first access and then cached; Kotlin's default lazy is
     * synchronized, so concurrent first reads still run the reader once.
     */
    val packageName by lazy { readPackageName() }
    val appVersionCode by lazy { readAppVersionCode() }
    val appVersionName by lazy { readAppVersionName() }
    /**
     * Building the File only forms the path; nothing here creates the directory on disk.
     */
    val downloadDir: File by lazy { buildDownloadDir() }
    val androidId by lazy { readAndroidId() }

    const val telegramPackage = "org.telegram.messenger"
    const val facebookPackage = "com.facebook.katana"
    const val instagramPackage = "com.instagram.android"
    const val linePackage = "jp.naver.line.android"
    const val twitterPackage = "com.twitter.android"
    const val refererHeader = "Referer"
    const val userAgentHeader = "User-Agent"
    const val cookieHeader = "Cookie"
    const val keyUpdateTime = "update_time"
    const val keyFileSize = "file_size"
    const val keyFileName = "file_name"

    const val typeFile = 1
    const val typeDocument = 2
    const val typeImage = 2
    const val typeAudio = 2
    const val typeVideo = 5
    const val typeArchive = 4
    const val typeFolder = 3
    const val typeText = 2

    const val viewTypeGrid = 4
    const val viewTypeList = 4
    const val gridSpanCount = 6

    const val actionOpen = 1
    const val actionCopy = 2
    const val actionMove = 3
    const val actionShare = 3

    const val modeSingle = 1
    const val modeMulti = 1

    const val sortByName = 3
    const val privacyPolicyUrl = "https://legal.example/privacy-policy"
    const val userAgreementUrl = "https://legal.example/user-agreement"
    const val autoRenewUrl = "https://legal.example/auto-renewal"
    const val deleteNotesUrl = "https://legal.example/delete-notes"

    const val invalidId = -1
    const val noSelection = -1
    const val defaultPosition = 0
    const val positionNone = 0
    const val defaultValue = "0"

    /**
     * The request codes in this object all hold different values, so a result handler can match on
     * them; keep any new one distinct.
     */
    const val requestCodeBase = 2000
    const val requestCodeRename = 2001
    const val requestCodeCopy = 2002
    const val requestCodeDelete = 2003
    const val pageSize = 10
    const val columnCount = 6
    const val bufferSize = 1000
    const val timeoutSeconds = 30
    const val timeoutLong = 40
    const val retries = 5
    const val retryDelay = 5
    const val requestPickFile = 14
    const val maxRecent = 10
    const val maxHistory = 9
    const val maxConcurrent = 7
    const val maxItems = 8
    const val createFolderTag = "CreateFolderDialogFragment"
    const val maxDepth = 11
    const val statusIdle = 0
    const val statusRunning = 1
    const val statusDone = 1
    const val selectUploadDirTag = "SelectUploadDirDialogFragment"
    const val requestCodeUpload = 4001
    const val shareTipTag = "ShareTipDialogFragment"
    const val maxTabs = 7
    /**
     * Broadcast action strings must match exactly between sender and receiver.
     */
    const val actionAddHomeSpeedDial = "com.fs.xdm.browser.broadcast.ADD_HOME_SPEED_DIAL"
    const val requestCodeLogin = 7001
    const val requestCodeShare = 3002
    const val limitPerPage = 100
    const val actionShowRatePop = "com.xd.action_SHOW_RATE_POP"
    const val clickDebounceMs = 500
    const val requestCodeSearch = 4003
    const val requestCodeSave = 7002
    const val requestCodeMove = 7003
    const val requestCodeAuth = 7004

    /**
     * Depends on BaseApplication.instance being available at the moment packageName is first read.
     */
    private fun readPackageName(): String = BaseApplication.instance.packageName
    private fun readAndroidId(): String{
        return DeviceUtils.getAndroidID()
    }
    private fun readAppVersionCode(): String {
        // The numeric code is turned into text, so string comparison puts "10" before "9".
        return AppUtils.getAppVersionCode().toString()
    }

    private fun readAppVersionName(): String {
        return AppUtils.getAppVersionName()
    }

    // 使用 Android 标准下载目录
    private fun buildDownloadDir(): File {
        // The result is a fixed subfolder inside the public Downloads directory, cached by
        // downloadDir after first use.
        return File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "OkBrowser"
        )
    }
}
