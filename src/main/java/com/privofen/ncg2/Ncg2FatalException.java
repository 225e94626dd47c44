package com.privofen.ncg2;

/** An integrity failure after which the agent must not be used, such as a virtual machine. */
public class Ncg2FatalException extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public Ncg2FatalException(String errmsg) {
		super(errmsg);
	}
}
