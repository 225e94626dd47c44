package com.privofen.ncg2;

/** The device ID could not be read, as when READ_PHONE_STATE is not granted. */
public class Ncg2ReadPhoneStateException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public Ncg2ReadPhoneStateException() {
		super("The device ID could not be read (READ_PHONE_STATE).");
	}
}
