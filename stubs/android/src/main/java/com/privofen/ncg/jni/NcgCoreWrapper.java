/* Stand-in for the NCG DRM native core (com.privofen.ncg.jni), which is not to be had. */
package com.privofen.ncg.jni;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the DRM native core (the real one is a native library with this Java face, which
 * is not available). It runs in plain Java and refuses every licence, as a core whose licence
 * server can never issue one: licence checks answer "no licence", licence downloads are sent down
 * the SDK's own DH channel (where the licence server refuses), and nothing is ever decrypted.
 * It tells NCG content by its "NCGFILE_HEADER" start, and finds neither a rooted device nor a
 * virtual machine.
 */
public class NcgCoreWrapper {
	private static final String NCG_HEADER = "NCGFILE_HEADER";
	private static final int OK = 0;
	private static final int NO_LICENSE = -268434410;
	private static final int USE_DH_CHANNEL = -268427260;
	private static final int NOT_AUTHORIZED_APP_ID = -268433662;
	private static final int INVALID_RESPONSE = -268434678;

	private long nextContext = 1;
	private String lastErrorMsg = "";

	public NcgCoreWrapper(LsoSqEPSTPtksWokcBvZ key) {
	}

	public void setHttpRequestJniCallback(HttpRequestJniCallback callback) {
	}

	public void setNcgSdkHelperCallback(NcgSdkHelperCallback callback) {
	}

	public int init(String deviceId, String deviceIdDirect, String model, String roDbPath) {
		return OK;
	}

	public void HTTP_SetLowPerfermenceDevice(boolean low) {
	}

	public void enableLog(int on) {
	}

	public void enableParsedXMLLog(int on) {
	}

	public void enableSeucreDeviceID(int on) {
	}

	/** The licence manager that would vouch for this application ID cannot be reached. */
	public int initSecureTimeAndCheckAppID(String packageName, int offlinePolicy, int executionLimit, String url, HttpRequestJniCallback callback) {
		lastErrorMsg = "The application ID cannot be confirmed";
		return NOT_AUTHORIZED_APP_ID;
	}

	public void clear() {
	}

	public void writeSecureTimeToFile() {
	}

	public String getCurrentSecureTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date());
	}

	public long getNcgCoreContext() {
		return 1;
	}

	public int downloadAndDecryptByNcgSdkPrivateKey(String url, HttpRequestJniCallback callback, String[] out) {
		return refuse("No SDK private key");
	}

	public int sendCustomChannelRequest(String url, String body, HttpRequestJniCallback callback, String[] out) {
		return refuse("No secure channel");
	}

	public int getLastServerErrorCode() {
		return 0;
	}

	public String getLastServerErrorMsg() {
		return "";
	}

	public String getLastRequestRowData() {
		return "";
	}

	public String getLastRequestPlainData() {
		return "";
	}

	public String getLastResponseRowData() {
		return "";
	}

	public String getLastErrorMsg() {
		return lastErrorMsg;
	}

	public int isPallyconFile(String path) {
		return 0;
	}

	public int checkMethodTypeA(String path) {
		return 0;
	}

	public String readPallyconInternalInfoTypeA() {
		return "";
	}

	public String readPallyconInfoTypeA() {
		return "";
	}

	public String readPallyconInfoTypeB() {
		return "";
	}

	public int downloadLicense(String userID, String cid, String siteID, String orderID, String packageName, String url, boolean temporary, HttpRequestJniCallback callback) {
		lastErrorMsg = "PKI is not available, use the DH channel";
		return USE_DH_CHANNEL;
	}

	public int downloadLicenseByToken(String userID, String cid, String siteID, String token, String packageName, String url, boolean temporary, HttpRequestJniCallback callback) {
		lastErrorMsg = "PKI is not available, use the DH channel";
		return USE_DH_CHANNEL;
	}

	public int LicMgr_RemoveContentsLicense(String cid, String sid) {
		return -268433887;
	}

	public void LicMgr_RemoveRODBFile(String roDbPath) {
	}

	public void LicMgr_DeleteAllContentsLicense() {
	}

	public void LicMgr_RemoveAllTemporaryLicense() {
	}

	/** The DH request body: the content and user it asks a licence for. */
	public int LicMgr_MakeContentsRORequestMsg(String cid, String userToken, String orderId, byte[] data, int[] length) {
		byte[] message = ("cid=" + cid + "&userid=" + userToken + "&oid=" + orderId).getBytes();
		int n = Math.min(message.length, data.length);
		System.arraycopy(message, 0, data, 0, n);
		length[0] = n;
		return OK;
	}

	/** A rights object would have to be verified with keys this core does not have. */
	public int LicMgr_ParseAndSaveROMsg(String body, boolean streaming) {
		return refuse("The licence cannot be verified");
	}

	public int checkLicenseValidationByCID(String cid, String sid) {
		return NO_LICENSE;
	}

	public int getLicenseInfoExByCID(String cid, String sid, byte[] start, byte[] end, int[] verification, long[] durationHour,
			long[] total, long[] remain, byte[] options) {
		return NO_LICENSE;
	}

	public synchronized long createNcgFileContext() {
		return nextContext++;
	}

	public int openAndVerifyFile(long context, String path, int flag) {
		return OK;
	}

	public void closeFile(long context) {
	}

	public void destroyNcgFileContext(long context) {
	}

	public int NcgFile_fread(long context, byte[] buffer, long size, long[] read) {
		read[0] = 0;
		return NO_LICENSE;
	}

	public int NcgFile_fseek(long context, long offset, int origin) {
		return NO_LICENSE;
	}

	public long NcgFile_ftell(long context) {
		return 0;
	}

	public long getHeaderSize(long context) {
		return 0;
	}

	public long getContentSize(long context) {
		return 0;
	}

	public int decreaseRemainPlayCount(long context) {
		return NO_LICENSE;
	}

	public int setLicense(long context) {
		return NO_LICENSE;
	}

	public String SDCARDBINDING_CreateCID(String sdCardId, long size) {
		return "";
	}

	public void SDCARDBINDING_AddLicense(String sdCardId, long size) {
	}

	public int isNcgHeader(byte[] data) {
		return data != null && new String(data, 0, Math.min(data.length, NCG_HEADER.length())).equals(NCG_HEADER) ? 1 : 0;
	}

	public int isNcgFile(String path) {
		byte[] head = new byte[NCG_HEADER.length()];
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				return in.read(head) == head.length ? isNcgHeader(head) : 0;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public void addHttpCustomHeader(String name, String value) {
	}

	public void clearHttpCustomHeader() {
	}

	public void addLicense(String cid, String cek) {
	}

	public void addLicense(String cid, String cek, String start, String end, int verification, int durationHour, int playCount) {
	}

	public synchronized long createNcgCencContext() {
		return nextContext++;
	}

	public int prepareCencDecrypt(long context) {
		return OK;
	}

	public int setLicenseForCenc(long context, String cid, String sid) {
		return NO_LICENSE;
	}

	public void decryptCencSample(long context, byte[] iv, byte[] cipher, int length, byte[] out) {
	}

	public void clearCencDecrypt(long context) {
	}

	public void destroyNcgCencContext(long context) {
	}

	public int isDeviceRooted() {
		return 0;
	}

	public int isVirtualMachine() {
		return 0;
	}

	private int refuse(String message) {
		lastErrorMsg = message;
		return INVALID_RESPONSE;
	}
}
