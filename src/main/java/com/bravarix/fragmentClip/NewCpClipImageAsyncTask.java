/*
 * Downloads one clip thumbnail with an HTTP GET on a background thread and decodes it to a Bitmap.
 * On the UI thread it then puts the Bitmap into the holder's clipImage and notifies the optional
 * listener. The holder passed to execute is kept in a field so that onPostExecute can reach the
 * same row after the download.
 */
package com.bravarix.fragmentClip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bravarix.OnDownloadCompleteListener;
import com.bravarix.fragmentClip.adapter.CpNewClipAdapter;
import com.bravarix.hcnvod.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NewCpClipImageAsyncTask extends AsyncTask<CpNewClipAdapter.Holder, Integer, Bitmap> {
    private String TAG = NewCpClipImageAsyncTask.class.getCanonicalName();
    /**
     * May be null; onPostExecute then skips the callback but still updates the image view.
     */
    private OnDownloadCompleteListener listener;
    private CpNewClipAdapter.Holder holder;
    public NewCpClipImageAsyncTask(OnDownloadCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(CpNewClipAdapter.Holder... params) {
        // Only the first holder is used, and its clipImageURL is the address fetched.
        holder = params[0];
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        BufferedInputStream bm = null;

        try {
            LogUtil.LogInfo(TAG, "DownloadImageAsyncTask()..." +
                    " downUrl => " + holder.clipImageURL);

            String downUrl = holder.clipImageURL;
            URL url = new URL(downUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setUseCaches(true);
            conn.connect();

            int responseCode =  conn.getResponseCode();

            // Any status other than 200 returns null without reading the body.
            if (responseCode != HttpURLConnection.HTTP_OK){
                LogUtil.LogError(TAG, "HTTP Connection Failed !!!!  responseCode = " + responseCode);
                return bitmap;
            } else {
                bm = new BufferedInputStream(conn.getInputStream());
                bitmap = BitmapFactory.decodeStream(conn.getInputStream());
            }

        }catch (Exception e) {
            // Malformed URLs and I/O failures end here and leave bitmap null, so the result must
            // be treated as possibly null.
            LogUtil.LogError(TAG, "Exception !! e = " + e.getMessage());
        }finally{

            // Runs on every path, including the early return for a bad status code.
            try {
                if (conn != null){
                    conn.disconnect();
                }

                if (bm != null){
                    bm.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


    @Override
    protected void onPostExecute(Bitmap result) {
        // A null result clears the image view and is passed to the listener unchanged.
        holder.clipImage.setImageBitmap(result);
        if(listener != null)
            listener.onDownloadComplete(result);
    }
}
