/*
 * Base checked exception of the package, carrying a message, an optional cause and an integer
 * error code.
 */
package com.privofen.ncg2;

public class Ncg2Exception extends Exception{

	private static final long serialVersionUID = 1L;

	/**
	 * Stays -1 unless the message-and-code constructor sets it; subclasses in the package may also
	 * write it directly.
	 */
	protected int mErrorCode = -1;

	public Ncg2Exception(){
		super("Unknown Ncg2Exception");
	}

	public Ncg2Exception(String errmsg){
		super(errmsg);
	}

	public Ncg2Exception(String errmsg, int errorCode){
		super(errmsg);
		mErrorCode = errorCode;
	}

	public Ncg2Exception(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public Ncg2Exception(Throwable throwable) {
        super(throwable);
    }

	public int getErrorCode(){
		return mErrorCode;
	}
}
