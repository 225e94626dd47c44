package com.privofen.ncg2;

/** A failure while encrypting or decrypting the stored device ID. */
public class Ncg2CryptoException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public Ncg2CryptoException(Throwable cause) {
		super(cause);
	}
}
