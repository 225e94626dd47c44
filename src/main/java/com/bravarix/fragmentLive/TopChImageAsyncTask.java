/*
 * Downloads one channel logo over HTTP on a background thread and shows it in the given adapter
 * row. doInBackground takes the first holder passed to execute and keeps it in a field. It then
 * decodes the response of a GET to holder.chImageURL into a Bitmap. onPostExecute sets that bitmap
 * on the same holder's image and reports it to the optional listener.
 */
package com.bravarix.fragmentLive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bravarix.OnDownloadCompleteListener;
import com.bravarix.fragmentLive.adapter.TopChannelAdapter;
import com.bravarix.hcnvod.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TopChImageAsyncTask extends AsyncTask<TopChannelAdapter.Holder, Integer, Bitmap> {
    private String TAG = TopChImageAsyncTask.class.getCanonicalName();

    private OnDownloadCompleteListener listener;
    private TopChannelAdapter.Holder holder;

    /**
     * listener may be null; onPostExecute then only updates the image.
     */
    public TopChImageAsyncTask(OnDownloadCompleteListener listener){
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(TopChannelAdapter.Holder... params) {

        holder = params[0];

        BufferedInputStream bis = null;
        HttpURLConnection httpConn = null;

        Bitmap bm = null;

        String downUrl = holder.chImageURL;
        try {
            LogUtil.LogInfo(TAG, "DownloadImageAsyncTask()... downUrl => "+downUrl);
            URL url = new URL(downUrl);

            httpConn = (HttpURLConnection) url.openConnection();

            httpConn.setRequestMethod("GET");
            httpConn.setUseCaches(true);

            httpConn.connect();

            int responseCode = httpConn.getResponseCode();
            // Any status other than 200, like any exception below, leaves the result null;
            // onPostExecute still sets that null on the image view and passes it to the listener.
            if(responseCode != HttpURLConnection.HTTP_OK){
                LogUtil.LogError(TAG, "HTTP Connection Failed !!!!  responseCode = "+responseCode );
                return bm;
            }

            bis = new BufferedInputStream(httpConn.getInputStream());
            bm = BitmapFactory.decodeStream(httpConn.getInputStream());

        } catch (Exception e){
            LogUtil.LogError(TAG, "Exception !! e = "+e.getMessage());

        } finally {
            // Disconnect and close run whether decoding succeeded or not; a failure while closing
            // is only printed.
            try {
                if(httpConn!=null) httpConn.disconnect();
                if(bis!=null) bis.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap result) {

        // Runs on the UI thread, so touching the view is allowed here; holder was set in
        // doInBackground.
        holder.chImage.setImageBitmap(result);

        if(listener!=null){
            listener.onDownloadComplete(result);
        }
    }
}
