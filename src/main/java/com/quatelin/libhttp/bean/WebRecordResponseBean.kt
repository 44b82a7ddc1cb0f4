/*
 * Wraps the list of uuid and record_id pairs found under records.
 */
package com.quatelin.libhttp.bean

data class WebRecordResponseBean(
    val records: List<WebRecordBean>
)
