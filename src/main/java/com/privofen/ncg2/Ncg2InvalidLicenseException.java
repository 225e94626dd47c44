/*
 * Reports a license failure together with the content ID, path and reason, all listed in the
 * message.
 */
package com.privofen.ncg2;

public class Ncg2InvalidLicenseException extends Ncg2Exception {
	
	private static final long serialVersionUID = 1L;
	
	private String mCID;
	private String mContentPath;
	private String mReason;

	public Ncg2InvalidLicenseException(String errmsg, int errorCode, String cid, String contentPath, String reason) {
		super(errmsg);
		// Set directly because super(errmsg) leaves the code at -1.
		mErrorCode = errorCode;
		mCID = cid;
		mContentPath = contentPath;
		mReason = reason;
	}

	@Override
	public String getMessage() {
		// The code is printed as eight hex digits, so 255 appears as 0x000000ff.
		return String.format("Ncg2InvalidLicenseException Exception\n\t result code : [0x%08x]\n\t CID : [%s]\n\t Path : [%s]\n\t Resason : [%s]\n\t message : [%s]\n", mErrorCode, mCID, mContentPath, mReason, super.getMessage());		
	}
}
