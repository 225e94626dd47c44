package com.privofen.ncg2;

/** The server-time file could not be read. */
public class ServerTimeException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public ServerTimeException() {
		super("The server time could not be read.");
	}
}
