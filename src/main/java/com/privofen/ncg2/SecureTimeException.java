package com.privofen.ncg2;

/** The secure-time file is missing, damaged or out of step with the server. */
public class SecureTimeException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public SecureTimeException() {
		super("The secure time could not be read or written.");
	}
}
