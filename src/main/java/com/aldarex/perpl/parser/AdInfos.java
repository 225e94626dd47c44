/*
 * Exposes one parsed ad through getters over the parsers built by AdInfoParser, replacing each
 * missing parser with a fixed default: "" for text, "0" for sizes and positions, -1 for times and
 * false for icon availability. The advertising id is fetched separately: GoogleAdId stores the
 * activity and starts an AdIdFetchThread. A received id is posted to the UI thread as an
 * AdInfoSetter, and setGoogleAdIdInfo stores it for getGoogleAdId. GoogleAdId must run before any
 * update is posted, because only it assigns the activity.
 */
package com.aldarex.perpl.parser;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import unnamed.AdIdFetchThread;
import unnamed.AdInfoSetter;

public class AdInfos {

	private BasicInfoParser basicInfoParser;
	private TrackingInfoParser trackingInfoParser;
	private MediaFileInfoParser mediaFileInfoParser;
	private IconInfoParser iconInfoParser;
	/**
	 * Assigned only by GoogleAdId and used by both update methods to reach the UI thread.
	 */
	private Activity activity = null;
	private AdvertisingIdClient.Info googleAdIdInfo = null;

	/**
	 * A null id is dropped without posting anything; otherwise the setter runs on the activity's
	 * UI thread.
	 */
	public static void postAdIdUpdate(AdInfos adInfos, AdvertisingIdClient.Info idInfo) {
		if (idInfo == null) {
			return;
		}
		adInfos.activity.runOnUiThread(new AdInfoSetter(adInfos, idInfo));
	}
	
	/**
	 * Stores the id info read by getGoogleAdId and returns the same object.
	 */
	public static AdvertisingIdClient.Info setGoogleAdIdInfo(AdInfos adInfos, AdvertisingIdClient.Info info) {
		return adInfos.googleAdIdInfo = info;
	}
	
	public AdInfos( BasicInfoParser basicInfoParser, TrackingInfoParser trackingInfoParser,
			MediaFileInfoParser mediaFileInfoParser, IconInfoParser iconInfoParser ) {
		this.basicInfoParser = basicInfoParser;
		this.trackingInfoParser = trackingInfoParser;
		this.mediaFileInfoParser = mediaFileInfoParser;
		this.iconInfoParser = iconInfoParser;
	}
	
	/**
	 * An ad id of "-1" means the response held no ad, which is not treated as a problem, so the
	 * method returns false. Otherwise it returns true when the basic, tracking or media-file
	 * parser is missing or has flagged an error; the icon parser is not consulted. Example: when
	 * the XML failed to parse, BasicInfoParser keeps id "" rather than "-1", the other parsers are
	 * null, and the result is true.
	 */
	public boolean isParsingProblemOccured() {
		boolean ret = false; 

		if(basicInfoParser == null || !basicInfoParser.mAdId.equals("-1")) {			
			if (basicInfoParser==null || trackingInfoParser == null || mediaFileInfoParser == null){
				ret = true;
			} else {
				if (basicInfoParser.isParsingProblemOccured() || trackingInfoParser.isParsingProblemOccured()
						|| mediaFileInfoParser.isParsingProblemOccured()) {
					ret = true;
				}
			}
		}
		
		return ret;
	}
	
	public void GoogleAdId(Activity activity) {
		this.activity = activity;
		AdIdFetchThread adIdFetchThread  = new AdIdFetchThread(this, activity);
		adIdFetchThread.start();
	}
	
	private void updateGoogleAdId(AdvertisingIdClient.Info info) {
		if (info == null) {
			return;
		}
		activity.runOnUiThread(new AdInfoSetter(this, info));
	}	
	
