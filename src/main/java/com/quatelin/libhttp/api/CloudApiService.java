/*
 * Declares the backend HTTP endpoints as a Retrofit interface. Each method is the Java view of a
 * Kotlin suspend function: it takes a Continuation as its last argument and returns Object, which
 * is either the finished result or the coroutine suspension marker, so callers normally reach
 * these from Kotlin coroutines. Every call except getCurrentTimeUtc parses its reply into the
 * shared ApiResponse envelope, with the data typed per endpoint. Request bodies are declared as
 * plain Object, so the converter registered on the Retrofit instance decides how each bean or map
 * is serialized. The interface keeps no state and imposes no call order.
 */
package com.quatelin.libhttp.api;

import androidx.annotation.NonNull;

import com.fs.room.bean.CloudItem;
import com.quatelin.libbase.bean.AppConfigDto;
import com.quatelin.libbase.bean.CommunityActDetail;
import com.quatelin.libbase.bean.UserConfigDto;
import com.quatelin.libbase.bean.UserInfoBean;
import com.quatelin.libhttp.bean.AllowSubscribe;
import com.quatelin.libhttp.bean.ApiResponse;
import com.quatelin.libhttp.bean.BackupStatusResponse;
import com.quatelin.libhttp.bean.BatchDownload;
import com.quatelin.libhttp.bean.BookMarkRemoteResponseBean;
import com.quatelin.libhttp.bean.CheckFolderSharingBean;
import com.quatelin.libhttp.bean.CheckSubscribeHistoryResponse;
import com.quatelin.libhttp.bean.CloudBean;
import com.quatelin.libhttp.bean.CloudFileResponseBean;
import com.quatelin.libhttp.bean.CloudFolderFileBean;
import com.quatelin.libhttp.bean.CloudFolderInfo;
import com.quatelin.libhttp.bean.CloudInfoBean;
import com.quatelin.libhttp.bean.FilePathBean;
import com.quatelin.libhttp.bean.GuestLoginResponse;
import com.quatelin.libhttp.bean.HotRankList;
import com.quatelin.libhttp.bean.LoginBean;
import com.quatelin.libhttp.bean.MyShareList;
import com.quatelin.libhttp.bean.OfflineIdsBean;
import com.quatelin.libhttp.bean.OfflineInfoListBean;
import com.quatelin.libhttp.bean.OfflineListBean;
import com.quatelin.libhttp.bean.ParseResourceData;
import com.quatelin.libhttp.bean.RecentPlayRemoteResponseBean;
import com.quatelin.libhttp.bean.RecentlyPlayList;
import com.quatelin.libhttp.bean.RecommendBeanList;
import com.quatelin.libhttp.bean.RecommendMoreList;
import com.quatelin.libhttp.bean.SetStatusResponse;
import com.quatelin.libhttp.bean.ShareDetail;
import com.quatelin.libhttp.bean.ShareInfo;
import com.quatelin.libhttp.bean.ShareUrlBean;
import com.quatelin.libhttp.bean.ShortCuts;
import com.quatelin.libhttp.bean.TransBean;
import com.quatelin.libhttp.bean.UnixTimeBean;
import com.quatelin.libhttp.bean.UpdateSharingResponse;
import com.quatelin.libhttp.bean.UploadCredentials;
import com.quatelin.libhttp.bean.UploadInfoList;
import com.quatelin.libhttp.bean.VipProducts;
import com.quatelin.libhttp.bean.WebRecordRemoteResponseBean;
import com.quatelin.libhttp.bean.WebRecordResponseBean;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit builds a proxy for this interface. The base URL given to its builder must end in '/'.
 * Paths below that begin with '/' replace that URL's path, so only its scheme, host and port apply
 * to them.
 */
