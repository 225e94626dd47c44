package com.bratanor.ads;

/**
 * Ad settings shared across the SDK.
 */
public class AdConfig {
	public static String slotId;
}
