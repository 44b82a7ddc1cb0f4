package com.quatelin.transfer.upload

import java.io.Serializable

/** depend on [UploadTaskDiffCallback] */
data class UploadItemPayload(
    /** 是否需要改变 选择状态 */
    var checkChange: Boolean? = false,
    var refreshFileName: Boolean? = false,
):Serializable
