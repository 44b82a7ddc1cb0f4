/*
 * Exposes the backend HTTP endpoints as suspend functions on a singleton. The endpoints cover
 * login, cloud files and folders, offline downloads, sharing, play, web and bookmark history,
 * uploads, subscriptions and app config. Each function builds a request body, mostly a HashMap
 * with snake_case keys, and hands it to a CloudApiService call or a same-named request function.
 * Every call except getUnixTime runs inside safeApiCall. Two service instances are built lazily
 * from two Retrofit clients and then reused. Where a request is signed, buildSignature runs over
 * the map before the sign key is inserted, so the signature never covers itself.
 */
package com.quatelin.libhttp.api

import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quatelin.libhttp.bean.DeviceInfo
import com.quatelin.libhttp.bean.GetUploadCredentialsParam
import com.quatelin.libhttp.bean.MySharePage
import com.quatelin.libhttp.http.BaseRepository
import com.quatelin.libhttp.util.RetrofitClient
import app.preference.OkPreferences

/**
 * A Kotlin object, so every caller shares the same two lazy services and no call depends on
 * instance state beyond them.
 */
object OkRepository : BaseRepository() {
    /**
     * Kotlin's lazy uses synchronized initialization by default, so createPrimaryApi runs at most
     * once, on the first getPrimaryApi call, even if several coroutines ask at the same time.
     */
    private val primaryApi: Lazy<CloudApiService> = lazy {
        createPrimaryApi()
    }

    /**
     * Same pattern as primaryApi, with the type inferred as Lazy<CloudApiService>. It is built
     * from the cloud Retrofit client instead, so the same interface methods can be sent through a
     * different client configuration.
     */
    private val secondaryApi = lazy {
        createSecondaryApi()
    }

    private fun createPrimaryApi(): CloudApiService {
        // Retrofit's create returns a generated implementation of the interface, bound to whatever
        // base URL and converters getApiRetrofit configured.
        return RetrofitClient.getApiRetrofit().create(CloudApiService::class.java)
    }

    private fun createSecondaryApi(): CloudApiService {
        return RetrofitClient.getCloudRetrofit().create(CloudApiService::class.java)
    }

    /**
     * Reading value forces the lazy initialization on first use and returns the cached instance
     * afterwards.
     */
    fun getPrimaryApi(): CloudApiService = primaryApi.value

    fun getSecondaryApi(): CloudApiService = secondaryApi.value

    /**
     * 游客登录
     */
    suspend fun guestLogin() = safeApiCall {
        getPrimaryApi().guestLogin()
    }

    /**
     * 三方登录
     */
    suspend fun postLogin(third_token: String) = safeApiCall {
        // This is not recursion: the argument is a HashMap, so overload resolution picks a
        // different postLogin and not this String version. The same applies to the other wrappers
        // below that call a same-named function with a map.
        postLogin(HashMap<String, String>().apply {
            put("third_token", third_token)
        })
    }

    /**
     * 账号密码登录
     */
    suspend fun loginForOperation(loginName: String, password: String) = safeApiCall {
        // Both credentials travel as plain entries in the request map; this function does not hash
        // or sign them.
        fetchLoginForOperation(HashMap<String, String>().apply {
            put("login_name", loginName)
            put("password", password)
        })
    }

    /**
     * 上报信息
     */
    suspend fun postReport(map: HashMap<String, String>) =  safeApiCall {
        // The caller's own map is modified: sign is computed from the entries present at this
        // point and then added to that same map before sending.
        map["sign"] = buildSignature(map)
        getPrimaryApi().reportEvent(map)
    }

    suspend fun getShareDetail(
        shareId: Int,
        extractCode: String,
        folderId: Int
    ) = safeApiCall {
        // Values keep their Kotlin types in a HashMap<String, Any>, so the two ids go out as
        // numbers and the extract code as a string, subject to the converter.
        getPrimaryApi().getShareDetail(HashMap<String, Any>().apply {
            put("share_id", shareId)
            put("extract_code", extractCode)
            put("folder_id", folderId)
        })
    }

