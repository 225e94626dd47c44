package com.privofen.ncg2;

/** Reported to the exceptional-event listener when a screen-recorder app is found. */
public class Ncg2DetectedScreenRecorder extends Ncg2Exception {
	private static final long serialVersionUID = 1L;

	public Ncg2DetectedScreenRecorder(String errmsg) {
		super(errmsg);
	}
}
