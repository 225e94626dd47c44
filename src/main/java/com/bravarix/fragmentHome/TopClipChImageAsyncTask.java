/*
 * Downloads one clip image with an HTTP GET on a background thread, then sets it on the holder's
 * image view and hands it to an optional listener on the main thread. The holder given to execute
 * is kept in a field so that onPostExecute can reach it after doInBackground. A non-200 response
 * or any exception leaves the bitmap null, and that null is still set on the view and passed on.
 */
package com.bravarix.fragmentHome;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bravarix.OnDownloadCompleteListener;
import com.bravarix.fragmentHome.adapter.TopClipAdapter;
import com.bravarix.hcnvod.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TopClipChImageAsyncTask extends AsyncTask<TopClipAdapter.Holder, Integer, Bitmap> {
	private TopClipAdapter.Holder holder;
	private String TAG = TopClipChImageAsyncTask.class.getCanonicalName();
	private OnDownloadCompleteListener listener;

	public TopClipChImageAsyncTask(OnDownloadCompleteListener listener) {
		this.listener = listener;
	}
	@Override
	protected Bitmap doInBackground(TopClipAdapter.Holder... holders) {

		Bitmap bm = null;
		// Only the first holder is used, so execute must be given at least one.
		this.holder = holders[0]; // set holder !!


		String downUrl = this.holder.clipImageURL;

		URL url;
		HttpURLConnection httpConn = null;
		BufferedInputStream bis = null;

		try {
			LogUtil.LogInfo(TAG, "DownloadImageAsyncTask()... downUrl => " + downUrl);

			url = new URL(downUrl);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setRequestMethod("GET");
			httpConn.setUseCaches(true); // 캐시이용.
			httpConn.connect();

			int responseCode = httpConn.getResponseCode();
			// Only a 200 response is decoded; any other code is logged and the result stays null.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				bis = new BufferedInputStream(httpConn.getInputStream());
				bm = BitmapFactory.decodeStream(httpConn.getInputStream());
			} else {
				LogUtil.LogError(TAG, "HTTP Connection Failed !!!!  responseCode = " + responseCode);
			}
		} catch (Exception e) {
			LogUtil.LogError(TAG, "Exception !! e = " + e.getMessage());
		} finally {
			// Runs on success and failure alike to release the connection.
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
		// A null result clears the image view rather than keeping an earlier picture.
		holder.clipImage.setImageBitmap(result);

		if (listener != null) {
			listener.onDownloadComplete(result);
		}
	}

}
