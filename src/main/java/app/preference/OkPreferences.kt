/*
 * Keeps the app's persistent settings in one private SharedPreferences file, each exposed as a
 * property delegated to a typed pref helper with a key and a default. Methods on top of some JSON
 * string properties turn them into objects: the folder dialog flag maps, the user profile, the app
 * config and the community activity detail. The folder maps and the user profile also keep an
 * in-memory copy of their JSON. That copy is read first and refilled from storage while it is
 * blank, so writers update both copies, as the save methods here do. Login state is the stored
 * token plus the user id.
 */
package app.preference

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.AppConfigDto
import com.quatelin.libbase.bean.CommunityActDetail
import com.quatelin.libbase.bean.UserInfoBean
import kotlin.LazyThreadSafetyMode

@SuppressLint("WrongConstant")
object OkPreferences {

    private fun createPreferences(): SharedPreferences =
        BaseApplication.instance.getSharedPreferences("sp_quateLin", Context.MODE_PRIVATE)

    /**
     * With the synchronized lazy, the file is opened at most once even if several threads reach it
     * first at the same time. This must stay above the delegated properties, because their
     * delegate expressions read preferences while the object initializes. So the file is opened on
     * first use of OkPreferences, and BaseApplication.instance must already be set by then.
     */
    private val preferencesLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ::createPreferences)

    /**
     * Every access goes through the lazy holder, so no second field ever holds the file handle.
     */
    private val preferences: SharedPreferences
        get() = preferencesLazy.value

    //================= OkPreferences ===================

    var isFirstLaunch     by preferences.booleanPref(key = "isFirstLaunch", true)
    // if first download or not
    var isFirstDownload   by preferences.booleanPref(key = "isFirstDownload", true)
    var hasSaveCloud      by preferences.booleanPref(key = "hasSaveCloud", false)
    var hasDownloadSampleVideo by preferences.booleanPref(key = "hasDownloadSampleVideo", false)
    var hasStartDownload  by preferences.booleanPref(key = "hasStartDownload", false)
    var userInfoJson      by preferences.stringPref(key = "userInfoJson", "")
    var appConfigJson        by preferences.stringPref(key = "appConfigJson", "")
    var communityActConfigJson by preferences.stringPref(key = "communityActConfigJson", "")
    var watchedRecord: String? by preferences.stringPref(key = "watchedRecord", "")
    var isParseShare      by preferences.booleanPref(key = "isParseShare", false)
    var isRequestNotify   by preferences.booleanPref(key = "isRequestNotify", true)
    // 新手引导 是否显示下载遮罩
    var hasShowHowToDownload  by preferences.booleanPref(key = "hasShowHowToDownload", false)
    var hasShowSampleVideoTipPop by preferences.booleanPref(key = "hasShowSampleVideoTipPop", false)
    var currentLanguage   by preferences.stringPref(key = "currentLanguage", "en-US")
    var lastClipboardUrl  by preferences.stringPref(key = "lastClipboardUrl", "")
    var syncHistoryTime   by preferences.longPref(key = "syncHistoryTime", 0L)
    var syncRecentPlayTime   by preferences.longPref(key = "syncRecentPlayTime", 0L)
    var recentPlayLastUpdateTime   by preferences.longPref(key = "recentPlayLastUpdateTime", 0L)
    var syncBookMarkTime  by preferences.longPref(key = "syncBookMarkTime", 0L)
    var bookMarkLastUpdateTime by preferences.longPref(key = "bookMarkLastUpdateTime", 0L)
    var bookMarkLastRecordId   by preferences.intPref(key = "bookMarkLastRecordId", 0)
    var fileSortType      by preferences.intPref(key = "fileSortTypeInt", 0)
    var searchSortType    by preferences.intPref(key = "searchSortType", 0)
    var audioSortType     by preferences.intPref(key = "audioSortType", 0)
    var googleDriveSortType    by preferences.intPref(key = "googleDriveSortType", 0)
    var oneDriveSortType   by preferences.intPref(key = "oneDriveSortType", 0)
    /**
     * Unlike the other counters this defaults to -1, so a stored 0 can be told apart from a key
     * that was never written.
     */
    var recentPlayVersion   by preferences.intPref(key = "recentPlayVersion", -1)
    // 是否弹出 上传文件夹的 弹窗
    var isShowUploadFolderDialog      by preferences.stringPref(key = "isShowUploadFolderDialog", "")
    // 是否弹出 添加收藏文件夹的 弹窗
    var isShowMoveFolderDialog     by preferences.stringPref(key = "isShowMoveFolderDialog", "")

    var lastBackupState : Int   by preferences.intPref(key = "lastBackupState", 0)
    var lastNotifyState  : Int   by preferences.intPref(key = "lastNotifyState", 0)
    var lastBatteryState : Int   by preferences.intPref(key = "lastBatteryState", 0)
    // 新手引导 是否要显示 录屏的弹窗
    var hasShowVideoGuide    by preferences.booleanPref(key = "hasShowVideoGuide", false)
    // 当前长按倍数
    var currentLongPressIndex by preferences.floatPref(key = "currentLongPressIndex", 2f)
    // 注入动态脚本 是否显示检测提示
    var showSniffTip         by preferences.booleanPref(key = "showSniffTip", false)
    // 注入动态脚本 显示检测提示的要统计的次数
    var sniffTipCount        by preferences.intPref(key = "sniffTipCount", 3)
    //社区优惠活动，保存非vip触发次数
    var communityActWithoutVipCount   by preferences.intPref(key = "communityActWithoutVipCount", 0)

    var okToken           by preferences.stringPref(key = "okToken", "")
    var credentials       by preferences.stringPref(key = "credentials", "")
    var policyId          by preferences.intPref(key = "policyId", 0)
    /**
     * -1 is also what clearUserInfo writes back, so a signed-out state reads the same as a fresh
     * install.
     */
    var userId            by preferences.intPref(key="userId", -1)

    var floatX by preferences.floatPref(key = "floatX", Float.MAX_VALUE)
    var floatY by preferences.floatPref(key = "floatY", Float.MAX_VALUE)

    /**
     * 上传文件夹弹框：记录哪些文件夹勾选了不再显示，则 true 表示显示，false 表示不再显示
     */
    private var cachedUploadFolderJson: String? = null

    /**
     * Returns the in-memory JSON, and reloads the stored isShowUploadFolderDialog string whenever
     * the memory copy is null or blank. A blank result means no folder has a saved flag.
     */
    fun getCachedUploadFolderJson(): String? {
        // 优先取内存变量
        if (cachedUploadFolderJson.isNullOrBlank()) {
            cachedUploadFolderJson = isShowUploadFolderDialog
        }
        return cachedUploadFolderJson
    }

    /**
     * Replaces only the memory copy and leaves storage untouched. The value lasts until the
     * process ends, or until the copy becomes blank and is reloaded.
     */
    fun setCachedUploadFolderJson(json: String?) {
        cachedUploadFolderJson = json
    }

    /**
     * Reads the current map, or starts an empty one when there is none, sets this folder's key,
     * and then writes the same JSON to both storage and memory. Example: after
     * setUploadFolderFlag(12, false), both copies hold {"12":false}.
     */
    fun setUploadFolderFlag(parentId: Int, show: Boolean) {
        val type = object : TypeToken<HashMap<String, Boolean>>() {}.type
        val map = GsonUtils.fromJson<HashMap<String, Boolean>>(getCachedUploadFolderJson(), type)?: HashMap()
        // Keys are the folder id as decimal text because JSON object keys are strings, and the
        // getters look up the same form.
        map[parentId.toString()] = show
        isShowUploadFolderDialog = GsonUtils.toJson(map)
        cachedUploadFolderJson = GsonUtils.toJson(map)
    }

    /**
     * Parses into an untyped map and treats a missing map, an empty map or a non-boolean entry as
     * show. Continuing the example, getUploadFolderFlag(12) gives false and getUploadFolderFlag(7)
     * gives true.
     */
    fun getUploadFolderFlag(parentId: Int): Boolean {
        val map = GsonUtils.fromJson(getCachedUploadFolderJson(), HashMap::class.java) as? HashMap<String, Any>
        if (map.isNullOrEmpty()) return true
        return (map[parentId.toString()] as? Boolean) ?: true
    }

    /**
     * 收藏文件夹弹框：记录哪些文件夹勾选了不再显示，则 true 表示显示，false 表示不再显示
     */
    private var cachedMoveFolderJson: String? = null

    /**
     * Same memory-first lookup as the upload map, backed by isShowMoveFolderDialog.
     */
    fun getCachedMoveFolderJson(): String? {
        // 优先取内存变量
        if (cachedMoveFolderJson.isNullOrBlank()) {
            cachedMoveFolderJson = isShowMoveFolderDialog
        }
        return cachedMoveFolderJson
    }

    fun setCachedMoveFolderJson(json: String?) {
        cachedMoveFolderJson = json
    }

    /**
     * Same read-modify-write as setUploadFolderFlag, but on the move-folder map. The two maps are
     * independent, so one folder id can be hidden in one dialog and shown in the other.
     */
    fun setMoveFolderFlag(parentId: Int, show: Boolean) {
        val type = object : TypeToken<HashMap<String, Boolean>>() {}.type
        val map = GsonUtils.fromJson<HashMap<String, Boolean>>(getCachedMoveFolderJson(), type)?: HashMap()
        map[parentId.toString()] = show
        isShowMoveFolderDialog = GsonUtils.toJson(map)
        cachedMoveFolderJson = GsonUtils.toJson(map)
    }

    fun getMoveFolderFlag(parentId: Int): Boolean {
        val map = GsonUtils.fromJson(getCachedMoveFolderJson(), HashMap::class.java) as? HashMap<String, Any>
        if (map.isNullOrEmpty()) return true
        return (map[parentId.toString()] as? Boolean) ?: true
    }

    /**
     * 是否显示文件夹弹窗，isUpload：true = 上传文件夹弹窗，false = 收藏文件夹弹窗
     */
    fun getFolderFlag(parentId: Int, isUpload: Boolean): Boolean {
        // Only routes by dialog type; the default of true for unknown folders comes from the
        // chosen getter.
        return if (isUpload) {
            getUploadFolderFlag(parentId)
        } else {
            getMoveFolderFlag(parentId)
        }
    }

    /**
     * 不再显示设置，uploadFolder：true = 上传文件夹弹窗，false = 收藏文件夹弹窗
     */
    fun setFolderFlag(parentId: Int, uploadFolder: Boolean, isShow: Boolean) {
        if (uploadFolder) {
            setUploadFolderFlag(parentId, isShow)
        } else {
            setMoveFolderFlag(parentId, isShow)
        }
    }

    /**.
     * 缓存用户信息
     */
    private var cachedUserInfoJson: String? = null

    fun setCachedUserInfoJson(json: String?) {
        cachedUserInfoJson = json
    }

    /**
     * Parses the memory-first profile JSON. Any exception while parsing yields null instead of
     * propagating, and so does a null cached string.
     */
    fun getUserInfo(): UserInfoBean? {
        return getCachedUserInfoJson()?.let {
            try {
                GsonUtils.fromJson<UserInfoBean>(it, object : TypeToken<UserInfoBean>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * A null argument leaves the stored profile unchanged. If serialization throws, an empty
     * string is stored and cached instead.
     */
    fun saveUserInfo(userInfo: UserInfoBean?) {
        if (userInfo != null) {
            userInfoJson = try {
                GsonUtils.toJson(userInfo)
            } catch (e: Exception) {
                ""
            }
            // The cache copies the value just written to the preference, so getUserInfo sees the
            // new profile without a reload.
            cachedUserInfoJson = userInfoJson
        }
    }

    /**
     * Same memory-first rule. Because a blank cache is refilled from storage, clearing works only
     * when both copies are emptied.
     */
    fun getCachedUserInfoJson(): String? {
        // 优先取内存变量
        if (cachedUserInfoJson.isNullOrBlank()) {
            cachedUserInfoJson = userInfoJson
        }
        return cachedUserInfoJson
    }

    fun clearUserInfo() {
        userInfoJson = ""
        // Emptying only the cache would not be enough, since a blank copy is reloaded from
        // userInfoJson; that is why both are cleared together.
        cachedUserInfoJson = ""
        // The login token and user id go with the profile, so the session reads as signed out.
        okToken = ""
        userId = -1
    }

    /**
     * Signed in once the login code stored a token with saveLoginInfo; clearUserInfo signs out.
     */
    fun isLogin(): Boolean = !okToken.isNullOrEmpty()

    /**
     * VIP only when the stored user's identity is the paid type 2; no user means not VIP.
     */
    fun isVip(): Boolean = getUserInfo()?.userIdentity?.identityType == 2

    /**
     * Writes both values without any check; isLogin then depends only on the token being
     * non-empty.
     */
    fun saveLoginInfo(token: String, userId: Int) {
        okToken = token
        // The this qualifier is needed because the parameter shadows the userId property.
        this.userId = userId
    }

    /**
     * Unlike the user profile, the config has no memory copy and is parsed from storage on every
     * call. Parse errors give null.
     */
    fun getAppConfig(): AppConfigDto? {
        return try {
            appConfigJson?.let {
                GsonUtils.fromJson<AppConfigDto>(it, object : TypeToken<AppConfigDto>() {}.type)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null argument keeps the previous config, and a serialization failure stores an empty
     * string.
     */
    fun saveAppConfig(appConfigDto: AppConfigDto?) {
        if (appConfigDto != null) {
            appConfigJson = try {
                GsonUtils.toJson(appConfigDto)
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * Parsed from storage on each call, with parse errors mapped to null.
     */
    fun getCommunityActDetail(): CommunityActDetail? {
        return try {
            communityActConfigJson?.let {
                GsonUtils.fromJson<CommunityActDetail>(it, object : TypeToken<CommunityActDetail>() {}.type)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike saveAppConfig, a null argument is not ignored: the let yields null and that result is
     * assigned to communityActConfigJson. A serialization failure assigns an empty string.
     */
    fun saveCommunityActDetail(communittyActDetail: CommunityActDetail?) {
        communityActConfigJson = try {
            communittyActDetail?.let {
                GsonUtils.toJson(communittyActDetail)
            }
        } catch (e: Exception) {
            ""
        }
    }
}
