/*
 * Throwable holding a string code and a message to show the user, which toast() displays only when
 * that message is non-empty.
 */
package com.fs.net.core

import com.blankj.utilcode.util.ToastUtils

class CoreApiException : Throwable {

    var code: String = ""
    var displayMessage: String? = null


    constructor(e: Throwable?) : super(e)

    /**
     * @param code 错误码
     * @param showMsg 网络错误信息
     */
    constructor(code: String, showMsg: String?) {
        this.code = code
        this.displayMessage = showMsg
    }

    /**
     * The numeric code is kept as its decimal text, and the message also becomes the Throwable's
     * own message.
     */
    constructor(cause: Throwable?, code: Int, showMsg: String?) : super(showMsg, cause) {
        this.code = code.toString()
        this.displayMessage = showMsg
    }

    fun toast() {
        if (!displayMessage.isNullOrEmpty()) {
            ToastUtils.showShort(displayMessage)
        }
    }
}
