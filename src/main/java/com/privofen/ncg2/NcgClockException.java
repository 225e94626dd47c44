package com.privofen.ncg2;

/** The device clock does not agree with the secure time. */
public class NcgClockException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public NcgClockException() {
		super("The device clock has been moved.");
	}
}
