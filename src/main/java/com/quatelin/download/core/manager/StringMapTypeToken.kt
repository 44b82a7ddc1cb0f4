/*
 * As a concrete subclass of TypeToken, this keeps Map<String, String> available at runtime for
 * Gson.
 */
package com.quatelin.download.core.manager

import com.google.gson.reflect.TypeToken

internal class StringMapTypeToken : TypeToken<Map<String, String>>()