    /**
     * 分享视频转存
     * @param shareId 分享id
     * @param code 分享码
     * @param folderId 转存文件夹id
     * @param fileList 文件id列表
     */
    suspend fun saveShareFile(shareId: Int, code: String, folderId: Int, fileList: List<Int>) =  safeApiCall {
        saveShareFile(HashMap<String, Any>().apply {
            put("folder_id", folderId)
            put("share_id", shareId)
            put("extract_code", code)
            // The list is put in as is, so the order of the file ids is kept in the request.
            put("file_ids", fileList)
        })
    }

    suspend fun getCommunityActList() =  safeApiCall {
        getCommunityActivityDetailRequest(HashMap<String, Any>().apply {
            // The activity id is fixed here rather than passed in, so every caller gets the same
            // activity.
            put("activity_id", 1)
        })
    }

    suspend fun deleteBookMarkRecord(
        recordIds: List<Int>
    ) = safeApiCall {
        getPrimaryApi().deleteBookmark(HashMap<String, Any>().apply {
            put("record_ids", recordIds)
        })
    }

    suspend fun getHomePage() = safeApiCall {
        getPrimaryApi().getAppHomepage()
    }

    suspend fun updateShare(shareId: Int, dayNum: Int) = safeApiCall {
        updateShare(HashMap<String, Any>().apply {
            put("share_id", shareId)
            put("day_num", dayNum)
        })
    }

    /**
     * 退出登录
     */
    suspend fun postLogOut() = safeApiCall {
        getPrimaryApi().logout()
    }


    /**
     * 删除账户
     */
    suspend fun deleteAccount() = safeApiCall {
        deleteAccountRequest()
    }

    /**
     * 获取用户配置
     */
    suspend fun getUserConfig() = safeApiCall {
        getPrimaryApi().getUserConfig()
    }

    /**
     * 删除多媒体项
     * @param needDeleteFile 是否需要删除文件
     */
    suspend fun deleteOffline(downloadIds: IntArray, needDeleteFile: Boolean) = safeApiCall {
        getPrimaryApi().deleteOfflineDownload(HashMap<String, Any>().apply {
            // The ids go in as an IntArray under download_ids; retryOffline reuses this key with a
            // one-element array.
            put("download_ids", downloadIds)
            put("need_delete_file", needDeleteFile)
        })
    }

    /**
     * 重命名多媒体项
     */
    suspend fun renameFile(newFileName: String, downloadId: Int) = safeApiCall {
        getPrimaryApi().renameFile(HashMap<String, Any>().apply {
            put("file_name", newFileName)
            put("file_id", downloadId)
        })
    }

    /**
     * 重试多媒体项
     */
    suspend fun retryOffline(downloadId: Int) = safeApiCall {
        retryOffline(HashMap<String, Any>().apply {
            // A single id is wrapped in a one-element array, e.g. 42 becomes [42], so the body has
            // the same shape as a batch request.
            put("download_ids", intArrayOf(downloadId))
        })
    }

    /**
     * 创建文件夹
     */
    suspend fun createFolder(folderName: String, parentId: Int?) = safeApiCall {
        getPrimaryApi().createFolder(HashMap<String, Any>().apply {
            put("folder_name", folderName)
            // HashMap<String, Any> cannot hold null, so a null parentId leaves parent_id out of
            // the body instead of sending an empty value.
            if (parentId !=null) put("parent_id", parentId)
        })
    }

    /**
     * 确认下载所选文件
     */
    suspend fun confirmDownload(singleUrl: String, selectFile: Array<Int>) = safeApiCall {
        val map = HashMap<String, Any>().apply {
            // The value passed as singleUrl is sent under the key resource_id.
            put("resource_id", singleUrl)
            put("select_file", selectFile)
        }
        getPrimaryApi().confirmOfflineDownload(map)
    }

