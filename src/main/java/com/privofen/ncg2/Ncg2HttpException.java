/*
 * Reports a failed HTTP request together with its URL and HTTP status, and folds all three into
 * the message text.
 */
package com.privofen.ncg2;

import android.annotation.SuppressLint;

public class Ncg2HttpException extends Ncg2Exception {
	
	private static final long serialVersionUID = 1L;
	
	private String mUrl;
	private int mHttpErrorCode;

	/**
	 * The status is stored both as the base error code and as the HTTP code.
	 */
	public Ncg2HttpException(String url, String httpErrMsg, int httpErrCode) {
		super(httpErrMsg, httpErrCode);
		mUrl = url;
		mHttpErrorCode = httpErrCode;
	}

	/**
	 * The cause-wrapping constructor gives super no code, so getErrorCode stays -1 while
	 * getHttpErrorCode holds the status.
	 */
	public Ncg2HttpException(Throwable throwable, String url, String httpErrMsg, int httpErrCode) {
		super(httpErrMsg, throwable);
		mUrl = url;
		mHttpErrorCode = httpErrCode;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public String getMessage() {
		return String.format("Url : [%s], Message : [%s], Code : [%d]", mUrl, super.getMessage(), mHttpErrorCode);
	}

	public int getHttpErrorCode(){
		return mHttpErrorCode;
	}
}
