/*
 * Sends the share URL as plain text via startSendMessageByPackage; always returns true.
 */
package com.bravarix.utils

import android.content.Context

class Band(text: String) : ShareType(text) {
    override fun share(context: Context): Boolean {
        startSendMessageByPackage(context, "com.nhn.android.band")
        return true
    }
}