    /**
     * 批量下载
     */
    suspend fun batchDownload(pageUrl: String?, resourceList: List<HashMap<String, Any>>,
                              cookie: String?, useragent: String?) = safeApiCall {
        val map = HashMap<String, Any>().apply {
            put("resource_list", resourceList)
            // Null page URL, cookie and user agent are sent as empty strings, so these three keys
            // are always present in the body.
            put("resource_page", pageUrl ?: "")
            put("resource_cookie", cookie ?: "")
            put("resource_user_agent", useragent ?: "")
        }
        getPrimaryApi().batchDownloadOffline(map)
    }

    /**
     * 解析资源
     */
    suspend fun parseResource(_UrlKey: String, pageUrl: String) = safeApiCall {

        parseResource(HashMap<String, String>().apply {
            // _UrlKey is sent as resource_url and pageUrl as resource_name.
            put("resource_url", _UrlKey)
            put("resource_name", pageUrl)
        })
    }

    /**
     * 获取多媒体列表
     */
    suspend fun getPlaylist(media_type: Int) = safeApiCall {
        getPlaylist(HashMap<String, Any>().apply {
            put("media_type", media_type)
        })
    }

    /**
     * 同步最近播放记录
     */
    suspend fun syncRecentPlay(data: JsonArray) = safeApiCall {
        syncRecentPlay(HashMap<String, Any>().apply {
            // The Gson JsonArray is placed in the map unchanged, so whatever records the caller
            // built go out under data.
            put("data", data)
        })
    }

    /**
     * 删除最近播放
     */
    suspend fun deleteRecentPlayRecord(recordIds: List<Int>) = safeApiCall {
        getPrimaryApi().deletePlayHistory(HashMap<String, Any>().apply {
            put("record_ids", recordIds)
        })
    }


    suspend fun dlLocalSuccess() = safeApiCall {
        // Takes no arguments, so the request carries no counts or ids from this side.
        reportLocalDownloadSuccessRequest()
    }

    /**
     * 删除云盘文件
     */
    suspend fun deleteCloudFile(fileIds: List<Int>) = safeApiCall {
        getPrimaryApi().deleteFiles(HashMap<String, Any>().apply {
            put("file_ids", fileIds)
        })
    }

    /**
     * 获取云盘文件夹信息
     * @param folderId 文件夹id
     */
    suspend fun getFolderInfo(folderId: Int) = safeApiCall {
        getPrimaryApi().getFolderInfo(HashMap<String, Any>().apply {
            put("folder_id", folderId)
        })
    }

    /**
     * 移动到
     */
    suspend fun moveFile(fileIds: List<Int>, parentId: Int) = safeApiCall {
        getPrimaryApi().moveFile(HashMap<String, Any>().apply {
            put("file_ids", fileIds)
            put("parent_id", parentId)
        })
    }

    /**
     * 获取可用会员组合
     */
    suspend fun getVipProductList() = safeApiCall {
        fetchVipProductList()
    }

    /**
     * 反馈
     */
    suspend fun feedback(content: String, email: String) = safeApiCall {
        val map = HashMap<String, String>().apply {
            put("content", content)
            // Device fields come from the running system; for example SDK_INT 34 is sent as the
            // string "34", because this map only holds strings.
            put("device_name", Build.MODEL)
            put("device_sys", Build.VERSION.SDK_INT.toString())
        }
        // 签名不包含 email
        val signStr = buildSignature(map)
        // Order matters here: email and sign are both added after buildSignature has run. Moving
        // either put above that call would change what the signature covers.
        map["email"] = email
        map["sign"] = signStr
        submitFeedbackRequest(map)
    }

    /**
     * 查看文件夹分享状态
     * @param folderId 文件夹id
     * @param folderType 文件夹类型，folderId 为 0 时传递
     */
    suspend fun checkFolderSharing(folderId: Int, folderType: Int) = safeApiCall {
        // Negative ids are clamped to 0: -5 becomes 0 and folder_type is added, while 7 stays 7
        // and folder_type is left out.
        val realFolderId = folderId.coerceAtLeast(0)
        getPrimaryApi().checkFolderShare(HashMap<String, Any>().apply {
            put("folder_id", realFolderId)
            if (realFolderId == 0) put("folder_type", folderType)
        })
    }


