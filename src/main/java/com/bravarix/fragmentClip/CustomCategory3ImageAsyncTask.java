/*
 * Fetches the image at a CustomCategoryAdapter3 holder's clipImageURL on a background thread and
 * shows it in that holder's clipImage. doInBackground stores the first holder, opens a GET
 * connection and decodes the body into a Bitmap only on HTTP 200. onPostExecute runs afterwards on
 * the UI thread, reads the stored holder, sets the bitmap and passes it on to the listener. Any
 * failure leaves the result null instead of raising an error.
 */
package com.bravarix.fragmentClip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bravarix.OnDownloadCompleteListener;
import com.bravarix.fragmentClip.adapter.CustomCategoryAdapter3;
import com.bravarix.hcnvod.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomCategory3ImageAsyncTask extends AsyncTask<CustomCategoryAdapter3.Holder, Integer, Bitmap> {

	private String TAG = CustomCategory3ImageAsyncTask.class.getCanonicalName();
	
	private CustomCategoryAdapter3.Holder holder;
	private OnDownloadCompleteListener listener;
	
	public CustomCategory3ImageAsyncTask(OnDownloadCompleteListener listener){
		this.listener = listener;
	}
	
	@Override
	protected Bitmap doInBackground(CustomCategoryAdapter3.Holder... params) {
		// Only params[0] matters; a call with extra holders still loads a single image.
		holder = params[0];

		String downUrl = holder.clipImageURL;
		Bitmap bm = null;
		BufferedInputStream bis = null;
		HttpURLConnection httpConn = null;

		try {
			LogUtil.LogInfo(TAG, "DownloadImageAsyncTask()... downUrl => "
					+ downUrl);
			URL url = new URL(downUrl);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setRequestMethod("GET");
			httpConn.setUseCaches(true);
			httpConn.connect();

			int responseCode = httpConn.getResponseCode();
			// For example, a 404 or a 302 is logged here and no bitmap is decoded.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				LogUtil.LogError(TAG,
						"HTTP Connection Failed !!!!  responseCode = "
								+ responseCode);
			} else {
				bis = new BufferedInputStream(httpConn.getInputStream());
				bm = BitmapFactory.decodeStream(httpConn.getInputStream());
			}
		} catch (Exception e) {
			LogUtil.LogError(TAG, "Exception !! e = " + e.getMessage());
		} finally {
			try {
				// The connection is disconnected on every path, whether the request succeeded or
				// not.
				if (httpConn != null)
					httpConn.disconnect();
				if (bis != null)
					bis.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return bm;
	}

	@Override
	protected void onPostExecute(Bitmap result) {

		// A null result from a failed download is still set on the view and passed to the
		// listener.
		holder.clipImage.setImageBitmap(result);
		
		if(listener != null)
			listener.onDownloadComplete(result);
	}
}
