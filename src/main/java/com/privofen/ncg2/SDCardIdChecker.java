package com.privofen.ncg2;

/** Lists the IDs of the SD cards in the device, against which SD-card-bound content is checked. */
public interface SDCardIdChecker {
	String[] check();
}
