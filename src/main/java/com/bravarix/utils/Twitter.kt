/*
 * Opens the web tweet page, passing the URL-encoded message as its url parameter.
 */
package com.bravarix.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

class Twitter(text: String) : ShareType(text) {
    override fun share(context: Context): Boolean {
        val sharingIntent = Intent(Intent.ACTION_VIEW)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message)
        sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Setting data clears the type set above, so the intent resolves by the https URL alone.
        sharingIntent.data = Uri.parse("https://twitter.com/intent/tweet?url=${message.urlEncode()}")
        context.startActivity(sharingIntent)
        return true
    }
}
