/*
 * Turns any failure from a network call into a CoreApiException that carries an error code and a
 * user-facing message from app resources. handleException first checks device connectivity, then
 * classifies the throwable by type; for HTTP errors other than 401 it reads the server's JSON
 * error body for its own status and msg. needCache then lets callers decide from that code whether
 * a failure should not be cached.
 */
package com.fs.net.configure

import com.fs.base_lib.R
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.fs.net.core.CoreApiException
import com.google.gson.JsonParseException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.TimeoutException
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

object FactoryException {

    /**
     * These codes are this module's own labels; only LOGIN_OUT is also compared with the HTTP
     * status code.
     */
    const val HTTP_ERROR = 400     //http异常错误
    const val LOGIN_OUT = 401      //登录过期
    const val JSON_ERROR = 402  //json解析 异常
    const val TIMEOUT_ERROR = 408  //网络超时
    const val RUNTIME_ERROR = 501  //运行异常
    const val UNKNOWN_ERROR = 500  //未知错误
    const val UNKOWNHOST_ERROR = 503 //未知主机
    const val NETWORD_ERROR = 504 //无网络

    @JvmStatic
    fun handleException(e: Throwable): CoreApiException {

        e.printStackTrace()

        // This check runs before the type checks, so while the device is offline every throwable,
        // including a server CoreApiException, is reported as NETWORD_ERROR.
        if (!NetworkUtils.isConnected()) {
            return CoreApiException(
                e,
                NETWORD_ERROR,
                Utils.getApp().getString(R.string.network_error)
            )
        }
        val ex: CoreApiException
        when (e) {
            is CoreApiException -> {//服务器返回的错误
                // Kept as it is, so the server's code and message survive.
                ex = e
            }
            is HttpException -> {

                when (e.code()) {
                    LOGIN_OUT -> {
                        // An expired login gets an empty message, leaving the wording to whoever
                        // handles LOGIN_OUT.
                        ex = CoreApiException(e, LOGIN_OUT, "")
                    }
                    else -> {
                        try {
                            // The error body must be JSON with an integer status and a string msg:
                            // {"status":1001,"msg":"bad"} yields code "1001" and message "bad". A
                            // missing key throws JSONException and maps to JSON_ERROR; a failed
                            // body read maps to RUNTIME_ERROR.
                            ex = (e.response()?.errorBody()?.string()).let {
                                val jsonObject = JSONObject(it)
                                val status = jsonObject.getInt("status")
                                val msg = jsonObject.getString("msg")
                                CoreApiException(status.toString(), msg)
                            }
                        } catch (e1: IOException) {
                            e1.printStackTrace()
                            return CoreApiException(
                                e,
                                RUNTIME_ERROR,
                                Utils.getApp().getString(R.string.service_error)
                            )
                        } catch (json: JSONException) {
                            json.printStackTrace()
                            return CoreApiException(
                                e,
                                JSON_ERROR,
                                Utils.getApp().getString(R.string.service_error)
                            )
                        }
                    }
                }
            }
            is UnknownHostException -> {
                ex = CoreApiException(
                    e,
                    UNKOWNHOST_ERROR,
                    Utils.getApp().getString(R.string.service_error)
                )
            }
            is SocketTimeoutException, is TimeoutException, is SocketException -> {
                // Socket errors and timeouts both count as TIMEOUT_ERROR and show the network
                // message.
                ex = CoreApiException(
                    e,
                    TIMEOUT_ERROR,
                    Utils.getApp().getString(R.string.network_error)
                )
            }
            is java.lang.IllegalArgumentException -> {
                // IllegalArgumentException is grouped with the parse failures under JSON_ERROR.
                ex = CoreApiException(
                    e,
                    JSON_ERROR,
                    Utils.getApp().getString(R.string.service_error)
                )
            }
            is JsonParseException, is JSONException, is ParseException -> {
                ex = CoreApiException(
                    e,
                    JSON_ERROR,
                    Utils.getApp().getString(R.string.service_error)
                )
            }
            else -> {
                ex = CoreApiException(
                    e,
                    UNKNOWN_ERROR,
                    Utils.getApp().getString(R.string.service_error)
                )
            }

        }
        return ex
    }

    /**
     *  这些错误码字段不缓存
     */
    fun needCache(exception: CoreApiException): Boolean {
        // Codes are compared as decimal strings, so an exception coded "503", "408" or "504" gives
        // false; any other code, including server status codes, gives true.
        return !(
                exception.code == UNKOWNHOST_ERROR.toString()
                        || exception.code == TIMEOUT_ERROR.toString()
                        || exception.code == TIMEOUT_ERROR.toString()
                        || exception.code == NETWORD_ERROR.toString()
                )
    }
}
