package com.privofen.ncg2;

/** The native core found the licence database (RODB) damaged. */
public class Ncg2CorruptRODBException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public Ncg2CorruptRODBException() {
		super("The licence database is corrupt.");
	}
}
