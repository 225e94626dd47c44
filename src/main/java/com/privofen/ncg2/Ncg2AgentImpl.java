/*
 * Fronts a native DRM core reached through NcgCoreWrapper, kept as one shared instance. init loads
 * the native libraries, settles and stores a device ID, starts the core on an RODB directory,
 * starts a local playback web server, and launches a background task that syncs secure time and
 * then writes it to a file every minute. License acquisition, checking, removal and info queries
 * all call the core and turn its negative integer result codes into typed exceptions, most of them
 * also passed to an optional exceptional-event listener. Inner classes add file-style decryption
 * with an InputStream view, sample-level CENC decryption, and a form-POST license request used
 * when a server needs the DH channel.
 */
package com.privofen.ncg2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.privofen.ncg.jni.HttpRequestJniCallback;
import com.privofen.ncg.jni.LsoSqEPSTPtksWokcBvZ;
import com.privofen.ncg.jni.Ncg2CoreErrorCode;
import com.privofen.ncg.jni.NcgCoreWrapper;
import com.privofen.ncg.jni.NcgSdkHelperCallback;
import com.privofen.ncg.jni.Util;
import com.privofen.ncg2.util.ExternalDisplayDetector;
import com.privofen.ncg2.util.SdkLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
class Ncg2AgentImpl extends Ncg2Agent {

	/**
	 * Pending secure-time sync task. init starts one only while this is null, and onPostExecute
	 * resets it to null only when it creates the backup timer.
	 */
	private SecureTimeInitTask initTask;														// Secure Time을 가져오는 Task
	/**
	 * Timer that runs secureTimeTask every minute after the first sync; release cancels it and
	 * nulls both fields so the next sync builds a fresh pair.
	 */
	private Timer secureTimeTimer;
	private TimerTask secureTimeTask;
	/**
	 * Created on the first init and kept across release and later init calls; a null value is how
	 * most methods detect that init has not run.
	 */
	private NcgCoreWrapper coreWrapper = null;													// JNI Wrapper
	/**
	 * Maps an acquisition URL to the channel that was used for it. The entry is written only when
	 * the URL was absent and is written even when that attempt failed, so one PKI attempt that
	 * switched to DH pins the URL to DH for every later CID acquisition.
	 */
	private Map<String,String> secureChannelMethods = new HashMap<String, String>();			// 라이센스 서버 URL 별 보안 채널 방식 저장

	/**
	 * Connect and read timeout in milliseconds for the HTTP header probe and the DH license POST.
	 */
	private static final int HTTP_TIMEOUT_MS = 3000;
	private static final String TAG = "NCG_Agent";
	private static final String SDK_VERSION = "20171018";
	private static final String ERROR_MESSAGE_INIT_REQUIRED = "You must call Ncg2Agent.init() method first.";

	private static final String LICENSE_MANAGER_URL = "http://license.example/ri/licenseManager.do";			// Secure Time 동기화 및 앱 ID 확인을 위한 URL
	private static final String SERIAL_AUTH_URL = "http://serial.example/side/serialauth.do";						// 시리얼 인증 서버 URL

	private String deviceId;																	// 기기 아이디
	/**
	 * Set from the message attribute of each DH response in LicenseRequest.sendPostMessage; it
	 * therefore holds the text of the latest DH exchange, which later error messages reuse.
	 */
	private String lastResultMessage = "";														// DH 방식의 경우, 서버로 부터 수신받은 결과 메시지
	/**
	 * Shared by every NcgFileImpl: open writes it and prepare and applyLicense read it, so it
	 * names whichever file was opened most recently.
	 */
	private String currentFilePath;																// 마지막으로 연 NcgFile 의 경로
	private boolean logEnabled = true;															// 로그 활성 여부
	/**
	 * Set true only as the last step of a successful native init, before the sync task starts;
	 * release sets it back to false.
	 */
	private boolean initialized = false;														// 초기화여부
	/**
	 * True while the secure-time task runs; release reads it so the native core is not cleared
	 * under the background sync.
	 */
	private boolean initializing = false;														// 초기화 중 여부
	private Context context;																	// NCG SDK 를 사용하는 app의 context
	/**
	 * Read by checkLicenseValidByCID; enableScreenRecorderDetecting changes it.
	 */
	boolean screenRecorderDetectingEnabled = true;
	private Ncg2Agent.OfflineSupportPolicy offlinePolicy;

	/**
	 * Copied from the policy on each init and passed to the native secure-time call.
	 */
	private int executionLimit = 0;																// 실행 횟수 제한

	/**
	 * Created eagerly with the class; the constructor is private, so this is the only instance.
	 */
	private static Ncg2AgentImpl INSTANCE = new Ncg2AgentImpl();
	
	/**
	 * Chooses the DeviceManager path (true) or the DeviceManagerEx path (false) in init; the
	 * choice only matters at the next init.
	 */
	private boolean useStandardDeviceId = true;
	/**
	 * Supplies candidate SD card IDs for SD-card-bound content; setSdcardIdChecker replaces it.
	 */
	private SDCardIdChecker sdCardIdChecker =  new DefaultSdCardIdChecker();

	private NcgSdkHelperCallback helperCallback = new NcgSdkHelperCallback();					// NCG SDK 헬퍼 콜백
	/**
	 * Adapter around the app's HttpRequestCallback, or null. It is passed to native calls and
	 * installed into the core both by init and by setHttpRequestCallback.
	 */
	NcgRequestCallbackAdapter httpCallback = null;												// Http 처리를 콜백 받는 객체
	/**
	 * The single CENC decryptor returned by getNcgCenc; release tears down its native context.
	 */
	private CencDecryptorImpl cencHelper = new CencDecryptorImpl();						// CencDecrypt 용 클래스

	NcgExceptionalEventListener exceptionalEventListener;										// 비정상 이벤트 리스너

	/**
	 * A new server is created and started on each successful init and stopped in release.
	 */
	private PlaybackWebServer localWebServer;

	/**
	 * Result of the last HTTP header probe; checkNcgFormat probes again when this is null or its
	 * url differs from the requested path.
	 */
	private HeaderProbeResult headerProbeCache;
	// 싱글톤 패턴
	private Ncg2AgentImpl() {}

	/**
	 * Returns the one shared instance, so every field here is shared by all callers.
	 */
	public static Ncg2AgentImpl getInstance() {
		return INSTANCE;
	}

	/**
	 * Written at error level on every init call, before native loading.
	 */
	private void printSdkBanner() {
		Log.e(TAG, "*****************************************************");
		Log.e(TAG, "NCG_SDK_JAR_VERSION : " + SDK_VERSION);
		Log.e(TAG, "*****************************************************");
	}

	// NCG2SDK 기본 초기화 과정입니다. 세부 과정은 다음과 같습니다.
	// 1) Secure Time 을 서버로부터 가져옵니다.
	// 2) 정상 처리되었다면 1분에 한번씩 Secure Time을 기기에 백업합니다.
	// @param context            Application의 컨텍스트
	// @param policy             오프라인 2차 저작 정책(상수)
	// @param deviceID            DeviceID
	// @param roDbPath            RODB 파일 보관 디렉토리
	// @param isFirstCallAfterBoot    부팅 후 최초 호출인지 여부를 지정합니다. 부팅 후 최초 init() 호출 시에만 true 여야 합니다.
	@Override
   	public void init(Context context,Ncg2Agent.OfflineSupportPolicy policy) throws Ncg2ReadPhoneStateException, Ncg2ModifiedDBFileInoException, Ncg2Exception {
        // Uses no caller device ID, the app files directory as the RODB location, and marks the
        // call as first after boot, which also initializes SdkLogger.
        init(context,policy,null,null,true);
    }

	@Override
	public void init(Context context,Ncg2Agent.OfflineSupportPolicy policy,String deviceID) throws Ncg2ReadPhoneStateException, Ncg2ModifiedDBFileInoException, Ncg2Exception {
        // Same as the two-argument form, but the caller's device ID takes part in ID resolution.
        init(context,policy,deviceID,null,true);
    }

	@Override
	public void init(Context context,Ncg2Agent.OfflineSupportPolicy policy,String deviceID,String roDbPath) throws Ncg2ReadPhoneStateException, Ncg2ModifiedDBFileInoException, Ncg2Exception {
        // Same as above with an explicit RODB directory; null still falls back to the app files
        // directory.
        init(context,policy,deviceID,roDbPath,true);
    }

