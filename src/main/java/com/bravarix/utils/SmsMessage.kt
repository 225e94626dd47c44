/*
 * Opens the SMS composer prefilled with the channel name, program name and share URL. It always
 * returns true, so a missing handler shows up only as ActivityNotFoundException.
 */
package com.bravarix.utils

import android.content.Context
import android.content.Intent

import com.bravarix.jsonInfo.channelInfo.ChannelInfo

class SmsMessage(val channelInfo: ChannelInfo) : ShareType(channelInfo.shareUrl) {
    override val message: String
        get() = "[EVERYON.TV]\n" + channelInfo.channelName + ", " + channelInfo.programName + "\n " + channelInfo.shareUrl

    override fun share(context: Context): Boolean {
        val sharingIntent = Intent(Intent.ACTION_VIEW)
        sharingIntent.type = "vnd.android-dir/mms-sms"
        sharingIntent.putExtra("sms_body", message)
        sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(sharingIntent)
        return true
    }
}
