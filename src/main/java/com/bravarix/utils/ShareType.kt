/*
 * Base for all share targets. It holds the URL, exposes message for sending, and provides a UTF-8
 * URL encoder.
 */
package com.bravarix.utils

import android.content.ActivityNotFoundException
import android.content.Context

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

abstract class ShareType(val url: String) {

    open val message: String
        get() = url

    @Throws(ActivityNotFoundException::class)
    abstract fun share(context: Context): Boolean

    /**
     * Returns an empty string if UTF-8 is unsupported.
     */
    fun String.urlEncode(): String {
        return try {
            URLEncoder.encode(this, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

}
