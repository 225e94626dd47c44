package com.privofen.ncg2.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Tells whether an HDMI display is plugged in, from the kernel's HDMI switch state ("1" when
 * connected). A device without that switch has no HDMI output.
 */
public class ExternalDisplayDetector {
	private static final String[] HDMI_STATE_FILES = {
			"/sys/devices/virtual/switch/hdmi/state", "/sys/class/switch/hdmi/state"};
	private static final ExternalDisplayDetector INSTANCE = new ExternalDisplayDetector();

	public static ExternalDisplayDetector getInstance() {
		return INSTANCE;
	}

	public boolean isExternalDisplayConnected() {
		for (String path : HDMI_STATE_FILES) {
			File file = new File(path);
			if (!file.canRead()) {
				continue;
			}
			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				try {
					return "1".equals(String.valueOf(reader.readLine()).trim());
				} finally {
					reader.close();
				}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
}
