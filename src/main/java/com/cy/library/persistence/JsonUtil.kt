package com.cy.library.persistence

import com.cy.library.logger.ADLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Gson instances are thread-safe, so one shared instance serves every caller.
 */
class JsonUtil {
    companion object {
        @JvmField
        val gson:Gson = Gson()
        fun <T> parseTypeToken(json: String?, typeToken: TypeToken<T>): T? {
            return parseType(json, typeToken.type)
        }
        /**
         * Returns null for null or empty json and for any parse failure. Failures are only logged.
         */
        fun <T> parseType(json: String?, type: Type): T? {
            var result: T? = null
            if (!json.isNullOrEmpty()) {
                runCatching {
                    result= gson.fromJson(json, type)
                }.onFailure {
                    ADLog.e(
                        "JsonUtil",
                        "parseType: ${it.stackTraceToString()}"
                    )
                }
            }
            return result
        }
        /**
         * Gson caches each adapter it builds. Later parses of these types skip that work. The
         * first failing type ends the loop silently.
         */
        fun preWarm(types:List<Type>){
            runCatching {
                ADLog.i("JsonUtil","preWarm start")
                types.forEach { type->
                    val adapter = gson.getAdapter(TypeToken.get(type))
                    ADLog.i("JsonUtil","preWarm finish:${type}, result:$adapter")
                }
            }
        }
        fun toJSONString(any: Any?): String {
            val toJson = gson.toJson(any)
            return toJson
        }
    }
}
