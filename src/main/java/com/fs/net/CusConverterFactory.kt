/*
 * Plugs into Retrofit as a converter factory that, for each request and response type, looks up
 * the matching Gson TypeAdapter and hands it, with the shared Gson instance, to the custom request
 * or response body converter. The constructor is private, so instances come only from the
 * companion create methods, which either supply a fresh default Gson or reject a null one.
 */
package com.fs.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class CusConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // No type is ever declined here, so Retrofit never asks converter factories registered
        // after this one about request bodies.
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<*>
        return CusGsonRequestBodyConverter(gson,adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<*>
        return CusGsonResponseBodyConverter(gson, adapter)
    }

    companion object {
        /**
         *  创建一个CusConverterFactory并创建默认的{Gson}
         * @return CusConverterFactory
         */
        @JvmStatic
        fun create(): CusConverterFactory {
            return create(Gson())
        }

        /**
         * 创建一个CusConverterFactory并且操作这个 {gson} .
         * @param gson gson对象
         * @return CusConverterFactory
         */
        @JvmStatic
        fun create(gson: Gson?): CusConverterFactory {
            // A null Gson fails at once with a NullPointerException rather than later, inside a
            // conversion.
            return if (gson == null) {
                throw NullPointerException("gson == null")
            } else CusConverterFactory(gson)
        }
    }

}