    /**
     * 举报分享
     */
    suspend fun reportShare(shareCode: String, content: String) = safeApiCall {
        getPrimaryApi().reportShare(HashMap<String, Any>().apply {
            put("share_code", shareCode)
            put("content", content)
        })
    }

    /**
     * 当前时间戳
     */
    suspend fun getUnixTime() = getPrimaryApi().getCurrentTimeUtc()

    /**
     * 转码
     */
    suspend fun transcode(param: Any) = safeApiCall {
        // The package qualifier makes this resolve to the package-level transcode. Written
        // unqualified with an Any argument, the call would match this member again.
        com.quatelin.libhttp.api.transcode(param)
    }

    /**
     * 所有多媒体ids
     */
    suspend fun postOfflineDownloadIds(offlineHysteresis: Int) = safeApiCall {
        // This body is a Gson JsonObject rather than a HashMap, and the offlineHysteresis value is
        // sent as last_sync_time.
        getPrimaryApi().fetchOfflineIdsByMedia(JsonObject().apply {
            addProperty("last_sync_time", offlineHysteresis)
        })
    }

    /**
     * 获取多媒体详情
     */
    suspend fun postOfflineDownloadInfoList(downloadIds: List<Int>) = safeApiCall {
        postOfflineDownloadInfoList(HashMap<String, Any>().apply {
            put("download_ids", downloadIds)
        })
    }

    /**
     * 离线任务列表
     */
    suspend fun postOfflineList(currentPage: Int, status: Int, pageSize: Int) = safeApiCall {
        // The paging fields are nested: currentPage 2, pageSize 20 and status 1 give {page:
        // {current_page: 2, page_size: 20}, status: 1}.
        val map = HashMap<String, Any>().apply {
            put("page", HashMap<String, Any>().apply {
                put("current_page", currentPage)
                put("page_size", pageSize)
            })
            put("status", status)
        }
        postOfflineList(map)
    }


    suspend fun getCloudFolderFile(ids: List<Int>) = safeApiCall {
        getFileDownloadRequest(HashMap<String, Any>().apply {
            put("file_ids", ids)
        })
    }

    suspend fun createShare(shareType: Int, dayNum: Int, cloudIds: List<Int>) = safeApiCall {
        getPrimaryApi().createMyShare(HashMap<String, Any>().apply {
            put("share_type", shareType)
            put("day_num", dayNum)
            put("file_ids", cloudIds)
        })
    }

    /**
     * 我的分享列表
     */
    suspend fun getMyShareList(page: MySharePage, fileIds: List<Int>? = null, status: List<Int>? = null) = safeApiCall {
        val map = HashMap<String, Any>().apply {
            // The MySharePage object is put in directly, so its serialized form depends on the
            // Retrofit converter.
            put("page", page)
            // A null list and an empty list are treated the same: either way the key is left out
            // rather than sent as an empty array.
            if (!fileIds.isNullOrEmpty()) put("file_ids", fileIds)
            if (!status.isNullOrEmpty()) put("status", status)
        }
        getMyShareList(map)
    }

    suspend fun getBackStatus(fileUdids: List<String>) = safeApiCall {
        getBackupStatusRequest(HashMap<String, Any>().apply {
            put("file_udids", fileUdids)
        })
    }

    suspend fun postCloudInfoList(downloadIds: List<Int>) = safeApiCall {
        postCloudInfoList(HashMap<String, Any>().apply {
            put("file_ids", downloadIds)
        })
    }

