package com.privofen.ncg2;

/** SD-card-bound content whose CID does not match any SD card of this device. */
public class SdcardIdNotMatchedException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public SdcardIdNotMatchedException(String errmsg) {
		super(errmsg);
	}
}
