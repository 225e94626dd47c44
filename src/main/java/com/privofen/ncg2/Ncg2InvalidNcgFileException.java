package com.privofen.ncg2;

/** The content at the given path is not in the NCG format. */
public class Ncg2InvalidNcgFileException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public Ncg2InvalidNcgFileException(String path) {
		super("Not an NCG file : " + path);
	}
}
