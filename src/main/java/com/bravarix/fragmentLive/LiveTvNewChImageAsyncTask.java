/*
 * Downloads one channel image on a background thread and shows it in the adapter holder passed to
 * execute. doInBackground keeps the holder in a field and fetches holder.chImageURL with a GET. It
 * returns the decoded Bitmap, or null on a non-200 response or any exception. onPostExecute then
 * runs on the UI thread, sets that bitmap on holder.chImage and reports it to the optional
 * listener.
 */
package com.bravarix.fragmentLive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bravarix.OnDownloadCompleteListener;
import com.bravarix.fragmentLive.adapter.LiveTvNewChAdapter;
import com.bravarix.hcnvod.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class LiveTvNewChImageAsyncTask extends AsyncTask<LiveTvNewChAdapter.Holder, Integer, Bitmap> {
    private String TAG = LiveTvNewChImageAsyncTask.class.getCanonicalName();
    private LiveTvNewChAdapter.Holder holder;

    private OnDownloadCompleteListener listener;

    public LiveTvNewChImageAsyncTask(OnDownloadCompleteListener listener){
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(LiveTvNewChAdapter.Holder... params) {
        Bitmap bm = null;
        URL url;
        // Only the first holder is used; keeping it in a field is how onPostExecute knows which
        // image view to fill.
        holder = params[0];
        String downUrl = holder.chImageURL;

        HttpURLConnection httpConn = null;
        BufferedInputStream bis = null;
        try {
            LogUtil.LogInfo(TAG, "DownloadImageAsyncTask()... downUrl => " + downUrl);

            url = new URL(downUrl);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            // Cache
            httpConn.setUseCaches(true);
            httpConn.connect();

            int responseCode = httpConn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                bis = new BufferedInputStream(httpConn.getInputStream());
                // A stream that does not decode also yields null, so onPostExecute may receive
                // null on success paths too.
                bm = BitmapFactory.decodeStream(httpConn.getInputStream());
            } else {
                LogUtil.LogError(TAG, "HTTP Connection Failed !!!!  responseCode = " + responseCode);
                bm = null;
            }
        } catch (Exception e) {
            LogUtil.LogError(TAG, "Exception !! e = " + e.getMessage());
            bm = null;
        } finally {
            try {
                // 모든 스트림 종료
                if (null != httpConn) {
                    httpConn.disconnect();
                }
                if (null != bis) {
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
        // The result is set even when null, so a failed download replaces whatever image the
        // holder showed.
        holder.chImage.setImageBitmap(result);
        // The listener is optional; the image view is updated either way.
        if(listener != null)
            listener.onDownloadComplete(result);
    }

}
