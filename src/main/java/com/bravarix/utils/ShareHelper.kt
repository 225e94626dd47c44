/*
 * Shows a share dialog for a channel and turns each button tap into a ShareType whose share call
 * performs the send. shareText inflates the layout and shows the dialog. It then wires the close
 * button and six share buttons to a single listener. That listener dismisses the dialog and then
 * shares. It shows a failure toast when share returns false or throws ActivityNotFoundException.
 * startSendMessageByPackage is the common path for plain-text sends aimed at one app.
 */
@file:JvmName("ShareHelper")

package com.bravarix.utils

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View

import com.bravarix.R
import com.bravarix.hcnvod.util.ToastHelper
import com.bravarix.hcnvod.widget.CommonDialog
import com.bravarix.jsonInfo.channelInfo.ChannelInfo

/**
 * The layout is inflated with a null root because the dialog, not a parent view, hosts it.
 */
@SuppressLint("InflateParams")
fun shareText(context: Context, shareInfo: ChannelInfo) {
    val contentView = LayoutInflater.from(context).inflate(R.layout.layout_share, null)
    val dialog = CommonDialog.Builder(context)
            .setContentView(contentView)
            .build()

    dialog.show()

    val onClickListener = View.OnClickListener { v ->
        if (v != null) {
            // Kakao and SMS get the whole ChannelInfo to build richer messages; the others get
            // only the share URL.
            val shareType = when (v.id) {
                R.id.btn_kakao -> KakaoTalk(shareInfo)
                R.id.btn_facebook -> Facebook(shareInfo.shareUrl)
                R.id.btn_band -> Band(shareInfo.shareUrl)
                R.id.btn_twitter -> Twitter(shareInfo.shareUrl)
                R.id.btn_link -> Clipboard(shareInfo.shareUrl)
                R.id.btn_message -> SmsMessage(shareInfo)
                else -> null
            }

            // The dialog is dismissed before sharing, so it closes even when share throws.
            dialog?.dismiss()

            try {
                // A null shareType from an unknown id gives null, then false, so the failure toast
                // shows here too.
                if (!(shareType?.share(v.context) ?: false)) {
                    ToastHelper.show("공유를 하지 못했습니다.")
                }
            } catch (e: ActivityNotFoundException) {
                ToastHelper.show("공유를 하지 못했습니다.")
            }
        }
    }

    // The !! makes a view id missing from the layout fail at once with a NullPointerException.
    contentView.findViewById<View>(R.id.btn_close)!!
            .setOnClickListener { dialog?.dismiss() }

    contentView.findViewById<View>(R.id.btn_kakao)!!
            .setOnClickListener(onClickListener)

    contentView.findViewById<View>(R.id.btn_band)!!
            .setOnClickListener(onClickListener)

    contentView.findViewById<View>(R.id.btn_link)!!
            .setOnClickListener(onClickListener)

    contentView.findViewById<View>(R.id.btn_facebook)!!
            .setOnClickListener(onClickListener)

    contentView.findViewById<View>(R.id.btn_twitter)!!
            .setOnClickListener(onClickListener)

    contentView.findViewById<View>(R.id.btn_message)!!
            .setOnClickListener(onClickListener)
}

/**
 * Sends message to one app by package. If no activity handles the send, it opens that app's store
 * page instead, first through the market scheme and then through the web store URL.
 */
@Throws(ActivityNotFoundException::class)
internal fun ShareType.startSendMessageByPackage(context: Context, packageName: String) {
    val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message)
    // NEW_TASK lets startActivity work when context is not an Activity.
    sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    sharingIntent.setPackage(packageName)
    try {
        context.startActivity(sharingIntent)
    } catch (e: android.content.ActivityNotFoundException) {
        // App not installed: open its store page, in the market app or else in the browser
        try {
            val viewIntent = Intent(Intent.ACTION_VIEW)
            viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            viewIntent.data = Uri.parse("market://details?id=$packageName")
            context.startActivity(viewIntent)
        } catch (e2: android.content.ActivityNotFoundException) {
            val viewIntent = Intent(Intent.ACTION_VIEW)
            viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            viewIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            // If nothing handles this URL either, ActivityNotFoundException escapes to the catch
            // in shareText.
            context.startActivity(viewIntent)
        }

    }

}
