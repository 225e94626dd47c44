package com.aldarex.perpl.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * CommonUtils.java
 * 
 * Description:
 * 
 * Project : PERPL SDK
 * 
 */
public class CommonUtils {
	/**
	 * All preference helpers share this file, so clearPreference removes every key written through
	 * them.
	 */
	private static String preferenceName = "perpl_setting";
	
	public static class ScreenSize {
		private int width;
		private int height;
		
		public ScreenSize(int width, int height) {
			super();
			this.width = width;
			this.height = height;
		}
		
		public int getWidth() { return width; }
		public int getHeight() { return height; }
	}
	
	/**
	 * Density values
	 */
	static public final int DENSITY_LDPI	  =	159;
	/**
	 * Each constant is the lower bound of a bucket in getDensity, except DENSITY_LDPI, which
	 * covers everything below 160.
	 */
	static public final int DENSITY_MDPI	  =	160;
	static public final int DENSITY_HDPI	  =	240;
	static public final int DENSITY_XHDPI	  =	320;
	static public final int DENSITY_XXHDPI	=	400;
	static public final int DENSITY_SXHDPI	=	480;	
	
	/**
	 * Return true when the string value is number 
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNumber(String value) {
		// The empty string matches because * allows zero digits. Signs and decimal points do not
		// match, and a null value throws.
		Pattern numberPattern = Pattern.compile("^[0-9]*$");
		return numberPattern.matcher(value).matches();
	}

	/**
	 * get orientation of current mobile screen
	 * 
	 * @param context
	 * @return
	 */
	public static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/**
	 * get screen size of current screen
	 * 
	 * @return Object of ScreenSize
	 */
	public static ScreenSize getScreenSize(Context context) {
		// get mobile screen size
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		ScreenSize mSize = new ScreenSize(width, height);
		
		return mSize;
	}

	/**
	 * get density dpi of current device
	 * 
	 * @param context
	 * @return densityDpi
	 */
	public static int getDensityDpi(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.densityDpi;
	}

	/**
	 * get density of current device, rounded down to one of the
	 * DENSITY_* values; a density dpi above DENSITY_SXHDPI is returned as is
	 * 
	 * @param context
	 * @return density
	 */
	public static int getDensity(Context context) {
		// Examples: 213 gives 160, 420 gives 400, 100 gives 159, and 560 is returned as 560.
		int densityDpi = getDensityDpi(context);
		int density = 160;
		
		if ( densityDpi < DENSITY_MDPI ) {
			density = DENSITY_LDPI;
		}
		else if ( densityDpi >= DENSITY_MDPI && densityDpi < DENSITY_HDPI ) {
			density = DENSITY_MDPI;
		}
		else if ( densityDpi >= DENSITY_HDPI && densityDpi < DENSITY_XHDPI ) {
			density = DENSITY_HDPI;
		}
		else if ( densityDpi >= DENSITY_XHDPI && densityDpi < DENSITY_XXHDPI ) {
			density = DENSITY_XHDPI;
		}
		else if ( densityDpi >= DENSITY_XXHDPI && densityDpi < DENSITY_SXHDPI ) {
			density = DENSITY_XXHDPI;
		}
		else if ( densityDpi == DENSITY_SXHDPI ) {
			density = DENSITY_SXHDPI;
		}
		else {
			density = densityDpi;
		}
		
		return density;
	}

	/**
	 * get parameter string from contentValues object
	 * 
	 * @param cValue
	 * @return constructed param
	 */
	public static String getContentsValueParam(ContentValues cValue) {
		// Each pair is appended as key=value, in valueSet iteration order, with no encoding. A
		// null value throws on toString.
		StringBuffer param = new StringBuffer();
		boolean hasMoreParam = false;

		if (cValue != null) {
			for (Map.Entry<String, Object> map : cValue.valueSet()) {
				String key = map.getKey();
				String value = map.getValue().toString();

				if (hasMoreParam)
					param.append("&");

				param.append(key)
					 .append("=")
					 .append(value);

				// The separator is added before every pair after the first, so a single entry
				// yields "key=value" with no "&".
				if (!hasMoreParam && cValue.size() >= 2)
					hasMoreParam = true;
			}
		}
		return param.toString();
	}

	/**
	 * Get Offset time value
	 * 
	 * @param offset time as "hh:mm:ss"
	 * @return offset in milliseconds
	 */
	public static int getOffsetTime(String offset) {
		// "01:02:03" gives (3600 + 120 + 3) * 1000 = 3723000. Fewer than three parts or non-digit
		// parts throw. Offsets above about 596 hours overflow int.
		int time = -1;
		String splits[] = offset.split(":");
		
		time = Integer.parseInt(splits[0]) * 60 * 60 + Integer.parseInt(splits[1]) * 60;
		time = (time + Integer.parseInt(splits[2])) * 1000;
		
		return time;
	}
	
	/**
	 * Greatest common divisor of width and height, or -1 when width is not positive
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public static int getGreatestCommonMeasure(int width, int height) {
		// This is Euclid's algorithm: 1920 and 1080 give 120. A positive width with height 0 makes
		// the modulo divide by zero and throw.
		int measure = -1;
		int big;
		
		if ( width > 0 ) {
			if ( width > height ) {
				big = width;
				measure = height;
			}
			else {
				big = height;
				measure = width;
			}
			
			int r;
			while ( (r = big % measure) != 0 ) {
				big = measure;
				measure = r;
			}
		}
		
		return measure;
	}
	
	/**
	 * Returns null on a malformed URL or an I/O failure. The network call runs on the calling
	 * thread, which Android forbids on the main thread.
	 */
	public static Bitmap loadImage(String url) {
		Bitmap bmp = null;
		
		try {
			URL bitmapUrl = new URL(url);
			URLConnection connection = bitmapUrl.openConnection();
			
			InputStream inputStream = connection.getInputStream();
			try {
			
				bmp = BitmapFactory.decodeStream(inputStream);
			} finally {
				inputStream.close();
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bmp;
	}
	
	/**
	 * set string value in preference of android
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setStringPreference(Context context, String key, String value) {
		SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * remove key value in preference of android
	 * 
	 * @param context
	 * @param key
	 */
	public static void removePreference(Context context, String key) {
		SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		
		editor.remove(key).commit();
	}
	
	/**
	 * clear preferences
	 * 
	 * @param context
	 */
	public static void clearPreference(Context context) {
		SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		
		editor.clear().commit();
	}
	
	/**
	 * get string value from preference of android
	 * 
	 * @param context
	 * @param key
	 */
	public static String getStringPreference(Context context, String key) {
		SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		// A missing key returns the empty string rather than null.
		return preference.getString(key, "");
	}

	/**
	 * get String All Preference
	 * @param context
	 * @return
	 */
	public static SharedPreferences getStringPreferenceAll(Context context) {
		SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		return preference;
	}
	
	/**
	 * check whether a package(android app) is installed
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		
		try {
			// NameNotFoundException is how PackageManager reports that a package is absent.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		}
		catch(PackageManager.NameNotFoundException e) {
			installed = false;
		}
		
		return installed;
	}
	
}
