/*
 * Declares JSON parsing into a reflected Type and serialization of any object.
 */
package com.obvadex.net.utils

import java.lang.reflect.Type

interface IJsonParser {

    fun <T> parseJson(json: String?, typeOfT: Type?): T?

    fun toJson(src: Any?): String?

}