    /**
     * 云盘文件ids，排序方式取自本地设置
     */
    suspend fun postCloudIds(mediaType: Int, folderId: Int) = safeApiCall {
        val map = HashMap<String, Any>().apply {
            // A single media type is wrapped in a one-element list under media_types.
            put("media_types", listOf(mediaType))
            put("folder_id", folderId)
            val sortInfo = HashMap<String, Any>()
            // The saved sort preference is read on every call. Values 1 to 5 map to update_time
            // asc, file_name desc, file_name asc, file_size desc and file_size asc. Any other
            // value, such as 0, falls back to update_time desc. For example, 4 produces {type:
            // "desc", field: "file_size"}.
            when (OkPreferences.fileSortType) {
                1 -> {
                    sortInfo["type"] = "asc"
                    sortInfo["field"] = "update_time"
                }
                2 -> {
                    sortInfo["type"] = "desc"
                    sortInfo["field"] = "file_name"
                }
                3 -> {
                    sortInfo["type"] = "asc"
                    sortInfo["field"] = "file_name"
                }
                4 -> {
                    sortInfo["type"] = "desc"
                    sortInfo["field"] = "file_size"
                }
                5 -> {
                    sortInfo["type"] = "asc"
                    sortInfo["field"] = "file_size"
                }
                else -> {
                    sortInfo["type"] = "desc"
                    sortInfo["field"] = "update_time"
                }
            }
            put("sort", sortInfo)
        }
        postCloudIds(map)
    }

    suspend fun deleteRemoteHistoryRecord(ids: List<Int>) = safeApiCall {
        deleteRemoteHistoryRecordRequest(HashMap<String, Any>().apply {
            put("record_ids", ids)
        })
    }

    /**
     * 分享信息
     */
    suspend fun getShareInfo(shotUrl: String) = safeApiCall {
        getPrimaryApi().getShareInfo(HashMap<String, Any>().apply {
            put("share_url", shotUrl)
        })
    }

    /**
     * 获取用户信息
     */
    suspend fun postUserInfo() = safeApiCall {
        getPrimaryApi().getUserInfo()
    }

    /**
     * 更新最近播放记录
     */
    suspend fun updateRecentPlayRecord(
        id: Int,
        curProgress: Long,
        date: String,
        currentTime: Long
    ) = safeApiCall {
        updateRecentPlayRecord(HashMap<String, Any>().apply {
            // id goes out as record_id, curProgress as play_progress, date as visit_date and
            // currentTime as visit_time.
            put("record_id", id)
            put("play_progress", curProgress)
            put("visit_date", date)
            put("visit_time", currentTime)
        })
    }

    /**
     * 最近播放
     */
    suspend fun getRecentPlayRecord(
        page: MySharePage,
        lastId: Int,
        lastTime: Long,
        dominantIds: List<Int>
    ) = safeApiCall {
        getRecentPlayRecord(HashMap<String, Any>().apply {
            put("page", page)
            // lastId and lastTime are sent as last_record_id and last_visit_time alongside the
            // page object and the given record ids.
            put("last_record_id", lastId)
            put("last_visit_time", lastTime)
            put("record_ids", dominantIds)
        })
    }

    /**
     * 上传凭证
     */
    suspend fun getUploadCredentials(param: GetUploadCredentialsParam) = safeApiCall {
        getPrimaryApi().getUploadCredentials(HashMap<String, Any>().apply {
            put("file_name", param.fileName)
            put("file_size", param.fileSize)
            put("file_ext", param.fileExt)
            put("file_hash", param.fileHash)
            put("width", param.width)
            put("height", param.height)
            put("duration", param.duration)
            put("folder_id", param.folderId)
            put("path", param.saveToPath)
            put("file_udid", param.fileUuid)
            put("capture_time", param.captureTime)
            put("policy_id", param.policyId)
            // The sign value is taken from param as supplied; it is not computed with
            // buildSignature here, unlike postReport and feedback.
            put("sign", param.sign)
        })
    }

