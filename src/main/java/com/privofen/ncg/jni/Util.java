/*
 * Static helpers for an Android app: they lock screen rotation, show toasts, and keep string
 * settings in one private preferences file. They also list, move and copy files, report storage
 * space, and fetch text, JSON, images and byte ranges over HTTP, converting times and pulling tags
 * and attributes out of markup text. Most methods keep no state. The exceptions are the static
 * fields g_toast, _backend and _socketPort, which keep values between calls. Backend detection
 * runs a one-shot local listener on a worker thread, points a MediaPlayer at it, and uses two
 * latches to order the port hand-off and the result read. readFile sends http(s) names to the
 * ranged downloader and other names to a single local file read.
 */
package com.privofen.ncg.jni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2HttpException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IllegalFormatConversionException;
import java.util.IllegalFormatException;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint checks for locale-less formatting and date patterns are turned off for the whole class, so
 * String.format, toLowerCase and SimpleDateFormat here follow the device's default locale.
 */
@SuppressLint({ "DefaultLocale", "SimpleDateFormat", "WorldWriteableFiles" })
public class Util {

	// Characters that Uri.encode leaves unescaped in safeUrlEncoder, so the scheme colon, path
	// slashes, dots and query separators survive encoding.
	private static final String ALLOW_URI = ":/._?&=";

	// HDIP 의 Density Scale 값.
	public static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;

    public static final ViewGroup GetExternalView(Context context, int viewLayoutID) {
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE. Inflating with a null root
        // gives the layout's root view with no parent layout params, and the cast fails unless
        // that root is a ViewGroup.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        return (ViewGroup)inflater.inflate(viewLayoutID, null);
    }

