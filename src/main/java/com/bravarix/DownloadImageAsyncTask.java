/*
 * Downloads one image with an HTTP GET on a background thread and decodes it into a Bitmap.
 * onPostExecute then hands the result to the listener on the UI thread. The result is null on any
 * failure.
 */
package com.bravarix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bravarix.hcnvod.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageAsyncTask extends AsyncTask<String, Integer, Bitmap> {
    private String TAG = DownloadImageAsyncTask.class.getCanonicalName();

    private OnDownloadCompleteListener listener;

    public DownloadImageAsyncTask(OnDownloadCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... userInfo) {

        // Only the first argument is read, and it is read outside the try block, so execute with
        // no arguments throws rather than yielding null.
        String downUrl = userInfo[0];
        HttpURLConnection httpConn = null;
        BufferedInputStream bis = null;
        Bitmap bm = null;

        try {
            LogUtil.LogInfo(TAG, "DownloadImageAsyncTask()... downUrl => " + downUrl);
            URL url = new URL(downUrl);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.setUseCaches(true);
            httpConn.connect();

            int responseCode = httpConn.getResponseCode();
            // Any status other than 200, including redirects, is logged and leaves the result
            // null.
            if (responseCode != 200) {
                LogUtil.LogError(TAG, "HTTP Connection Failed !!!!  responseCode = " + responseCode);
            } else {
                bis = new BufferedInputStream(httpConn.getInputStream());
                bm = BitmapFactory.decodeStream(httpConn.getInputStream());
            }
        } catch (Exception e) {
            // Malformed URLs, network errors and decode failures all end here and leave the result
            // null.
            LogUtil.LogError(TAG, "Exception !! e = " + e.getMessage());
        } finally {
            // Runs after both success and failure, so the connection is always disconnected.
            try {
                if (httpConn != null) {
                    httpConn.disconnect();
                }

                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // With no listener the bitmap is simply dropped.
        if (listener != null) {
            listener.onDownloadComplete(result);
        }
    }
}