	/**
	 * Steps run in a fixed order: libraries, device ID, native core init, virtual-machine check,
	 * web server, log flags, then initialized and the sync task. A failure at any step leaves
	 * initialized false and skips NetworkUtils.init at the end. SecurityException becomes
	 * Ncg2ReadPhoneStateException, Ncg2Exception is rethrown, and any other Exception is wrapped
	 * in an Ncg2Exception; each is first sent to the listener.
	 */
	@Override
	@SuppressLint("NewApi")
	public void init(Context context,Ncg2Agent.OfflineSupportPolicy policy,String deviceID,String roDbPath,boolean isFirstCallAfterBoot) throws Ncg2ReadPhoneStateException, Ncg2ModifiedDBFileInoException, Ncg2FatalException, Ncg2Exception {
        logDebug("init() ++");

        // Checked before any state changes, so a rejected call leaves earlier initialization as it
        // was.
        if(context == null || policy == null) {															// context 나 policy 가 null 인 경우, 예외 발생
			throw new Ncg2Exception("Invalid Parameter : context == null || policy == null");
		}

        // 스크린 레코더 관련 이니셜 시작
        ScreenRecorderDetector.getInstance().init(context);
        // Read before the try block, so executionLimit changes even when the rest of init fails.
        executionLimit = policy.getCountOfExecutionLimit();

		printSdkBanner();

		try {

			// SdkLogger.init runs only when the caller marks this as the first call since boot.
			if (isFirstCallAfterBoot) {
				SdkLogger.init(context);
			}

			this.deviceId = deviceID;
			this.context = context;

			// 네이티브 라이브러리 로딩
			if (!Util.loadLibrary(context, "sqlcipher")) {        // sqlcipher 가 정상 로딩되었는지 여부 확인
				logDebug("Failed load sqlcipher");
				System.loadLibrary("sqlcipher");                // 다시 한 번 System.loadLibrary() 시도
			}

			if (!Util.loadLibrary(context, "NCG2_JNI")) {
				logDebug("Failed load sqlcipher_android");
				System.loadLibrary("NCG2_JNI");                    // 다시 한 번 System.loadLibrary() 시도
			}
			Log.d(TAG, "[Ncg2Agent.init] DeviceID : " + this.deviceId);

			// DeviceID 를 설정
			String deviceDirect = "";
			String deviceModelStr = "";

			// Both paths fill deviceId, deviceDirect (the ID read straight from the device) and
			// the model string that native init needs.
			if (useStandardDeviceId) {
				Log.d(TAG, "[Ncg2Agent.init] get device id by method1");
				DeviceManager deviceManage = new DeviceManager(context);

				deviceDirect = deviceManage.getDeviceIdDirectly();
				try {
					// Without a caller ID, DeviceManager supplies the ID. With one, an ID already
					// stored wins, and the caller's value is stored only when nothing was stored
					// before.
					if(this.deviceId == null) {
						this.deviceId = deviceManage.getDeviceID();
					} else {
						boolean isStored = deviceManage.isDeviceIdStored();
						if(isStored == true) {
							this.deviceId = deviceManage.getDeviceID();
						} else {
							deviceManage.storeDeviceID(this.deviceId);
						}
					}
				} catch (DeviceIdException e) {
					// When DeviceManager fails, the caller's ID or else the directly read ID is
					// kept and stored through storeDeviceIDWithoutEncrypt.
					if (deviceID != null) {
						this.deviceId = deviceID;
					} else {
						this.deviceId = deviceManage.getDeviceIdDirectly();
					}
					deviceManage.storeDeviceIDWithoutEncrypt(this.deviceId);
				}

				// A resolved ID of exactly 36 characters is kept even if it differs from the
				// caller's. Otherwise the caller's ID replaces it and is stored; with no caller
				// ID, the directly read ID does. Example: caller "abc", stored "xyz" gives "abc";
				// stored value of 36 characters is kept.
				if (deviceID != null && this.deviceId.length() != 36
						&& deviceID.compareTo(this.deviceId) != 0) { // DeviceID 지정하고 새로운 DeviceID 가 암호화되어 저장되어 있지 않다면, 파라미터로 넘어온 값으로 저장한다.
					this.deviceId = deviceID;
					deviceManage.storeDeviceIDWithoutEncrypt(this.deviceId);
				} else if (deviceID == null && this.deviceId.length() != 36) { // DeviceID 지정하지 않았는데 만약 이전에 저장한 값또한 없다면, 기본값으로 저장한다.
					this.deviceId = deviceManage.getDeviceIdDirectly();
					deviceManage.storeDeviceIDWithoutEncrypt(this.deviceId);
				}

				deviceModelStr = deviceManage.getDeviceModel();
			} else {
				// Alternate path: the caller's ID if given, else the directly read ID; nothing is
				// stored.
				Log.d(TAG, "[Ncg2Agent.init] get device id by method2");
				DeviceManagerEx deviceManage = new DeviceManagerEx(context);

				deviceDirect = deviceManage.getDeviceIdDirectly();
				if(this.deviceId == null) {
					this.deviceId = deviceManage.getDeviceIdDirectly();
				}

				deviceModelStr = deviceManage.getDeviceModel();
			}

			// Default RODB location is the app's internal files directory; removeRODBFile uses the
			// same default.
			if(roDbPath == null){
				roDbPath = context.getFilesDir().getAbsolutePath();
			}

			// JNI Wrapper 를 초기화
			if (coreWrapper == null) {
				// Created only once; later init calls reuse the same wrapper and its native state.
				coreWrapper = new NcgCoreWrapper(new LsoSqEPSTPtksWokcBvZ());
			}

			// Installs an HTTP callback that the app set before init, since setHttpRequestCallback
			// could not reach the core then.
			if (httpCallback != null)
				coreWrapper.setHttpRequestJniCallback(httpCallback);

			// 필요한 값들을 설정합니다.
			coreWrapper.setNcgSdkHelperCallback(helperCallback);

			logDebug("[Ncg2Agent.init] DeviceID: " + this.deviceId);
			// Any nonzero result stops init here, before the VM check, the web server and the
			// initialized flag.
			int initResult = coreWrapper.init(this.deviceId, deviceDirect, deviceModelStr, roDbPath);
			if (initResult != 0) {
				// Two codes get their own exceptions for an altered or a damaged RODB file. Any
				// other nonzero code becomes a RuntimeException with hex code and message; the
				// listener sees it here and again in the generic catch, which rethrows it as an
				// Ncg2Exception.
				if (initResult == -268434335) {                // 첫번째 - RODB File 변조 여부 확인
					throw new Ncg2ModifiedDBFileInoException();
				} else if (initResult == -268434331) {            // 두번째 - RODB File 파일 손상 여부 확인
					throw new Ncg2CorruptRODBException();
				} else {                                                                        // 세번째 - 이외의 예외 발생
					RuntimeException e = new RuntimeException("Failed to initialize NCG Library.\nErrorCode:"
							+ Integer.toHexString(initResult) + "\nErrorMsg : " + Ncg2CoreErrorCode.getErrorMsgFromErrCode(initResult));

					if (this.exceptionalEventListener != null) {
						this.exceptionalEventListener.logException(e);
					}
					throw e;
				}
			}

			// The VM check is a native query, so it needs the core initialized above; a positive
			// result aborts before the web server starts.
			if (isVirtualMachine()) {
				throw new Ncg2FatalException("Virtural machine has been dectected!");
			}

			// Devices whose model matches the list in isLowPerformanceModel get the core's
			// low-performance HTTP mode.
			if (isLowPerformanceModel(deviceModelStr) == true) {
				coreWrapper.HTTP_SetLowPerfermenceDevice(true);
			}

			localWebServer = new PlaybackWebServer(coreWrapper, context);
			localWebServer.start();

			// Logging is switched on at every init, so an earlier disableLog does not survive
			// re-initialization.
			enableLog();
			// Both native options are passed 0, turning parsed-XML logging and the secure device
			// ID option off.
			coreWrapper.enableParsedXMLLog(0);
			coreWrapper.enableSeucreDeviceID(0);

			this.offlinePolicy = policy;
			
			// Must be set before the sync task starts, because doInBackground returns early when
			// initialized is false.
			initialized = true;

			//SecureTime 동기화 작업 진행
			if (initTask == null) {
				initTask = new SecureTimeInitTask();
				// Before Honeycomb plain execute already ran tasks in parallel; later versions
				// need executeOnExecutor with the thread pool so this sync does not wait behind
				// the app's serial AsyncTasks.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					initTask.execute();
				} else {
					initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}

			logDebug("NCG_Init() --");

		} catch (SecurityException e) {
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}
			throw new Ncg2ReadPhoneStateException();
		} catch (Ncg2Exception e1) {
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e1);
			}
			throw e1;
		} catch (Exception e2) {
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e2);
			}
			throw new Ncg2Exception("[NCG2SDK] init() : unknown error : " + e2.getMessage());
		}

		// Reached only when the try block completes without throwing.
		NetworkUtils.getInstance().init(context);
	}

	/**
	 * Case-sensitive substring test against two model names; "IM-A870S" matches, "im-a870" and
	 * "IM-A860" do not.
	 */
	private boolean isLowPerformanceModel(String deviceModelStr) {
		String list[] = {"IM-A870","IM-A830"};

		boolean isContain = false;
		int i;
		for (i = 0; i < list.length; i++) {
			if (deviceModelStr.contains(list[i]) == true) {
				isContain = true;
				break;
			}
		}

		return isContain;
	}

	// SecureTime 을 서버로 부터 업데이트 한다.
	@Override
	public void updateSecureTime() throws Ncg2Exception, SecureTimeException, NcgClockException, Ncg2NotAuthorizedAppID {
		// Needs a prior init for offlinePolicy, coreWrapper and context. The package name, policy
		// code and execution limit go to the license manager URL; 0 is success and each listed
		// code maps to its own exception. Called by the sync task and after a successful DH
		// acquisition.
		int offlinePolicyIndex = offlinePolicy.getPolicyCode();
		int initSecureClockResult = coreWrapper.initSecureTimeAndCheckAppID(context.getPackageName(), offlinePolicyIndex, executionLimit, LICENSE_MANAGER_URL, httpCallback);
		switch (initSecureClockResult) {
			case 0: {
				break;
			}
			case -268433662: {
				throw new Ncg2NotAuthorizedAppID();
			}
			// Both codes are reported as SecureTimeException.
			case -268434362:
			case -268433663: {
				throw new SecureTimeException();
			}
			case -268433664: {
				throw new NcgClockException();
			}
			// Any code not listed becomes an Ncg2Exception carrying the code and its message.
			default: {
				throw new Ncg2Exception("initSecureClock() failed!"+Ncg2CoreErrorCode.getErrorMsgFromErrCode(initSecureClockResult), initSecureClockResult);
			}
		}
	}

	// 리소스를 해제합니다.
	@Override
	public void release() {
		logDebug("NCG_Clear() ++");
		// Snapshot taken before any cleanup so the native clear decision uses the state at entry.
		boolean isInitializing = initializing;
		// Everything in this block runs only after a successful init; a second release skips it.
		// coreWrapper itself is not nulled, so later calls still pass their init checks.
		if (initialized) {

			if(localWebServer != null) {
				localWebServer.stop();
			}

			// The native clear is skipped while the secure-time task is running.
			if (coreWrapper != null && !isInitializing) {
				coreWrapper.clear();
			}
			logDebug("NCG_Clear() --");

			// Errors from NetworkUtils are printed and ignored so the timer and CENC cleanup still
			// run.
			try {
				NetworkUtils.getInstance().release();
			} catch(Exception e) {
				e.printStackTrace();
			}

			initialized = false;

			// Cancelling stops the per-minute backup; the fields are nulled so the next sync's
			// onPostExecute creates a new timer.
			if (this.secureTimeTimer != null) {
				this.secureTimeTimer.cancel();
				this.secureTimeTimer = null;
				this.secureTimeTask = null;
			}

			cencHelper.clearCencDecrypt();
		}

		// The screen recorder detector is released on every call, including when init never
		// succeeded.
		ScreenRecorderDetector scnDetector = ScreenRecorderDetector.getInstance();
		if(scnDetector != null) scnDetector.release();
	}

	// SDK 개인키로 복호화한 문서를 받아옵니다.
	@Override
	public String downloadAndDecryptByNcgSdkPrivateKey(String url) throws Ncg2HttpException, Ncg2Exception
	{
		if (coreWrapper == null)
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

		String[] xmlResult = new String[1];
		// The native call fills xmlResult[0] through the one-element array. The network-type code
		// becomes Ncg2HttpException with status -1 and skips the listener; any other nonzero code
		// is logged and thrown as Ncg2Exception.
		int result = coreWrapper.downloadAndDecryptByNcgSdkPrivateKey(url, httpCallback, xmlResult);

		if(result == -268435192) {
			String errMsg = Ncg2CoreErrorCode.getErrorMsgFromErrCode(result);
			throw new Ncg2HttpException(url, "Failed to send a custom request : " + errMsg, -1);
		}
		else if (result != 0) {
			String errMsg = Ncg2CoreErrorCode.getErrorMsgFromErrCode(result);
			Ncg2Exception e = new Ncg2Exception("Failed to send a custom request : " + errMsg, result);

			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}
			throw e;
		}

		return xmlResult[0];
	}

	// 커스텀 채널 통신을 위한 요청.
	@Override
	public String sendCustomChannelRequest(String reqURL, String reqBody) throws Ncg2Exception, Ncg2HttpException {
		if (coreWrapper == null)
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

		String[] xmlResult = new String[1];
		int result = coreWrapper.sendCustomChannelRequest(reqURL, reqBody, httpCallback, xmlResult);
		
		// Server-reported failure: the core's last server code and message plus raw request, plain
		// request and raw response are all copied into the exception for the caller.
		if(result == -268427261) {
			int svrErrCode = coreWrapper.getLastServerErrorCode();
			String svrErrMsg = coreWrapper.getLastServerErrorMsg();
			String rowData = coreWrapper.getLastRequestRowData();
			String plainData = coreWrapper.getLastRequestPlainData();
			String responseRowData = coreWrapper.getLastResponseRowData();
		
			String errMsg = String.format("[PKI] Failed to send a custom request. ErrorCode: [%d], ErrorMsg: [%s] ", svrErrCode, svrErrMsg);
		
			Ncg2ServerResponseErrorException e = new Ncg2ServerResponseErrorException(errMsg, svrErrCode, svrErrMsg, rowData, plainData, responseRowData);
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}
			throw e;
		}
		else if(result == -268435192) {
			String errMsg = Ncg2CoreErrorCode.getErrorMsgFromErrCode(result);
			throw new Ncg2HttpException(reqURL, "Failed to send a custom request : " + errMsg, -1);
		}
		else if (result != 0) {
			String errMsg = Ncg2CoreErrorCode.getErrorMsgFromErrCode(result);
			Ncg2Exception e = new Ncg2Exception("Failed to send a custom request : " + errMsg, result);

			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}
			throw e;
		}

		return xmlResult[0];
	}

	// 컨텐츠가 암호화된 콘텐츠인지 확인합니다.
	@Override
   	public boolean isNcgContent(String filename) throws Ncg2HttpException, Ncg2Exception {
        if (coreWrapper == null)
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

        boolean result;

        // Any input containing ".m3u8" is treated as a playlist and judged by its key file; other
        // inputs use checkNcgFormat, which probes remote files over HTTP.
        if(filename.indexOf(".m3u8") != -1) {
            M3U8KeyFileExtractor keyExtractor = new M3U8KeyFileExtractor();

            try {
                keyExtractor.doExtract(filename);
            } catch (IOException e) {
                e.printStackTrace();
                throw new Ncg2Exception(e);
            }

            result = keyExtractor.isNcgContent();
        } else {
            boolean isHttp = Util.isHttp(filename);
            result = checkNcgFormat(filename, isHttp);
        }

		return result;
	}

	// 컨텐츠가 해당 형식의 파일인지 확인합니다.
	@Override
	public boolean isPallyconFile(String filenameOrUrl) throws Ncg2Exception
	{
		if (coreWrapper == null)
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

		// The native call reports 1 for true; any other value is false.
		boolean result = (coreWrapper.isPallyconFile(filenameOrUrl) == 1) ? true : false;
		return result;
	}

	// 컨텐츠가 TypeA 방식인지 확인합니다.
	@Override
	public boolean checkMethodTypeA(String filenameOrUrl) throws Ncg2Exception
	{
		if (coreWrapper == null)
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
		boolean result = (coreWrapper.checkMethodTypeA(filenameOrUrl) == 1) ? true : false;
		return result;
	}

	// Type A 파일의 내부 정보를 읽는다.
	@Override
	public String readPallyconInternalInfoTypeA() throws Ncg2Exception
	{
		String strResult = "";

		if (coreWrapper == null)
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

		String tempResult = coreWrapper.readPallyconInternalInfoTypeA();

		// A null or empty native result is returned as "".
		if (tempResult != null && !tempResult.equals(""))
			strResult = tempResult;

		return strResult;
	}

	// Type A 파일의 정보를 읽는다.
	@Override
	public String readPallyconInfoTypeA() throws Ncg2Exception
	{
		String strResult = "";

		if (coreWrapper == null)
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

		String tempResult = coreWrapper.readPallyconInfoTypeA();

		if (tempResult != null && !tempResult.equals(""))
			strResult = tempResult;

		return strResult;
	}

	@Override
	public String readPallyconInfoTypeB() throws Ncg2Exception
	{
		String strResult = "";

		if (coreWrapper == null)
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

		// Newlines are removed from the TypeB info before it is returned.
		String tempResult = coreWrapper.readPallyconInfoTypeB().replace("\n", "");

		if (tempResult != null && !tempResult.equals(""))
			strResult = tempResult;

		return strResult;
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public boolean isLicenseValid(String fileOrURL) throws Ncg2Exception {
        // Short-circuits: the license is looked up only for input that passes the format check.
        boolean isNCGFile = checkNcgFormat(fileOrURL, Util.isHttp(fileOrURL));
        return (isNCGFile && checkLicenseValid(fileOrURL) == LicenseValidation.ValidLicense);
    }

	@Override
	public void acquireLicenseByCID(String cid, String userID, String orderID, String acquisitionURL)
			throws Ncg2ServerResponseErrorException, Ncg2Exception {
		// Uses an empty site ID and a non-temporary license.
		acquireLicenseByCID(cid, userID, "", orderID, acquisitionURL, false);
	}

	// 라이센스를 다운로드 합니다.
	// @param cid              ContentID
	// @param userID           UserID
	// @param siteID		   Site ID
	// @param orderID		   OrderID
	// @param acquisitionURL   라이센스 다운로드를 위한 URL
	@Override
	public void acquireLicenseByCID(String cid, String userID, String siteID, String orderID, String acquisitionURL) throws Ncg2ServerResponseErrorException, Ncg2Exception {
		acquireLicenseByCID(cid, userID, siteID, orderID, acquisitionURL, false);
	}

	// 라이센스를 다운로드 합니다.
	// @param cid             ContentID
	// @param userID          UserID
	// @param siteID		  Site ID
	// @param orderID		  OrderID
	// @param acquisitionURL  라이센스 다운로드를 위한 URL
	// @param temporary       단시간 재생용 라이센스를 받아오기 위한 값
	@Override
	public void acquireLicenseByCID(String cid, String userID, String siteID, String orderID, String acquisitionURL, boolean temporary)
			throws Ncg2ServerResponseErrorException, Ncg2HttpException, Ncg2Exception {

		// Channel flow: a URL seen for the first time tries PKI; a PKI result of -268427260
		// retries the same request over DH through LicenseRequest. A DH success resyncs secure
		// time. The result is then mapped to a network, server-response, storage or general
		// exception; 0 returns normally.
		if (coreWrapper == null) {
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
		}

		int result;
		// Captured before the request, and later decides whether the channel used is recorded for
		// this URL.
		boolean existKey = secureChannelMethods.containsKey(acquisitionURL);        // 두 번 이상 취득하는 경우, 재 확인
		String secureChannelMethod = "";
		if (!existKey) {
			secureChannelMethod = "PKI";        // 기본적으로 PKI 방식을 시도한다.
		} else {
			secureChannelMethod = secureChannelMethods.get(acquisitionURL);
		}

		if (secureChannelMethod.compareTo("DH") == 0) {
			// The DH request takes no site ID; siteID only reaches the PKI call.
			LicenseRequest licenseRequest = new LicenseRequest(cid, userID, orderID, acquisitionURL, temporary);
			result = licenseRequest.requestLicense();

			if (result == 0) {
				// Secure time is resynced after the core has accepted the DH license; exceptions
				// from it reach the caller.
				updateSecureTime();
			}
		} else if (secureChannelMethod.compareTo("PKI") == 0) {
			result = coreWrapper.downloadLicense(userID, cid, siteID, orderID, context.getPackageName(), acquisitionURL, temporary, httpCallback);

			// PKI 방식이 DH 방식으로의 전환을 요구하면, DH 방식으로 재 실행한다.
			if (result == -268427260) {
				secureChannelMethod = "DH";
				LicenseRequest licenseRequest = new LicenseRequest(cid, userID, orderID, acquisitionURL, temporary);
				result = licenseRequest.requestLicense();
				if (result == 0) { // DH 방식으로 정상 처리되었다면, secure time 을 업데이트한다.
					updateSecureTime();
				}
			}
		} else {
			// Reached only if the map holds a channel other than DH or PKI.
			RuntimeException e = new RuntimeException("Unknown secure channel method [" + secureChannelMethod + "]");
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}
			throw e;
		}

		// 사용한 보안 채널 방식을 저장함.
		if (!existKey)
			secureChannelMethods.put(acquisitionURL, secureChannelMethod);

		// error occurred.
		String errMsg = coreWrapper.getLastErrorMsg();
		// Network failure: Ncg2HttpException with status -1, not sent to the listener.
		if (result == -268435192) {
			errMsg = String.format("Network error occurred.\nFailed to acquire ncg license.\nErrorMsg: [%s]\nNative Error Msg : [%s]\nAndroid OS Version : [%s]\n", Ncg2CoreErrorCode.getErrorMsgFromErrCode(result), errMsg, Build.VERSION.RELEASE);
			throw new Ncg2HttpException(acquisitionURL, errMsg, -1);
		} else if (result == -268427261) {
			int svrErrCode = coreWrapper.getLastServerErrorCode();
			String svrErrMsg = coreWrapper.getLastServerErrorMsg();
			String rowData = coreWrapper.getLastRequestRowData();
			String plainData = coreWrapper.getLastRequestPlainData();
			String responseRowData = coreWrapper.getLastResponseRowData();

			errMsg = String.format("[PKI] Failed to acquire ncg license. ErrorCode: [%d], ErrorMsg: [%s], lastErrorMsg : [%s] \nRequest Data : [%s]\n\nRequest Row Data : [%s]\n\nResponse Row Data : [%s]\n\n", svrErrCode, svrErrMsg, errMsg, plainData, rowData, responseRowData);

			Ncg2ServerResponseErrorException e = new Ncg2ServerResponseErrorException(errMsg, svrErrCode, svrErrMsg, rowData, plainData, responseRowData);
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}

			throw e;
		} else if (result == -268427264
				|| result == -268427263) {
			errMsg = String.format("Failed to acquire ncg license.\nErrorMsg: [%s]\nNative Error Msg : [%s]\nAndroid OS Version : [%s]\nSDCard Path : [%s]\n",
					Ncg2CoreErrorCode.getErrorMsgFromErrCode(result), errMsg, Build.VERSION.RELEASE, Environment.getExternalStorageDirectory().getAbsolutePath());

			Ncg2Exception e = new Ncg2Exception(errMsg);
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}

			throw e;
		} else if (result != 0) {                                                    // 실패한 경우
			// Over DH, a result from 1000 to 9999 is the server's own status, so the server
			// message from the DH response is reported. Example: result="2001" yields
			// Ncg2ServerResponseErrorException with 2001 and that message.
			if (secureChannelMethod.compareTo("DH") == 0 && isSimpleErrorCode(result)) {        // 서버 결과 코드인 경우, 서버 메시지를 전달한다.
				errMsg = lastResultMessage;

				Ncg2ServerResponseErrorException e = new Ncg2ServerResponseErrorException(String.format("[DH] Failed to acquire ncg license. " +
						"ErrorCode: [%d], ErrorMsg: [%s] ", result, errMsg), result, errMsg);

				if (this.exceptionalEventListener != null) {
					this.exceptionalEventListener.logException(e);
				}
				throw e;
			} else {
				// Other failures combine the code's description with the core's last error text,
				// then fall through to the Ncg2Exception below.
				errMsg = String.format("Failed to acquire ncg license by cid\nErrorMsg : [%s], LastError: [%s]",
						Ncg2CoreErrorCode.getErrorMsgFromErrCode(result), errMsg);
			}

			Ncg2Exception e = new Ncg2Exception(errMsg, result);
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}

			throw e;
		}
	}

	// 토큰으로 라이센스를 다운로드 합니다.
	// @param cid             ContentID
	// @param userID          UserID
	// @param siteID		  Site ID
	// @param token			  Token
	// @param acquisitionURL  라이센스 다운로드를 위한 URL
	// @param temporary       단시간 재생용 라이센스를 받아오기 위한 값
	@Override
	public void acquireLicenseByToken(String cid, String userID, String siteID, String token, String acquisitionURL, boolean temporary)
			throws Ncg2ServerResponseErrorException, Ncg2HttpException, Ncg2Exception {

		if (coreWrapper == null) {
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
		}

		int result;
		boolean existKey = secureChannelMethods.containsKey(acquisitionURL);        // 두 번 이상 취득하는 경우, 재 확인
		String secureChannelMethod = "";
		if (!existKey) {
			secureChannelMethod = "PKI";        // 기본적으로 PKI 방식을 시도한다.
		} else {
			secureChannelMethod = secureChannelMethods.get(acquisitionURL);
		}

		// Only PKI is tried here; a URL that the CID path has pinned to DH makes this method throw
		// the unknown-channel RuntimeException.
		if (secureChannelMethod.compareTo("PKI") == 0) {
			result = coreWrapper.downloadLicenseByToken(userID, cid, siteID, token, context.getPackageName(), acquisitionURL, temporary, httpCallback);
		} else {
			RuntimeException e = new RuntimeException("Unknown secure channel method [" + secureChannelMethod + "]");
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}
			throw e;
		}

			// 사용한 보안 채널 방식을 저장함.
		if (!existKey)
			secureChannelMethods.put(acquisitionURL, secureChannelMethod);

			// error occurred.
		String errMsg = coreWrapper.getLastErrorMsg();
		if (result == -268435192) {
			errMsg = String.format("Network error occurred.\nFailed to acquire ncg license.\nErrorMsg: [%s]\nNative Error Msg : [%s]\nAndroid OS Version : [%s]\n", Ncg2CoreErrorCode.getErrorMsgFromErrCode(result), errMsg, Build.VERSION.RELEASE);
			throw new Ncg2HttpException(acquisitionURL, errMsg, -1);
		} else if (result == -268427261) {
			int svrErrCode = coreWrapper.getLastServerErrorCode();
			String svrErrMsg = coreWrapper.getLastServerErrorMsg();
			String rowData = coreWrapper.getLastRequestRowData();
			String plainData = coreWrapper.getLastRequestPlainData();
			String responseRowData = coreWrapper.getLastResponseRowData();

			errMsg = String.format("[PKI] Failed to acquire ncg license. ErrorCode: [%d], ErrorMsg: [%s], lastErrorMsg : [%s] \nRequest Data : [%s]\n\nRequest Row Data : [%s]\n\nResponse Row Data : [%s]\n\n", svrErrCode, svrErrMsg, errMsg, plainData, rowData, responseRowData);

			Ncg2ServerResponseErrorException e = new Ncg2ServerResponseErrorException(errMsg, svrErrCode, svrErrMsg, rowData, plainData, responseRowData);
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}

			throw e;
		} else if (result == -268427264
				|| result == -268427263) {
			errMsg = String.format("Failed to acquire ncg license.\nErrorMsg: [%s]\nNative Error Msg : [%s]\nAndroid OS Version : [%s]\nSDCard Path : [%s]\n",
					Ncg2CoreErrorCode.getErrorMsgFromErrCode(result), errMsg, Build.VERSION.RELEASE, Environment.getExternalStorageDirectory().getAbsolutePath());

			Ncg2Exception e = new Ncg2Exception(errMsg);
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}

			throw e;
		} else if (result != 0) {                                                    // 실패한 경우
			if (secureChannelMethod.compareTo("DH") == 0 && isSimpleErrorCode(result)) {        // 서버 결과 코드인 경우, 서버 메시지를 전달한다.
				errMsg = lastResultMessage;

				Ncg2ServerResponseErrorException e = new Ncg2ServerResponseErrorException(String.format("[DH] Failed to acquire ncg license. " +
						"ErrorCode: [%d], ErrorMsg: [%s] ", result, errMsg), result, errMsg);

				if (this.exceptionalEventListener != null) {
					this.exceptionalEventListener.logException(e);
				}
				throw e;
			} else {
				errMsg = String.format("Failed to acquire ncg license by cid\nErrorMsg : [%s], LastError: [%s]",
						Ncg2CoreErrorCode.getErrorMsgFromErrCode(result), errMsg);
			}

			Ncg2Exception e = new Ncg2Exception(errMsg, result);
			if (this.exceptionalEventListener != null) {
				this.exceptionalEventListener.logException(e);
			}

			throw e;
		}
	}

	// 파일 헤더의 정보로 라이센스를 다운로드 합니다.
	// @param path        파일 패스
	// @param userID      UserID
	// @param orderID     OrderID
	// @param temporary   단시간 재생용 라이센스를 받아오기 위한 값
	@Override
	public void acquireLicenseByPath(String path, String userID, String orderID)
			throws Ncg2Exception {
		// Requests a non-temporary license.
		acquireLicenseByPath(path, userID, orderID, false);
	}

	@Override
	public void acquireLicenseByPath(String path, String userID, String orderID, boolean temporary)
			throws Ncg2ServerResponseErrorException, Ncg2HttpException, Ncg2Exception {

        if (coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }

        // The header of the file, or of the key file for a playlist, supplies content ID, site ID
        // and acquisition URL for the CID path.
        HeaderInformation headerInfo = getHeaderInfo(path);

        acquireLicenseByCID(headerInfo.contentID, userID, headerInfo.siteID, orderID, headerInfo.acquisitionURL, temporary);
    }

	@Override
	public int serialAuthentication(Context appContext, String[] sergialModelName, File ncgFile, String loginID)  throws Ncg2DeviceNotMatchedException, Ncg2HttpException, Ncg2Exception {
		String enc = "";
		int retValue = -1;


       	// Flow: build the cipher from SerialAuthKeys, collect device info as JSON, require the
       	// device model in the allowed list, encrypt, POST, decrypt, then return the integer in the
       	// reply's "response" field.
       	SerialAuthKeys key = new SerialAuthKeys();
        StringEncrypter enc_byte;
        try {
            enc_byte = new StringEncrypter(key.getKey(), key.getIv());
        } catch (Exception e) {
            throw new Ncg2Exception(e);
        }

        HeaderInformation headerInfo = getHeaderInfo(ncgFile.getAbsolutePath());

        DeviceManager deviceManager = new DeviceManager(appContext);

        try {
            HashMap<String, String> jsonData = new HashMap<String, String>();
            jsonData.put("serial", loginID);
            // The first four characters of the content ID are dropped: "ABCD1234" is sent as
            // "1234"; an ID shorter than four characters throws StringIndexOutOfBoundsException.
            jsonData.put("cid", headerInfo.contentID.substring(4));
            jsonData.put("device_id", deviceManager.getDeviceID());
            jsonData.put("device_model", Build.MODEL);
            // NameNotFoundException from this lookup is wrapped in Ncg2Exception below.
            jsonData.put("app_version", appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName);

            String requestJson = buildDeviceInfoJson(jsonData);
            // The model check happens before encryption and any network traffic; a mismatch throws
            // Ncg2DeviceNotMatchedException.
            if (isDeviceModelAllowed(sergialModelName) == true) {
                try {
                    enc = enc_byte.encrypt(requestJson);
                } catch (Exception e) {
                    throw new Ncg2Exception(e);
                }

                Log.d(TAG, "serial authentication request++");
                String recv_string = sendPostRequest(SERIAL_AUTH_URL, enc);
                Log.d(TAG, "serial authentication request--");

                // 결과값 체크
                try {
                    recv_string = enc_byte.decrypt(recv_string);
                } catch (Exception e) {
                    throw new Ncg2Exception(e);
                }

                // An empty decrypted reply is rejected before JSON parsing.
                if (recv_string.equals("")) {
                    throw new Ncg2Exception(String.format("Failed to decrypt a response from the %s.", SERIAL_AUTH_URL));
                }

                JSONObject jParser = new JSONObject(recv_string);
                String errStatus = optJsonString(jParser, "response");
                retValue = Integer.parseInt(errStatus);

            } else {
                throw new Ncg2DeviceNotMatchedException();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new Ncg2Exception(e);
        } catch (JSONException e) {
            throw new Ncg2Exception(e);
        }
		return retValue;
	}

    /**
     * Exact, case-sensitive comparison of Build.MODEL with each entry, logging each comparison
     * until the first match.
     */
    private boolean isDeviceModelAllowed(String[] deviceList) {
        boolean ok = false;

        for (String modeName : deviceList) {
            Log.e(TAG, "device model check : " + Build.MODEL + " / " + modeName);
            if (modeName.equals(Build.MODEL)) {
                ok = true;
                break;
            }
        }

        return ok;
    }

    private String buildDeviceInfoJson(
            HashMap<String, String> jsonData) throws JSONException {

        try {
            JSONObject jsonStr = new JSONObject(jsonData);
            jsonStr.toString(4);
            // The request body is the map as JSON indented by two spaces.
            return jsonStr.toString(2);
        } catch (JSONException e) {
            throw e;
        }
    }

    /**
     * Returns the trimmed string value, or "" when the key is missing, holds JSON null, or cannot
     * be read as a string.
     */
    protected String optJsonString(JSONObject json, String key) {
        String ret = "";
        try {
            if (json.isNull(key)) {
                return ret;
            }
            ret = json.getString(key);
            ret = ret.trim();
        } catch (JSONException e) {
            // 값을 읽지 못하면 빈 문자열을 돌려준다.
        }
        return ret;
    }
    
    /**
     * Sends "data=" plus the UTF-8 URL-encoded payload, so "a+b" goes out as "data=a%2Bb"; an
     * empty trimmed response throws Ncg2Exception.
     */
    private String sendPostRequest(String reqUrl, String data)
            throws Ncg2Exception {
        String encodedData;
        try {
            encodedData = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new Ncg2Exception(e);
        }
        String response = UrlConnectionRequester.sendRequestByPostMethod(reqUrl, "data=" + encodedData).trim();

        if (response.isEmpty()) {
            throw new Ncg2Exception(String.format("Response from the %s is invalid.", 
                                    reqUrl));
        }
        return response;
    }

	// 파일에서 콘텐츠아이디를 추출합니다.
	public String extractContentId(String strFile) throws Ncg2HttpException, Ncg2Exception
	{
        // Reads the file head through Util.readFile with limit 1024 and returns the text between
        // the last "<cid>" and the last "</cid>"; "<cid>ABC</cid>" gives "ABC", and no "<cid>"
        // gives "".
        String contentID = "";
        
        String data = null;
        data = Util.readFile(strFile,1024);

        int iIdx = data.lastIndexOf("<cid>");
        if (iIdx != -1) {
            int iLastIdx = data.lastIndexOf("</cid>");
            contentID = data.substring(iIdx + "<cid>".length(), iLastIdx);
        }
        
		return contentID;
	}

	// 로그를 활성합니다.
	@Override
	public void enableLog() {
		// Turns on the flag used by logDebug, native logging (level 1) and SdkLogger together;
		// needs init first.
		if(coreWrapper == null) {
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
		}
		logEnabled = true;
		coreWrapper.enableLog(1);
		SdkLogger.enable();
	}

	// 로그를 비활성합니다.
	@Override
	public void disableLog() {
		if(coreWrapper == null) {
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
		}
		// Turns all three log outputs off; the next init switches them back on.
		logEnabled = false;
		coreWrapper.enableLog(0);
		SdkLogger.disable();
	}

    // DeviceID 구하는 매소드 선택
    @Override
    public void enableDirectlyDeviceID(){
        // Only read during init, so it affects the next init call.
        useStandardDeviceId = false;
    }

    // 콘텐츠 라이센스 삭제합니다.
	@Override
	public void removeLicenseByCID(String strContentsID) throws Ncg2Exception
	{
		// Uses an empty site ID.
		removeLicenseByCID(strContentsID,"");
	}

    // 콘텐츠 라이센스 삭제합니다.
    @Override
    public void removeLicenseByCID(String strContentsID,String strSiteID) throws Ncg2Exception
    {
        if(coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }

        // Zero and the two codes listed below count as success; any other code throws with its
        // description.
        int iRet = coreWrapper.LicMgr_RemoveContentsLicense(strContentsID,strSiteID);

        if (iRet != 0
                && iRet != -268433887
                && iRet != -268433886) {
            String errMsg = Ncg2CoreErrorCode.getErrorMsgFromErrCode(iRet);

            throw new Ncg2Exception("Failed to remove content license." + errMsg, iRet);
        }
    }

	// 콘텐츠 라이센스를 삭제합니다.
	@Override
	public void removeLicenseByPath(String strFilename) throws Ncg2Exception
	{
        if(coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }

        // Content ID and site ID come from the file header, so the file must still be readable.
        HeaderInformation headerInfo = getHeaderInfo(strFilename);
        int iRet = coreWrapper.LicMgr_RemoveContentsLicense(headerInfo.contentID,headerInfo.siteID);

        if (iRet != 0
                && iRet != -268433887
                && iRet != -268433886) {
            String errMsg = Ncg2CoreErrorCode.getErrorMsgFromErrCode(iRet);
            throw new Ncg2Exception("Failed to remove content license." + errMsg, iRet);
        }
    }

	// RODB 파일을 삭제합니다.
	// @param context  어플리케이션 컨텍스트
	@Override
	public void removeRODBFile(Context context) {
		removeRODBFile(context,null);
	}

    @Override
    public void removeRODBFile(Context context,String roDbPath) {
        // Unlike most methods, this logs and returns instead of throwing when init has not run.
        if (this.coreWrapper == null) {
            Log.d(TAG, ERROR_MESSAGE_INIT_REQUIRED);
            return;
        }

		if(roDbPath == null){
			roDbPath = context.getFilesDir().getAbsolutePath();
		}

        this.coreWrapper.LicMgr_RemoveRODBFile(roDbPath);
    }

    // 모든 콘텐츠 라이센스를 삭제합니다.
	@Override
	public void removeLicenseAllCID()
	{
        if (coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }

        // After the native delete, three marker files are removed; failures of those deletes are
        // ignored.
        coreWrapper.LicMgr_DeleteAllContentsLicense();
        try {
			new File(this.context.getFilesDir() + ".ncg_cid.sys").delete();
		} catch (Exception e) {
			;
		}

        try {
			new File(this.context.getFilesDir() + ".ncg_sid.sys").delete();
		} catch (Exception e) {
			;
		}
        
        try {
			new File(this.context.getFilesDir() + ".ncg_crt.sys").delete();
		} catch (Exception e) {
			;
		}
    }

	@Override
	public void removeAllTemporaryLicense()
	{
        if(coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }

        // Removes only temporary licenses, leaving others in place.
        coreWrapper.LicMgr_RemoveAllTemporaryLicense();
    }

    // cid 에 해당하는 콘텐츠의 라이센스 정보를 구한다.
    @Override
    public LicenseInformation getLicenseInfoByCID(String cid,String siteID) throws Ncg2InvalidLicenseException, Ncg2Exception, InvalidParameterException
    {
	        // Result is built in two stages: the validation state, then, unless no license exists,
	        // the dates, counts, verification method and option flags from fillLicenseInfo.
	        // Unknown validation codes throw from checkLicenseValidation.
	        if (cid == null || cid.length() == 0) {
                throw new InvalidParameterException();
            }

            // 문자열 레퍼런스를 만든다. 이는 함수 콜시에 해당 값이 복사되어 돌아온다.
            char[] lpszStartDate = new char[21];
            // Each date array holds 21 chars but fillLicenseInfo copies at most 20 bytes, so
            // unused chars stay '\0', which String.trim removes.
            char[] lpszEndDate = new char[21];
            int[] pbVerificationMethod = new int[1];
            long[] pdwDurationHour = new long[1];
            long[] pdwPlayTotalCount = new long[1];
            long[] pdwPlayRemainCount = new long[1];
            char[] opt = new char[256];
            opt[0] = '\0';

            LicenseInformation licenseInfo = new LicenseInformation();

            // Validation is fetched first because its NotExistLicense value decides whether the
            // detail fields are filled at all.
            licenseInfo.licenseValidation = checkLicenseValidation(cid, siteID);

            if(licenseInfo.licenseValidation != Ncg2Agent.LicenseValidation.NotExistLicense) {
                int result = fillLicenseInfo(cid, siteID, lpszStartDate, lpszEndDate,
                        pbVerificationMethod, pdwDurationHour, pdwPlayTotalCount,
                        pdwPlayRemainCount, opt);
                licenseInfo.playStartDate = String.valueOf(lpszStartDate).trim();
                licenseInfo.playEndDate = String.valueOf(lpszEndDate).trim();
                licenseInfo.playDurationHour = (int) (long) pdwDurationHour[0];
                licenseInfo.playTotalCount = (int) (long) pdwPlayTotalCount[0];
                licenseInfo.playRemainCount = (int) (long) pdwPlayRemainCount[0];

                // 1 means online, 0 offline, anything else "(undefined)".
                if (pbVerificationMethod[0] == 1) {
                    licenseInfo.playVerificationMethod = "online";
                } else if (pbVerificationMethod[0] == 0) {
                    licenseInfo.playVerificationMethod = "offline";
                } else {
                    licenseInfo.playVerificationMethod = "(undefined)";
                }

                // An empty option string leaves all option fields at their LicenseInformation
                // defaults.
                if (opt[0] != '\0') {
                    String licenseInfostr = new String(opt);

                    // Expects at least eight comma-separated integers. Fields 0, 5 and 7 become 97
                    // for 1 and 100 otherwise; fields 1 to 4 and 6 are copied as read. Example
                    // "1,0,0,0,0,0,1,0": opt_externalDisplay 97, abnormal_device 100,
                    // abd_sendreport 1, abd_externaldisplay 100.
                    String licenseInfoList[] = licenseInfostr.split(",");

                    // 97: 허용, 100: 불허
                    if (Integer.valueOf(licenseInfoList[0]) == 1) {
                        licenseInfo.opt_externalDisplay = 97;
                    } else {
                        licenseInfo.opt_externalDisplay = 100;
                    }

                    licenseInfo.opt_aps = (Integer.valueOf(licenseInfoList[1]));
                    licenseInfo.opt_cgms_a = (Integer.valueOf(licenseInfoList[2]));
                    licenseInfo.opt_cavendish = (Integer.valueOf(licenseInfoList[3]));
                    licenseInfo.opt_hdcp = (Integer.valueOf(licenseInfoList[4]));

                    if (Integer.valueOf(licenseInfoList[5]) == 1) {
                        licenseInfo.abnormal_device = 97;
                    } else {
                        licenseInfo.abnormal_device = 100;
                    }

                    licenseInfo.abd_sendreport = (Integer.valueOf(licenseInfoList[6]));

                    if (Integer.valueOf(licenseInfoList[7]) == 1) {
                        licenseInfo.abd_externaldisplay = 97;
                    } else {
                        licenseInfo.abd_externaldisplay = 100;
                    }
                }
            }

            return licenseInfo;
    }

	// 현재 파일의 라이센스 정보를 구한다.
	@Override
	public LicenseInformation getLicenseInfo(String filepath) throws Ncg2InvalidLicenseException, Ncg2Exception, InvalidParameterException
	{
        // An empty path is rejected before the header is read.
        if (filepath == null || filepath.length() == 0) {
            throw new InvalidParameterException();
        }

        // cid, sid 구한다.
        HeaderInformation headerInfo = getHeaderInfo(filepath);
        return getLicenseInfoByCID(headerInfo.contentID, headerInfo.siteID);
    }

	@Override
	public LicenseValidation checkLicenseValid(String filepath) throws Ncg2HttpException, Ncg2Exception {

	    LicenseValidation resultValidation;

        // Playlists are checked through their key file and must carry NCG key data, else
        // Ncg2InvalidNcgFileException; other paths use their own header.
        if(filepath.indexOf(".m3u8") != -1) {
            M3U8KeyFileExtractor keyExtractor = new M3U8KeyFileExtractor();

            try {
                keyExtractor.doExtract(filepath);

                if(!keyExtractor.isNcgContent()) {
                    throw new Ncg2InvalidNcgFileException(filepath);
                }

                resultValidation = checkLicenseValidByCID(keyExtractor.getCID(), keyExtractor.getSiteID());
            } catch (IOException e) {
                e.printStackTrace();
                throw new Ncg2Exception(e);
            }
        } else {
            HeaderInformation headerInfo = getHeaderInfo(filepath);
            resultValidation = checkLicenseValidByCID(headerInfo.contentID, headerInfo.siteID);
        }

		return resultValidation;
	}

	@Override
	public LicenseValidation checkLicenseValidByCID(String cid) throws Ncg2Exception {
        return checkLicenseValidByCID(cid, "");
    }
	
	// cid 에 해당하는 라이센스의 유효성을 네이티브 결과 코드로 확인한다.
	private LicenseValidation checkLicenseValidation(String cid, String siteID) throws Ncg2Exception
    {
        // Maps the native validation code to LicenseValidation; three codes all mean no license
        // exists, and any unlisted code throws Ncg2Exception with the last DH result message for
        // context.
        LicenseValidation validation;

        int result = coreWrapper.checkLicenseValidationByCID(cid, siteID);
        switch (result) {
            case -268434410:
            case -268434329:
            case -268433918:
            {
                validation = LicenseValidation.NotExistLicense;
            }
            break;
            case 0:
            {
                validation = LicenseValidation.ValidLicense;
            }
            break;
            case -268433901:
            {
                validation = LicenseValidation.ExceededPlayCount;
            }
            break;
            case -268433903:
            {
                validation = LicenseValidation.BeforeStartDate;
            }
            break;
            case -268433902:
            {
                validation = LicenseValidation.ExpiredLicense;
            }
            break;
            case -268433663:
            {
                validation = LicenseValidation.DeviceTimeModified;
            }
            break;
            case -268433662:
            {
                validation = LicenseValidation.NotAuthorizedAppID;
            }
            break;
            case -268435191:
            {
                validation = LicenseValidation.OfflineStatusTooLong;
            }
            break;
            case -268435194:
            {
                validation = LicenseValidation.RootedDeviceDisallowed;
            }
            break;
            case -268435184:
            {
                validation = LicenseValidation.OfflineNotSupported;
            }
            break;
            default: {
                String errMsg = String.format("Failed to check license. cid(%s)\nLicenseResultMessage : %s\nError Code : %s\nError Info : %s\n",
                        cid, lastResultMessage, Integer.toHexString(result), Ncg2CoreErrorCode.getErrorMsgFromErrCode(result));
                logDebug(errMsg);
                throw new Ncg2Exception(errMsg, result);
            }
        }

        return validation;
    }

    @Override
    public LicenseValidation checkLicenseValidByCID(String cid, String siteID) throws Ncg2Exception
    {
        // Precedence: external display restriction, then root detection (only when the license
        // forbids abnormal devices), then screen recorder, and only then the native license check.
        // The first match wins.
        LicenseValidation validation;
        
        // This check runs before the init check below and itself reads license info through the
        // core.
        if(isExternalDisplayPermitted(cid, siteID) == false) {
			validation = LicenseValidation.ExternalDeviceDisallowed;
		} else {

			if (coreWrapper == null) {
				throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
			}

			// License info is needed here only for abnormal_device; the root test used is the
			// package scan in isRootedDevice, unlike the native test used for external displays.
			LicenseInformation licenseInfo = getLicenseInfoByCID(cid, siteID);

			// 루팅 디텍팅 (100: 불허)
			if (licenseInfo != null && licenseInfo.abnormal_device == 100
					&& isRootedDevice()) {
				validation = LicenseValidation.RootedDeviceDisallowed;
			} else if (this.screenRecorderDetectingEnabled && ScreenRecorderDetector.getInstance().detect()) {
				validation = LicenseValidation.ScreenRecorderDetected;

				HashMap<String, String> extraData = new HashMap<String, String>();
				extraData.put("AppName", ScreenRecorderDetector.getInstance().getDetectedAppName());
				// The detector's app name and package name are attached so the caller can report
				// which recorder was found.
				extraData.put("AppPackageName", ScreenRecorderDetector.getInstance().getDetectedAppPackageName());

				validation.setExtraData(extraData);
			} else {
				validation = checkLicenseValidation(cid, siteID);
			}
		}
    	
        return validation;
	}

	/**
	 * Looks up each listed package; finding any one installed returns true, and
	 * NameNotFoundException just means that package is absent. Needs context from init.
	 */
	private boolean isRootedDevice()
    {
        boolean rooted = false;

        String[] knownRootAppsPackages = {
                "com.noshufou.android.su",
                "com.thirdparty.superuser", "eu.chainfire.supersu",
                "eu.chainfire.supersu.pro", "com.koushikdutta.superuser",
                "com.zachspong.temprootremovejb", "com.ramdroid.appquarantine"
        };

        for (int i = 0; i < knownRootAppsPackages.length; i++) {
			String rootedPackageName = knownRootAppsPackages[i];

			PackageManager pm = context.getPackageManager();
			try {

				ApplicationInfo info = pm.getApplicationInfo(rootedPackageName,
						PackageManager.GET_META_DATA);
				if (info != null) {
					rooted = true;
					break;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// ignore
			}
		}

        return rooted;
    }

	// 콘텐츠 HeaderInformation 을 가져옵니다.
	@Override
	public HeaderInformation getHeaderInfo(String strFileName) throws Ncg2Exception, Ncg2HttpException {
        if (strFileName == null || strFileName.length() == 0) {
            throw new InvalidParameterException();
        }

        HeaderInformation headerInfo = new HeaderInformation();
        // A playlist is replaced by its key URL, and the header is then read from that key file.
        int iPos = strFileName.indexOf(".m3u8");
        
        if(iPos != -1) {
            M3U8KeyFileExtractor keyExtractor = new M3U8KeyFileExtractor();

            try {
                keyExtractor.doExtract(strFileName);
            } catch (IOException e) {
                e.printStackTrace();
                throw new Ncg2Exception(e);
            }

            strFileName = keyExtractor.getKeyURL();
        }

        String data = null;
        // Util.readFile with limit 1024; when it returns null every header field keeps its
        // default.
        data = Util.readFile(strFileName, 1024);
        if (data != null) {
            headerInfo.contentID = Util.parserTag(data, "cid");
            headerInfo.siteID = Util.parserTag(data, "sid");

            if(headerInfo.siteID != null)
            {
                // A site ID of exactly three characters gets "<" appended, so "ABC" is returned as
                // "ABC<".
                if(headerInfo.siteID.length() == 3) {
                    headerInfo.siteID += "<";
                }
            }

            headerInfo.acquisitionURL = Util.parserTag(data, "url");
            headerInfo.serviceProvider = Util.parserTag(data, "source");
            headerInfo.packageDate = Util.parserTag(data, "packdate");

            // binding comes from the encryption element's attribute; a missing one becomes "",
            // which applyLicense compares against "sdcard".
            headerInfo.binding = Util.parserAttr(data, "encryption", "binding");
            if(headerInfo.binding == null) {
                headerInfo.binding = "";
            }
        }

        return headerInfo;
    }

	// Http 요청을 처리할 Callback 을 지정합니다.
	@Override
	public void setHttpRequestCallback(Ncg2Agent.HttpRequestCallback callback) {

		// null removes the callback; otherwise the app callback is wrapped in an adapter.
		if (callback == null) {
			this.httpCallback = null;
		} else {
			this.httpCallback = new NcgRequestCallbackAdapter(callback);
		}

		// The adapter is also published in the static HttpRequestJniCallback field and, when the
		// core exists, installed into it; before init, init installs it later.
		HttpRequestJniCallback.mRegisteredCallback = this.httpCallback;
		if (coreWrapper != null)
			coreWrapper.setHttpRequestJniCallback(this.httpCallback);
	}

	@Override
	public HttpRequestCallback getHttpRequestCallback() {
		// Returns the app's own callback, not the adapter.
		return this.httpCallback != null ? this.httpCallback.callback : null;
	}

	@Override
	public NcgFile createNcgFile() {
		// Each call gives a separate object; its native context is only created by open.
		return new NcgFileImpl();
	}

    /**
     * Lifecycle is open, then prepare (run by open unless told not to), then read, seek or tell,
     * then close. opened and ready gate those calls, and each object has its own native context
     * handle.
     */
    private class NcgFileImpl implements NcgFile {

        /**
         * Native handle from createNcgFileContext in open, released in close.
         */
        private long fileContext;
        private boolean opened = false;
        private String filePath;
        private boolean ready;
        private HeaderInformation headerInfo;

        NcgFileImpl() {
        }

        @Override
        public InputStream getInputStream() throws Ncg2Exception {
            return new NcgFileInputStream();
        }
        
        private int openAndVerify(String strFilename){
			if (coreWrapper == null)
				throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

			// Opens and verifies the file against this object's native context, returning the
			// native result.
			int ret = coreWrapper.openAndVerifyFile(fileContext, strFilename, 1);
			return ret;
		}
        
        // 특정 컨텐츠(파일)을 NCG 모듈에 등록하기 위해서 사용합니다.
        @Override
        public void open(String strFilename)
                throws Ncg2InvalidLicenseException,
                Ncg2InvalidNcgFileException, Ncg2Exception {
            open(strFilename, true);
        }
        
        @Override
        public void open(String strFilename, boolean bAutoLicenseApply) throws Ncg2InvalidLicenseException, Ncg2InvalidNcgFileException, Ncg2Exception {

            // Sequence: allocate the native context, reject non-NCG input, record the path (also
            // in the shared currentFilePath), open and verify natively, then apply the license if
            // asked. opened is set last, so a failure at any step leaves read and seek rejecting
            // calls.
            fileContext = coreWrapper.createNcgFileContext();

            if (!isNcgContent(strFilename)) {
                throw new Ncg2InvalidNcgFileException(strFilename);
            }

            filePath = strFilename;

            currentFilePath = strFilename;
            int result = openAndVerify(strFilename);

            if (result != 0) {
                String errMsg = "NCG_OpenNCGFile() failed!";
                errMsg += Ncg2CoreErrorCode.getErrorMsgFromErrCode(result);

                Ncg2Exception e = new Ncg2Exception(errMsg, result);
                if (exceptionalEventListener != null) {
                    exceptionalEventListener.logException(e);
                }
                throw e;
            }

            // With false, ready stays false and read or seek throw "Not Prepared" until prepare
            // runs; the SD-card binding methods use false only to get the header size.
            if (bAutoLicenseApply) {
                prepare();
            }

            opened = true;
        }

        // 이미 open(String strFilename) 함수가 호출된 상태여야 합니다. ncg 파일
        //  해석, 라이센스 설정 등을 처리합니다.
        @Override
        public void prepare() throws Ncg2InvalidLicenseException, Ncg2Exception {
            // The header is read once per object and taken from currentFilePath, the most recently
            // opened file across all objects.
            if (headerInfo == null) {
                headerInfo = getHeaderInfo(currentFilePath);
            }

            // A failing license produces Ncg2InvalidLicenseException whose log text appends
            // license info; getLicenseInfoByCID may itself throw while building it.
            int iResult = applyLicense();

            if (iResult != 0) {
                String errMsg = String.format("Invalid License Path : [%s]\nError Info:",
                        filePath, Ncg2CoreErrorCode.getErrorMsgFromErrCode(iResult));

                String logg = Ncg2CoreErrorCode.getErrorMsgFromErrCode(iResult) + getLicenseInfoByCID(headerInfo.contentID,headerInfo.siteID).toString();

                Ncg2InvalidLicenseException e = new Ncg2InvalidLicenseException(
                        errMsg,
                        iResult,
                        headerInfo.contentID,
                        currentFilePath,
                        logg);

                if (exceptionalEventListener != null) {
                    exceptionalEventListener.logException(e);
                }

                throw e;
            }

            ready = true;
        }

        @Override
        public void close() {
            // Closes the file and frees the native context, then clears both flags so later reads
            // fail the opened check.
            coreWrapper.closeFile(fileContext);
            coreWrapper.destroyNcgFileContext(fileContext);
            opened = false;
            ready = false;
        }

        @Override
        public long read(byte[] buff, long nSize) throws Ncg2Exception {

			if (coreWrapper == null)
				throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

			if (opened == false)
				throw new IllegalStateException();

			if (ready == false)
				throw new IllegalStateException("Not Prepared");

			// realSize[0] receives the number of bytes actually read, which may be less than
			// nSize.
			long[] realSize = new long[1];
			int ret = coreWrapper.NcgFile_fread(fileContext, buff, nSize, realSize);
			if (ret != 0) {
				String errMsg = "NCG_fread() failed!.";
				errMsg += Ncg2CoreErrorCode.getErrorMsgFromErrCode(ret);
				throw new Ncg2Exception(errMsg, ret);
			}

			return realSize[0];
		}

        @Override
        public void seek(long ofs, SeekMethod seekmethod) throws Ncg2Exception {
			if (coreWrapper == null)
				throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

			if (opened == false)
				throw new IllegalStateException();

			if (ready == false)
				throw new IllegalStateException("Not Prepared");

			// 0: 처음부터, 1: 현재 위치부터, 2: 끝부터
			int seekOption = 2;
			// Begin maps to 0 and Current to 1; End and any other value keep 2.
			if (seekmethod == SeekMethod.Begin)
				seekOption = 0;
			else if (seekmethod == SeekMethod.Current)
				seekOption = 1;

			int ret = coreWrapper.NcgFile_fseek(fileContext, ofs, seekOption);
			if (ret != 0) {
				String errMsg = "NCG_fseek() failed!.";
				errMsg += Ncg2CoreErrorCode.getErrorMsgFromErrCode(ret);
				throw new Ncg2Exception(errMsg, ret);
			}
		}

        @Override
        public long getCurrentFilePointer() throws Ncg2Exception {
			if (coreWrapper == null)
				throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

			if (opened == false)
				throw new IllegalStateException();

			if (ready == false)
				throw new IllegalStateException("Not Prepared");

			long ret = coreWrapper.NcgFile_ftell(fileContext);
			// A negative native position is reported as an Ncg2Exception.
			if (ret < 0) {
				String errMsg = "NCG_ftell() failed!.";
				throw new Ncg2Exception(errMsg);
			}

			return ret;
		}

        /**
         * No opened or ready check, so this works right after open without a license, as the
         * SD-card binding methods need.
         */
        @Override
        public int getHeaderSize() throws Ncg2Exception {
			return (int) coreWrapper.getHeaderSize(fileContext);
		}

        @Override
        public int decreasePlayCount(){
			// Returns the native result of decrementing the remaining play count for this file.
			return coreWrapper.decreaseRemainPlayCount(fileContext);				
		}

		// SD 카드 바인딩 콘텐츠라면 기기의 SD 카드와 일치하는지 확인하고, 파일에 라이센스를 설정합니다.
		public int applyLicense() throws Ncg2Exception, SdcardIdNotMatchedException {

			if (coreWrapper == null) {
				throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
			}

			// Only local files go through the SD card check; for HTTP sources the license is set
			// directly.
			if(Util.isHttp(currentFilePath) == false){

				String expectedCid = extractContentId(currentFilePath);
				HeaderInformation headerInfo = getHeaderInfo(currentFilePath);

				// For SD-card-bound content, each candidate ID is uppercased and combined natively
				// with the payload size to regenerate a CID; one must equal the CID in the header,
				// else SdcardIdNotMatchedException.
				if(headerInfo.binding.compareToIgnoreCase("sdcard") == 0){
					String cids[] = sdCardIdChecker.check();
					
					boolean idMatched = false;
					for(String id : cids) {
						id = id.toUpperCase();
						
						// Payload size is file length minus header size: a 10,000-byte file with a
						// 512-byte header gives 9,488.
						long fullSize = (long) (new File(currentFilePath).length() - coreWrapper.getHeaderSize(fileContext));
						String generatedId = coreWrapper.SDCARDBINDING_CreateCID(id, fullSize);
						
						if(generatedId.compareToIgnoreCase(expectedCid) == 0) {
							idMatched = true;
							break;
						}
					}
					
					if(idMatched == false){
						String errMsg = String.format("CID(%s) is not matched with this device.", expectedCid);
						throw new SdcardIdNotMatchedException(errMsg);
					}
				}
			}

			int result = coreWrapper.setLicense(fileContext);
			// This code is treated as success.
			if(result == -268433871) {
				result = 0;
			}

			// For these two codes the current secure time is logged to help compare against
			// license dates; the CENC path does the same.
			if(-268433903 == result||-268433902 == result){
				Log.e(TAG, "[NCG_SetLicense] Current GMT Time [" + getCurrentSecureTime() + "]");
			}

			return result;
		}

        /**
         * InputStream view over the enclosing NcgFile; closing the stream closes the whole NcgFile
         * and its native context.
         */
        private class NcgFileInputStream extends InputStream {
            @Override
            public void close() {
                NcgFileImpl.this.close();
            }

            @Override
            public long skip(long byteCount) throws IOException {

            	if (coreWrapper == null)
        			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

        		if (opened == false)
        			throw new IllegalStateException();

        		if (ready == false)
        			throw new IllegalStateException("Not Prepared");

        		
                // Negative counts are rejected; others seek relative to the current position and
                // the requested count is returned as is.
                if (byteCount < 0)
                    throw new IOException("파일 시작 앞으로 파일 포인터를 이동하려고 했습니다");

                try {
                    seek(byteCount, SeekMethod.Current);
                } catch (Ncg2Exception e) {
                    e.printStackTrace();
                    throw new IOException(e.getMessage());
                }
                return byteCount;
            }

            @Override
            public void reset() throws IOException {
            	if (coreWrapper == null)
        			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

        		if (opened == false)
        			throw new IllegalStateException();

        		if (ready == false)
        			throw new IllegalStateException("Not Prepared");

        		
        		
        		// markSupported returns false, so after the state checks this always throws.
        		if(markSupported() == false) {
            		throw new IOException("mark/reset not supported");
            	}
            }

            @Override
            public void mark(int readlimit) {
            }

            @Override
            public boolean markSupported() {
                return false;
            }

            @Override
            public int available() throws IOException {
                // Reports at most 10 KiB: with 50,000 content bytes and the pointer at 45,000 it
                // returns 5,000; at 0 it returns 10,240.
                long len = (long) coreWrapper.getContentSize(fileContext);
                try {
                    long count = len - getCurrentFilePointer();
                    int unit = 10 * 1024;
                    if (count >= unit) {
                        count = unit;
                    }
                    return (int) count;
                } catch (Ncg2Exception e) {
                    e.printStackTrace();
                    throw new IOException(e.getMessage());
                }
            }

            @Override
            public int read() throws IOException {
                byte[] buffer = new byte[1024];
                try {
                    NcgFileImpl.this.read(buffer, 1);
                } catch (Ncg2Exception e) {
                    e.printStackTrace();
                    throw new IOException(e.getMessage());
                }

                byte b = buffer[0];
                if (b == 0) {
                    return -1;
                } else {
                    return (int) b;
                }
            }

            @Override
            public int read(byte[] buff) throws IOException {
                return read(buff, 0, buff.length);
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (b.length < off + len) {
                    throw new IndexOutOfBoundsException("Too long length");
                }

                byte[] buffer = new byte[b.length];
                long readCount = 0;
                try {
                    readCount = NcgFileImpl.this.read(buffer, buffer.length);
                } catch (Ncg2Exception e) {
                    e.printStackTrace();
                    throw new IOException(e.getMessage());
                }

                for (int i = 0; i < len; i++) {
                    if (i + off >= len + off) {
                        break;
                    }
                    b[i+off] = buffer[i];
                }

                return (int) readCount;
            }
        }

    }

    // 파일을 열어 라이센스를 적용한 뒤 남은 재생 횟수를 차감합니다.
    @Override
    public void decreasePlayCount(String ncgFilePath) throws Ncg2HttpException, Ncg2Exception {

        // Opens with the license applied, decrements once, and closes in finally even when open or
        // the decrement fails.
        NcgFile ncgFile = createNcgFile();
        try {
            ncgFile.open(ncgFilePath, true);
            ncgFile.decreasePlayCount();
		} finally {
			if(ncgFile != null) ncgFile.close();
		}
    }

	/**
	 * Remote paths are judged from the first 2048 bytes fetched over HTTP; local paths are checked
	 * by the core directly.
	 */
	private boolean checkNcgFormat(String path, boolean isHttp) throws Ncg2HttpException {

		if (coreWrapper == null)
			throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);

        boolean result = false;

        if (isHttp) {
            if (headerProbeCache == null || (headerProbeCache.url.compareTo(path) != 0)) {
                headerProbeCache = probeHeaderRange(path);
            }

            if (coreWrapper.isNcgHeader(headerProbeCache.buffer) == 1)
                result = true;
        } else {
            result = (coreWrapper.isNcgFile(path) == 1) ? true : false;
        }

        return result;
    }

    /**
     * GETs bytes 0-2047 with 3-second timeouts. 200 and 206 are accepted; other statuses throw
     * Ncg2HttpException with that status, and IO errors become one with status -1. The connection
     * and stream are closed in finally.
     */
    private HeaderProbeResult probeHeaderRange(String reqURL) throws Ncg2HttpException {
        HttpURLConnection conn = null;
        InputStream in = null;
        HeaderProbeResult result = new HeaderProbeResult();

        try {
            URL aURL = new URL(reqURL);
            conn = (HttpURLConnection) aURL.openConnection();
            conn.setRequestProperty("Range", "bytes=0-2047");
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(HTTP_TIMEOUT_MS);
            conn.setReadTimeout(HTTP_TIMEOUT_MS);
            conn.connect();

            int httpResponseCode = conn.getResponseCode();
            String responseMessage = conn.getResponseMessage();

            if (httpResponseCode == HttpURLConnection.HTTP_OK
                    || httpResponseCode == HttpURLConnection.HTTP_PARTIAL) {
                // The total size is the part after "/": "bytes 0-2047/123456" gives 123456;
                // without the header it stays 0.
                String field = conn.getHeaderField("Content-Range");
                if (field != null) {
                    String tokens[] = field.split("/");
                    if (tokens.length > 1) {
                        result.totalSize = Long.parseLong(tokens[1]);
                    }
                }
            } else {
                throw new Ncg2HttpException(reqURL, responseMessage, httpResponseCode);
            }

            in = conn.getInputStream();

            int total = 0;
            // Reads until the stream ends or at least 2047 bytes are in the buffer, even when a
            // 200 reply sends the whole file.
            do {
                int readLen = in.read(result.buffer, total, result.buffer.length - total);
                if (readLen <= 0) {
                    break;
                } else {
                    total += readLen;
                }
            } while (total < result.buffer.length - 1);

            result.length = total;

            return result;
        } catch (IOException e) {
            throw new Ncg2HttpException(e, reqURL, e.getMessage(), -1);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

	/**
	 * Range is 1000 to 9999 inclusive: 999 is false, 1000 and 9999 are true.
	 */
	private boolean isSimpleErrorCode(int resultCode) {
        if(resultCode>=1000 && resultCode<=9999) {
            return true;
        }
        return false;
    }

    /**
     * Holds one probe: a fixed 2048-byte buffer, the byte count read, and the total size from
     * Content-Range.
     */
    public class HeaderProbeResult {
        String url = "";
        byte[] buffer = new byte[2048];
        int length;
        long totalSize;
    }

    /**
     * The core fills 20-byte date buffers and a 256-byte option buffer, which are widened byte by
     * byte into the caller's char arrays. A buffer is copied only when its first byte is non-zero.
     * A failure result is logged, then returned.
     */
    private int fillLicenseInfo(String cid, String siteID, char[] lpszStartDate, char[] lpszEndDate, int[] pbVerificationMethod, long[] pdwDurationHour, long[] pdwPlayTotalCount, long[] pdwPlayRemainCount, char[] opt) {
        if(coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }

        byte[] szStartDate = new byte[20];
        byte[] szEndDate = new byte[20];
        byte[] opt2 = new byte[256];

        int result = coreWrapper.getLicenseInfoExByCID(cid, siteID, szStartDate, szEndDate, pbVerificationMethod, pdwDurationHour, pdwPlayTotalCount, pdwPlayRemainCount, opt2);

        if (isErrorCode(result)) {
            logNativeError("NCG_GetLicenseInfo()", result);
        }

        if (szStartDate[0] != 0) {
            for (int i = 0, length = szStartDate.length; i < length; i++)
                lpszStartDate[i] = (char) szStartDate[i];
        }

        if (szEndDate[0] != 0) {
            for (int i = 0, length = szEndDate.length; i < length; i++)
                lpszEndDate[i] = (char) szEndDate[i];
        }

        if (opt != null && opt2[0] != 0) {
            for (int i = 0, length = opt2.length; i < length; i++)
                opt[i] = (char) opt2[i];
        }

		return result;
	}

	private boolean isErrorCode(int iResult) {
		return iResult != 0;
	}

    /**
     * Prefixes each message with the simple name of the calling class; nothing is logged while
     * logEnabled is false.
     */
    protected void logDebug(String msg) {
        if (logEnabled) {
            Log.i(TAG, getCallerTag(2) + "NA]: " + msg);
        }
    }

	private void logNativeError(String msg, int iResult) {
		if (logEnabled) {
			Log.i(TAG, getCallerTag(2) + "NA]: " + msg + String.format(": %x", iResult));
		}
	}

	/**
	 * Depth 2 skips this method and the log helper to reach their caller; a class name "com.a.B"
	 * becomes "B".
	 */
	private String getCallerTag(int depth) {
		String tag = new Throwable().getStackTrace()[depth].getClassName();
		if (tag != null) {
			String clsName[] = tag.split("\\.");
			if ((clsName != null) && (clsName.length > 1)) {
				tag = clsName[clsName.length - 1];
			}
		} else {
			tag = String.format("%s:%s[%s]",
					tag,
					new Exception().getStackTrace()[depth].getMethodName(),
					new Throwable().getStackTrace()[depth].getLineNumber());
		}

		return tag;
	}
	
    void setHttpCustomHeaders(Map<String,String> customHeaders) {
        if(coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }

        // Existing headers are cleared first, so the map replaces rather than extends the core's
        // custom headers.
        clearHttpCustomHeaders();

        Set<String> keys = customHeaders.keySet();
        for (String key : keys) {
            String value = customHeaders.get(key);
            coreWrapper.addHttpCustomHeader(key, value);
        }
	}
	
    protected void clearHttpCustomHeaders() {
        if(coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }

        coreWrapper.clearHttpCustomHeader();
    }

    /**
     * Returns false only when an external display is connected and the license restricts it.
     */
    boolean isExternalDisplayPermitted(String cid, String sid)
    {
    	if(ExternalDisplayDetector.getInstance().isExternalDisplayConnected() == true && hasExternalDisplayRestriction(cid, sid) == true) {
    		return false;
    	} else {
    		return true;
    	}
    }

    boolean hasExternalDisplayRestriction(String cid, String sid) {

        boolean hasREstriction = false;

        int mExternalDisplay = 0;
        int mAbd_ExternalDisplay = 0;
        // If license info cannot be read, no restriction is reported. Otherwise
        // opt_externalDisplay of 100 restricts outright, and abd_externaldisplay of 100 restricts
        // only when the native root check is positive.
        try {

            LicenseInformation licenseInfo= this.getLicenseInfoByCID(cid, sid);
            mExternalDisplay = licenseInfo.opt_externalDisplay;
            mAbd_ExternalDisplay = licenseInfo.abd_externaldisplay;
        } catch (Ncg2Exception e) {
            return hasREstriction;
        }

        logDebug(String.format("mExternalDisplay = %d,%d,%d", mExternalDisplay, 100, 97));

        // 100: 불허
        if (mExternalDisplay == 100) {
            hasREstriction = true;
        } else if (mAbd_ExternalDisplay == 100 && isDeviceRooted2() == true) {
            hasREstriction = true;
        } else {
            hasREstriction = false;
        }

        return hasREstriction;
    }

	@Override
	public String getSecureDeviceID() {
		// Null until init resolves an ID.
		return deviceId;
	}
	
	@Override
	public String getCurrentSecureTime() {
		if (coreWrapper == null) {
			throw new IllegalStateException(
					ERROR_MESSAGE_INIT_REQUIRED);
		}

		// Needs init; returns the core's secure time string, which the license paths log when
		// dates fail.
		return coreWrapper.getCurrentSecureTime();
	}

	@Override
	public Ncg2LocalWebServer getLocalWebServer() {
		// Null before the first successful init.
		return localWebServer;
	}

	/**
	 * DH-channel acquisition: the core builds the request message, it is POSTed as the raw body,
	 * and on a server status of 0 the core parses and saves the returned license. The temporary
	 * flag from the caller arrives here as isStreaming.
	 */
	class LicenseRequest {

		/**
		 * Response body of the last POST, used by requestLicense after a zero status.
		 */
		String responseBody = "";
		String cid;
		String userToken;
		String orderID;

		String acquisitionURL;
		private boolean isStreaming;

		LicenseRequest(String strCID, String strUserToken, String orderID, String strAcquisitionURL, boolean isStreaming) {

			this.cid = strCID;
			this.userToken = strUserToken;
			this.orderID = orderID;

			this.acquisitionURL = strAcquisitionURL;
			this.isStreaming = isStreaming;
		}

		int requestLicense() {
			if (coreWrapper == null) {
				throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
			}

			int result;

			// The core writes the request into this 2048-byte buffer and its length into
			// strlen[0].
			byte[] data = new byte[2048];
			int[] strlen = new int[2];

			result = coreWrapper.LicMgr_MakeContentsRORequestMsg(cid, userToken, orderID, data, strlen);

			// A failure building the request is returned before any network traffic.
			if (isErrorCode(result)) return result;

			result = sendPostMessage(data, strlen[0], this.acquisitionURL);
			if(isErrorCode(result)){
				logNativeError("NCG_GetContentsLicense()", result);
			} else {
				// The body reaches the core only when the server status parsed from it is 0.
				result = coreWrapper.LicMgr_ParseAndSaveROMsg(responseBody, this.isStreaming);
			}

			return result;
		}

		/**
		 * Kept as fields so the finally block of sendPostMessage can close whichever was opened.
		 */
		BufferedReader reader = null;
		OutputStreamWriter stream = null;

		/**
		 * Each of the first len bytes becomes one char of the body. The reply is read as EUC-KR,
		 * lines are joined without separators, lastResultMessage is set, and the result attribute
		 * of the response element becomes the return value. Exceptions become fixed error codes.
		 */
		private int sendPostMessage(byte[] data, int len, String strServerUrl) {

			int iResult = 0;
			char[] log = new char[len];

			for (int i = 0; i < len; i++) {
				log[i] = (char) (data[i]);
			}

			String logUrlData = String.copyValueOf(log);

			logUrlData.trim();

			logDebug("URL     : " + strServerUrl);
			logDebug("Post Msg: " + logUrlData);

			try {

				URL Url = new URL(strServerUrl);
				URLConnection Conn = Url.openConnection();
				Conn.setConnectTimeout(HTTP_TIMEOUT_MS);
				Conn.setReadTimeout(HTTP_TIMEOUT_MS);
				Conn.setDoOutput(true);

				stream = new OutputStreamWriter(Conn.getOutputStream());
				stream.write(logUrlData);
				stream.flush();

				// The reply is decoded as EUC-KR regardless of what the server declares.
				reader = new BufferedReader(new InputStreamReader(Conn.getInputStream(), "euc-kr"));

				// Response 처리
				responseBody = "";
				String buffer = "";

				do {
					buffer = reader.readLine();
					if (buffer != null) {
						responseBody = responseBody + buffer;
					}

				} while (buffer != null);

				responseBody = responseBody.trim();

				logDebug("RO: " + responseBody);

				// Set before the status is parsed, so an unreadable status still leaves this
				// response's message.
				lastResultMessage =  Util.parserAttr(responseBody, "response", "message");

				String _strStatus = Util.parserAttr(responseBody, "response", "result");
				// Quote characters are stripped before parsing: "'0'" becomes "0".
				_strStatus = _strStatus.replace("'", "");
				_strStatus = _strStatus.replace("\"", "");
				logDebug("result : " + _strStatus);
				logDebug("message : " + lastResultMessage);
				iResult = Integer.valueOf(_strStatus);

			} catch (SocketTimeoutException timeoutexp) {
				// SocketTimeoutException is an IOException, so this clause must stay ahead of the
				// IOException one to keep its own code.
				iResult = -251658236;
				timeoutexp.printStackTrace();
				Log.d(TAG, "[NCG_ProcessPostMsg] Timeout : " + timeoutexp.getMessage());
			} catch (NumberFormatException numexp) {
				// A result attribute that is not an integer ends up here.
				iResult = -268434678;
				numexp.printStackTrace();
				Log.d(TAG, "[NCG_ProcessPostMsg] NCGERR_INVALID_XML_RESPONSE : "	+ numexp.getMessage());
			} catch (IOException e) {
				iResult = -268427263;
				logDebug("[NCG_ProcessPostMsg] Error : " + e.getMessage());
				e.printStackTrace();
				Log.d(TAG, "[NCG_ProcessPostMsg] Error : " + e.getMessage());
			} catch (Exception e) {
				// Anything else thrown in the exchange maps to the same code that the acquisition
				// paths report as a network error.
				iResult = -268435192;
				logDebug("[NCG_ProcessPostMsg] Error : " + e.getMessage());
				e.printStackTrace();
				Log.d(TAG, "[NCG_ProcessPostMsg] Error : " + e.getMessage());
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return iResult;
		}
	}
    
	@Override
	public void addLicense(String cid, String cek) throws Ncg2Exception {
		// Passed straight to the core with no init check.
		coreWrapper.addLicense(cid, cek);
	}

	@Override
	public void addLicense(String cid, String cek, String startDate,
			String endDate, int verificationmethod, int durationHour,
			int playCount) throws Ncg2Exception
	{
		coreWrapper.addLicense(cid, cek, startDate, endDate, verificationmethod, durationHour, playCount);

	}
	
	@Override
	public long getNcgCoreContext()
	{
		// Returns the core's context value with no init check.
		return coreWrapper.getNcgCoreContext();
	}

    /**
     * Runs updateSecureTime once off the main thread, then creates the per-minute backup timer.
     * onPreExecute runs on the thread that called executeOnExecutor, so initializing is true
     * before init returns; errors are logged and swallowed.
     */
    private class SecureTimeInitTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			initializing = true;
		}

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If release ran before the background work started, the sync is skipped; the
                // timer is still created in onPostExecute.
                if (!initialized) {
                    return null;
                }

                updateSecureTime();
            } catch (Ncg2Exception e) {
                e.printStackTrace();
                Log.e(TAG, "initSecureTimeAndCheckAppID() Fail!");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "initSecureTimeAndCheckAppID() Fail!");
            }
            finally {
				// Cleared in finally so a failed sync does not keep blocking the native clear in
				// release.
				initializing = false;
			}

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The timer is created only when none exists, and initTask is reset only in this
            // branch.
            if(secureTimeTask == null) {
                secureTimeTask = new TimerTask() {
                    @Override
                    public void run() {
                        coreWrapper.writeSecureTimeToFile();
                    }
                };
                secureTimeTimer = new Timer();
                // First write after 60,000 ms, then every 60,000 ms on the Timer's own thread.
                secureTimeTimer.schedule(secureTimeTask, 60000, 60000);

                initTask = null;
            }

            // Initialization details are sent to the listener after every sync attempt, whether it
            // succeeded or not.
            if (exceptionalEventListener != null) {
                exceptionalEventListener.log("NCG SDK Initialized : " + context.getPackageName());
                exceptionalEventListener.log("NCG SDK Version : " + SDK_VERSION);
            }

			initializing = false;

            super.onPostExecute(result);
        }
    }

	/**
	 * Call order is prepareCencDecrypt, then setLicense, then decryptCencSample, enforced by the
	 * prepared and licenseSet flags; clearCencDecrypt resets both and frees the native context.
	 */
	private class CencDecryptorImpl implements Ncg2Agent.NcgCenc {
		
		private boolean prepared = false;
		private boolean licenseSet = false;
		/**
		 * Native CENC context; 0 means none has been created.
		 */
		private long contextHandle = 0;
		
		private CencDecryptorImpl(){
			prepared = false;
			licenseSet = false;
		}
		
		@Override
		public int prepareCencDecrypt() throws Ncg2CencException, Ncg2Exception {
			
			int result = 0;
			licenseSet = false;
			
			// The context is created and prepared only once; later calls only reset licenseSet and
			// return 0, so setLicense must be repeated before decrypting.
			if (prepared == false || contextHandle == 0) {		
				this.contextHandle = coreWrapper.createNcgCencContext();			
				result = coreWrapper.prepareCencDecrypt(this.contextHandle);
			
				if (result != 0) {
					prepared = false;
					throw new Ncg2CencException("Failed to prepare.");
				}
			
				prepared = true;
			}
			
			return result;
		}

		@Override
		public int setLicense(String contentID, String sid) throws Ncg2InvalidLicenseException, Ncg2CencException, Ncg2Exception {
			
			// Cleared first so a failed setLicense blocks decryption until a later call succeeds.
			licenseSet = false;
			
			if (prepared != true)
			{
				throw new Ncg2CencException("Ncg2Cenc is not prepared.\nprepareCencDecrypt() is required.");
			}
			
			int result = coreWrapper.setLicenseForCenc(this.contextHandle, contentID, sid);

			if(-268433903 == result||-268433902 == result){
				Log.e(TAG, "[NCG_SetLicense] Current GMT Time [" + getCurrentSecureTime() + "]");
			}
			
			// A failure throws Ncg2InvalidLicenseException with license info appended;
			// getLicenseInfoByCID may itself throw while building it.
			if (result != 0) {
				String reason = Ncg2CoreErrorCode.getErrorMsgFromErrCode(result);
				String licIfo = getLicenseInfoByCID(contentID, sid).toString();
				
				Ncg2InvalidLicenseException e = new Ncg2InvalidLicenseException(reason, result, contentID, "", licIfo);
				
				if(exceptionalEventListener != null) {
					exceptionalEventListener.logException(e);
				}
				throw e;
			}
			
			licenseSet = true;
			
			return result;
		}

		/**
		 * Decrypt CENC Encrypted Sample.
		 *   
		 * @return	Clear data bytes and decrypted data bytes together
		 * */
		@Override
		public byte[] decryptCencSample(byte[] IV, int numberOfSubSamples, int[] numberOfClearBytes, int[] numberOfCipherBytes, byte[] encryptedSample) throws Ncg2CencException, Ncg2Exception {
			
			// Each subsample is a run of clear bytes followed by cipher bytes. Cipher runs are
			// gathered into one buffer, decrypted in a single native call with the 16-byte IV, and
			// put back between the clear runs. Example: clear [2,3], cipher [4,5], 14-byte sample:
			// bytes 2-5 and 9-13 are decrypted, 0-1 and 6-8 copied.
			if (prepared != true)
			{
				throw new Ncg2CencException("Ncg2Cenc is not prepared.\nprepareCencDecrypt() is required.");
			}
			
			if (licenseSet != true)
			{
				throw new Ncg2CencException("No license is set.\nsetLicense() is required.");
			}
			
			// Output matches the input length; bytes past the last subsample stay zero.
			byte[] newSample = new byte[encryptedSample.length];
			
			long srcOfs = 0;		//	원본 버퍼의 인덱스
			long dstOfs = 0;		//	목적 버퍼의 인덱스
			long CipherBufferSize = 0;	//	복호화 대상 버퍼의 크기
			int i = 0;
			
			byte[] cipher = new byte[encryptedSample.length];
			
			
			// The IV length is checked before any copying or native call.
			if(IV.length != 16) {
				String invalidIVLengthErrorMsg = String.format("IV length is [%d] bytes. It must be 16 bytes.", IV.length);
				throw new Ncg2CencException(invalidIVLengthErrorMsg);
			}
			
			//	복호화 대상 샘플 버퍼의 위치, 크기 구하기		
			for(i = 0; i < numberOfSubSamples; ++i){
				// srcOfs skips clear bytes and advances over cipher bytes, while dstOfs only
				// counts cipher bytes, so the decrypted buffer holds cipher data alone.
				srcOfs += numberOfClearBytes[i];
				System.arraycopy(encryptedSample, (int)srcOfs, cipher, (int)dstOfs, (int)numberOfCipherBytes[i]);//cipher buffer 에는 encrypted 된 cipher bytes 들만 담는다.
				srcOfs += numberOfCipherBytes[i];
				
				dstOfs += numberOfCipherBytes[i];
			}
			CipherBufferSize = dstOfs;
			byte[] decryptedData = new byte[(int) CipherBufferSize];
			
			//	1. IV 를 이용하여 암호화된 데이터 복호화하기
			coreWrapper.decryptCencSample(contextHandle, IV, cipher, (int)CipherBufferSize, decryptedData);
			
			
			//	2. decrypted sample data 를 새로운 버퍼로 옮기기 (plain data 와 decrypted data 들을 합쳐준다.)
			srcOfs = 0;
			dstOfs = 0;
			// encOfs walks the decrypted buffer while srcOfs and dstOfs walk the original layout,
			// putting each decrypted run back where its cipher run was.
			long encOfs = 0;
			for(i = 0; i < numberOfSubSamples; ++i){
				System.arraycopy(encryptedSample, (int)srcOfs, newSample, (int)dstOfs, (int)numberOfClearBytes[i]);
				srcOfs += numberOfClearBytes[i];
				dstOfs += numberOfClearBytes[i];
				
				System.arraycopy(decryptedData, (int)encOfs, newSample, (int)dstOfs, (int)numberOfCipherBytes[i]);
				encOfs += numberOfCipherBytes[i];
				srcOfs += numberOfCipherBytes[i];
				dstOfs += numberOfCipherBytes[i];
			}
			
			return newSample;
		}
		
		@Override
		public void clearCencDecrypt() {
			licenseSet = false;
			
			// A second call finds prepared false and contextHandle 0, so it makes no native calls.
			if (prepared)
			{
				coreWrapper.clearCencDecrypt(contextHandle);
				prepared = false;
			}

			if (contextHandle != 0) {
				coreWrapper.destroyNcgCencContext(contextHandle);
				contextHandle = 0;
			}
		}
	}
	
	@Override
 	public Ncg2Agent.NcgCenc getNcgCenc()
 	{
		// Returns the one decryptor shared by all callers.
		return (Ncg2Agent.NcgCenc) cencHelper;
	}

	@Override
	public boolean isEnabledLog() {
		return logEnabled;
	}

	public boolean isDeviceRooted2() {

        // Native root check; any nonzero result counts as rooted. Used for the external display
        // restriction.
        int rooted = coreWrapper.isDeviceRooted();

        if(rooted == 0){
        	logDebug("isDeviceRooted() : false");
			return false;
		} else {
			logDebug("isDeviceRooted() : true");
			return true;
		}
	}
	
	public boolean isVirtualMachine() {

        // Native emulator check that init runs after the core starts; any nonzero result counts as
        // a virtual machine.
        int vm = coreWrapper.isVirtualMachine();

        if(vm == 0){
        	Log.d(TAG,"jdoe virtual false");
			return false;
		} else {
			Log.d(TAG,"jdoe virtual true");
			return true;
		}
	}
	
	@Override
	public void enableScreenRecorderDetecting(boolean isEnabled) {
		screenRecorderDetectingEnabled = isEnabled;
	}

	@Override
	public void setExceptionalEventListener(NcgExceptionalEventListener listener) {
		exceptionalEventListener = listener;
	}

	@Override
	public void setSdcardIdChecker(SDCardIdChecker checker) throws Ncg2Exception {
		// Replaces the source of SD card IDs used by applyLicense and the binding methods.
		sdCardIdChecker = checker;
	}
	
	@Override
	public void addSdcardBindingLicense(String ncgFilePath) throws Ncg2Exception, SdcardIdNotMatchedException {
		
		String context = "";
		
		if(coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }
		
		// The file is opened without a license only to read its header size; the payload size is
		// file length minus that.
		String[] cids = sdCardIdChecker.check();
		
		String expectedCid = extractContentId(ncgFilePath);

		Ncg2Agent.NcgFile ncgFile = createNcgFile();
		ncgFile.open(ncgFilePath,false);
		long fullSize = (long) (new File(ncgFilePath).length() - ncgFile.getHeaderSize());
		ncgFile.close();
		
		// 일치하는 아이디 중 마지막 것을 사용한다.
		for(String id : cids) {
			id = id.toUpperCase();
			
			// Each uppercased candidate is combined natively with the payload size; a result equal
			// to the header CID, ignoring case, marks a match.
			String generatedId = coreWrapper.SDCARDBINDING_CreateCID(id, fullSize);
			
			if(generatedId.compareToIgnoreCase(expectedCid) == 0) {
				context = id;
			}
		}
		
		// No match leaves the ID empty, and SdcardIdNotMatchedException names the expected CID.
		if(context.length() == 0){
			String errMsg = String.format("CID(%s) is not matched with this device.", expectedCid);
			throw new SdcardIdNotMatchedException(errMsg);
		}

		// The license is added for the matched ID and payload size.
		coreWrapper.SDCARDBINDING_AddLicense(context, fullSize);
	}

	@Override
	public void processAfterDownload(String downloadedContentPath, String inputSeed) throws Ncg2Exception {
		if(coreWrapper == null) {
            throw new IllegalStateException(ERROR_MESSAGE_INIT_REQUIRED);
        }
		
		// Same check as addSdcardBindingLicense, but with one seed from the caller instead of the
		// SD card ID candidates.
		String expectedCid = extractContentId(downloadedContentPath);

		Ncg2Agent.NcgFile ncgFile = createNcgFile();
		ncgFile.open(downloadedContentPath, false);
		long fullSize = (long) (new File(downloadedContentPath).length() - ncgFile.getHeaderSize());
		ncgFile.close();
		
		// Uppercased before generating, so "ab12" and "AB12" produce the same CID.
		inputSeed = new String(inputSeed).toUpperCase();	
		String generatedId = coreWrapper.SDCARDBINDING_CreateCID(inputSeed, fullSize);
		
		// A mismatch reports the seed, the CID from the file and the CID generated now.
		if(generatedId.compareToIgnoreCase(expectedCid) != 0) {
			String errMsg = String.format("InputSeed(%s) is not matched with the CID(FromFile:[%s], FromRuntime:[%s]).",
					inputSeed,
					expectedCid,
					generatedId);
			
			throw new Ncg2Exception(errMsg);
		}

		// The license is added only after the seed has been proven to match.
		coreWrapper.SDCARDBINDING_AddLicense(inputSeed, fullSize);
	}
}