	// Returns the type constant (for example ConnectivityManager.TYPE_WIFI) of the first entry in
	// getAllNetworkInfo that is connected or connecting, so array order decides the result when
	// several are up; -1 means none is.
	public static final int getConnectedNetwork(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] ni = cm.getAllNetworkInfo();
		for (NetworkInfo n : ni) {
			if (n.isConnectedOrConnecting()) {
				return n.getType();
			}
		}
		return -1;
	}

	public static final boolean isScreenLandscape(Context ctx) {
		return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	// 기기의 화면 회전(자동회전)을 중지한다.
	public static final void lockScreenRotation(Activity act) {
		// Pins the requested orientation to the current one. Any other configuration value leaves
		// the request unchanged, so the screen can still rotate.
		switch (act.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
	}

	// 기기의 화면 회전(자동회전)을 허용한다.
	public static final void unlockScreenRotation(Activity act) {
		act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	// The server count is seconds since the Unix epoch, so it is scaled to milliseconds. A count
	// of 0 gives "1970-01-01T00:00:00Z". Throws IOException when no time server answers.
	public static final String getNetworkTime() throws IOException {
		long lLongTime = getNetworkTimeFromTimeServer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(lLongTime * 1000L);
		// Setting the zone after the instant makes the fields below read in GMT, not in the device
		// zone.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));

		// Calendar.MONTH is zero-based, hence the +1.
		return String.format("%04d-%02d-%02dT%02d:%02d:%02dZ",
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
	}

	public static final String getExternalPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static final String getDnpPath(Context context) {
		// The directory is created on every call so callers get a path that exists; a failed
		// mkdirs is not reported.
		String path = getExternalPath() + "/" + context.getPackageName()
				+ "/dnp";
		mkdir(path);
		return path;
	}

	// Holds the most recent toast; it is only written by showSimpleMsg.
	static Toast g_toast;

	public static final void showSimpleMsg(Context context, String msg, int duration) {
		g_toast = Toast.makeText(context, msg, duration);
		g_toast.show();

		try {
			// Blocks the calling thread for 5 ms after queuing the toast; an interrupt is only
			// logged.
			Thread.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// Same behaviour as showSimpleMsg(Context, String).
	public static final void showSimplyMsg(Context context, String msg) {
		showSimpleMsg(context, msg, Toast.LENGTH_SHORT);
	}

	public static final void showSimpleMsg(Context context, String msg) {
		showSimpleMsg(context, msg, Toast.LENGTH_SHORT);
	}
	
	public static final void showSimpleMsgLong(Context context, String msg) {
		showSimpleMsg(context, msg, Toast.LENGTH_LONG);
	}

	public static final void showSimpleMsg(Context context, int res_id) {
		String msg = context.getResources().getString(res_id);
		showSimpleMsg(context, msg, Toast.LENGTH_SHORT);
	}

	public static final void showSimpleMsgLong(Context context, int res_id) {
		String msg = context.getResources().getString(res_id);
		showSimpleMsg(context, msg, Toast.LENGTH_LONG);
	}

	// 경로가 http:// 또는 https:// 로 시작하는지 여부를 확인한다.
	public static final boolean isHttp(String strFileOrURL) {
		return (strFileOrURL.startsWith("http://") || strFileOrURL.startsWith("https://"));
	}	

	// 저장된 설정값을 읽어온다.
	// Ex) 저장한 키 값이 server1 으로 데이터를 저장했다면, Get 할 때도 server1 로 가져오면 된다.
	// 값을 찾지 못하는 경우 ""(Blank) 값을 반환한다.
	public static final String getSettingValue(Context context, String key) {
		return getSettingValue(context, key, "");
	}

	// 저장된 설정값을 읽어온다.
	// Ex) 저장한 키 값이 server1 으로 데이터를 저장했다면, Get 할 때도 server1 로 가져오면 된다.
	// 값을 찾지 못하는 경우에 사용자가 넘긴 defVal 이 반환된다.
	public static final String getSettingValue(Context context, String key, String defVal) {
		// All setting overloads share the private "settingValue" file, so keys written by
		// setSettingValue read back here.
		SharedPreferences sp = context.getSharedPreferences("settingValue", Context.MODE_PRIVATE);
		return sp.getString(key, defVal);
	}

	// 저장된 설정값을 읽어온다.
	// Ex) 저장한 키 값이 server1 으로 데이터를 저장했다면, Get 할 때도 server1 로 가져오면 된다.
	// 각 키에 해당하는 값을 배열로 반환하며, 값을 찾지 못한 키는 ""(Blank) 값이 된다.
	public static final String[] getSettingValue(Context context, String[] keys) {
		SharedPreferences sp = context.getSharedPreferences("settingValue", Context.MODE_PRIVATE);
		// The result matches keys by index; a missing key gives "" at its slot.
		String[] rets = new String[keys.length];
		
		for(int i=0; i<keys.length; i++) {
			rets[i] = sp.getString(keys[i], "");
		}
		return rets;
	}
	
	// 간단하게 키별로 값을 저장하게 된다.
	// Ex) String key = "server1" 으로 저장하고 String val = "10.10.10.10" 을 저장했다면, Get 할 때도 server1 로 가져오면 된다.
	public static final void setSettingValue(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences("settingValue", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putString(key, value);
		// commit writes synchronously; its success result is not checked.
		editor.commit();
	}
	
	// 간단하게 키별로 값을 저장하게 된다.
	// Ex) 저장한 키 값이 server1 으로 데이터를 저장했다면, Get 할 때도 server1 로 가져오면 된다.
	// 각 키에 해당하는 데이터를 각각 저장한다.
	public static final void setSettingValue(Context context, String[] keys, String[] values) {
		SharedPreferences pref = context.getSharedPreferences("settingValue", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Pairs past the shorter array are ignored: 3 keys and 2 values write only the first two.
		// All puts are applied in one commit below.
		int minlen = Math.min(keys.length, values.length);

		for(int i=0; i<minlen; i++) {
			editor.putString(keys[i], values[i]);
		}
		editor.commit();
	}

	// extension 값을 이용하여 파일의 종류를 확인하기 위한 함수이다.
	// .ncg 파일인 경우 그 앞의 확장자를 소문자로 반환한다.
	public static final String getExtension(String fileStr) {
		// Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole
		// string comes back. For "movie.MP4.ncg" the match on "ncg" strips ".ncg" and recurses to
		// get "MP4", which becomes "mp4". Other extensions keep their case, and "NCG" is not
		// matched because the compare is case-sensitive.
		String str = fileStr.substring(fileStr.lastIndexOf(".") + 1, fileStr.length());
		if (str.compareTo("ncg") == 0) {
			fileStr = fileStr.substring(0, fileStr.length() - str.length()
					- 1);
			str = getExtension(fileStr);
			str = str.toLowerCase();
		}
		return str;
	}

	public static final String getFileSizeString(long nSize)
			throws IllegalFormatConversionException {
		String s;

		try {
			// Thresholds are strict, so exactly 1024 gives "1024 byte" while 1536 gives "1.50 KB".
			// Zero or negative gives "0" with no unit, and the decimal separator follows the
			// default locale.
			if (nSize <= 0L) {
				s = String.format("0");
			} else if (nSize > SIZE_GB) {
				s = String.format("%.2f GB", (float) nSize / SIZE_GB);
			}
			else if (nSize > SIZE_MB) {
				s = String.format("%.2f MB", (float) nSize / SIZE_MB);
			} else if (nSize > SIZE_KB) {
				s = String.format("%.2f KB", (float) nSize / SIZE_KB);
			} else {
				s = String.format("%d byte", nSize);
			}
		} catch (IllegalFormatException e) {
			s = "";
		} catch (NullPointerException e) {
			s = "";
		}
		return s;
	}

	public static final String getHttpResult(String url, HttpClient mHttpClient) {
		HttpGet request = new HttpGet(url);
		BasicResponseHandler responseHandler = new BasicResponseHandler();

		HttpParams params = mHttpClient.getParams();
		// The 5-second connect and read timeouts are written into the client's own params, so they
		// also apply to later requests made with the same client.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 5000);

		try {
			HttpResponse response = mHttpClient.execute(request);
			// BasicResponseHandler returns the body only for status codes below 300 and throws
			// HttpResponseException otherwise; every failure below ends in null.
			return responseHandler.handleResponse(response);
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final String getFilenameFromFilePath(String filePath) {
		String filename = filePath;
		// Backslashes become slashes so Windows-style paths split the same way.
		filename = filename.replace('\\', '/');

		// split drops trailing empty strings, so "a/b/" gives "b". A path made only of separators
		// gives an empty array and is returned as normalised.
		String[] values = filename.split("/");
		if (values == null)
			filename = null;
		else if (values.length >= 1)
			filename = values[values.length - 1];

		return filename;
	}

	public static final ArrayList<File> getFolderList(String dir) {
		ArrayList<File> folders = new ArrayList<File>();

		File path = new File(dir);
		// listFiles returns null for a missing path or a non-directory, which leaves the list
		// empty. Order follows listFiles and is not sorted.
		File[] folderList = path.listFiles();
		if (folderList != null) {
			int i = 0;
			for (File file : folderList) {
				if (file.isDirectory()) {
					// i always equals the list size here, so add(i, ...) appends.
					folders.add(i, file);
					i++;
				}
			}
		}

		return folders;
	}

	public static final ArrayList<File> getFileList(String dir) {
		ArrayList<File> fileList = new ArrayList<File>();

		File path = new File(dir);
		File[] fList = path.listFiles();
		if (fList != null) {
			int idx = 0;
			for (File f : fList) {
				if (f.isFile()) {
					// idx tracks the list size, so this appends in listFiles order.
					fileList.add(idx, f);
					++idx;
				}
			}
		}
		return fileList;
	}

	public static final void mkdir(String dirPath) {
		File dir = new File(dirPath);
		// mkdirs also creates missing parents; its result is ignored.
		if (!dir.isDirectory())
			dir.mkdirs();
	}

	public static final boolean moveFile(String oldPath, String newPath) {
		File oldFile = new File(oldPath);
		if (!oldFile.exists())
			return false;

		File newFile = new File(newPath);
		// An existing destination is deleted first unless it is the same absolute path as the
		// source. renameTo's result is returned; it can fail, for example across mount points.
		if (newFile.exists()
				&& oldFile.getAbsolutePath().compareTo(
						newFile.getAbsolutePath()) != 0)
			newFile.delete();
		return oldFile.renameTo(newFile);
	}

	public static final boolean checkIfFileExists(String filepath) {
		if (filepath != null) {
			File f = new File(filepath);
			return f.exists();
		} else {
			return false;
		}
	}

	public static final void deleteFile(String filePath) {
		File f = new File(filePath);
		if (f.exists()) {
			f.delete();
		}
	}

	public static final String msecInt2timeValue(int msec) {
		String retVal = "00:00:00";
		// 3725000 ms gives h=1, m=2, s=5, so "1:02:05". 65000 ms gives "01:05". Leftover
		// milliseconds are truncated, and a negative input returns the three-field default.
		if (msec >= 0) {
			int h = (msec / 3600000);
			int m = (msec - (h * 3600000)) / 60000;
			int s = (msec - (h * 3600000) - (m * 60000)) / 1000;
			if (h == 0)
				retVal = String.format("%02d:%02d", m, s);
			else
				retVal = String.format("%01d:%02d:%02d", h, m, s);
		}
		return retVal;
	}

	/**
	 * <pre>
	 * 매개변수로 넘어온 HDIP 해상도에서의 픽셀(pixel) 값을 현재 단말기의 해상도에 맞춰서 다시 픽셀로 계산한다.
	 * </pre>
	 * @param context : 현재 Activity 의 Context
	 * @param pixel : HDIP 의 컨텐츠 사이즈 픽셀 값
	 * @return : 현재 단말기의 해상도에서의 픽셀 값 pixel 이 나온다.
	 */
	public static final int pixel2dip(Context context, int pixel) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The division is in float. At density 3.0, 30 px gives 30/1.5=20, then 20*3=60, and the
		// cast truncates toward zero.
		return (int) (scale * (pixel / DEFAULT_HDIP_DENSITY_SCALE)); // HDIP의 Density Scale 값으로 나눠줌.
	}

	public static final int dip2pixel(Context context, int DP) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    // Inverse of pixel2dip: at density 3.0, 60 gives 60/3=20, then 20*1.5=30.
	    return (int) ((DP/scale)*DEFAULT_HDIP_DENSITY_SCALE); //HDIP의 Density Scale 값으로 곱해줌.
	}	

	public static final byte[] loadHttpFileBytes(String serverURL) {
		try {
			URL url = new URL(serverURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// optional default is GET
			conn.setRequestMethod("GET");

			// 5 sec
			conn.setConnectTimeout(1000 * 5);

			// 3 sec
			conn.setReadTimeout(1000 * 3);

			conn.connect();
			// getInputStream throws IOException for error statuses, so these end in the null
			// return.
			InputStream is = conn.getInputStream();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] result = new byte[4096];
			int l = 0;

			// read returns -1 at end of stream, and 0 only for a zero-length buffer, so this loop
			// ends at end of stream.
			while ((l = is.read(result)) > 0) {
				bos.write(result, 0, l);
			}
			is.close();

			return bos.toByteArray();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final String loadHttpFileString(String serverURL) {
		byte[] resultBytes = loadHttpFileBytes(serverURL);
		if (resultBytes == null)
			return null;
		else
			return new String(resultBytes);
	}	
	
	public static final JSONObject loadHttpJSONFile(String serverURL) {
		String contents = loadHttpFileString(serverURL);
		JSONObject json = null;
		// null when the download failed or the body is not a JSON object.
		if (contents != null) {
			try {
				json = new JSONObject(contents);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;	
	}
	
	public static final String getStringFromJSON(JSONObject obj, String tag) {
		String retVal = null;
		try {
			// getString coerces non-string values such as numbers to text; a missing key leaves
			// null.
			retVal = obj.getString(tag).trim();
		} catch (JSONException e) {
		}
		return retVal;
	}	

	// Binary units used by getFileSizeString.
	private static final long SIZE_KB = 1024L;
	private static final long SIZE_MB = 1024L * 1024L;
	private static final long SIZE_GB = 1024L * 1024L * 1024L;

	public static long GetAvailableInternalMemorySize() {

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());

		// The block size is widened to long before multiplying, so large partitions do not
		// overflow int.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		return availableBlocks * blockSize;

	}

	public static long GetTotalInternalMemorySize() {

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());

		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		return totalBlocks * blockSize;

	}

	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		// A read-only mount counts as available here, while m_isAvailableExternalMemory accepts
		// only MEDIA_MOUNTED.
		return Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static long GetAvailableExternalMemorySize() {

		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());

		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		return availableBlocks * blockSize;

	}

	public static long GetTotalExternalMemorySize() {

		Environment.getExternalStorageState();
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());

		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		return totalBlocks * blockSize;
	}	

	// Evaluated once when the class is initialised, so later mounts or unmounts are not reflected.
	static boolean m_isAvailableExternalMemory = Environment
			.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

	public static void ExecuteApk(Activity act, String mFilename) {
		Uri uri;
		File fileToInStall;

		fileToInStall = new File(mFilename);
		uri = Uri.fromFile(fileToInStall);

		try {
			// The package-archive MIME type routes the file to the package installer. The calling
			// activity finishes only if startActivity succeeds; a failure such as a missing
			// handler is logged and the activity stays open.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			act.startActivity(i);
			act.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean checkAndroidVersion() {
		// 안드로이드 버전이 2.3 보다 같거나 높은 경우 true를 리턴한다.
		// 버전 문자열을 해석하지 못한 경우에도 true를 리턴한다.
		boolean rst = false;
		// "2.3.4" splits to major 2 and minor 3, giving true, and "2.1-update1" is cut to "2.1",
		// giving false. A one-field release such as "5" has fewer than two parts and stays false,
		// while a non-numeric part throws and gives true.
		String version = Build.VERSION.RELEASE;
		int idx = version.indexOf("-");
		if (idx > 0)
			version = version.substring(0, idx); // ex) 2.1
		try {
			String[] values = version.split("\\.");
			if (values.length >= 2) {
				int major = Integer.valueOf(values[0]);
				int minor = Integer.valueOf(values[1]);
				if (major > 2 || (major == 2 && minor >= 3))
					rst = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			rst = true;
		}
		return rst;
	}

	// Cached detection result. MP_UNKNOWN makes isOpenCore run detection, so each call repeats it
	// while detection keeps failing. It is written by the worker thread in getMediaPlayerBackend.
	public static int _backend = 0;

	public static final int MP_UNKNOWN = 0;
	public static final int MP_OPENCORE = 1;
	public static final int MP_STAGEFRIGHT = 2;

	public static boolean isOpenCore() {
		// backend 가 OpenCORE 로 감지되더라도 Android 버전이 2.3 보다 같거나 큰 경우 false 를 반환한다.
		if (_backend == MP_UNKNOWN)
			getMediaPlayerBackend();
		// True for an unknown or OpenCORE backend. The next line clears it when the release is 2.3
		// or later, so the method is true only for those backends on older releases.
		boolean rst = _backend < MP_STAGEFRIGHT;
		if (!rst || rst && checkAndroidVersion())
			rst = false;
		return rst;
	}

	// Ephemeral port published by the detection worker and read by the caller after latch0 opens.
	public static int _socketPort;

	// The worker listens on a local port and the MediaPlayer opens an HTTP URL to it. The first
	// chunk of the player's request is searched for a backend name. Each wait is capped at 500 ms,
	// so the result can stay MP_UNKNOWN when the worker is slow.
	private static int getMediaPlayerBackend() {
		final String TAG = "detectBackend";
		final CountDownLatch latch0 = new CountDownLatch(1);
		final CountDownLatch latch1 = new CountDownLatch(1);
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// Port 0 asks the OS for any free port.
					ServerSocket server = new ServerSocket(0); // listen on randomly selected port using ephemeral port
					_socketPort = server.getLocalPort();
					// Released only after the port is stored, so the caller builds its URL with
					// the right number.
					latch0.countDown();

					Socket conn = server.accept(); // blocks
					Log.i(TAG, "accepted connection");

					InputStream raw = conn.getInputStream();
					int inSize = -1;
					byte[] array = new byte[2048];
					// Retries until a read returns data. End of stream before any data becomes an
					// IOException, and only the first read, at most 2048 bytes, is inspected.
					while ((inSize <= 0)) {
						// until something has been read
						inSize = raw.read(array);
						if (inSize < 0)
							throw new IOException("connection closed before any data");
					}

					// use the string to determine which MediaPlayer backend is in use
					String data = new String(array, 0, inSize);
					// "stagefright" is checked first. When neither name appears, _backend is left
					// as it was.
					if (data.indexOf("stagefright") >= 0) {
						_backend = MP_STAGEFRIGHT;
					} else if (data.indexOf("OpenCORE") >= 0) {
						_backend = MP_OPENCORE;
					}

					conn.close();
					server.close();
				} catch (IOException ex) {
					Log.w(TAG, ex.toString());
				} finally {
					latch1.countDown(); // regardless of success/error, unlock waiting thread
				}
			}
		});

		// just ensure above thread has published the ephemeral port it listens on
		Log.i(TAG, "waiting for socket port...");
		try {
			// On a timeout or interrupt the caller goes on with whatever value _socketPort holds.
			latch0.await(500, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e1) {
		}

		MediaPlayer mp = new MediaPlayer();
		try {
			final String url = String.format("http://127.0.0.1:%d/", _socketPort);
			Log.i(TAG, "connecting to " + url);
			mp.setDataSource(url);
			// prepareAsync returns at once; the player connects in the background, which unblocks
			// accept in the worker.
			mp.prepareAsync();
		} catch (Exception ex) {
			Log.w(TAG, ex.toString());
			// When the data source cannot be set, the player is released and MP_UNKNOWN is
			// returned without waiting for the listener.
			mp.release();
			return MP_UNKNOWN;
		}

		// reading _backend must be done AFTER above thread has finished
		Log.i(TAG, "waiting for connection to finish...");
		try {
			// If the worker has not finished within 500 ms, _backend may still be MP_UNKNOWN and
			// is reported as such.
			latch1.await(500, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e1) {
		}

		Log.i(TAG, "connection finished");

		String backend = "";
		switch (_backend) {
		case MP_UNKNOWN:
			backend = "Unknown";
			break;
		case MP_OPENCORE:
			backend = "OpenCORE";
			break;
		case MP_STAGEFRIGHT:
			backend = "Stagefright";
			break;
		}
		Log.i(TAG, "MediaPlayer backend is " + backend);
		mp.release();
		return _backend;
	}

	@SuppressLint("SdCardPath")
	public static Bitmap loadImageFile(Activity content, String strFullFileName) {
		// Resolves to the app's private files directory, the same place openFileOutput writes in
		// loadHttpImageFileAndSaved. decodeFile gives null for a missing or undecodable file.
		String strPath = String.format("/data/data/%s/files",
				content.getPackageName())
				+ "/" + strFullFileName;
		return BitmapFactory.decodeFile(strPath);
	}

	@SuppressLint({ "SdCardPath", "WorldReadableFiles" })
	public static boolean loadHttpImageFileAndSaved(Activity content,
			String url, String strFullFileName) {
		String strPath = String.format("/data/data/%s/files",
				content.getPackageName())
				+ "/" + strFullFileName;
		File f = new File(strPath);
		// An existing file counts as success and is reused without downloading.
		if (f.exists()) {
			return true;
		}

		boolean bRes = false;

		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();

			// optional default is GET
			conn.setRequestMethod("GET");
			conn.connect();
			InputStream is = conn.getInputStream();

			byte[] result = new byte[4096];

			// openFileOutput takes a bare file name and rejects path separators, so
			// strFullFileName must not contain '/'.
			FileOutputStream fileStream = content.openFileOutput(
					strFullFileName, Context.MODE_PRIVATE);

			int l = 0;
			while ((l = is.read(result)) > 0) {
				fileStream.write(result, 0, l);
			}
			is.close();
			fileStream.flush();
			fileStream.close();

			bRes = true;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure removes the partly written file, so the next call downloads again
			// instead of reporting the cached copy.
			f.delete();
		}

		return bRes;
	}

    public static final String postUrlResult(HttpClient httpClient, String url, String[] propNames, String[] propValues)
    {
        HttpPost request = new HttpPost(url);
        BasicResponseHandler responseHandler = new BasicResponseHandler();

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Pairs past the shorter array are dropped. The body is form-encoded as UTF-8, and an
        // encoding failure only logs, leaving the request without a body.
        int minlen = Math.min(propNames.length, propValues.length);
        for(int i=0; i<minlen; i++)
            nameValuePairs.add(new BasicNameValuePair(propNames[i], propValues[i]));

        try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

        // No timeouts are set here; the client's existing params apply. The body is returned for
        // statuses below 300, otherwise null.
        try
        {
            HttpResponse response = httpClient.execute(request);
            return responseHandler.handleResponse(response);
        }
        catch (HttpResponseException e)
        {
            e.printStackTrace();
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }	

    public static final String getUrlResult(HttpClient httpClient,
			String url, String[] propNames, String[] propValues) {
		// Names and values are appended without encoding, and the first pair always starts with
		// "?". Names {"a","b"} with values {"1","2"} give url + "?a=1&b=2".
		int minlen = Math.min(propNames.length, propValues.length);
		for (int i = 0; i < minlen; i++) {
			if (i == 0)
				url += "?" + propNames[i] + "=" + propValues[i];
			else
				url += "&" + propNames[i] + "=" + propValues[i];
		}

		// TAG is the class-level constant declared with the sniffing helpers.
		Log.d(TAG, url);
		return getHttpResult(url, httpClient);
	}   
    
	/**
	 * GMT 기준의 시간 문자열을 로컬 시간대의 시간 문자열로 변환한다.
	 * @param strGMT0	서버 시간
	 * @param in_format	현재 서버 시간 Format
	 * @param out_format 변환한 시간 Format
	 * @return 변환된 시간 문자열, 파싱에 실패한 경우 null
	 */
	public static String gmtToLocalTime(String strGMT0, String in_format,
			String out_format) {
		String strGMT = "";
		DateFormat dateFormat = new SimpleDateFormat(in_format);
		// Input is parsed as GMT; the output formatter uses the device's default zone. With the
		// pattern "HH:mm", "12:00" becomes "21:00" on a device nine hours ahead.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		Date mktime;
		try {
			mktime = dateFormat.parse(strGMT0);

			SimpleDateFormat dateFormatLocal = new SimpleDateFormat(out_format);
			strGMT = dateFormatLocal.format(mktime);
		} catch (ParseException e1) {
			strGMT = null;
			e1.printStackTrace();
		}
		return strGMT;
	}    
    
    
    ///////////////////////////////////////////////////////////////
    // 패킷 스니핑 감지 
    ///////////////////////////////////////////////////////////////
	static final String TAG = "detectBackend";

	private static String shellCmdExecute(String param) {
		String finalLine = "";
		// Runs the string through "sh -c" so shell syntax is honoured. Only standard output is
		// read; each line is logged and kept with a trailing newline.
		String cmd[] = { "/system/bin/sh", "-c", param };
		Runtime runtime = Runtime.getRuntime();

		StringBuilder result = new StringBuilder();

		try {
			Process proc = runtime.exec(cmd);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					proc.getInputStream()));
			String line = reader.readLine();

			while (line != null) {
				Log.d(TAG, "[shellCmdExecute] shellCmdExecute()  : " + line);

				result.append(line);
				result.append("\n");

				line = reader.readLine();
			}

			// Assigned only after the whole stream is read, so any exception returns an empty
			// string rather than partial output.
			finalLine = result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return finalLine;
	}

	public static boolean checkPacketSnifferRunning() {
		boolean bResult = false;
		try {
			// The loopback interface's flags file holds a hex value. With the "0x" prefix removed
			// it parses base 16: "0x149" gives 0x149, whose 0x100 bit is set, so the result is
			// true. Empty or odd output throws NumberFormatException and gives false.
			String data = shellCmdExecute("cat /sys/class/net/lo/flags").replace("0x", "").trim();
			int mode = Integer.parseInt(data, 16);
			// 0x100 : IFF_PROMISC (promiscuous mode)
			if ((mode & 0x100) == 0x100) {
				bResult = true;
			}
		} catch (NumberFormatException ex) {
			Log.d(TAG, "[checkPacketSnifferRunning] NumberFormatException Exception Occured!");
			ex.printStackTrace();
		}

		return bResult;
	}

	public static final String safeUrlEncoder(String strInput) {
		return safeUrlEncoder(strInput, "UTF-8");
	}

	public static final String safeUrlEncoder(String strInput, String strEnc) {
		String res = Uri.encode(strInput, ALLOW_URI);
		String lower = res.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://"))
			return res;
		else
			return "http://" + res;
	}
	
	public static final byte[] loadHttpFileBytes(String serverURL, int nBtyes) throws Ncg2HttpException {
		try {
			URL url = new URL(serverURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Byte ranges are inclusive, so "bytes=0-n" asks for n+1 bytes, but the buffer below
			// holds only n. A server that ignores Range still has its stream cut at n bytes.
			conn.setRequestProperty("Range", "bytes=0-" + nBtyes);
			conn.connect();
			
			InputStream is = conn.getInputStream();
			byte[] result = new byte[nBtyes];
			int total, read;
			total = read = is.read(result, 0, nBtyes);
			
			// Reads until n bytes are collected or a read returns no data. The whole n-byte array
			// is returned, and any unfilled tail stays zero.
			while(total < nBtyes && read > 0) {
				read = is.read(result, total, nBtyes-total);	
				total += read;
			}
			is.close();			
			return result;
		} catch (MalformedURLException e) {
			// Both failure kinds are wrapped with status -1, keeping the URL and the cause's
			// message.
			throw new Ncg2HttpException(serverURL,
					"MalformedURLException Occurred, " + e.getMessage(), -1);
		} catch (IOException e) {
			throw new Ncg2HttpException(serverURL, "IOExcetpion Occurred, "
					+ e.getMessage(), -1);
		}		
	}
	
	@SuppressLint("SdCardPath")
	public static final boolean loadLibrary(Context context, String so_name) {
		// Looks only in the app's lib directory built from the package name. A missing file gives
		// false, and System.load throws UnsatisfiedLinkError if loading fails.
		final String so_fullpath = String.format("/data/data/%s/lib/lib%s.so", context.getPackageName(), so_name);
		File so = new File(so_fullpath);
		if(so.exists()) {
			System.load(so_fullpath);
			return true;
		} else
			return false;
	}
	
	public static final void file_copy(String copy_filepath, String target_filepath) {
		File copy_file = new File(copy_filepath);
		// A missing source is a silent no-op. An existing target is overwritten, and I/O errors
		// are only logged.
		if(copy_file.exists()) {
			File target_file = new File(target_filepath);
			try {
				FileInputStream fis = new FileInputStream(copy_file);
				FileOutputStream fos = new FileOutputStream(target_file);
				byte[] buffer = new byte[4096];
				int nRead;
				
				while((nRead=fis.read(buffer, 0, 4096)) > 0) {
					fos.write(buffer, 0, nRead);
				}
				fos.flush();
				fos.close();
				fis.close();				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static final String getDeviceGMTTime() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'") ;
		// An unrecognised zone ID also falls back to GMT, so the output is UTC in the same shape
		// as getNetworkTime.
		fmt.setTimeZone(TimeZone.getTimeZone("gmt")) ;
		return fmt.format(new Date()) ;
	}
	
	public static final long getNetworkTimeFromTimeServer() throws IOException {
		String[] timeServer = {"time.bora.net", "time.ewha.net", "time.korserve.net", "time.nuri.net"};	
		// Servers are tried in order, each with a 1-second connect and read timeout. The first to
		// answer wins, and when all fail an IOException is thrown.
		for(int i=0; i<timeServer.length; i++) {
			InetSocketAddress isa;
			try {
				// Port 37 is the RFC 868 time protocol, which sends seconds since 1900 as a
				// big-endian 32-bit count.
				isa = new InetSocketAddress(timeServer[i], 37);
				Socket conn = new Socket();
				conn.setSoTimeout(1000);
				conn.connect(isa, 1000);
				
				BufferedInputStream rawReader = new BufferedInputStream(conn.getInputStream());
				byte[] data = new byte[8];
				int nRead = rawReader.read(data);
				
				rawReader.close();
				conn.close();
				
				long lRet = 0;
				for(int j=0; j<nRead; j++) {
					// Combines the bytes read, most significant first; bytes {0x01,0x00} give 256.
					lRet += ((long)data[j] & 0xFF) << (8 * (nRead - 1 - j));
				}	
				// 2208988800 is the number of seconds from 1900 to 1970, so the result counts from
				// the Unix epoch.
				return lRet - 2208988800L;
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}		
		}	
		throw new IOException("Cannot get network time.");		
	}	
	
	public static final String parserTag(String msg, String tag) {
		String retVal = null;
		// Prefix match: tag "a" also matches "<ab". Only the first occurrence is used, and a
		// missing closing tag gives null.
		int sPos = msg.indexOf("<" + tag);
		if(sPos >= 0) {
			// For `<a x="1">hi</a>` with tag "a", the '>' is at 8 and "</a>" at 11, so the content
			// is substring(9, 11) = "hi".
			int startTag = msg.indexOf(">", sPos + 1 + tag.length());
			int endTag = msg.indexOf("</" + tag + ">", startTag);
			if(endTag >= 0) {
				if(startTag + 1 == endTag) // ">" 와 "</" 사이에 아무 것도 없는 경우
					retVal = "";
				else
					retVal = msg.substring(startTag + 1, endTag);
			}
		}
		return retVal;
	}
	
	public static final String parserAttr(String msg, String attr) {
		// Tries `attr="` before `attr=`. The match is plain substring search, so attr "id" also
		// matches inside "uid=".
		int sPos = msg.indexOf(attr + "=\"");
		if(sPos < 0) {
			sPos = msg.indexOf(attr + "=");
			if(sPos < 0)
				return null;
		}
		
		// Bounds the value search to the current tag, or to the end of msg when no '>' follows.
		int endOfTag = msg.indexOf(">", sPos + 1 + attr.length());
		if(endOfTag == -1)
			endOfTag = msg.length();
		int endTag = msg.indexOf("\"", sPos + 2 + attr.length());
		// Quoted values end at the next quote before the tag end. Otherwise the value ends at a
		// space, then at '>', then at the end of msg.
		if(endTag == -1 || endTag > endOfTag) {
			endTag = msg.indexOf(" ", sPos + 2 + attr.length());
			if(endTag == -1 || endTag > endOfTag) {
				endTag = msg.indexOf(">", sPos + 2 + attr.length());
				if(endTag == -1) {
					endTag = msg.length();
					// Unquoted values skip only the '=', so sPos+attr.length lands on the first
					// value character. For `y=2>` this gives substring(2, 3) = "2".
					sPos++;
				}
				else
					sPos++;
			} else
				sPos++;
		} else
			sPos += 2;
		
		if(endTag < 0)
			return null;

		if(sPos+attr.length() == endTag) // = 과 " 사이에 아무 것도 없는 경우
			return "";
		else {
			return msg.substring(sPos + attr.length(), endTag);
		}
	}
	
	public static final String parserAttr(String msg, String tag, String attr) {
		String retVal = null;
		int sPos = msg.indexOf("<" + tag);
		if(sPos < 0) {
			return null;
		} else {
			int startTag = msg.indexOf(">", sPos + 1 + tag.length());
			// Restricts the attribute search to the text between the tag name and the first '>'
			// after it. For `<video src="a.mp4">`, tag "video" and attr "src" give "a.mp4". The
			// tag must have a '>' after it, or substring throws.
			retVal = parserAttr(msg.substring(sPos + 1 + tag.length(), startTag), attr);
		}

		return retVal;
	}

	public static String readFile(String fileName, int nSize) throws Ncg2Exception, Ncg2HttpException {
		byte[] buffer = null;

		// For http(s) names, nSize stays unchanged, so the whole downloaded nSize-byte buffer is
		// decoded, zero tail included.
		if(isHttp(fileName))
			buffer = loadHttpFileBytes(fileName, nSize);
		else {
			buffer = new byte[nSize];
			File targetFile = new File(fileName);
			FileInputStream fin = null;
			try {
				fin = new FileInputStream(targetFile);
				// A single read may return fewer than nSize bytes. nSize is replaced by the count
				// actually read so only those bytes are decoded, and an empty file gives "".
				nSize = fin.read(buffer);
                if(nSize == -1)
                    return "";
			} catch (FileNotFoundException e) {
				// File and I/O failures are wrapped in Ncg2Exception; the stream is closed in
				// finally either way.
				throw new Ncg2Exception(e);
			} catch (IOException e) {
				throw new Ncg2Exception(e);
			} finally {
				if(fin != null)
					try {
						fin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		
		return new String(buffer, 0, nSize);
	}	    
    ///////////////////////////////////////////////////////////////
}
