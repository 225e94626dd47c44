/*
 * Sends the share URL as plain text via startSendMessageByPackage; always returns true.
 */
package com.bravarix.utils

import android.content.Context

class Facebook(text: String) : ShareType(text) {
    override fun share(context: Context): Boolean {
        startSendMessageByPackage(context, "com.facebook.katana")
        return true
    }
}
