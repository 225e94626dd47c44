/*
 * Callback for a finished image download; DownloadImageAsyncTask passes null on failure.
 */
package com.bravarix;

import android.graphics.Bitmap;

public interface OnDownloadCompleteListener {
    void onDownloadComplete(Bitmap bitmap);
}
