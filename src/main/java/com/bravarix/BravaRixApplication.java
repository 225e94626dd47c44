/*
 * The application object sets up process-wide state at startup and acts as a shared hub for
 * screens and helpers. The constructor picks a base server URL from a debug flag and rebuilds
 * every static endpoint string from it. onCreate then stores the application context in a static
 * field, registers crash reporting, loads two fonts into Font, starts a background advertising ID
 * lookup and initializes analytics helpers. Static fields hold server data (auth, settings,
 * categories, channels per category, purchased channels, clip menus) that other classes fill and
 * that getChannelInfo and isPaidChannel read. The remaining methods turn banner and button actions
 * into intents or Live TV tab changes, keep ad ID values in the default SharedPreferences, call
 * the my-channel API, and share a reference-counted progress dialog in which each showProgress is
 * balanced by one dismissProgress.
 */
package com.bravarix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.bravarix.analytics.GAHelper;
import com.bravarix.commonUI.CustomDialog;
import com.bravarix.commonUI.WebviewActivity;
import com.bravarix.dable.DableAdInventory;
import com.bravarix.fragmentLive.FragmentTV;
import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.hcnvod.BaseApplication;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.login.LoginActivity;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.bravarix.jsonInfo.authInfo.AuthInfo;
import com.bravarix.jsonInfo.authInfo.ButtonInfo;
import com.bravarix.jsonInfo.categoryInfo.CategoryListInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelListInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelListParser;
import com.bravarix.jsonInfo.clipInfo.clipCategoryInfo.ClipCategoryListInfo;
import com.bravarix.jsonInfo.clipInfo.clipHomeInfo.ClipHomeInfo;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.ClipMenuInfo;
import com.bravarix.jsonInfo.homeInfo.BannerInfo;
import com.bravarix.jsonInfo.homeInfo.HomeInfo;
import com.bravarix.jsonInfo.paymentInfo.PayChannelInfo;
import com.bravarix.jsonInfo.paymentInfo.PaymentListInfo;
import com.bravarix.jsonInfo.settingInfo.SettingInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BravaRixApplication extends MultiDexApplication {
	private String TAG = BravaRixApplication.class.getCanonicalName();
	/**
	 * Read only in the constructor to choose which base URL goes into SERVER_URL, so changing it
	 * at runtime does not move already built endpoint strings.
	 */
	private Boolean DEBUG_MODE = false;	// true : Dev Server
	
	/**
	 * Instance fields are initialized before the constructor body runs, so both base URLs are
	 * already set when the constructor picks one.
	 */
	public String API_DEBUG_SERVER = "http://203.0.113.10/dev/api";
    public String API_SERVER = "http://api.tvservice.example";
    
    public static String[] dangerPermissions = { "android.permission.READ_PHONE_STATE","android.permission.WRITE_EXTERNAL_STORAGE" };
    
    /**
     * Filled by addActivityStack and emptied by ProcessKill, which sets the list to null, so
     * nothing may be added after ProcessKill has run.
     */
    public static ArrayList<Activity> activityTask = new ArrayList<Activity>();
	
	/*
	 * 주요 API
	 */
	public static String API_KEY = "";
	/**
	 * Empty at class load, so the static initializers below yield bare paths such as "/auth" until
	 * a constructor run rebuilds them with a real base.
	 */
	private static String SERVER_URL = "";
	
	public static String INTRO_BANNER_INFO_GET_SERVER_URL = SERVER_URL + "/menu/intro_banner";
	public static String AUTH_INFO_GET_SERVER_URL = SERVER_URL + "/auth";
	public static String CATEGORY_GET_SERVER_URL = SERVER_URL + "/menu/livetv_category";
    public static String CHANNEL_LIST_GET_SERVER_URL = SERVER_URL + "/menu/livetv_channel";
    public static String CHANNEL_EPG_GET_SERVER_URL = SERVER_URL + "/channel/epg";
    public static String CHANNEL_MEDIA_GET_SERVER_URL = SERVER_URL + "/channel/media";
    public static String CHANNEL_PAYMENT_GET_SERVER_URL = SERVER_URL + "/channel/payment";
    public static String MY_CHANNEl_SET_SERVER_URL = SERVER_URL + "/member/mychannel";
    public static String MY_CHANNEl_GET_MY_INFO_SERVER_URL = SERVER_URL + "/member/myinfo";
    public static String SETTING_INFO_GET_SERVER_URL = SERVER_URL + "/config/mobile_app";
	public static String MENU_HOME_GET_SERVER_URL = SERVER_URL + "/menu/home";
	public static String CLIP_MENU_GET_SERVER_URL = SERVER_URL + "/menu/clip_menu";
	public static String CLIP_HOME_GET_SERVER_URL = SERVER_URL + "/menu/clip";
	public static String CLIP_MEDIA_GET_SERVER_URL = SERVER_URL + "/clip/media";
	public static String CHANNEL_SEARCH_GET_SERVER_URL = SERVER_URL + "/search/channel";
	public static String CLIP_SEARCH_GET_SERVER_URL = SERVER_URL + "/search/clip";
	public static String CLIP_LIST_GET_SERVER_URL = SERVER_URL + "/menu/clip_1807";	
	public static String CHANNEL_MEDIA_AUTH = SERVER_URL + "/mobile_app/channel/meauth";
	public static String CHANNEL_MEDIA_SECURITY = SERVER_URL + "/mobile_app/channel/semedia";
	public static String LOG_CHANNEL_PLAY = SERVER_URL + "/mobile_app/log/channel_play ";
	
	/**
	 * Unlike the endpoints above, these start as paths without any base, and the constructor later
	 * prefixes them with SERVER_URL.
	 */
	public static String MASTHEAD = "/menu/masthead";
	public static String MASTHEAD_CLICK = "/log/masthead_click";
	public static String MASTHEAD_PLAY = "/log/masthead_play";

	
    /**
     * Shared holders start as empty objects rather than null, so readers can call their getters
     * before any server response has been parsed.
     */
    public static AuthInfo AuthInfo = new AuthInfo();	// 서버정보
    public static SettingInfo SettingInfo = new SettingInfo();  // 앱 설정 정보
    public static HomeInfo HomeMenuInfo = new HomeInfo(); // 홈메뉴 정보 

    public static CategoryListInfo CategoryList = new CategoryListInfo();		// 카테고리 리스트 정보
    
    public static ChannelListInfo AllChannelList = new ChannelListInfo();	// 전체 채널 정보
    public static PaymentListInfo PaymentChannelList = new PaymentListInfo();	// 구매가능채널리스트
    
    /**
     * Keyed by category id; getChannelInfo visits it in the order of CategoryList, and categories
     * with no entry here are skipped.
     */
    public static HashMap<String, ChannelListInfo> ChannelListbyCategory = new HashMap<String, ChannelListInfo>();	// 카테고리별 채널 리스트 정보

	public static ClipCategoryListInfo ClipCategoryListInfo = new ClipCategoryListInfo(); // 클립 카테고리 리스트 정보
	
	public static ClipHomeInfo ClipHomeInfo = new ClipHomeInfo();	// 클립 홈 화면 정보
	
	public static ClipMenuInfo ClipMenu1_Info = new ClipMenuInfo();
	public static ClipMenuInfo ClipMenu2_Info = new ClipMenuInfo();

	private ConnectivityManager cm;
	/**
	 * Set in attachBaseContext to the framework-created object, which getInstance then returns.
	 */
	private static BravaRixApplication instance=null;
	private ProgressDialog progressDialog = null;
	/**
	 * Number of showProgress calls not yet balanced by dismissProgress; the dialog closes only
	 * when this drops to zero or below.
	 */
	private int progressRefCount = 0;

    
    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // Assigned before BaseApplication.attachBaseContext and before onCreate, so getInstance
        // returns this object from the earliest callback on.
        instance = this;
        BaseApplication.attachBaseContext(this, ApplicationConnector.getInstance());
    }
	
	/**
	 * The cxt argument is unused. If called before attachBaseContext, it builds a plain object
	 * with new, which runs the constructor again and reassigns all the static endpoint URLs.
	 */
	public static BravaRixApplication getInstance(Context cxt) {
		if (instance == null) {
			instance = new BravaRixApplication();
		}
		
		return instance;
	}
	
    /**
     * Null until onCreate assigns it, so getContext, linkAction, getNetworkState and the ad ID
     * lookup all depend on onCreate having run first.
     */
    private static Context mContext;
  
    static public Context getContext() {
        return mContext;
    }

    
    
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.LogDebug(TAG, "onCreate()");       

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);



		// Must be assigned before getGoogleAdvertisingID below, which passes mContext to Play
		// Services and to SharedPreferences.
		mContext = (Context) getApplicationContext();
		
		// Registers the Crashlytics kit through Fabric with debug output turned off for this
		// process.
		Fabric fabric = new Fabric.Builder(this)
				.kits(new Crashlytics())
				.debuggable(false)
				.build();
		Fabric.with(fabric);
		
	    
		// Cached here; getNetworkState fetches it again if this field is still null.
		cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
	    /*
	     * Apply Fonts
	     */
	    Typeface notoSansCJKkr_Medium;
		Typeface notoSansCJKkr_Regular;

	    AssetManager am = getAssets();
	
	    // Each typeface is created once and shared through static Font fields so views reuse it;
	    // createFromAsset fails at startup if the asset path is missing.
	    notoSansCJKkr_Medium = Typeface.createFromAsset(am, "fonts/NotoSansCJKkr-Medium.otf");
	    Font.notoSansCJKkr_Medium = notoSansCJKkr_Medium;
	
	    notoSansCJKkr_Regular = Typeface.createFromAsset(am, "fonts/NotoSansCJKkr-Regular.otf");
	    Font.notoSansCJKkr_Regular = notoSansCJKkr_Regular;

 		// Google Advertising ID를 가져온다.
 		getGoogleAdvertisingID();
 		
 		// getDefaultTracker hands back the tracker held by GAHelper, which is initialized here
 		// with this application.
 		GAHelper.init(this);

		DableAdInventory.getInstance();
    }

	// Obtain the shared Tracker instance.
	public Tracker getDefaultTracker() {
		return GAHelper.getDefaultTracker();
	}

	/**
	 * Set in onCreate; getFirebaseAnalytics creates it on demand if it is still null.
	 */
	private static FirebaseAnalytics mFirebaseAnalytics;



    
	
	/**
	 * The constructor runs before attachBaseContext. With DEBUG_MODE false,
	 * AUTH_INFO_GET_SERVER_URL becomes API_SERVER + "/auth". Because the targets are static, every
	 * new instance reassigns all of them again.
	 */
	public BravaRixApplication() {
		LogUtil.LogDebug(TAG, "BravaRixApplication()");
		 if (DEBUG_MODE) SERVER_URL = API_DEBUG_SERVER;		// Dev Server 
		 else SERVER_URL = API_SERVER;
		
		INTRO_BANNER_INFO_GET_SERVER_URL = SERVER_URL + "/menu/intro_banner";
		AUTH_INFO_GET_SERVER_URL = SERVER_URL + "/auth";
		CATEGORY_GET_SERVER_URL = SERVER_URL + "/menu/livetv_category";
		CHANNEL_LIST_GET_SERVER_URL = SERVER_URL + "/menu/livetv_channel";
		CHANNEL_EPG_GET_SERVER_URL = SERVER_URL + "/channel/epg";
		CHANNEL_MEDIA_GET_SERVER_URL = SERVER_URL + "/channel/media";
		CHANNEL_PAYMENT_GET_SERVER_URL = SERVER_URL + "/channel/payment";
		MY_CHANNEl_SET_SERVER_URL = SERVER_URL + "/member/mychannel";
		MY_CHANNEl_GET_MY_INFO_SERVER_URL = SERVER_URL + "/member/myinfo";
		SETTING_INFO_GET_SERVER_URL = SERVER_URL + "/config/mobile_app";
		MENU_HOME_GET_SERVER_URL = SERVER_URL + "/menu/home";
		CLIP_MENU_GET_SERVER_URL = SERVER_URL + "/menu/clip_menu";
		CLIP_HOME_GET_SERVER_URL = SERVER_URL + "/menu/clip";
		CLIP_MEDIA_GET_SERVER_URL = SERVER_URL + "/clip/media";
		CHANNEL_SEARCH_GET_SERVER_URL = SERVER_URL + "/search/channel";
		CLIP_SEARCH_GET_SERVER_URL = SERVER_URL + "/search/clip";
		CLIP_LIST_GET_SERVER_URL = SERVER_URL + "/menu/clip_1807";
		CHANNEL_MEDIA_AUTH = SERVER_URL + "/mobile_app/channel/meauth";
		CHANNEL_MEDIA_SECURITY = SERVER_URL + "/mobile_app/channel/semedia";
		LOG_CHANNEL_PLAY = SERVER_URL + "/mobile_app/log/channel_play";
		
		// From here on the masthead values are full URLs, not the bare paths given in their
		// declarations.
		MASTHEAD = SERVER_URL + "/menu/masthead";
		MASTHEAD_CLICK = SERVER_URL + "/log/masthead_click";
		MASTHEAD_PLAY = SERVER_URL + "/log/masthead_play";

	 }
	 
	 
	 /**
	  * Google Advertising ID 와 광고 추적 제한 여부를 백그라운드에서 가져와 SharedPreferences 에 저장한다.
	  */
    public void getGoogleAdvertisingID() {
    	// Play Services availability is checked on the calling thread; if unavailable, "" is
    	// stored and no thread starts, so the tracking flag keeps any earlier value or the default
    	// true of isGoogleADIDTrackingDisabled.
    	LogUtil.LogDebug(TAG, "getGoogleAdvertisingID()... trying to get AdId from Google Play Services");
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(mContext);
		if (result != ConnectionResult.SUCCESS) {
			LogUtil.LogError(TAG, "Error: Google Play Services are not available, error: " + GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext));
			setGoogleADID( mContext, "" );
			return;
		}
		
		// AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so
		// the lookup and both preference writes happen on this worker thread.
		Thread threadAdId = new Thread(new Runnable() {
			@Override
			public void run() {
				AdvertisingIdClient.Info adInfo = null;
				
				// Each exception is only logged; adInfo stays null and the else branch stores an
				// empty ID.
				try {adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);}
				catch (IOException e) {LogUtil.LogError(TAG, e.getMessage());}
				catch (IllegalStateException e) {LogUtil.LogError(TAG, e.getMessage());}
				catch (GooglePlayServicesNotAvailableException e) {LogUtil.LogError(TAG, e.getMessage());}
				catch (GooglePlayServicesRepairableException e) {LogUtil.LogError(TAG, e.getMessage());}
	
				if (adInfo != null) {
					final String AdId = adInfo.getId();	// return unique Google Advertising Id
					
					// Written from the worker thread, so a getGoogleADID call right after startup
					// can still return the previous or empty value.
					setGoogleADID( mContext, AdId );	// SharedPreferences 에 저장
					
					boolean userOptOutAdTracking = adInfo.isLimitAdTrackingEnabled();
					setGoogleADIDTrackingDisabled( mContext, userOptOutAdTracking );	// SharedPreferences 에 저장
				} 
				else {
					LogUtil.LogError(TAG, "AdId 가 Null 이다!!!");
					setGoogleADID( mContext, "" );
				}
				
				LogUtil.LogDebug(TAG, "getGoogleAdvertisingID()... end");
			}
		});
		threadAdId.start();
    }
    
    // SharedPreferences 에 저장
    private void setGoogleADID(Context context, String adid)
    {
    	// commit writes synchronously; it runs on the worker thread after a lookup but on the
    	// caller's thread when Play Services is unavailable.
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("GoogleADID", adid);
		editor.commit();

		LogUtil.LogError(TAG, "setGoogleADID ==> AdId: " + adid);
    }
    public String getGoogleADID(Context context)
    {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "" when nothing has been stored yet or when the last lookup failed.
		String adid = pref.getString("GoogleADID", "");

    	return adid;
    }
    
    // SharedPreferences 에 저장
    private void setGoogleADIDTrackingDisabled(Context context, Boolean enabled)
    {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("GoogleADIDTrackingDisabled", enabled);
		editor.commit();
		
		LogUtil.LogError(TAG, "setGoogleADIDTrackingDisabled ==> " + enabled);
    }
    public Boolean isGoogleADIDTrackingDisabled(Context context)
    {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// With no value stored, the default true makes tracking count as disabled.
		Boolean enabled = pref.getBoolean("GoogleADIDTrackingDisabled", true);	// true가 기본값으로 져서 AdTrackingDisabled 가 된다.
		return enabled;
    }
    
    /**
     * No duplicate check; entries stay until ProcessKill finishes them.
     */
    public void addActivityStack(Activity activity) {
    	activityTask.add(activity);
    }
    
    public void ProcessKill() {
    	
    	// Finishes every registered activity that is not null before ending the process with
    	// killProcess and System.exit.
    	for (Activity actv : activityTask) {
    		if (actv != null) actv.finish();
    	}
    	
    	activityTask = null;
    	
    	android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(1);
    }


    /**
     * Linear search: for each category in CategoryList order it takes that category's list and
     * compares chNumber with each channel number, returning the first match or null. With
     * categories A and B and "11" only in B, all of A is scanned first. A null chNumber throws on
     * equals.
     */
    public ChannelInfo getChannelInfo(String chNumber) {
    	ChannelInfo channelInfo = null;
    	
		int categoryCount = CategoryList.getCategories().size(); 
		LogUtil.LogInfo(this.TAG, "총 카테고리 수 => " + categoryCount);
		
		for (int i=0; i<categoryCount; i++) {	// 등록된 카테고리 수 만큼 * 전체채널 수만큼 
			String categoryId = BravaRixApplication.CategoryList.getCategories().get(i).getCategoryId();
			LogUtil.LogInfo(this.TAG, i + "번째 category_id => " + categoryId);
			
			ChannelListInfo listInfo = BravaRixApplication.ChannelListbyCategory.get(categoryId);
			
			if (listInfo != null) {
				for (int a = 0; a < listInfo.getLiveAllChannels().size(); a++) {
					String ch_id = listInfo.getLiveAllChannels().get(a).getChannelNumber();
					
					if (chNumber.equals(ch_id)) {
						channelInfo = listInfo.getLiveAllChannels().get(a);
						LogUtil.LogDebug(this.TAG, "channelInfo = " + channelInfo.getChannelNumber());
						return channelInfo;
					}
				}	// end of for
			}	// end of if
		}	// end of for
    	
    	return channelInfo;
    }
    
    
    public int getNetworkState() {
    	// Stays -1 when there is no active network; otherwise it holds NetworkInfo.getType of the
    	// active one.
    	int networkType = -1;
    	
		if (cm == null)	cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    if (activeNetwork != null) networkType = activeNetwork.getType();
    	
    	return networkType;	// -1 : disconnect, 0 : mobile, 1 : WiFi
    }

    
    /**
     * Dispatches on the action string; GO_HOME and unknown actions do nothing, and a null action
     * throws on equals. Unlike the BannerInfo overload, it has no PLAY_CHANNEL case.
     */
    public void linkAction(ButtonInfo buttonInfo) {
		if (buttonInfo == null) LogUtil.LogError(this.TAG, "ButtonInfo 가 NULL !! ");
		else {
			String action = buttonInfo.getBtnAction();
			String title = buttonInfo.getBtnText();
			String pram = buttonInfo.getBtnParam();
			
        	LogUtil.LogInfo(this.TAG, "action = " + action +"   pram = " + pram + "   title = " +  title);
	        
	        if (action.equals("GO_MARKET")) {
	        	Uri uri = Uri.parse(pram);
	        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        	// FLAG_ACTIVITY_NEW_TASK is required because mContext is the application context,
	        	// not an Activity.
	        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	mContext.startActivity(intent);
	        } 
	        else if (action.equals("GO_HOME")) {

	        	/* GO_HOME 은 처리하지 않는다 */
			} 
	        else if (action.equals("RUN_INNER_BROWSER")) {
	        	// The in-app browser reads its title and address from these two extras.
	        	Intent intent = new Intent(mContext, WebviewActivity.class);
	    		intent.putExtra("WebviewTitle", title);
	    		intent.putExtra("WebviewURL", pram);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		mContext.startActivity(intent);
	        }
	        else if (action.equals("RUN_OUTER_BROWSER")) {
	        	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pram));
	            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            mContext.startActivity(myIntent);
        	} 
	        else if (action.equals("CALL")) {
				// ACTION_DIAL only opens the dialer with the number filled in, for example param
				// "1234" gives "tel:1234"; it places no call.
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pram));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(callIntent);
			}
		}
    }
    
    
    /**
     * Same dispatch as the ButtonInfo version plus PLAY_CHANNEL, which uses param as the channel
     * id and param2 as the category id.
     */
    public void linkAction(BannerInfo bannerInfo) {
    	// The local TAG shadows the field, so log calls use this.TAG as the tag and the local one
    	// as the message.
    	final String TAG = "linkAction()";
    	LogUtil.LogInfo(this.TAG, TAG);
    	
		if (bannerInfo == null) LogUtil.LogError(this.TAG, "BannerInfo 가 NULL !! ");
		else {
			String action = bannerInfo.getBannerAction();
			String title = bannerInfo.getBannerTitle();
			String pram = bannerInfo.getBannerParam();
			String pram2 = bannerInfo.getBannerParam2();
			
        	LogUtil.LogInfo(this.TAG, "action = " + action +"   pram = " + pram + "   title = " +  title);
	        if (action.equals("GO_MARKET")) {
	        	Uri uri = Uri.parse(pram);
	        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	mContext.startActivity(intent);
	        } 
	        else if (action.equals("GO_HOME")) {

	        	/* GO_HOME 은 처리하지 않는다 */
			} 
	        else if (action.equals("RUN_INNER_BROWSER")) {
	        	Intent intent = new Intent(mContext, WebviewActivity.class);
	    		intent.putExtra("WebviewTitle", title);
	    		intent.putExtra("WebviewURL", pram);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		mContext.startActivity(intent);
	        }
	        else if (action.equals("RUN_OUTER_BROWSER")) {
	        	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pram));
	            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            mContext.startActivity(myIntent);
        	}
	        else if (action.equals("PLAY_CHANNEL")) {
	        	String chId = pram;
	        	String categoryId = pram2;
        		showChannelPlay( chId, categoryId );
        	}
	        else if (action.equals("CALL")) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pram));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(callIntent);
			}
		}
    }     
    
    
    // Home 에서 Live TV 의 특정채널을 보여주기 위한 PLAY_CHANNEL
    public void showChannelPlay(String chId, String categoryId) {
    	final String TAG = "showChannelPlay()";
    	LogUtil.LogError(this.TAG, TAG);
    	
		// Uses the static FragmentTV.fragmentTV; if it is null no channel is selected, but the
		// view pager still switches, so ActivityMainHome.mainViewPager must already exist.
		FragmentTV fragmentTV = FragmentTV.fragmentTV;
		
		if (fragmentTV != null) {
			// channelInfoList load 가 완료되면 ch_id 값으로 선택된 channelNumber 를 찾는다.
			fragmentTV.setCurrentChannelInfo(chId, categoryId);
			// This path passes true after setting the channel by id and category, while the
			// ChannelInfo overload passes false.
			fragmentTV.getCurrentChannelInfo(true);
		}

    	// Live TV 탭으로 호출
    	ActivityMainHome.mainViewPager.setCurrentItem(0);

    }

	/**
	 * Overload for callers that already hold a resolved ChannelInfo; it selects it directly and
	 * then switches to the Live TV tab.
	 */
	public void showChannelPlay(ChannelInfo _info) {
		final String TAG = "showChannelPlay()";
		LogUtil.LogError(this.TAG, TAG);

		FragmentTV fragmentTV = FragmentTV.fragmentTV;

		if (fragmentTV != null) {
			fragmentTV.setCurrentChannelInfo(_info);
			fragmentTV.getCurrentChannelInfo(false);
		}

		// Live TV 탭으로 호출
		ActivityMainHome.mainViewPager.setCurrentItem(0);

	}

    
    public void showAllChannelCategory() {
    	final String TAG = "showAllChannelCategory()";
    	LogUtil.LogDebug(this.TAG, TAG);
    	
		FragmentTV fragmentTV = FragmentTV.fragmentTV;
		// Reapplies the category index already stored in FragmentTV.selectedCategoryIndex before
		// the tab switch.
		if (fragmentTV != null)	fragmentTV.setSelectedChannelInfo(FragmentTV.selectedCategoryIndex);

    	// Live TV 탭으로 호출
    	ActivityMainHome.mainViewPager.setCurrentItem(0);
    }
    

	/**
	 * Recreates the instance on demand so event logging still works if onCreate has not set the
	 * field.
	 */
	public FirebaseAnalytics getFirebaseAnalytics() {
		if (mFirebaseAnalytics == null) {
			LogUtil.LogError(this.TAG, "mFirebaseAnalytics 가 NULL 이라 만든다~~");
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		}

		return mFirebaseAnalytics;
	}



	/**
	 * Logs a Firebase "select_content" event carrying only the item_id parameter.
	 */
	public void Analytics_sendEvents_SELECT_CONTENT(String item_id )
	{
		// 콘텐츠 선택 이벤트(select_content)
		Bundle bundle = new Bundle();
		bundle.putString("item_id", item_id );
		getFirebaseAnalytics().logEvent("select_content", bundle);
	}




	/************************************************************
	 * 1000단위 , 표시 string 을 return
	 */
	public static String getSeparator(String result){
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		// The grouping separator is fixed to ',' regardless of the device locale's default
		// symbols.
		dfs.setGroupingSeparator(',');

		DecimalFormat df = new DecimalFormat("###,###,###,###");        
		df.setDecimalFormatSymbols(dfs);
		try{
			double inputNum = Double.parseDouble(result);        
			result = df.format(inputNum).toString();
		}catch(NumberFormatException e){}
		return result;
	}	///////////////////////////////////////




    /* VOD Login 시작 */

    /**
     * Login 상태 체크
     * @return Login 상태
     */
    public boolean isLoggedIn( ) {
        return VodPreferences.getInstance(this).isLoggedIn();
    }

    /**
     * User 정보 return
     * @return UserModel
     */
    public UserModel getUserModel() {
        return VodPreferences.getInstance(this).getUserModel();
    }
    
    /**
     * Birth must be yyyyMMdd. Whole days between today's midnight and the birth date are compared
     * with 7300 (365 * 20) and must be strictly greater. Birth "20000101" on "20200102" gives 7306
     * days, so true. No user model or an empty birth gives false.
     */
    public Boolean isAdultAge() {
    	Boolean isAdult = false;
    	
		SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyyMMdd");
		
		if (getUserModel() != null) {
			String birth = getUserModel().getBirth();
			
			if ( birth == null || birth.isEmpty() ) {
			}
			else {
			
			Date currentDate = new Date();
			Date birthDate = new Date();
			
			String currentTime = defaultFormat.format(new Date());
			
			// If birth fails to parse, birthDate keeps the current moment, so the difference is at
			// most zero and the result is false.
			try {
				currentDate = defaultFormat.parse(currentTime);
				birthDate= defaultFormat.parse(birth);
			} catch(ParseException e) {
				e.printStackTrace();
			}
			
			long adultDay = 365 * 20;
			long diffDays = (currentDate.getTime() - birthDate.getTime()) / (24 * 60 * 60 * 1000);
			LogUtil.LogDebug(TAG, "currentDate 과 birthDate 의 차이는 " + diffDays + "  adultDay 는 " + adultDay);
			if (diffDays > adultDay) isAdult = true;
			}
		}
		
		return isAdult;
	}	///////////////////////////////////////   
  
	/**
	 * Exact string match against the purchased list, stopping at the first hit; an empty id
	 * returns false without scanning, and a null id throws on isEmpty.
	 */
	public Boolean isPaidChannel(String channelId) {
		Boolean isPaid = false;
		
		if (!channelId.isEmpty()) {
			ArrayList<PayChannelInfo> paidList = PaymentChannelList.getPayChannelInfos();
			for(int i = 0; i < paidList.size(); i++) {
				if (paidList.get(i).getChannelId().equals(channelId)){
					isPaid = true;
					LogUtil.LogInfo(TAG, channelId + "는 구매한 채널이다!!! ");
					break;
				}
			}
		}
		
		return isPaid;
	}	///////////////////////////////////////   
    
    /**
     * 로그인 아이디(email) 반환
     */
    public String getLoginId() {
    	String ID = VodPreferences.getInstance(this).getEmail();
    	return ID;
    }	///////////////////////////////////////       

    /**
     * Returns the device id kept in VodPreferences.
     */
    public String getDeviceId_2() {
    	String deviceId = VodPreferences.getInstance(this).getDeviceId();
    	return deviceId;
    }	///////////////////////////////////////    
    
    /**
     * CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already on the stack instead of stacking a
     * new one; NEW_TASK lets the call work from a non-Activity context.
     */
    public void startLoginActivity(Context cxt){
        Intent intent = new Intent(cxt.getApplicationContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }
    
	/**
	 * Asks the user whether to log in. Only the right button opens the login screen, using the
	 * application context, which works because startLoginActivity adds NEW_TASK. Touches outside
	 * the dialog do not close it.
	 */
	public void showLoginDialog(final Context ctx) {
		final CustomDialog customDialog = new CustomDialog(ctx);
	
		String title = ctx.getString(R.string.login);
		String text = ctx.getString(R.string.login_explain);
		String leftBtnText = ctx.getString(R.string.no);
		String rightBtnText = ctx.getString(R.string.yes);
				
		View.OnClickListener LeftBtnListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		};	
			
		View.OnClickListener RightBtnListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoginActivity( mContext );
				customDialog.dismiss();
			}
		};
	
		customDialog.questionDialog(title, text, leftBtnText, rightBtnText, LeftBtnListener, RightBtnListener);
		customDialog.show();
		customDialog.setCanceledOnTouchOutside(false);	
	}	///////////////////////////////////////   

	/**
	 * Shows progress, then posts mode "insert" with the login id and channel id. Success requires
	 * a parsed response with error code 0; either way a dialog reports the outcome and
	 * dismissProgress balances the earlier showProgress.
	 */
	public void addMyChannel(final Context cxt, String chID, final String channelName) {	
		showProgress(cxt, false);
		
		GetJsonFileAsyncTask channelTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
	        @Override
	        public void onTaskComplete(String result) {
	        	final String TAG = "addMyChannel..";

	        	LogUtil.LogInfo(BravaRixApplication.this.TAG, TAG + " result => " + result);
	        	
	        	ChannelListParser channelParser = new ChannelListParser();
	        	ChannelListInfo channelList = channelParser.parsingChannelListInfo(result);
	        	
	        	if (channelList != null && channelList.getErrorCode() == 0) {
	        		new CommonDialog.Builder(cxt)
	        		.message("내 채널에 CH." + channelName + "을 추가하였습니다.")	        		
	        		.positiveText("확인")
	        		.build()
	        		.show();
	        	} else {
	        		new CommonDialog.Builder(cxt)
	        		.message("내 채널에 CH." + channelName + " 추가 중 오류가 발생하였습니다.")	        		
	        		.positiveText("확인")
	        		.build()
	        		.show();	
	        	}
	        	
				dismissProgress();	        	        	
	        } 
	    });
		
		channelTask.setParameter("api_key", API_KEY);
		channelTask.setParameter("mode", "insert");
		channelTask.setParameter("login_id", getLoginId());
		channelTask.setParameter("ch_id", chID);
		channelTask.execute(MY_CHANNEl_SET_SERVER_URL);
	}	///////////////////////////////////////    
	

	
	/**
	 * Same request flow as addMyChannel with mode "delete"; it also hides FragmentTV's error
	 * layout before showing the result dialog.
	 */
	public void deleteMyChannel(final Context cxt, String chID, final String channelName) {	
		showProgress(cxt, false);
		
		GetJsonFileAsyncTask channelTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
	        @Override
	        public void onTaskComplete(String result) {
	        	final String TAG = "deleteMyChannel..";

	        	LogUtil.LogInfo(BravaRixApplication.this.TAG, TAG + " result => " + result);
	        	
	        	ChannelListParser channelParser = new ChannelListParser();
	        	ChannelListInfo channelList = channelParser.parsingChannelListInfo(result);
	    		FragmentTV.hideErrorLayout();
	        	
	        	if (channelList != null && channelList.getErrorCode() == 0) {
	        		new CommonDialog.Builder(cxt)
	        		.message("내 채널에 CH." + channelName + "을 삭제하였습니다.")	        		
	        		.positiveText("확인")
	        		.build()
	        		.show();
	        	} else {
	        		new CommonDialog.Builder(cxt)
	        		.message("내 채널에 CH." + channelName + " 삭제 중 오류가 발생하였습니다.")	        		
	        		.positiveText("확인")
	        		.build()
	        		.show();	
	        	}
	        	
				dismissProgress();	        	        	
	        } 
	    });

		channelTask.setParameter("api_key", API_KEY);
		channelTask.setParameter("mode", "delete");
		channelTask.setParameter("login_id", getLoginId());
		channelTask.setParameter("ch_id", chID);
		channelTask.execute(MY_CHANNEl_SET_SERVER_URL);
	}	///////////////////////////////////////    

	
	/**
	 * Reference-counted: from an Activity, the first call shows the dialog and sets the count to
	 * 1, and a second call while it is showing raises it to 2. With a non-Activity context only
	 * the count rises and no dialog is shown.
	 */
	public void showProgress(Context cxt, boolean cancelable) {
		if (cxt instanceof Activity) {	
			if (progressDialog != null && progressDialog.isShowing()) {
				progressRefCount++;
				return;
			}
	
			progressDialog = ProgressDialog.show(cxt, "", cxt.getString(R.string.loading_message), false, cancelable);
			// Extra dismissProgress calls can leave the count negative, so it is reset before
			// counting this show.
			if (progressRefCount < 0) progressRefCount = 0;
			progressRefCount++;
		} else {
			progressRefCount++;
		}
	}	///////////////////////////////////////   
	
	/**
	 * Continuing the example, the first dismiss lowers 2 to 1 and keeps the dialog, and the second
	 * reaches 0, closes it and resets the count. With no dialog, the count still drops.
	 */
	public void dismissProgress() {
		progressRefCount--;
	
		if (progressDialog != null && progressRefCount <= 0) {
			progressDialog.dismiss();
			progressDialog = null;
			progressRefCount = 0;
		}
	}		///////////////////////////////////////  
	    
    /**
     * Only logs the event; no cached data is released here.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.LogError(TAG, "onLowMemory()");
    }

    @Override
    public void onTrimMemory(int level) {
        // The trim level is logged and nothing is freed.
        super.onTrimMemory(level);
        LogUtil.LogError(TAG, "onTrimMemory().. level = " + level);
    }
}
