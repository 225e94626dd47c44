package com.privofen.ncg2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Reads the card ID register (CID) of every SD card the kernel lists under /sys/block/mmcblk*.
 * Internal eMMC storage reports the type "MMC" and is left out.
 */
public class DefaultSdCardIdChecker implements SDCardIdChecker {
	@Override
	public String[] check() {
		ArrayList<String> ids = new ArrayList<String>();
		File[] blocks = new File("/sys/block").listFiles();
		for (int i = 0; blocks != null && i < blocks.length; i++) {
			if (blocks[i].getName().startsWith("mmcblk") && "SD".equals(readLine(new File(blocks[i], "device/type")))) {
				String cid = readLine(new File(blocks[i], "device/cid"));
				if (cid != null && cid.length() > 0) {
					ids.add(cid);
				}
			}
		}
		return ids.toArray(new String[ids.size()]);
	}

	private static String readLine(File file) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				String line = reader.readLine();
				return line == null ? null : line.trim();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
