package com.cy.common.base.event

import com.cy.common.base.constant.CYError

/**
 * The text of a tech event: key=value pairs, led by the error where there is one.
 */
class EventMsg(private val error: CYError?, vararg pairs: Pair<String, String?>) {

    private val pairs: List<Pair<String, String?>> = pairs.toList()

    constructor(vararg pairs: Pair<String, String?>) : this(null, *pairs)

    override fun toString(): String {
        val body = pairs.joinToString(", ") { (key, value) -> "$key=$value" }
        return if (error == null) "{$body}" else "{err=$error, $body}"
    }
}
