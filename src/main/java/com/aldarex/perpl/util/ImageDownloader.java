/*
 * Starts image downloads on an ImageDownloaderTask and passes their results on through this
 * class's own listener interfaces. A single download gives the URL and ImageView to a task that
 * sets the image itself. A batch download wraps the task's two-argument callback, so the
 * registered OnBitmapDownloadFinishListener gets only the map of bitmaps. Listener fields are read
 * when a callback fires, not when a download starts.
 */
package com.aldarex.perpl.util;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ImageDownloader.java
 * 
 * Require: Android Internet standard permission
 * 
 * Project : PERPL SDK
 * 
 */

public class ImageDownloader 
	implements ImageDownloaderTask.OnBitmapDownloadFinishListener, 
			   ImageDownloaderTask.OnDownloadFinishListener {
	
	private OnDownloadFinishListener downloadFinishListener;
	private OnBitmapDownloadFinishListener bitmapDownloadFinishListener;
	
	/**
	 * Kept only to hand to the batch task constructor.
	 */
	private Context context;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ImageDownloader(Context context) {
		this.context = context;
	}
	
	/**
	 * Image download using AsyncTask
	 * 
	 * @param url
	 * @param imageView
	 */
	public void download(String url, ImageView imageView) {
		// A fresh task is built per call, since an AsyncTask instance can be executed only once.
		new ImageDownloaderTask(url, imageView).downloadImage();
	}

	/**
	 * Bitmap Download using AsyncTask
	 * 
	 * @param urls
	 */
	public void downloadBitmaps(ArrayList urls) {
		ImageDownloaderTask task = new ImageDownloaderTask(context, urls);
		// The anonymous listener drops the task's finished flag and reads
		// bitmapDownloadFinishListener when the task's onPostExecute fires, so a listener set
		// after this call but before the batch ends still gets the map.
		task.setOnBitmapDownloadFinishListener(new ImageDownloaderTask.OnBitmapDownloadFinishListener() {
			@Override
			public void onBitmapDownloadFinished(boolean finished, HashMap downloadedBitmaps) {
				if (bitmapDownloadFinishListener != null) {
					bitmapDownloadFinishListener.onBitmapDownloadFinished(downloadedBitmaps);
				}
			}
		});
		task.downloadImage();
	}
	
	/**
	 * Static access to another instance's batch listener, which may be null if none was set.
	 */
	public static OnBitmapDownloadFinishListener getBitmapDownloadFinishListener(ImageDownloader downloader) {
		return downloader.bitmapDownloadFinishListener;
	}

	public void setOnDownloadFinishListener(OnDownloadFinishListener listener) {
		this.downloadFinishListener = listener;
	}
	
	public void setOnBitmapDownloadFinishListener(OnBitmapDownloadFinishListener listener) {
		this.bitmapDownloadFinishListener = listener;
	}
	
	@Override
	public void onBitmapDownloadFinished(boolean done, HashMap downloadedBitmap) {
		if (bitmapDownloadFinishListener != null) {
			bitmapDownloadFinishListener.onBitmapDownloadFinished(downloadedBitmap);
		}
	}

	@Override
	public void onDownloadFinished(boolean finished, String url) {
		if (downloadFinishListener != null) {
			downloadFinishListener.onDownloadFinished(finished, url);
		}
	}
	
	// interface to download bitmaps with listener
	public interface OnBitmapDownloadFinishListener {
		public void onBitmapDownloadFinished(HashMap downloadedBitmaps);
	}
	
	// interface to donwload single image
	public interface OnDownloadFinishListener {
		public void onDownloadFinished(boolean finsihed, String url);
	}
}
