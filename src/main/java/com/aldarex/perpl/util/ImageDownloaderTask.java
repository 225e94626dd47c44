/*
 * Downloads either one image into an ImageView or a list of bitmaps, on an AsyncTask background
 * thread. The constructor chosen sets batchMode, and doInBackground and onPostExecute both branch
 * on that flag. Results cross threads through the bitmap and bitmapMap fields: doInBackground
 * fills them in the background, and onPostExecute reads them on the UI thread. Call a listener
 * setter before downloadImage, because each task instance can be executed once only.
 */
package com.aldarex.perpl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ImageDownloaderTask.java
 * 
 * Require: Android Internet standard permission
 * 
 * Project : PERPL SDK
 * 
 */

public class ImageDownloaderTask extends AsyncTask<String, Void, Boolean> {

	private boolean 	batchMode = true;
	private String 		url;
	private ArrayList 	urls;
	private ImageView 	imageView;
	private Bitmap 		bitmap = null;

	private OnDownloadFinishListener downloadFinishListener;
	private OnBitmapDownloadFinishListener bitmapDownloadFinishListener;
	private ArrayList bitmaps;

	/**
	 * Maps each list index (as an Integer key) to its decoded bitmap, or to null where that
	 * download failed.
	 */
	private HashMap bitmapMap = null;
	

	/**
	 * Constructor for batch Task so that download bitmaps
	 * 
	 * @param context
	 * @param bitmapUrls
	 */
	public ImageDownloaderTask(Context context, ArrayList bitmapUrls) {
		urls = bitmapUrls;
		batchMode = true;
	}

	/**
	 * Constructor for single Task so that download single image
	 * 
	 * @param url
	 * @param imageView
	 */
	public ImageDownloaderTask(String url, ImageView imageView) {
		this.url = url;
		this.imageView = imageView;
		batchMode = false;
	}

	public void downloadImage() {
		// In batch mode url is null; doInBackground ignores its params and reads the fields
		// instead.
		this.execute(url);
	}
	
	public void setOnDownloadFinishListener(OnDownloadFinishListener listener) {
		downloadFinishListener = listener;
	}
	
	public void setOnBitmapDownloadFinishListener(OnBitmapDownloadFinishListener listener) {
		bitmapDownloadFinishListener = listener;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {

		if (!batchMode) {
			// single image download
			try {
				// An IOException leaves bitmap null, and decodeStream also returns null for data
				// it cannot decode.
				InputStream in = (InputStream) new URL(url).getContent();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// a failed download leaves the bitmap empty
			}
			
			if (downloadFinishListener != null) {
				// Runs on the background thread and reports true even when the download or
				// decoding failed.
				downloadFinishListener.onDownloadFinished(true, url);
			}
		} else {
			// batch mode(download syncronously)
			bitmapMap = new HashMap();
			bitmaps = new ArrayList();
			
			if (urls.size() > 0) {
				Bitmap bmp;
				
				// URLs are fetched one after another, so the batch takes as long as all downloads
				// added together. For example, three URLs where the second fails give keys 0, 1, 2
				// mapped to bitmap, null, bitmap.
				for (int i = 0, len = urls.size(); i < len; i++) {
					bmp = downloadBitmap((String) urls.get(i));
					bitmaps.add(bmp);
					bitmapMap.put(i, bmp);
					
					if (bmp != null) {
						CommonUtils.getGreatestCommonMeasure(bmp.getWidth(), bmp.getHeight());
						bmp.getWidth();
						bmp.getHeight();
					}
				}
			}
		}

		// The result is always true; onPostExecute does not use it.
		return true;
	}
	
	// Private method to download Image
	private static Bitmap downloadBitmap(String url) {
		HttpURLConnection urlConnection = null;
		
		try {
			URL uri = new URL(url);
			urlConnection = (HttpURLConnection)uri.openConnection();
			// Read timeout of 500 ms; a slower server ends in an exception, and this method
			// returns null.
			urlConnection.setReadTimeout(500);
			urlConnection.setDoInput(true);
			
			urlConnection.connect();
			InputStream inputStream = urlConnection.getInputStream();
			// The bitmap is decoded fully before the finally block disconnects, so the returned
			// object does not depend on the connection.
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (!batchMode) {
			// single image
			try {
				// A failed download passes null here, so the view is left with no image.
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			// bitmaps
			if (bitmapDownloadFinishListener != null) {
				bitmapDownloadFinishListener.onBitmapDownloadFinished(true, bitmapMap);
			}
		}
	}
	
	// interface to download bitmaps with listener
	public interface OnBitmapDownloadFinishListener {
		public void onBitmapDownloadFinished(boolean finished, HashMap downloadedBitmaps);
	}
	
	// interface to donwload single image
	public interface OnDownloadFinishListener {
		public void onDownloadFinished(boolean finished, String bitmaps);
	}
}
