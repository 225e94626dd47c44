/*
 * Builds an ad-request URL from device details, an ad id fetched through AdLoader and
 * caller-supplied targeting values. The constructor fills the main query and starts the ad-info
 * request; the callback later appends aid and au and sets loaded. setServer and setAdParams must
 * both run before buildUrl. buildUrl joins scheme, host, path, the main query and the separate
 * targeting string. isLoaded tells whether the ad info has arrived yet.
 */
package com.bratanor.util;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bratanor.ads.AdConfig;

public class AdUrlBuilder {
    private Context context;
	/**
	 * Set true only in the ad-info callback, whatever result it received.
	 */
	private Boolean loaded = false;
	public String adId = "";
	public String adUnit = "";
	
	private String scheme = "";
    private String host = "";
    private String path = "";
	
	private StringBuilder query;
    private StringBuilder extraParams;
	/**
	 * True until the first main-query parameter is written, so that parameter gets no leading
	 * ampersand.
	 */
	private boolean firstParam;
    
    public AdUrlBuilder(Context context) {
        this.context = context;
        this.firstParam = true;
        this.loaded = false;
        this.query = new StringBuilder();

        appendDeviceInfo();
    }
    
    /**
     * Values are percent-encoded with Uri.encode but keys are not. The five targeting keys go to
     * extraParams, each with its own leading ampersand, so that string can follow the main query
     * directly. All other keys go to query. A targeting key sent before setAdParams would hit a
     * null extraParams.
     */
    private void appendParam(String key, String value) {
        if(TextUtils.isEmpty(value)) return;
        if(key.equals("sid") || key.equals("ud") || key.equals("cat") || key.equals("ag") || key.equals("ge")) {
            this.extraParams.append("&").append(key).append("=").append(Uri.encode(value));
        } else {
            this.query.append(nextSeparator()).append(key).append("=").append(Uri.encode(value));
        }
    }

    private String nextSeparator() {
        if (firstParam) {
            firstParam = false;
            return "";
        }

        return "&";
    }

    /**
     * As an instance initializer it exists before the constructor body calls requestAdInfo. A null
     * result or an empty id adds au=N; otherwise aid and au are added and also kept in adId and
     * adUnit.
     */
    private AdLoader.AdInfoCallback adListener = new AdLoader.AdInfoCallback() {
        @Override
        public void onAdInfo(AdLoader.AdInfo adInfo) {
            if (adInfo != null) {
            	if(adInfo.id == null || adInfo.id.equals("")) {
            		appendParam("au", "N");
            	} else {
            		appendParam("aid", adInfo.id);
                	appendParam("au", adInfo.unit);
                
                	adId = adInfo.id;
                	adUnit = adInfo.unit;
            	}
            } else {
            	appendParam("au", "N");
            }

            loaded = true;
        }
    };

    private void requestAdInfo() {
        AdLoader.load(this.context, adListener);
    }

    private Point getScreenSize() {
        boolean networkStatus = NetworkUtils.Connectivity.isConnected(context);

        // Offline, both dimensions become 0 and are still sent, as w=0&h=0, since "0" is not an
        // empty value.
        if(!networkStatus) {
            return new Point(0, 0);
        }

        return CommonUtils.getDisplaySize(context);
    }

    private void appendDeviceInfo() {
        appendParam("os", String.valueOf(Build.VERSION.SDK_INT));
        appendParam("rel", String.valueOf(Build.VERSION.RELEASE));
        appendParam("w", getScreenSize().x + "");
        appendParam("h", getScreenSize().y + "");
        appendParam("dp", String.valueOf(context.getResources().getDisplayMetrics().densityDpi));
        appendParam("mn", Build.MODEL + "");
       	// Concatenating with "" turns a null id into the text "null", so uid is always sent.
       	appendParam("uid", CommonUtils.getDeviceId(context) + "");
        requestAdInfo();
    }

    public void setServer(String scheme, String host, String path) {
    	if (scheme != null && !scheme.equals("")) {
            this.scheme = scheme;
        } else {
            this.scheme = "http";
        }
        
    	if (host != null && !host.equals("")) {
            this.host = host;
        } else {
            this.host = "adserver.example";
        }
        
        if (path != null && !path.equals("")) {
            this.path = path;
        } else {
            this.path = "req";
        }
    }

    public void setAdParams(String sid, String ud, String cat, String ag, String ge) {
    	// Each call starts a fresh targeting string, replacing earlier values, while the main
    	// query keeps whatever it already holds.
    	this.extraParams = new StringBuilder();
        appendParam("sid", sid);
        // A null or empty argument is dropped by appendParam.
        appendParam("ud", ud);
        appendParam("cat", cat);
        appendParam("ag", ag);
        appendParam("ge", ge);

        // Stored even when sid is null or empty.
        AdConfig.slotId = sid;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public String buildUrl() {
        return scheme + "://" + host + "/" + path + "?" + this.query.toString() + this.extraParams.toString();
    }
}
