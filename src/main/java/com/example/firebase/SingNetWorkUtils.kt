/*
 * Sends a signed form POST: doNetWork copies each map entry into a form body, adds a "sign" field
 * that buildSignature computes from the same map, and runs the call on an IO coroutine, only
 * logging the outcome.
 */
package com.example.firebase

import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.MD5Util
import com.fs.net.snifferNet.SnifferNet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Request

object SingNetWorkUtils {
    /**
     * Sorting by key makes the signature independent of HashMap iteration order, e.g. {b=2, a=1}
     * becomes a=1b=2 before the fixed salt is appended and hashed.
     */
    fun buildSignature(map: HashMap<String, Any>): String {
        val builder = StringBuilder()
        // 对params里的key进行排序
        val sortedParam = map.toSortedMap()
        // 按 key=value 依次拼接
        for ((key, value) in sortedParam) {
            builder.append(key).append("=").append(value)
        }
        LogUtils.e("请求：未加密参数：$builder")
        // 最后面拼接签名盐值
        builder.append("YOUR_SIGN_SALT")
        // 对拼接结果做MD5
        return MD5Util.encode(builder.toString())
    }

    fun doNetWork(netUrl:String,map: HashMap<String, Any>){
        // The new scope is not kept, so the caller can neither await nor cancel the request.
        CoroutineScope(Dispatchers.IO).launch {
            LogUtils.e("请求接口：$netUrl")
            try {
                // 构造请求对象
                val requestBuilder = Request.Builder().url(netUrl)
                val formBuilder = FormBody.Builder()
                // 配置请求参数，以key-value方式添加
                for (entry in map.entries) {
                    formBuilder.add(entry.key, entry.value.toString())
                }
                // 加上签名参数
                formBuilder.add("sign", buildSignature(map))
                // 将body 添加入Request对象
                requestBuilder.post(formBuilder.build())
                val request: Request = requestBuilder.let {
                    it.build()
                }
                val client = SnifferNet.getOkHttpClient(null, 60L, 60L, 60L)
                // 调用接口、获取接口返回数据
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    try {
                        // The response body is read here only for logging.
                        LogUtils.e("请求成功：${response.body?.string()}")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    LogUtils.e("请求失败：${response.code}")
                }

            } catch (e: Exception) {
                // Exceptions from building, sending or reading are caught and logged, never
                // rethrown.
                e.printStackTrace()
                LogUtils.e("请求失败：${e.message}")
            }
        }

    }
}
