/* Stand-in for the NCG DRM native core's HTTP callback base, which is not to be had. */
package com.privofen.ncg.jni;

public abstract class HttpRequestJniCallback {
	public static HttpRequestJniCallback mRegisteredCallback;

	public abstract String sendRequest(String url, String param);

	public abstract byte[] sendRequestResponseBytes(String url, String param);

	public abstract int getStatusCode();

	public abstract String getStatusMsg();

	public abstract String getLastErrorMsg();
}
