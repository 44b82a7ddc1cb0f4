/*
 * Deserializes a Retrofit response body into T with the given Gson adapter.
 */
package com.fs.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Reads a JSON response body through the Gson adapter of the declared type.
 */
class CusGsonResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) :
    Converter<ResponseBody, T> {
    /**
     * use closes the body even when reading throws.
     */
    override fun convert(value: ResponseBody): T = value.use {
        adapter.read(gson.newJsonReader(it.charStream()))
    }
}
