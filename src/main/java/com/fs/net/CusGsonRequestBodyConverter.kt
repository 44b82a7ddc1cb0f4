/*
 * Serializes a Retrofit request value into a JSON body using the given Gson settings and type
 * adapter.
 */
package com.fs.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter

/**
 * Writes a request body as UTF-8 JSON through the Gson adapter of its type.
 */
class CusGsonRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) :
    Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
        adapter.write(writer, value)
        // Closing flushes the writer into the buffer; without it bytes could stay in the writer
        // and be left out of the body.
        writer.close()
        return RequestBody.create("application/json; charset=UTF-8".toMediaType(), buffer.readByteString())
    }
}