    /**
     * 设备注册
     */
    suspend fun registerDevice(info: DeviceInfo) = safeApiCall {
        registerDevice(HashMap<String, Any>().apply {
            // All seven DeviceInfo fields are copied one to one into snake_case keys.
            put("device_name", info.deviceName)
            put("device_model", info.deviceModel)
            put("device_sys", info.deviceSys)
            put("resolution_width", info.resolutionWidth)
            put("resolution_height", info.resolutionHeight)
            put("network_type", info.netWorkType)
            put("device_origin_name", info.deviceOriginName)
        })
    }

    /**
     * 网页浏览记录
     */
    suspend fun getWebHistoryRecord(
        page: MySharePage,
        lastId: Int,
        ids: List<Int>
    ) = safeApiCall {
        fetchWebHistoryRecord(HashMap<String, Any>().apply {
            put("page", page)
            // lastId and ids are sent as last_record_id and record_ids next to the page object;
            // there is no time value, unlike getRecentPlayRecord.
            put("last_record_id", lastId)
            put("record_ids", ids)
        })
    }

    /**
     * 同步网页浏览记录
     */
    suspend fun syncWebHistoryRecord(data: JsonArray) = safeApiCall {
        syncWebHistoryRecord(HashMap<String, Any>().apply {
            put("data", data)
        })
    }

    /**
     * 删除最近播放记录
     */
    suspend fun deletePlayRecord(ids: List<Int>) = safeApiCall {
        getPrimaryApi().deleteRecentPlaylist(HashMap<String, Any>().apply {
            // Despite the record-style name, this request sends the given ids under file_ids.
            put("file_ids", ids)
        })
    }

    /**
     * 创建播放记录
     */
    suspend fun createPlayRecord(fileIds: List<Int>) = safeApiCall {
        getPrimaryApi().createRecentPlaylist(HashMap<String, Any>().apply {
            put("file_ids", fileIds)
        })
    }

    /**
     * 获取文件路径
     */
    suspend fun getFolderPath(fileId: Int) = safeApiCall {
        getFolderPath(HashMap<String, Any>().apply {
            put("file_id", fileId)
        })
    }

    /**
     * 取消分享
     */
    suspend fun cancelShare(shareIds: List<Int>) = safeApiCall {
        getPrimaryApi().cancelMyShare(HashMap<String, Any>().apply {
            put("share_ids", shareIds)
        })
    }

    /**
     * 获取文件夹文件列表
     */
    suspend fun cloudDirList(currentPage: Int, pageSize: Int, parentId: Int = 0) = safeApiCall {
        val map = HashMap<String, Any>().apply {
            // Paging is nested, as in postOfflineList, and parentId defaults to 0 when omitted.
            put("page", HashMap<String, Any>().apply {
                put("current_page", currentPage)
                put("page_size", pageSize)
            })
            put("parent_id", parentId)
        }
        getPrimaryApi().listFolderFiles(map)
    }

    /**
     * 获取云盘列表
     * @param currentPage 页码
     * @param pageSize 每页条数
     *
     */
    suspend fun cloudList(currentPage: Int, pageSize: Int, folderId: Int = 0, field: String = "update_time", order: Boolean = false) = safeApiCall {
        val map = HashMap<String, Any>().apply {
            val pageInfo = HashMap<String, Any>().apply {
                put("current_page", currentPage)
                put("page_size", pageSize)
            }
            val sortInfo = HashMap<String, Any>()
            sortInfo["field"] = field
            // order is a boolean where true means "asc"; with all defaults the request sorts by
            // update_time in descending order within folder 0.
            sortInfo["type"] = if (order) "asc" else "desc"
            put("page", pageInfo)
            put("sort", sortInfo)
            put("folder_id", folderId)
        }
        getPrimaryApi().listFiles(map)
    }

    /**
     * 检查是否可订阅
     */
    suspend fun checkAllowSubscribe(googleSubscribeOtid: String) = safeApiCall {
        getPrimaryApi().checkAllowSubscribe(HashMap<String, Any>().apply {
            put("subscribe_otid", googleSubscribeOtid)
        })
    }