public interface CloudApiService {
    /**
     * The body is typed Object, so any bean or map may be passed. The configured converter turns
     * it into the request body, and a value that converter cannot serialize makes the call fail
     * while the request is being built, before anything is sent.
     */
    @POST("/play_history/delete")
    Object deletePlayHistory(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/user/update_config")
    Object updateUserConfig(
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/payment/check_subscribe_history")
    Object checkSubscribeHistory(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CheckSubscribeHistoryResponse>> continuation);

    /**
     * An ApiResponse<Object> payload is not bound to a known bean; whatever generic structure the
     * converter produces lands there, so only the envelope fields have a fixed shape.
     */
    @POST("/share/report")
    Object reportShare(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * The reply data is parsed as TransBean, the only endpoint here that uses that type.
     */
    @POST("/offline/transcode")
    Object transcodeOffline(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<TransBean>> continuation);

    @POST("/user/deactivate")
    Object deactivateUser(
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/file/folder/info")
    Object getFolderInfo(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CloudFolderInfo>> continuation);

    /**
     * This uses GET and a path with no leading slash, so it resolves against the base URL's own
     * path. With a base of host/api/ it becomes host/api/homeFast, while "/file/list" would become
     * host/file/list.
     */
    @GET("homeFast")
    Object getHomeRecommendations(
            @NonNull Continuation<? super ApiResponse<RecommendBeanList>> continuation);

    /**
     * WebRecordResponseBean is also the reply type of syncBrowserHistory and syncBookmarks, so any
     * change to that bean affects how all three sync replies are parsed.
     */
    @POST("/play_history/sync")
    Object syncPlayHistory(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<WebRecordResponseBean>> continuation);

    /**
     * There is no body, so the only input the server sees comes from the URL and whatever the
     * shared HTTP client adds.
     */
    @POST("/guest_login")
    Object guestLogin(
            @NonNull Continuation<? super ApiResponse<GuestLoginResponse>> continuation);

    @POST("/file/path")
    Object getFilePath(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<FilePathBean>> continuation);

    /**
     * An empty-body POST whose reply data stays untyped.
     */
    @POST("/user_data/dl_local_success")
    Object reportLocalDownloadSuccess(
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/bookmark/delete")
    Object deleteBookmark(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * getUploadInfo and getUploadCredentials both post a caller-built body under the /upload
     * prefix but parse into different beans.
     */
    @POST("/upload/info")
    Object getUploadInfo(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<UploadInfoList>> continuation);

    @POST("/share/save_file")
    Object saveSharedFile(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/community_activity/detail")
    Object getCommunityActivityDetail(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CommunityActDetail>> continuation);

    @POST("/share/detail")
    Object getShareDetail(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<ShareDetail>> continuation);

    @POST("/my_share/list")
    Object listMyShares(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<MyShareList>> continuation);

    /**
     * The parse result is bound to ParseResourceData. Batch, confirm, retry and delete calls for
     * offline downloads take their own caller-built bodies and share no typed request here.
     */
    @POST("/offline/parse_resource")
    Object parseOfflineResource(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<ParseResourceData>> continuation);

    @POST("/offline/download_list")
    Object listOfflineDownloads(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<OfflineListBean>> continuation);

    /**
     * The returned credentials are parsed as UploadCredentials.
     */
    @POST("/upload/get_credentials")
    Object getUploadCredentials(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<UploadCredentials>> continuation);

    @POST("/offline/delete_download")
    Object deleteOfflineDownload(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/offline/batch_download")
    Object batchDownloadOffline(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<BatchDownload>> continuation);

    /**
     * The folder-sharing check replies with CheckFolderSharingBean, separate from the ShareInfo
     * and ShareDetail types used by the /share endpoints.
     */
    @POST("/file/folder/check_share")
    Object checkFolderShare(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CheckFolderSharingBean>> continuation);

    /**
     * Bookmark listing parses into BookMarkRemoteResponseBean, while bookmark sync replies use
     * WebRecordResponseBean.
     */
    @POST("/bookmark/list")
    Object listBookmarks(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<BookMarkRemoteResponseBean>> continuation);

    @POST("/payment/check_google_order_status")
    Object checkGoogleOrderStatus(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/event/report")
    Object reportEvent(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/offline/confirm_download")
    Object confirmOfflineDownload(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Browser-history listing uses WebRecordRemoteResponseBean, a different type from the
     * WebRecordResponseBean returned by the matching sync call.
     */
    @POST("/browser_history/list")
    Object listBrowserHistory(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<WebRecordRemoteResponseBean>> continuation);

    @POST("/recent/playlist/list")
    Object listRecentPlaylists(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<RecentlyPlayList>> continuation);

    @POST("/my_share/cancel")
    Object cancelMyShare(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * An empty-body POST whose data is parsed as ShortCuts.
     */
    @POST("/app/homepage")
    Object getAppHomepage(
            @NonNull Continuation<? super ApiResponse<ShortCuts>> continuation);

    @POST("/app/hot_rank_list")
    Object getHotRankList(
            @NonNull Continuation<? super ApiResponse<HotRankList>> continuation);

    /**
     * This and fetchOfflineIdsByMedia differ only in path prefix and share OfflineIdsBean, so
     * changing that bean alters both replies.
     */
    @POST("/file/fetch_ids_by_media")
    Object fetchFileIdsByMedia(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<OfflineIdsBean>> continuation);

    /**
     * The created folder is parsed straight into the CloudItem class from the room module, so that
     * class's fields determine what is read from this reply.
     */
    @POST("/file/folder/create")
    Object createFolder(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CloudItem>> continuation);

    @POST("/play_history/update")
    Object updatePlayHistory(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/user/info")
    Object getUserInfo(
            @NonNull Continuation<? super ApiResponse<UserInfoBean>> continuation);

    /**
     * listFiles and listFolderFiles both parse into CloudBean, so one consumer of that type can
     * handle either listing.
     */
    @POST("/file/list")
    Object listFiles(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CloudBean>> continuation);

    @POST("/share/info")
    Object getShareInfo(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<ShareInfo>> continuation);

    @POST("/file/folder/list")
    Object listFolderFiles(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CloudBean>> continuation);

    @POST("/browser_history/sync")
    Object syncBrowserHistory(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<WebRecordResponseBean>> continuation);

    @POST("/offline/download_info")
    Object getOfflineDownloadInfo(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<OfflineInfoListBean>> continuation);

    @POST("/browser_history/delete")
    Object deleteBrowserHistory(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/user/sync_local_data")
    Object syncLocalUserData(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/app/feedback")
    Object submitFeedback(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * The reply is bound to UserConfigDto from libbase, not to a bean in this module.
     */
    @POST("/user/config")
    Object getUserConfig(
            @NonNull Continuation<? super ApiResponse<UserConfigDto>> continuation);

    @POST("/payment/check_allow_subscribe")
    Object checkAllowSubscribe(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<AllowSubscribe>> continuation);

    @POST("/recent/playlist/create")
    Object createRecentPlaylist(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * With no leading slash, this path resolves relative to the base URL's path, unlike the other
     * my_share endpoints. The two forms reach the same URL only when the base URL's path is just
     * '/'.
     */
    @POST("my_share/update")
    Object updateMyShare(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<UpdateSharingResponse>> continuation);

    @POST("/file/move")
    Object moveFile(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * An empty-body POST whose data is parsed as AppConfigDto from libbase.
     */
    @POST("/app/config")
    Object getAppConfig(
            @NonNull Continuation<? super ApiResponse<AppConfigDto>> continuation);

    /**
     * Download details are parsed as CloudFolderFileBean.
     */
    @POST("/file/download")
    Object getFileDownload(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CloudFolderFileBean>> continuation);

    @POST("/user/logout")
    Object logout(
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/recent/playlist/delete")
    Object deleteRecentPlaylist(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/file/rename")
    Object renameFile(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * The status-change reply is parsed as SetStatusResponse.
     */
    @POST("/upload/set_status")
    Object setUploadStatus(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<SetStatusResponse>> continuation);

    /**
     * File sync replies with CloudFileResponseBean, unlike the bookmark and history sync calls.
     */
    @POST("/file/sync")
    Object syncFiles(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CloudFileResponseBean>> continuation);

    /**
     * An absolute URL replaces the base URL entirely, so this request goes to an external time
     * service. Its reply is bound directly to UnixTimeBean with no ApiResponse envelope, and
     * interceptors on the shared HTTP client still run for it.
     */
    @GET("https://www.timeapi.io/api/time/current/zone?timeZone=UTC")
    Object getCurrentTimeUtc(
            @NonNull Continuation<? super UnixTimeBean> continuation);

    @POST("/bookmark/sync")
    Object syncBookmarks(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<WebRecordResponseBean>> continuation);

    @POST("/file/delete")
    Object deleteFiles(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Creating a share returns ShareUrlBean, while updateMyShare returns UpdateSharingResponse.
     */
    @POST("/my_share/create")
    Object createMyShare(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<ShareUrlBean>> continuation);

    @POST("/offline/fetch_ids_by_media")
    Object fetchOfflineIdsByMedia(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<OfflineIdsBean>> continuation);

    /**
     * An empty-body POST whose product list is parsed as VipProducts.
     */
    @POST("/product/list")
    Object listVipProducts(
            @NonNull Continuation<? super ApiResponse<VipProducts>> continuation);

    @POST("/offline/retry_download")
    Object retryOfflineDownload(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * The backup status is parsed as BackupStatusResponse.
     */
    @POST("/upload/backup_status")
    Object getBackupStatus(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<BackupStatusResponse>> continuation);

    @POST("/file/info")
    Object getFileInfo(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<CloudInfoBean>> continuation);

    /**
     * Like getHomeRecommendations, this is a GET with a relative path, so it resolves under the
     * base URL's path rather than at the host root.
     */
    @GET("index/getNavigateList")
    Object getNavigateList(
            @NonNull Continuation<? super ApiResponse<RecommendMoreList>> continuation);

    /**
     * The login body is serialized by the converter, and the reply data is parsed as LoginBean.
     */
    @POST("/login")
    Object login(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<LoginBean>> continuation);

    @POST("/app/launch")
    Object launchApp(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Play-history listing uses RecentPlayRemoteResponseBean, while syncPlayHistory replies with
     * WebRecordResponseBean.
     */
    @POST("/play_history/list")
    Object listPlayHistory(
            @Body @NonNull Object body,
            @NonNull Continuation<? super ApiResponse<RecentPlayRemoteResponseBean>> continuation);
}
