/*
 * Adapts the app's Ncg2Agent.HttpRequestCallback to the HttpRequestJniCallback interface: each
 * send method forwards to the callback, turns a null reply into an empty one, and on
 * NcgHttpRequestException returns empty while recording the status code and messages. The caller
 * reads those through the three getters after a request. The fields keep the values of the last
 * failure or empty reply, since a non-empty success leaves them untouched.
 */
package com.privofen.ncg2;

import android.util.Log;

import com.privofen.ncg.jni.HttpRequestJniCallback;

import java.io.UnsupportedEncodingException;

class NcgRequestCallbackAdapter extends HttpRequestJniCallback {
	/**
	 * Zero until a failure or an empty reply sets it.
	 */
	int statusCode;
	String statusMsg = "Unknown" ;
	String lastErrorMsg = "Unknown" ;
	
	Ncg2Agent.HttpRequestCallback callback ;
	
	NcgRequestCallbackAdapter(Ncg2Agent.HttpRequestCallback callback) {
		this.callback = callback ;
	}
	
	Ncg2Agent.HttpRequestCallback getCallback() {
		return callback ;
	}
	
	/**
	 * Forwards a ranged request with begin and end passed through, then decodes the bytes as
	 * UTF-8; an empty reply is treated as success with status 200 and explanatory messages.
	 */
	public String sendRequestJni(String url, String param, int begin, int end) {
		String rtnString = "";
		try {
			byte[] responses = callback.sendRequest(url, param, begin, end);
			if(responses == null ) responses = new byte[0];
			rtnString = new String(responses, "UTF-8");
			
			if (rtnString==null || rtnString.length()==0) {
				statusCode = 200 ;
				statusMsg = "Server response zero byte.";
				lastErrorMsg = "Request Succeeded. Not Error but 0 byte responsed." ;
				rtnString = "" ;			
			}
		} catch (Ncg2Agent.NcgHttpRequestException nhre_e ) {
			statusCode = nhre_e.getHttpStatusCode() ;
			statusMsg = nhre_e.getHttpStatusMsg() ;
			lastErrorMsg = nhre_e.getLastErrorMsg() ;
			Log.e("NCG_Agent","sendRequest() Exception Occured: Http StatusCode : "+statusCode+"Http Status Msg : "+statusMsg+ "Last Error Msg : "+lastErrorMsg ) ;
			rtnString = "" ;
		} catch ( UnsupportedEncodingException e ) {
			// -1 marks a local decoding failure, which no HTTP status can produce.
			statusCode = -1 ;
			statusMsg = "UnsupportedEncodingException Exception!" ;
			lastErrorMsg = e.getMessage();	
			rtnString = "" ;
		}

		return rtnString;
	}
	@Override
	public String sendRequest(String url, String param) {
		String rtnString = "";
		try {
			rtnString = callback.sendRequest(url, param);
			if(rtnString == null ) rtnString = "";
			
			if (rtnString==null || rtnString.length()==0) {
				statusCode = 200 ;
				statusMsg = "Server response zero byte.";
				lastErrorMsg = "Request Succeeded. Not Error but 0 byte responsed." ;
				rtnString = "" ;
				
			}
		} catch (Ncg2Agent.NcgHttpRequestException nhre_e) {
			statusCode = nhre_e.getHttpStatusCode() ;
			statusMsg = nhre_e.getHttpStatusMsg() ;
			lastErrorMsg = nhre_e.getLastErrorMsg() ;
			Log.e("NCG_Agent","sendRequest() Exception Occured: Http StatusCode : "+statusCode+"Http Status Msg : "+statusMsg+ "Last Error Msg : "+lastErrorMsg ) ;
			rtnString = "" ;
		} 
		
		return rtnString;
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String getStatusMsg() {
		// A null message taken from the exception becomes an empty string, so this getter never
		// hands back null.
		return ((statusMsg==null) ? "" : statusMsg);
	}

	@Override
	public String getLastErrorMsg() {
		return ((lastErrorMsg==null) ? "" : lastErrorMsg);
	}

	@Override
	public byte[] sendRequestResponseBytes(String url, String param) {
		byte[] rtnBytes = new byte[0];
		
		try {
			rtnBytes = callback.sendRequestResponseBytes(url, param);
			if(rtnBytes == null ) rtnBytes = new byte[0];
		} catch (Ncg2Agent.NcgHttpRequestException nhre_e) {
			statusCode = nhre_e.getHttpStatusCode() ;
			statusMsg = nhre_e.getHttpStatusMsg() ;
			lastErrorMsg = nhre_e.getLastErrorMsg() ;		
			Log.e("NCG_Agent","sendRequest() Exception Occured: Http StatusCode : "+statusCode+"Http Status Msg : "+statusMsg+ "Last Error Msg : "+lastErrorMsg ) ;
			rtnBytes = new byte[0];
		}
		
		return rtnBytes;
	}

}
