/*
 * Holds app configuration read from JSON, where each SerializedName annotation ties a property to
 * its snake_case key and nested beans use the same mapping. Every property is nullable, so a
 * missing key leaves null and each reader must supply its own default.
 */
package com.quatelin.libbase.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppConfigDto(
    @SerializedName("block_download_btn")
    val blockDownloadBtn:Boolean?,
    @SerializedName("block_upload_btn")
    val blockUploadBtn: Boolean?,
    @SerializedName("block_sniffing_btn")
    val blockSniffingBtn: Boolean?,
    @SerializedName("audit_mode_limit")
    val auditModeLimit: Int?,
    @SerializedName("open_audit")
    val openAudit: Boolean?,
    //书签链接内容
    @SerializedName("shortcut_list")
    val shortCutList: ShortCutList?,
    //黑名单,被拦截URL链接内容
    @SerializedName("black_list")
    val blackList: BlacklistBean?,
    //白名单
    @SerializedName("white_list")
    val whiteList: WhitelistBean?,
    //社交列表
    @SerializedName("social_list")
    val socialList: List<Social>?
):Serializable {
}
