/*
 * Turns app events into analytics calls. Each report method builds a new HashMap of string keys to
 * values and passes it, with a fixed event name, to EventTracker.getInstance().logEventWithIds.
 * The share and open-app methods then pass the same values to PostTrackUtil, always after the
 * EventTracker call. No state is kept between calls, so methods can be called in any order. Domain
 * fields come from UrlUtils.getHost on the page URL. The download events choose their fields by
 * whether a cloud-transfer value is present.
 */
package app.eventpoint

import app.common.UrlUtils
import app.common.ext.formatDuration
import com.quatelin.libhttp.util.PostTrackUtil

/**
 * A singleton object with no mutable state; its constants are plain strings that callers can pass
 * as type or source labels. Several pairs hold identical text, for example TYPE_CLOUD and CLOUD
 * are both "cloud", and TYPE_SNIFFER_POPUP and SNIFFER_POPUP are both "sniffer_popup". Comparing a
 * received label against either constant of a pair therefore gives the same result.
 */
object EventPointReporter {
    const val FREE_VIP_POPUP = "free_vip_popup"
    const val CLOUD = "cloud"
    const val FULLSCREEN_PLAYER = "fullscreen_player"
    const val COLD = "cold"
    const val TRANSFER_EXPAND = "transfer_expand"
    const val FLOATING_PLAYER = "floating_player"
    const val MENU_POPUP = "menu_popup"
    const val CLOUD_FILE = "cloud_file"
    const val TRANSFER_CLOUD_SAVE = "transfer_cloud_save"
    const val LOGIN_EXPIRED = "login_expired"
    const val RECENTLY_PLAYED = "recently_played"
    const val RECENTLY_PLAYED_WEB = "recently_played_web"
    const val SNIFFER = "sniffer"
    const val SETTINGS = "settings"
    const val PUBLIC = "public"
    const val HOME_MENU_POPUP = "home_menu_popup"
    const val ADD_LINK_SAVE = "add_link_save"
    const val CANCEL = "cancel"
    /**
     * Unlike most values here, this one mixes capitals with a hyphen. String comparison is
     * case-sensitive, so a caller must match "GooglePlay-view" exactly.
     */
    const val GOOGLE_PLAY_VIEW = "GooglePlay-view"
    const val DELETE = "delete"
    const val GOOGLE = "Google"
    const val SNIFFER_ADD_LINK = "sniffer_add_link"
    const val TYPE_HOME_MENU_POPUP = "home_menu_popup"
    const val CLOUD_BANNER = "cloud_banner"
    /**
     * The web labels differ in separator: WEB_OPEN and WEB_VIEW use a hyphen, while WEB_BUTTON
     * uses an underscore.
     */
    const val WEB_OPEN = "web-open"
    const val TRANSFER_UPLOAD = "transfer_upload"
    const val TYPE_RECENTLY_PLAYED = "recently_played"
    const val APP = "app"
    const val SHARE_SPACE = "share_space"
    const val HISTORY = "history"
    const val FULLSCREEN_PLAYER_SPACE = "fullscreen_player_space"
    const val LOADING = "loading"
    const val CLOUD_FREE_VIP = "cloud_free_vip"
    const val ADD_LINK_SPACE = "add_link_space"
    const val SNIFFER_POPUP = "sniffer_popup"
    const val WEBPAGE = "webpage"
    const val TYPE_TRANSFER_CLOUD_SAVE = "transfer_cloud_save"
    const val EXPIRED = "expired"
    const val TYPE_SNIFFER_POPUP = "sniffer_popup"
    const val VIP_POPUP = "vip_popup"
    const val ADD_LINK = "add_link"
    const val VALID = "valid"
    const val PRIVATE = "private"
    const val SNIFFER_SAVE = "sniffer_save"
    const val CLOUD_TRANSFER = "cloud_transfer"
    const val DOWNLOAD = "download"
    const val BOOKMARKS = "bookmarks"
    const val HOT = "hot"
    const val FULLSCREEN_PLAYER_SAVE = "fullscreen_player_save"
    const val SNIFFER_SPACE = "sniffer_space"
    const val WEB_VIEW = "web-view"
    const val WEB_BUTTON = "web_button"
    const val TYPE_CLOUD = "cloud"
    const val TYPE_TRANSFER_UPLOAD = "transfer_upload"
    const val GOOGLE_PLAY_OPEN = "GooglePlay-open"

