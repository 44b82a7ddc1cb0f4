package com.quatelin.libbase.bean

import java.io.Serializable

//媒体文件信息
data class MediaBean(
    var mediaId: Int? = 0,              //本地数据库id
    var fileId: Int? = 0,              //网络文件Id
    var locMediaId: String = "",       //设备相册ID
    var mediaName: String = "",        //资源名称
    var mediaType: String = "file",     //资源数据类型, 默认 file
    var mediaUrl: String = "",         //资源Url
    var shareUrl: String? = null,       //分享链接
    var isOffline: Boolean = true,      //是否是离线文件
    var mediaSize: Long? = null,       //资源大小
    var createTime: Long? = null,      //资源创建时间
    var modifiedTime: Long? = null,    //资源更新时间
    var captureTime: Long? = null,    //资源拍摄时间
    var mediaPath: String = "",        //媒体路径
    var cover: String = "",            //资源封面
    var duration: Long? = null,        //媒体时长(视频or音频)
    var uploadId: Int? = null,          //上传id
    var s3Id: Int? = null,          //S3存储id
    var isLoadFail: Boolean = false,   //是否大图加载失败
    var displayName:String? = null,    //外链展示名称
    var headers:  MutableMap<String,String> = LinkedHashMap()
) : Serializable , ShareFileBean{

    //优先使用有效的网络文件Id, 否则使用本地id
    override fun getShareId(): Int {
        // A fileId of null, zero or negative falls back to mediaId, and a null mediaId gives 0.
        // For example, fileId = 0 with mediaId = 12 returns 12, while fileId = 7 returns 7
        // whatever mediaId holds.
        return fileId.takeIf { it != null && it > 0 } ?: mediaId ?: 0
    }

    /**
     * The name is mediaName as stored, so it can be empty; displayName is not consulted.
     */
    override fun getShareName(): String {
        return mediaName
    }
}
