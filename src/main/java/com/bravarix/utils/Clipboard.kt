/*
 * Copies the share URL to the system clipboard and shows a toast. Returns false if the clipboard
 * service is missing or any exception is thrown.
 */
package com.bravarix.utils

import android.content.ClipData
import android.content.Context
import android.os.Build
import android.text.ClipboardManager

import com.bravarix.hcnvod.util.ToastHelper

class Clipboard(text: String) : ShareType(text) {
    override fun share(context: Context): Boolean {
        try {
            // Below API 11 only android.text.ClipboardManager exists, and it takes plain text
            // through its text property.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        ?: return false

                clipboardManager.text = message
            } else {
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
                        ?: return false

                // The label only describes the clip; the pasted content is message.
                val clipData = ClipData.newPlainText("label", message)
                clipboardManager.setPrimaryClip(clipData)
            }

            ToastHelper.show("복사 되었습니다.")

            return true
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (ent: Exception) {
                ent.printStackTrace()
            }

        }

        // Reached only after an exception; shareText then shows its own failure toast.
        return false
    }
}
