package com.privofen.ncg2;

/** No usable device ID is stored, or the stored one cannot be decrypted. */
public class DeviceIdException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public DeviceIdException(String errmsg) {
		super(errmsg);
	}
}
