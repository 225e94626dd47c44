package com.privofen.ncg2;

/** A CENC sample decryptor that is not ready or was handed bad input. */
public class Ncg2CencException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public Ncg2CencException(String errmsg) {
		super(errmsg);
	}
}
