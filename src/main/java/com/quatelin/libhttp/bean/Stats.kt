/*
 * Gson-mapped counts of completed, failed and processing items; a key absent from the JSON leaves
 * its count null.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class Stats(
    @SerializedName("completed_num")
    var completedNum: Int?,   //已完成数量
    @SerializedName("failed_num")
    var failedNum: Int?,    //失败数量
    @SerializedName("processing_num")
    var processingNum: Int?   //处理中数量
)