    //登录第三方
    fun reportGoogleLogin() {
        // Takes no arguments; the only parameter sent is the fixed type "Google".
        EventTracker.getInstance().logEventWithIds(
            "custom_login_third_party",
            hashMapOf(
                "type" to "Google",
            )
        )
    }

    /**
     * The type is fixed to "Google"; the caller supplies username and account.
     */
    fun reportLoginSuccess(username: String, account: String, isFirst: Boolean) {
        // "first" is encoded as 1 for true and 2 for false. This differs from the play and
        // open-app events, which use 0 for false. For example, isFirst = false gives "first" = 2
        // here but 0 in reportOpenApp.
        EventTracker.getInstance().logEventWithIds(
            "custom_login_success",
            hashMapOf(
                "type" to "Google",
                "username" to username,
                "account" to account,
                "first" to if (isFirst) 1 else 2,
            )
        )
    }

    /**
     * The error text is forwarded unchanged next to the fixed "Google" type.
     */
    fun reportLoginFail(errMsg: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_login_fail",
            hashMapOf(
                "type" to "Google",
                "error_message" to errMsg
            )
        )
    }

    /**
     * Unlike the success and fail events, the type here comes from the caller.
     */
    fun reportLoginCancel(type: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_login_cancel",
            hashMapOf(
                "type" to type
            )
        )
    }

    /**
     * The caller's type is the only parameter, sent under "type".
     */
    fun reportLoginPopupShow(type: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_login_popup_show",
            hashMapOf(
                "type" to type
            )
        )
    }

    /**
     * Sends the caller's type under the event name "custom_discord_vip1_enter".
     */
    fun reportDiscordVipEnter(type: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_discord_vip1_enter",
            hashMapOf(
                "type" to type
            )
        )
    }

    /**
     * The map is typed Any? so that "first" can be put in after it is built. The domain field is
     * filled from UrlUtils.getHost(href), not from resourceUrl.
     */
    fun reportPlaySuccess(
        href: String,
        type: String,
        resourceUrl: String,
        fileType: String,
        isFirst: Boolean?
    ) {
        val map = hashMapOf<String, Any?>(
            "type" to type,
            "resource_url" to resourceUrl,
            "file_type" to fileType,
            "custom_play_success_domain" to UrlUtils.getHost(href),
        )
        // When isFirst is null, the "first" key is left out of the event rather than sent as null.
        // True gives 1 and false gives 0.
        isFirst?.let {
            map["first"] = if (it) 1 else 0
        }
        EventTracker.getInstance().logEventWithIds(
            "custom_play_success", map
        )
    }

    /**
     * Takes the same inputs as reportPlaySuccess, plus a playback progress and an error message.
     */
    fun reportPlayFail(
        href: String,
        type: String,
        resourceUrl: String,
        fileType: String,
        isFirst: Boolean?,
        progress: Int,
        errMsg: String
    ) {
        // Progress becomes a percent string with no range check. For example, 45 becomes "45%" and
        // -1 becomes "-1%". The domain is taken from href, not from resourceUrl.
        val map = hashMapOf<String, Any?>(
            "error_message" to errMsg,
            "type" to type,
            "resource_url" to resourceUrl,
            "file_type" to fileType,
            "progress" to "${progress}%",
            "custom_play_fail_domain" to UrlUtils.getHost(href),
        )
        // As in reportPlaySuccess, a null isFirst omits the "first" key entirely.
        isFirst?.let {
            map["first"] = if (it) 1 else 0
        }
        EventTracker.getInstance().logEventWithIds(
            "custom_play_fail", map
        )
    }

    /**
     * Sends both the full url and the host that UrlUtils.getHost extracts from it.
     */
    fun reportSnifferSpecialSuccess(url: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_sniffer_special_success",
            hashMapOf(
                "url" to url,
                "custom_sniffer_special_success_domain" to UrlUtils.getHost(url)
            )
        )
    }

    /**
     * Sends the event with an empty parameter map.
     */
    fun reportSnifferSpecialClick() {
        EventTracker.getInstance().logEventWithIds(
            "custom_sniffer_special_click",
            hashMapOf()
        )
    }

    /**
     * The Long time goes through the formatDuration extension before sending, so the value the
     * event carries is that formatted string, not the raw number.
     */
    fun reportSnifferSpecialFail(url: String, time: Long, errMsg: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_sniffer_special_fail",
            hashMapOf(
                "url" to url,
                "custom_sniffer_special_fail_domain" to UrlUtils.getHost(url),
                "time" to time.formatDuration(),
                "error_message" to errMsg
            )
        )
    }

    // 更多菜单点击
    fun reportCloudDropdown() {
        // Sends the event with no parameters.
        EventTracker.getInstance().logEventWithIds(
            "custom_cloud_dropdown",
            hashMapOf()
        )
    }

    /**
     * The caller's type is passed through unchanged.
     */
    fun reportDownloadButton(type: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_button_download",
            hashMapOf(
                "type" to type
            )
        )
    }

    /**
     * The caller's type is passed through unchanged.
     */
    fun reportButtonCloudSave(type: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_button_cloud_save",
            hashMapOf(
                "type" to type
            )
        )
    }

    /**
     * Sends the event with no parameters.
     */
    fun reportButtonFloatingPlayer() {
        EventTracker.getInstance().logEventWithIds(
            "custom_button_floating_player",
            hashMapOf()
        )
    }

    //查看会员
    fun reportVipEnter(type: String, isVip: Boolean) {
        // The membership flag goes through vipStatus, so it is sent as "yes" or "no", never as a
        // Boolean.
        EventTracker.getInstance().logEventWithIds(
            "custom_vip_enter",
            hashMapOf(
                "type" to type,
                "vip" to vipStatus(isVip)
            )
        )
    }

    // 会员购买
    fun reportVipPay(type: String, isVip: Boolean, vipId: String) {
        // vipId is added to the same type and vip fields that reportVipEnter sends.
        EventTracker.getInstance().logEventWithIds(
            "custom_vip_pay",
            hashMapOf(
                "type" to type,
                "vip" to vipStatus(isVip),
                "vip_id" to vipId,
            )
        )
    }

    //	会员购买-成功
    fun reportVipSuccess(type: String, isVip: Boolean, vipId: String, price: String) {
        // Price is a String and is sent exactly as given, with no number formatting.
        EventTracker.getInstance().logEventWithIds(
            "custom_vip_success",
            hashMapOf(
                "type" to type,
                "vip" to vipStatus(isVip),
                "vip_id" to vipId,
                "price" to price,
            )
        )
    }

    // 	会员购买-取消
    fun reportVipCancel(type: String, isVip: Boolean, vipId: String, price: String) {
        // Carries the same fields as reportVipSuccess, under the cancel event name.
        EventTracker.getInstance().logEventWithIds(
            "custom_vip_cancel",
            hashMapOf(
                "type" to type,
                "vip" to vipStatus(isVip),
                "vip_id" to vipId,
                "price" to price,
            )
        )
    }

    //	会员购买-失败
    fun reportVipFail(
        type: String,
        isVip: Boolean,
        vipId: String,
        price: String,
        message: String
    ) {
        // Adds the failure message under "error_message" to the usual purchase fields.
        EventTracker.getInstance().logEventWithIds(
            "custom_vip_fail",
            hashMapOf(
                "type" to type,
                "vip" to vipStatus(isVip),
                "vip_id" to vipId,
                "price" to price,
                "error_message" to message,
            )
        )
    }


    /**
     * Sends only type and vip status, like reportVipEnter.
     */
    fun reportVipExit(type: String, isVip: Boolean) {
        EventTracker.getInstance().logEventWithIds(
            "custom_vip_exit",
            hashMapOf(
                "type" to type,
                "vip" to vipStatus(isVip)
            )
        )
    }

    /**
     * Shared by every VIP event so they all encode membership the same way: true gives "yes" and
     * false gives "no".
     */
    fun vipStatus(isVip: Boolean): String {
        return if (isVip) "yes" else "no"
    }

    //弹窗展示
    fun reportSnifferPopupShow(isNet: Boolean) {
        // isNet chooses the label: true sends "webpage" and false sends "add_link". These are the
        // same strings as the WEBPAGE and ADD_LINK constants.
        EventTracker.getInstance().logEventWithIds(
            "custom_sniffer_popup_show",
            hashMapOf(
                "type" to (if (isNet) "webpage" else "add_link")
            )
        )
    }

    // 弹窗关闭
    fun reportSnifferPopupClose(isNet: Boolean, isAuto: Boolean) {
        // Uses the same webpage/add_link choice as the show event. isAuto adds "auto" or "manual"
        // under "closing_method".
        EventTracker.getInstance().logEventWithIds(
            "custom_sniffer_popup_close",
            hashMapOf(
                "type" to (if (isNet) "webpage" else "add_link"),
                "closing_method" to (if (isAuto) "auto" else "manual")
            )
        )
    }

    //添加云服务
    fun reportAddCloudServices() {
        // Sends the event with no parameters.
        EventTracker.getInstance().logEventWithIds(
            "custom_add_cloud_services",
            hashMapOf()
        )
    }

    //    添加云服务 - 二次确认
    fun reportCloudServicesConfirm(type: String) {
        // The chosen service type is sent under "cloud_type".
        EventTracker.getInstance().logEventWithIds(
            "custom_add_cloud_services_confirm",
            hashMapOf(
                "cloud_type" to type,
            )
        )
    }

    //    添加云服务-成功
    fun reportCloudServicesSuccess(type: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_add_cloud_services_success",
            hashMapOf(
                "could_type" to type,
            )
        )
    }

    // 	添加云服务-失败
    fun reportAddCloudServicesFail(type: String, message: String) {
        EventTracker.getInstance().logEventWithIds(
            "custom_add_cloud_services_fail",
            hashMapOf(
                "could_type" to type,
                "error_message" to message
            )
        )
    }

    //	下载-开始
    fun reportDownloadStart(url: String, resourceUrl: String, fileType: String, cloudTransfer: String?) {
        // Start of the shared download pattern: "file_type" is always sent, and the fields after
        // it depend on cloudTransfer.
        val map = hashMapOf<String, Any?>(
            "file_type" to fileType
        )
        // A null or empty cloudTransfer means a direct download, so url, its host and resource_url
        // are sent. Otherwise only cloud_transfer is added. For example, cloudTransfer = "" takes
        // the first branch, while "abc" sends cloud_transfer = "abc" and no url.
        if (cloudTransfer.isNullOrEmpty()) {
            map["url"] = url
            map["custom_download_add_domain"] = UrlUtils.getHost(url)
            map["resource_url"] = resourceUrl
        } else {
            map["cloud_transfer"] = cloudTransfer
        }
        EventTracker.getInstance().logEventWithIds(
            "custom_download_start",
            map
        )
    }

    //	下载-点击
    fun reportDownloadAdd(url: String, resourceUrl: String, fileType: String, cloudTransfer: String?) {
        // Uses the same branch on cloudTransfer as reportDownloadStart, under the
        // "custom_download_add" event.
        val map = hashMapOf<String, Any?>(
            "file_type" to fileType
        )
        if (cloudTransfer.isNullOrEmpty()) {
            map["url"] = url
            map["custom_download_add_domain"] = UrlUtils.getHost(url)
            map["resource_url"] = resourceUrl
        } else {
            map["cloud_transfer"] = cloudTransfer
        }
        EventTracker.getInstance().logEventWithIds(
            "custom_download_add",
            map
        )
    }

    //	下载-取消/删除
    fun reportDownloadDelete(
        url: String,
        resourceUrl: String,
        fileType: String,
        progress: Int,
        cloudTransfer: String?
    ) {
        // Progress is sent as a percent string; for example, 80 becomes "80%".
        val map = hashMapOf<String, Any?>(
            "file_type" to fileType,
            "progress" to "${progress}%"
        )
        // The url fields and cloud_transfer are never both sent; the branch picks exactly one set.
        if (cloudTransfer.isNullOrEmpty()) {
            map["url"] = url
            map["custom_download_add_domain"] = UrlUtils.getHost(url)
            map["resource_url"] = resourceUrl
        } else {
            map["cloud_transfer"] = cloudTransfer
        }
        EventTracker.getInstance().logEventWithIds(
            "custom_download_delete",
            map
        )
    }

    //	下载-失败
    fun reportDownloadFail(
        url: String,
        resourceUrl: String,
        fileType: String,
        progress: Int,
        isRetry: Boolean,
        message: String,
        cloudTransfer: String?
    ) {
        // Retry is encoded as 1 or 0, and the error message is included before the cloudTransfer
        // branch adds its fields.
        val map = hashMapOf<String, Any?>(
            "file_type" to fileType,
            "progress" to "${progress}%",
            "retry" to if (isRetry) 1 else 0,
            "error_message" to message
        )
        if (cloudTransfer.isNullOrEmpty()) {
            map["url"] = url
            map["custom_download_add_domain"] = UrlUtils.getHost(url)
            map["resource_url"] = resourceUrl
        } else {
            map["cloud_transfer"] = cloudTransfer
        }
        EventTracker.getInstance().logEventWithIds(
            "custom_download_fail",
            map
        )
    }

    //	下载-成功
    fun reportDownloadSuccess(
        url: String,
        resourceUrl: String,
        fileType: String,
        isRetry: Boolean,
        cloudTransfer: String?
    ) {
        // On success only file type and retry are set up front; there is no progress field.
        val map = hashMapOf<String, Any?>(
            "file_type" to fileType,
            "retry" to if (isRetry) 1 else 0
        )
        if (cloudTransfer.isNullOrEmpty()) {
            map["url"] = url
            map["custom_download_add_domain"] = UrlUtils.getHost(url)
            map["resource_url"] = resourceUrl
        } else {
            map["cloud_transfer"] = cloudTransfer
        }
        EventTracker.getInstance().logEventWithIds(
            "custom_download_success",
            map
        )
    }


    //	网页/地址栏访问成功
    fun reportWebpageVisitSuccess(url: String) {
        // The url and its host are sent under a domain key specific to this event.
        EventTracker.getInstance().logEventWithIds(
                "custom_webpage_visit_success", hashMapOf(
                    "url" to url,
                    "custom_webpage_visit_success_domain" to UrlUtils.getHost(url)
                )
            )
    }

    //	网页/地址栏访问失败
    fun reportWebpageVisitFail(url: String, errMsg: String) {
        // Adds the error message to the url and host fields.
        EventTracker.getInstance().logEventWithIds(
                "custom_webpage_visit_fail", hashMapOf(
                    "url" to url,
                    "custom_webpage_visit_fail_domain" to UrlUtils.getHost(url),
                    "error_message" to errMsg
                )
            )
    }

    //sniffer 	加资源+解析成功
    fun reportSnifferSuccess(url: String, resourceUrl: String, resourceType: String, isNative: Boolean) {
        // isNative sends "native" when true and "js" when false, along with the resource details
        // and the host.
        EventTracker.getInstance().logEventWithIds(
                "custom_sniffer_success", hashMapOf(
                    "url" to url,
                    "custom_sniffer_success_domain" to UrlUtils.getHost(url),
                    "resource_url" to resourceUrl,
                    "resource_type" to resourceType,
                    "type" to if (isNative) "native" else "js",
                )
            )
    }

    //	Web-云存-加资源
    fun reportWebCloudSave(url: String) {
        // Sends the page url and its host only.
        EventTracker.getInstance().logEventWithIds(
                "custom_web_cloud_save", hashMapOf(
                    "url" to url,
                    "custom_web_cloud_save_domain" to UrlUtils.getHost(url)
                )
            )
    }

    //	Web-下载-加资源
    fun reportWebDownload(url: String) {
        // Sends the page url and its host only.
        EventTracker.getInstance().logEventWithIds(
                "custom_web_download", hashMapOf(
                    "url" to url,
                    "custom_web_download_domain" to UrlUtils.getHost(url)
                )
            )
    }

    //	Web-全屏播放
    fun reportWebFullscreenPlay(url: String) {
        // Sends the page url and its host only.
        EventTracker.getInstance().logEventWithIds(
                "custom_web_fullscreen_play", hashMapOf(
                    "url" to url,
                    "custom_web_fullscreen_play_domain" to UrlUtils.getHost(url)
                )
            )
    }

    //	云存-开始
    fun reportCloudSaveStart(link: String?, fileType: String) {
        // The link is nullable and is stored exactly as given, with no host extraction, so the
        // value may be null.
        EventTracker.getInstance().logEventWithIds(
            "custom_cloud_save_start",
            hashMapOf(
                "custom_cloud_save_start_domain" to link,
                "file_type" to fileType
            )
        )
    }

    //	云存-加资源+判断域名 or 链接完整性
    fun reportCloudSaveAdd(url: String, resourceUrl: String, fileType: String) {
        // Sends the host of url together with the resource and file type.
        EventTracker.getInstance().logEventWithIds(
            "custom_cloud_save_add",
            hashMapOf(
                "url" to url,
                "custom_cloud_save_add_domain" to UrlUtils.getHost(url),
                "resource_url" to resourceUrl,
                "file_type" to fileType,
            )
        )
    }

    //	云存-删除
    fun reportCloudSaveDelete(url: String, resourceUrl: String?, fileType: String, progress: Int) {
        // A null resourceUrl is sent as an empty string; progress is a percent string.
        EventTracker.getInstance().logEventWithIds(
            "custom_cloud_save_delete",
            hashMapOf(
                "url" to url,
                "custom_cloud_save_delete_domain" to UrlUtils.getHost(url),
                "resource_url" to (resourceUrl ?: ""),
                "file_type" to fileType,
                "progress" to "${progress}%",
            )
        )
    }

    //	云存-失败
    fun reportCloudSaveFail(
        url: String,
        resourceUrl: String?,
        fileType: String,
        progress: Int,
        message: String,
        retry: Boolean?
    ) {
        // A null retry counts as false, so both null and false send 0.
        EventTracker.getInstance().logEventWithIds(
            "custom_cloud_save_fail",
            hashMapOf(
                "url" to url,
                "custom_cloud_save_fail_domain" to UrlUtils.getHost(url),
                "resource_url" to (resourceUrl ?: ""),
                "file_type" to fileType,
                "progress" to "${progress}%",
                "error_message" to message,
                "retry" to if (retry == true) 1 else 0,
            )
        )
    }

    //	云存-成功(url 缺少）
    fun reportCloudSaveSuccess(resourceUrl: String?, fileType: String, retry: Boolean?) {
        // The domain field holds resourceUrl, or an empty string when it is null. A null retry
        // sends 0.
        EventTracker.getInstance().logEventWithIds(
            "custom_cloud_save_success",
            hashMapOf(
                "custom_cloud_save_success_domain" to (resourceUrl?:""),
                "file_type" to fileType,
                "retry" to if (retry == true) 1 else 0,
            )
        )
    }

    //	打开APP 点击事件
    fun reportOpenApp(type: String, isFirst: Boolean) {
        // "first" is 1 for true and 0 for false here, unlike the 2 used in reportLoginSuccess.
        EventTracker.getInstance().logEventWithIds(
            "open_app",
            hashMapOf(
                "type" to type,
                "first" to if (isFirst) 1 else 0,
            )
        )
        // Runs after the EventTracker event with the raw Boolean, not the 1/0 encoding.
        PostTrackUtil.reportAppOpen(type, isFirst)
    }

    //	分享-打开APP点击事件
    fun reportShareOpenApp(type: String, url: String, shareName: String, createId: String, code: String) {
        // The EventTracker map and the PostTrackUtil call take the same values.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_open_app",
            hashMapOf(
                "type" to type,
                "url" to url,
                "create_id" to createId,
                "share_name" to shareName,
                "code" to code,
            )
        )
        // The arguments are passed positionally in the order type, url, shareName, createId, code.
        // A swap here would not be caught by the compiler, because the three middle values are all
        // Strings.
        PostTrackUtil.reportShareOpenApp(type, url, shareName, createId, code)
    }

    //	分享码弹窗关闭
    fun reportShareViewCodeEnter(url: String, createId: String) {
        // Sends the url and share creator id.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_view_code_enter",
            hashMapOf(
                "url" to url,
                "create_id" to createId,
            )
        )
        // Forwards the same url and createId after the EventTracker event.
        PostTrackUtil.reportShareCodeEnter(url, createId)
    }

    //	resourceType：资源类型
    //	name：弹窗解析成功
    fun reportSharePreviewSuccess(url: String, resourceId: String, resourceType: String) {
        // Sends the url with the resource id and type.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_preview_success",
            hashMapOf(
                "url" to url,
                "resource_id" to resourceId,
                "resource_type" to resourceType,
            )
        )
        // Forwards the same three values after the EventTracker event.
        PostTrackUtil.reportSharePreviewSuccess(url, resourceId, resourceType)
    }

    //	resourceType：资源类型
    //	name：弹窗解析失败
    //	progress：当前弹窗解析进度
    fun reportSharePreviewFail(
        url: String,
        resourceId: String,
        resourceType: String,
        progress: Int? = null,
        errMsg: String
    ) {
        // A null progress, which is the default, becomes an empty string in the map; otherwise it
        // is a percent string. For example, 30 becomes "30%".
        EventTracker.getInstance().logEventWithIds(
            "custom_share_preview_fail",
            hashMapOf(
                "url" to url,
                "resource_id" to resourceId,
                "resource_type" to resourceType,
                "progress" to (progress?.let { "$it%" } ?: ""),
                "error_message" to errMsg,
            )
        )
        // PostTrackUtil receives the raw nullable Int, not the formatted string. With the default,
        // it gets null, while the map holds "".
        PostTrackUtil.reportSharePreviewFail(url, resourceId, resourceType, progress, errMsg)
    }

    //	resourceType：资源类型
    //	name：弹窗点击项
    fun reportSharePreviewClick(url: String, resourceId: String, resourceType: String) {
        // Sends the url with the resource id and type.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_preview_click",
            hashMapOf(
                "url" to url,
                "resource_id" to resourceId,
                "resource_type" to resourceType,
            )
        )
        // Forwards the same values after the EventTracker event.
        PostTrackUtil.reportCustomSharePreviewClick(url, resourceId, resourceType)
    }

    //	categoryvalue：取消按钮 or 保存按钮
    fun reportShareViewPopupClose(url: String, createId: String) {
        // Sends the url and createId when the share popup closes.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_view_popup_close",
            hashMapOf(
                "url" to url,
                "create_id" to createId,
            )
        )
        // Forwards the same url and createId after the EventTracker event.
        PostTrackUtil.reportSharePopupClose(url, createId)
    }

    //Button 分享弹窗展示
    fun reportShareViewPopupShow(url: String, createId: String) {
        // Sends the url and createId when the share popup is shown.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_view_popup_show",
            hashMapOf(
                "url" to url,
                "create_id" to createId,
            )
        )
        // Forwards the same url and createId after the EventTracker event.
        PostTrackUtil.reportSharePopupShow(url, createId)
    }

    //	categoryvalue：Save 保存 View 查看
    fun reportShareButtonClick(type: String) {
        // The caller's type label is sent under the "custom_button_share" event.
        EventTracker.getInstance().logEventWithIds(
            "custom_button_share",
            hashMapOf(
                "type" to type,
            )
        )
        // Forwards the same type after the EventTracker event.
        PostTrackUtil.reportButtonShare(type)
    }

    //	categoryvalue：进入分享资源保存页
    fun reportShareButtonView(url: String, createId: String) {
        // Sends the url and createId.
        EventTracker.getInstance().logEventWithIds(
            "custom_button_share_view",
            hashMapOf(
                "url" to url,
                "create_id" to createId,
            )
        )
        // Forwards the same url and createId after the EventTracker event.
        PostTrackUtil.reportButtonShareView(url, createId)
    }

    //	categoryvalue：进入分享资源保存页
    fun reportShareSaveButton(url: String, createId: String) {
        // Sends the url and createId.
        EventTracker.getInstance().logEventWithIds(
            "custom_button_share_save",
            hashMapOf(
                "url" to url,
                "create_id" to createId,
            )
        )
        // Forwards the same url and createId after the EventTracker event.
        PostTrackUtil.reportButtonShareSave(url, createId)
    }

    //	createId: 分享资源ID
    //	categoryname:分享资源保存框保存按钮展示点击次数
    fun reportShareSaveSuccess(url: String, createId: String, categoryName: Int) {
        // The Int parameter categoryName is sent under the key "number", not under a key named
        // after it.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_save_success",
            hashMapOf(
                "url" to url,
                "create_id" to createId,
                "number" to categoryName,
            )
        )
        // Receives the same Int that the map holds under "number".
        PostTrackUtil.reportShareSaveSuccess(url, createId, categoryName)
    }


    //	分享资源保存页加资源失败
    fun reportShareSaveFail(url: String, createId: String, index: Int, errMsg: String) {
        // index is sent under "number", the same key the success event uses for its count.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_save_fail",
            hashMapOf(
                "url" to url,
                "create_id" to createId,
                "number" to index,
                "error_message" to errMsg,
            )
        )
        // Forwards the same four values, in the order url, createId, index, errMsg.
        PostTrackUtil.reportShareSaveFail(url, createId, index, errMsg)
    }

    //	分享资源详情页 有type 和status 传空
    fun reportShareViewDetailsEnter(
        url: String,
        createId: String,
        type: String,
        status: String
    ) {
        // type and status are sent exactly as given, including empty strings.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_view_details_enter",
            hashMapOf(
                "url" to url,
                "create_id" to createId,
                "type" to type,
                "status" to status,
            )
        )
        // Forwards the same four values after the EventTracker event.
        PostTrackUtil.reportShareDetailsEnter(url, createId, type, status)
    }

    //	分享资源详情页-失败
    fun reportShareViewDetailsFail(
        url: String,
        createId: String,
    ) {
        // Sends only the url and createId.
        EventTracker.getInstance().logEventWithIds(
            "custom_share_view_details_fail",
            hashMapOf(
                "url" to url,
                "create_id" to createId,
            )
        )
        // Forwards the same url and createId after the EventTracker event.
        PostTrackUtil.reportShareDetailsFail(url, createId)
    }
}
