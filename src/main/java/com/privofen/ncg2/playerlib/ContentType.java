package com.privofen.ncg2.playerlib;

/** What a player was handed: NCG-protected content, an HLS stream, or content without NCG DRM. */
public enum ContentType {
	NCG,
	HLS,
	NONE_NCG_DRM
}
