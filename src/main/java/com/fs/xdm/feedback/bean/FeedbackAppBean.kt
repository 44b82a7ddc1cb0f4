package com.fs.xdm.feedback.bean

/**
 * iconUrl holds a drawable resource ID. groupLink may be an empty string.
 */
data class FeedbackAppBean(
    var iconUrl: Int,  // 图标的 URL 或者图标资源 ID
    var name: String,  // 应用的名称
    var groupLink: String, // 应用跳转的组别或链接
    var packageName: String, // 应用的包名
)