    /**
     * 检查历史订阅
     */
    suspend fun checkSubscribeHistory() = safeApiCall {
        val map = HashMap<String, Any>().apply {
            // The pay type is fixed here, so callers cannot choose it.
            put("pay_type", 2)
        }
        getPrimaryApi().checkSubscribeHistory(map)
    }

    /**
     * 上传信息
     */
    suspend fun getUploadInfo(ids: List<Int>) = safeApiCall {
        val map = HashMap<String, Any>().apply {
            put("upload_ids", ids)
        }
        getPrimaryApi().getUploadInfo(map)
    }

    /**
     * 修改上传信息
     */
    suspend fun setUploadStatus(ids: List<Int>, downLoadStatus: Int, needDeleteFile: Boolean) = safeApiCall {
        val map = HashMap<String, Any>().apply {
            put("upload_ids", ids)
            // downLoadStatus is sent as upload_status, and needDeleteFile is sent as a boolean.
            put("upload_status", downLoadStatus)
            put("need_delete_file", needDeleteFile)
        }
        getPrimaryApi().setUploadStatus(map)
    }

    /**
     * 同步本地数据
     */
    suspend fun syncLocalData(start: Int) = safeApiCall {
        val map = HashMap<String, Any>().apply {
            // The start argument is sent as dl_local_success_num.
            put("dl_local_success_num", start)
        }
        syncLocalData(map)
    }

    /**
     * 同步网盘数据
     */
    suspend fun syncCloudFile(lastUpdateTime: Long,
                              lastId: Int,
                              size: Int) = safeApiCall {
        val map: HashMap<String, Any> = HashMap<String, Any>().apply {
            // The three values go out as last_update_time, last_id and size, all at the top level
            // with no nested page object.
            put("last_update_time", lastUpdateTime)
            put("last_id", lastId)
            put("size", size)
        }
        syncCloudFile(map)
    }

    /**
     * 同步书签记录
     */
    suspend fun syncBookMarkRecord(data: JsonArray) = safeApiCall {
        syncBookMarkRecord(HashMap<String, Any>().apply {
            put("data", data)
        })
    }

    /**
     * 书签记录
     */
    suspend fun getBookMarkRecord(
        lastUpdateTime: Long,
        lastId: Int
    ) = safeApiCall {
        listBookmarksRequest(HashMap<String, Any>().apply {
            // Only the last update time and last record id are sent; there are no page size or id
            // list fields.
            put("last_update_time", lastUpdateTime)
            put("last_record_id", lastId)
        })
    }

    /**
     * 检查谷歌订单状态
     */
    suspend fun checkGoogleOrderStatus(transactionId: String,
                                       product_id: String,
                                       purchase_token: String) = safeApiCall {
        getPrimaryApi().checkGoogleOrderStatus(HashMap<String, Any>().apply {
            put("transaction_id", transactionId)
            put("third_token", product_id)
            put("third_product_id", purchase_token)
        })
    }

    /**
     * 刷新app配置
     */
    suspend fun updateConfig() = safeApiCall {
        // This and the parameterless calls below send no body; only the service method chosen
        // tells the requests apart.
        getPrimaryApi().updateUserConfig()
    }

    /**
     * 获取app配置
     */
    suspend fun getAppConfig() = safeApiCall {
        getPrimaryApi().getAppConfig()
    }

    /**
     * 推荐列表
     */
    suspend fun getRecommendList() = safeApiCall {
        getPrimaryApi().getHomeRecommendations()
    }

    /**
     * 热门排行列表
     */
    suspend fun getHotRankList() = safeApiCall {
        getPrimaryApi().getHotRankList()
    }

    /**
     * 导航
     */
    suspend fun getNavigateList() = safeApiCall {
        // Wrapped in safeApiCall like the other calls, so the caller receives whatever that
        // wrapper returns, not the raw service result.
        getPrimaryApi().getNavigateList()
    }

}
