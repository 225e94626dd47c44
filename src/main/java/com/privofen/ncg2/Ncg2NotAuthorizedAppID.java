package com.privofen.ncg2;

/** The licence manager does not know this application ID. */
public class Ncg2NotAuthorizedAppID extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public Ncg2NotAuthorizedAppID() {
		super("This application ID is not authorised.");
	}
}
