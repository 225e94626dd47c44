package com.privofen.ncg2.playerlib;

import android.media.MediaPlayer;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Sets a MediaPlayer's playback speed through PlaybackParams (API 23+), reached by reflection so
 * that older platforms, which lack it, are left alone. The speed is on the player library's
 * scale, -50..100, where -50 is half speed, 0 normal and 100 double.
 */
class Ncg2PlayerSpeedReflection {
	private static final String TAG = "Ncg2PlayerSpeed";
	private static final Ncg2PlayerSpeedReflection INSTANCE = new Ncg2PlayerSpeedReflection();

	static Ncg2PlayerSpeedReflection getInstance() {
		return INSTANCE;
	}

	void setPlaybackSpeed(MediaPlayer player, int speed) {
		float factor = 1.0f + Math.max(-50, Math.min(100, speed)) / 100.0f;
		try {
			Class<?> paramsClass = Class.forName("android.media.PlaybackParams");
			Object params = paramsClass.getMethod("setSpeed", float.class).invoke(paramsClass.newInstance(), factor);
			Method setter = MediaPlayer.class.getMethod("setPlaybackParams", paramsClass);
			setter.invoke(player, params);
		} catch (Exception e) {
			Log.w(TAG, "playback speed not supported : " + e);
		}
	}
}
