/*
 * Downloads a channel image for a LiveTvRecommendChAdapter.Holder off the UI thread and shows it
 * in that holder's image view. doInBackground takes the URL from the first holder passed to
 * execute and keeps that holder in a field. It makes a GET request and decodes the response body
 * into a Bitmap. onPostExecute then sets the image and passes the bitmap to the optional
 * completion listener.
 */
package com.bravarix.fragmentLive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bravarix.OnDownloadCompleteListener;
import com.bravarix.fragmentLive.adapter.LiveTvRecommendChAdapter;
import com.bravarix.hcnvod.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageAsyncTask extends AsyncTask<LiveTvRecommendChAdapter.Holder, Integer, Bitmap> {

	private String TAG = DownloadImageAsyncTask.class.getCanonicalName();
	private LiveTvRecommendChAdapter.Holder holder;
	private OnDownloadCompleteListener listener;

	public DownloadImageAsyncTask(OnDownloadCompleteListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected Bitmap doInBackground(LiveTvRecommendChAdapter.Holder... params) {
		holder = params[0];
		String downUrl = holder.chImageURL;
		HttpURLConnection httpConn = null;
		BufferedInputStream bis = null;
		Bitmap bm = null;
		try{
			LogUtil.LogInfo(TAG, "DownloadImageAsyncTask()... downUrl => " + downUrl);
			URL url = new URL(downUrl);

			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setRequestMethod("GET");
			httpConn.setUseCaches(true);
			httpConn.connect();

			int responseCode = httpConn.getResponseCode();

			// Any status other than 200 returns null, and so does a thrown exception, since bm is
			// still null when the catch block finishes.
			if(responseCode != HttpURLConnection.HTTP_OK){
				LogUtil.LogError(TAG, "HTTP Connection Failed !!!!  responseCode = " + responseCode);
				return null;
			}

			bis = new BufferedInputStream(httpConn.getInputStream());
			bm = BitmapFactory.decodeStream(httpConn.getInputStream());
		} catch(Exception e){
			LogUtil.LogError(TAG, "Exception !! e = " + e.getMessage());
		} finally {
			try {
				if(httpConn != null)
					httpConn.disconnect();
				if(bis != null)
					bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return bm;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// A null result from a failed download is still set as the image and is also passed to the
		// listener.
		holder.chImage.setImageBitmap(result);
		if (listener != null) {
			listener.onDownloadComplete(result);
		}
		
	}

}
