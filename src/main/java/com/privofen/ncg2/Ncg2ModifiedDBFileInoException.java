package com.privofen.ncg2;

/** The native core found the licence database (RODB) modified. */
public class Ncg2ModifiedDBFileInoException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public Ncg2ModifiedDBFileInoException() {
		super("The licence database has been modified.");
	}
}
