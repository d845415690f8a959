package com.torbedor.ad.plugin.base.util

/** The text, or "" for null. */
fun checkValue(value: String?): String = value ?: ""
