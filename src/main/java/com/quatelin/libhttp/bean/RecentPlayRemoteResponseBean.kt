package com.quatelin.libhttp.bean

import com.fs.room.bean.NewRecentPlayBean
import com.google.gson.annotations.SerializedName

/**
 * 服务端最近播放记录：新增或更新的记录、已删除的记录id、最后访问时间
 */
data class RecentPlayRemoteResponseBean(
    val list: List<NewRecentPlayBean>?,
    @SerializedName("deleted_record_ids")
    val deletedRecordIds: List<Int>?,
    @SerializedName("last_visit_time")
    val lastVisitTime: Long?,
)
