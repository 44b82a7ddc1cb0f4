package com.fs.browser.event

/**
 * 退出隐私模式
 */
class ExitIncognitoEvent {
}