	///////////////////////////////////////////////////////////////////////////
	public String getGoogleAdId() {
		// Empty until an id info has been stored through setGoogleAdIdInfo.
		return (googleAdIdInfo == null) ? "" : googleAdIdInfo.getId();
	}
	public String getAdId(){
		return (basicInfoParser == null) ? "" : basicInfoParser.mAdId;
	}
	public String getAdTitle(){
		return (basicInfoParser == null) ? "" : basicInfoParser.getAdTitle();
	}
	public String getErrorUrl(){
		return (basicInfoParser == null) ? "" : basicInfoParser.mErrorUrl;
	}
	public String getAdDuration(){
		return basicInfoParser == null ? "" : basicInfoParser.mAdDuration;
	}
	public String getAdSkipOffset(){
		// Falls back to "0:00:00", while getSkipOffset, which reads the same field, falls back to
		// "".
		return basicInfoParser == null ? "0:00:00" : basicInfoParser.mSkipOffset;
	}
	///////////////////////////////////////////////////////////////////////////
	public String getMediaFileUrl(){
		return mediaFileInfoParser == null ? "" : mediaFileInfoParser.mMediaFileUrl;
	}
	public String getMediaFileWidth(){
		return mediaFileInfoParser == null ? "0" : mediaFileInfoParser.mMediaFileWidth;
	}
	public String getMediaFileHeight(){
		return mediaFileInfoParser == null ? "0" : mediaFileInfoParser.mMediaFileHeight;
	}
	///////////////////////////////////////////////////////////////////////////
	public String getImpressionTag(){
		return basicInfoParser == null ? "" : basicInfoParser.mImpression;
	}
	public String getStartTag(){
		return trackingInfoParser == null ? "" : trackingInfoParser.mStartTag;
	}
	/**
	 * Quarter 1, 2 and 3 select the quarter, half and three-quarter tags, and any other number
	 * gives "". getQuarterTime maps the same way, with -1 as the fallback.
	 */
	public String getQuarterTag(int quarter){
		if (trackingInfoParser == null) {
			return "";
		}
		if(quarter == 1)
			return trackingInfoParser.mQuarterTag;
		else if(quarter == 2)
			return trackingInfoParser.mHalfTag;
		else if(quarter == 3)
			return trackingInfoParser.mQuarter3Tag;
		return "";
	}
	public int getQuarterTime(int quarter){
		if (trackingInfoParser == null) {
			return -1;
		}
		if(quarter == 1)
			return trackingInfoParser.mQuarterTime;
		else if(quarter == 2)
			return trackingInfoParser.mHalfTime;
		else if(quarter == 3)
			return trackingInfoParser.mQuarter3Time;
		return -1;
	}
	public String getSkipOffset(){
		return basicInfoParser == null ? "" : basicInfoParser.mSkipOffset;
	}
	public String getEndTag(){
		return trackingInfoParser == null ? "" : trackingInfoParser.mEndTag;
	}
	public String getSkipTag(){
		return trackingInfoParser == null ? "" : trackingInfoParser.mSkipTag;
	}
	public String getChargeTag(){
		return trackingInfoParser == null ? "" : trackingInfoParser.mChargeTag;
	}
	public int getChargeTime(){
		return trackingInfoParser == null ? -1 : trackingInfoParser.mChargeTime;
	}
	///////////////////////////////////////////////////////////////////////////
	public int getIconOffSetTime(int index){
		// The defaults in these icon getters apply only when no icon parser was built; for any
		// index the icon parser itself decides the value.
		return iconInfoParser == null ? -1 : iconInfoParser.getIconOffSetTime(index);
	}
	public int getIconDurationTime(int index){
		return iconInfoParser == null ? -1 : iconInfoParser.getIconDurationTime(index);
	}
	public String getIconWidth(int index){
		return iconInfoParser == null ? "0" : iconInfoParser.getIconWidth(index);
	}
	public String getIconHeight(int index){
		return iconInfoParser == null ? "0" : iconInfoParser.getIconHeight(index);
	}
	public String getIconXPosition(int index){
		return iconInfoParser == null ? "0" : iconInfoParser.getIconXPosition(index);
	}
	public String getIconYPosition(int index){
		return iconInfoParser == null ? "0" : iconInfoParser.getIconYPosition(index);
	}
	public String getIconStaticResourceUrl(int index){
		return iconInfoParser == null ? "" : iconInfoParser.getIconStaticResourceUrl(index);
	}
	public String getIconStaticTitle(int index){
		return iconInfoParser == null ? "" : iconInfoParser.getIconStaticTitle(index);
	}
	public String getIconStaticThroughUrl(int index){
		return iconInfoParser == null ? "" : iconInfoParser.getIconStaticThroughUrl(index);
	}
	public String getIconStaticTrackingUrl(int index){
		return iconInfoParser == null ? "" : iconInfoParser.getIconStaticTrackingUrl(index);
	}
	public boolean isIconsAvailable(int index){
		return iconInfoParser == null ? false : iconInfoParser.isIconsAvailable(index);
	}
	
}
