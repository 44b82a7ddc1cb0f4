/*
 * Serializable holder of a numeric status, a message and request text.
 */
package com.fs.net.core

import java.io.Serializable

class CoreHeader(var status: Int = 0, var msg: String? = null, var request: String? = null):
    Serializable
