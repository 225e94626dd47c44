/*
 * A FrameLayout that requests one video ad, plays it and overlays its icon buttons. initPerpl
 * builds a query string from the caller's ContentValues plus device data and sends it through
 * ConnectionManager. The reply comes back in onRequestFinished, which parses it into adInfo and
 * reports to PerplAdListener. start then needs that adInfo to download the icons and point
 * PerplAdPlayer at the media file. onSizeChanged and adjustVideoLayout center the video with four
 * pad views and place the buttons from the ad's icon metadata. Listeners and handlers in package
 * unnamed reach the private state through the static accessors, and resetAdView discards the whole
 * child tree and rebuilds it with buildLayout.
 */
package com.aldarex.perpl.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldarex.perpl.http.ConnectionManager;
import com.aldarex.perpl.parser.AdInfoParser;
import com.aldarex.perpl.parser.AdInfos;
import com.aldarex.perpl.util.CommonUtils;
import com.aldarex.perpl.util.ImageDownloader;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.EmptyClickListener;
import unnamed.PreparedListener;
import unnamed.ProgressTimerTask;
import unnamed.ServiceStateListener;
import unnamed.CallStateListener;
import unnamed.RequestTimeoutHandler;
import unnamed.SkipCounterHandler;
import unnamed.ViewAdIdFetchThread;
import unnamed.IconClickListener100;
import unnamed.IconClickListener200;
import unnamed.IconClickListener300;
import unnamed.SkipClickListener;
import unnamed.SizeAdjustListener;
import unnamed.VideoErrorListener;
import unnamed.VideoStartListener;
import unnamed.PlayFinishListener;

/**
 * Implementing RequestStateListener lets connectionManager call onRequestFinished and
 * onRequestError back, each with the request code that was passed to sendDataRequest.
 */
public class PerplVideoAdView extends FrameLayout implements ConnectionManager.RequestStateListener {
    
    /**
     * initPerpl uses this base when mAdInfoRequestServer is "REAL" and the ALT base for any other
     * value, then appends "?" and requestParams.
     */
    private static final String AD_REQUEST_URL = "http://adserver.example/pp";
    private static final String AD_REQUEST_URL_ALT = "http://adserver.example/pp";

    /**
     * These are the request codes onRequestFinished switches on. Only MSG_AD_LOADED is sent from
     * this class directly. Codes without a case there, such as MSG_1500, MSG_1700 and MSG_1800,
     * reach the default branch and do nothing.
     */
    private static final int MSG_AD_LOADED = 1000;
    private static final int MSG_AD_STARTED = 1100;
    private static final int MSG_FIRST_QUARTILE = 1200;
    private static final int MSG_MIDPOINT = 1300;
    private static final int MSG_THIRD_QUARTILE = 1400;
    private static final int MSG_1500 = 1500;
    private static final int MSG_PROGRESS = 1600;
    private static final int MSG_1700 = 1700;
    private static final int MSG_1800 = 1800;
    private static final int MSG_CLICKED = 1900;
    private static final int MSG_CLICKED_2000 = 2000;
    private static final int MSG_CLICKED_2100 = 2100;
    /**
     * This request code marks the error pings sent by onRequestError. onRequestFinished has no
     * case for it, so their replies are ignored.
     */
    private static final int MSG_REQUEST_ERROR = 10001;

    /**
     * Timer type codes for scheduleTimer and cancelTimer. Only TIMER_TYPE_SKIP has a case in
     * either switch.
     */
    private static final int TIMER_TYPE_SKIP = 10;
    private static final int TIMER_TYPE_RESET = 11;
    private static final int TIMER_TYPE_12 = 12;
    private static final int TIMER_TYPE_13 = 13;

    /**
     * Button type codes. resetAdView sends BUTTON_TYPE_BOTTOM_RIGHT to messageHandler as an empty
     * message.
     */
    private static final int BUTTON_TYPE_CLICK = 100;
    private static final int BUTTON_TYPE_BRAND = 101;
    private static final int BUTTON_TYPE_INFO = 102;
    private static final int BUTTON_TYPE_SKIP = 103;
    private static final int BUTTON_TYPE_SKIP_COUNTER = 104;
    private static final int BUTTON_TYPE_BOTTOM_RIGHT = 105;

	/**
	 * Created in init with this view as its state listener. destroy and clearRequests clear its
	 * pending tasks.
	 */
	public ConnectionManager connectionManager;
    /**
     * Stays null until the first MSG_AD_LOADED reply and is replaced by each later one, even when
     * the new reply is rejected. buildLayout and layerLayoutSetting take icon sizes and positions
     * from it, and onRequestError takes the error URL from it. resetAdView does not clear it.
     */
    public AdInfos adInfo;
    /**
     * Query string built by setParamString. It is set to null when building fails, which makes
     * initPerpl skip the request.
     */
    private String requestParams;

    public PerplAdListener adListener;
    private TelephonyManager telephonyManager;
    private ImageDownloader imageDownloader;

    /**
     * Holds the player and the five button containers. The four pad layouts sit around it, and
     * adjustVideoLayout sizes them to center the video.
     */
    private RelativeLayout videoFrameLayout;
    private RelativeLayout topPadLayout;
	private RelativeLayout bottomPadLayout;
	private RelativeLayout leftPadLayout;
	private RelativeLayout rightPadLayout;

    /**
     * initTimers creates timerTask, scheduleTimer schedules it on a new Timer, and cancelTimer
     * cancels both and sets them to null.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Set by onSizeChanged and by the setOrientation accessor. adjustVideoLayout uses the
     * landscape sizes only when this equals ORIENTATION_LANDSCAPE, so any other value, including
     * the initial 0, selects the portrait sizes.
     */
    private int orientation;

    /**
     * When hasGoogleAdId is true, setParamString ignores the caller's gaid and gac values and
     * appends googleAdId and gacParam instead. gacParam is written through the setGacParam
     * accessor.
     */
    public Boolean hasGoogleAdId = false;
    public Boolean userGoogleAdId = false;
    public String googleAdId = "";
    private String gacParam = "";

    /**
     * Both flags are cleared on every MSG_AD_LOADED reply. thirdQuartileSent limits
     * onAdThirdQuartile to one call per loaded ad. progressSent is read and written through its
     * accessors.
     */
    private boolean progressSent = false;
    private boolean thirdQuartileSent = false;

    /**
     * Set to 1 on each MSG_AD_LOADED reply; otherwise it changes only through the accessors.
     */
    private int adStatus = 1;

    private int playCount = 0;

    public int mLastSendTag = 0;

    /**
     * Holds 2 while an ad request is outstanding, and initPerpl sends nothing while it does. The
     * failure branches of onRequestFinished put it back to 1 only when a listener is set.
     * resetAdView also resets it to 1. A successful load leaves it at 2.
     */
    private int requestState = 1;
    private boolean started = false;
    /**
     * Set by onPause and cleared by both resetAdView variants. While it is set, onResume abandons
     * the ad instead of continuing it.
     */
    private boolean paused = false;
    public boolean mIsButtonClickable = false;
    public boolean mIsSkipButton = false;
    public boolean mIsClickViewerShown = false;

    public boolean mScreenLoad = false;

    /**
     * Cleared by both reset variants; otherwise set only through markReady.
     */
    private boolean ready = false;

    /**
     * Read by the listeners and handlers through getProgressThreshold; nothing in this class
     * changes it.
     */
    private int progressThreshold = 50;

    /**
     * Returned by getDefaultValue and never assigned in this class, so it stays 0.
     */
    private int zeroCount = 0;

    /**
     * Set while a Timer is running, so that repeated scheduleTimer calls do not create a second
     * Timer. cancelTimer clears it.
     */
    private boolean timerScheduled = false;

    /**
     * The parent size recorded per orientation, -1 until onSizeChanged first runs in that
     * orientation. Later sizes do not replace it, because the fields are written only while both
     * are still -1.
     */
    private int portraitWidth = -1;
    private int portraitHeight = -1;

    private int landscapeWidth = -1;
    private int landscapeHeight = -1;

    /**
     * The size from the latest onSizeChanged call. buildLayout scales the icon geometry by it only
     * after both fields have been set.
     */
    private int lastWidth = -1;
	private int lastHeight = -1;

	/**
	 * Read and written only through the static accessors.
	 */
	private int baseWidth;
	private int baseHeight;
    private int maxWidth;

    public Context context;
    public PerplAdPlayer adPlayer;
    /**
     * Icon types map to buttons as follows: 200 is top-left, 300 is top-right, 100 is bottom-left,
     * 400 is the skip button, and the counter uses a 5xx type. buildLayout creates all of them
     * GONE.
     */
    public ImageView mTopLeftButton, mTopRightButton, mBottomLeftButton;
    public ImageView mSkipButton, mSkipCounterButton;

    /**
     * Filled once in init from CommonUtils.getDensity.
     */
    public int mDeviceDensity;

    public LinearLayout mTopLeftLayout, mTopRightLayout, mBottomLeftLayout, mBottomRightLayout, mBottomRightSkipLayout;
    public LinearLayout mVideoBottomLayout;

    /**
     * These params are kept as fields so that layerLayoutSetting can change the button widths and
     * heights in place after buildLayout has attached them.
     */
    public LinearLayout.LayoutParams topLeftButtonParam, topRightButtonParam, bottomLeftButtonParam;
    public LinearLayout.LayoutParams skipButtonParam, skipCounterButtonParam;

    /**
     * Button sizes in pixels, computed by buildLayout and recomputed by layerLayoutSetting. They
     * stay at 0 until an adInfo exists.
     */
    public int mSkipButtonWidth = 0, mSkipButtonHeight = 0;
    public int mSkipCounterButtonWidth = 0, mSkipCounterButtonHeight = 0;

    public int mBrandButtonWidth = 0, mBrandButtonHeight = 0;
    public int mClickButtonWidth = 0, mClickButtonHeight = 0;
    public int mInfoButtonWidth = 0, mInfoButtonHeight = 0;

    /**
     * Both counts start at 15. start replaces them with the ad's skip offset in whole seconds.
     */
    public int skipTimeCnt = 15;

    public int mSkipCount = 15;
    /**
     * Set back to 0 at the start of each initPerpl call.
     */
    public int mSkipCountReserve = 0;
    public boolean mIsPerplPlaying = false;
    public int mCurrentServiceState = 1;
    public int mPhoneState = 0;

    /**
     * "REAL" selects AD_REQUEST_URL in initPerpl, and mAdinfoRequestUrl keeps whichever base was
     * chosen.
     */
    public String mAdInfoRequestServer = "REAL";
    public String mAdinfoRequestUrl = "";

    /**
     * AD_REQUEST_TIMEOUT is a delay in milliseconds that setTimeout derives from seconds.
     * AD_FINISH_AD_REQUEST_TIMEOUT is not a delay: start and startVideo use it as the message what
     * code on timeoutHandler.
     */
    public int AD_REQUEST_TIMEOUT = 10000;
    public int AD_FINISH_AD_REQUEST_TIMEOUT = 36300;

    /**
     * Field initializers run before the constructor body, so both listeners exist when init calls
     * listenPhoneState. destroy unregisters them with LISTEN_NONE.
     */
    private PhoneStateListener serviceStateListener = new ServiceStateListener(PerplVideoAdView.this);
    private PhoneStateListener callStateListener = new CallStateListener(PerplVideoAdView.this);

    /**
     * Receives the delayed AD_FINISH_AD_REQUEST_TIMEOUT message armed when playback is set up.
     * destroy removes any pending one.
     */
    private Handler timeoutHandler = new RequestTimeoutHandler(PerplVideoAdView.this);

    /**
     * Receives the BUTTON_TYPE_BOTTOM_RIGHT message that resetAdView sends.
     */
    private Handler messageHandler = new SkipCounterHandler(PerplVideoAdView.this);

    /**
     * These static accessors expose private state and methods to the listeners and handlers in
     * package unnamed.
     */
    public static void setButtonsClickable(PerplVideoAdView v, boolean clickable) { v.setButtonsClickable(clickable); }
    public static void cancelTimers(PerplVideoAdView v) { v.cancelTimers(); }
    public static void openClickUrl(PerplVideoAdView v, int type, String url, String trackingUrl) { v.openClickUrl(type, url, trackingUrl); }
    public static void resetAdView(PerplVideoAdView v) { v.resetAdView(); }
    /**
     * Passes endReset to the two-argument resetAdView, which sends the bottom-right button message
     * only when endReset is true.
     */
    public static void fullReset(PerplVideoAdView v, boolean endReset) { v.resetAdView(endReset); }
    public static void hideButtons(PerplVideoAdView v) { v.hideButtons(); }
    public static void adjustVideoLayout(PerplVideoAdView v) { v.adjustVideoLayout(); }
    public static void scheduleTimer(PerplVideoAdView v, int type, int delay, int period) { v.scheduleTimer(type, delay, period); }
    /**
     * Returns zeroCount, which is never assigned here, so the result is 0.
     */
    public static int getDefaultValue(PerplVideoAdView v) { return v.zeroCount; }
    public static int getProgressThreshold(PerplVideoAdView v) { return v.progressThreshold; }
    public static Handler getMessageHandler(PerplVideoAdView v) { return v.messageHandler; }
    public static Handler getTimeoutHandler(PerplVideoAdView v) { return v.timeoutHandler; }
    public static ImageDownloader getImageDownloader(PerplVideoAdView v) { return v.imageDownloader; }
    public static int getOrientation(PerplVideoAdView v) { return v.orientation; }
    public static void setOrientation(PerplVideoAdView v, int orientation) { v.orientation = orientation; }
    public static int getPortraitWidth(PerplVideoAdView v) { return v.portraitWidth; }
    public static int getPortraitHeight(PerplVideoAdView v) { return v.portraitHeight; }
    public static int getLandscapeWidth(PerplVideoAdView v) { return v.landscapeWidth; }
    public static int getLandscapeHeight(PerplVideoAdView v) { return v.landscapeHeight; }
    public static int getPlayCount(PerplVideoAdView v) { return v.playCount; }
    public static void setPlayCount(PerplVideoAdView v, int playCount) { v.playCount = playCount; }
    public static int getBaseWidth(PerplVideoAdView v) { return v.baseWidth; }
    public static void setBaseWidth(PerplVideoAdView v, int value) { v.baseWidth = value; }
    public static int getBaseHeight(PerplVideoAdView v) { return v.baseHeight; }
    public static void setBaseHeight(PerplVideoAdView v, int value) { v.baseHeight = value; }
    public static int getMaxWidth(PerplVideoAdView v) { return v.maxWidth; }
    public static void setMaxWidth(PerplVideoAdView v, int value) { v.maxWidth = value; }
    public static int getAdStatus(PerplVideoAdView v) { return v.adStatus; }
    public static void setAdStatus(PerplVideoAdView v, int status) { v.adStatus = status; }
    /**
     * Writes adStatus exactly as setAdStatus does.
     */
    public static void resetAdState(PerplVideoAdView v, int status) { v.adStatus = status; }
    public static boolean isProgressSent(PerplVideoAdView v) { return v.progressSent; }
    public static void markProgressSent(PerplVideoAdView v, boolean sent) { v.progressSent = sent; }
    public static boolean isReady(PerplVideoAdView v) { return v.ready; }
    public static void markReady(PerplVideoAdView v, boolean ready) { v.ready = ready; }
    public static boolean isAdStarted(PerplVideoAdView v) { return v.started; }
    public static void markStarted(PerplVideoAdView v, boolean started) { v.started = started; }
    public static void setGacParam(PerplVideoAdView v, String gac) { v.gacParam = gac; }

    /**
     * Callbacks receive adInfo.getAdId(), or "-1" when no usable id exists. On request and setup
     * failures onAdPassBack comes just before onAdError. Failures while setting up the player call
     * onAdError alone.
     */
    public interface PerplAdListener {
        public void onAdLoaded(String adId);

        public void onAdStarted(String adId);

        public void onAdSkipStateChange(String adId);

        public void onAdSkiped(String adId);

        public void onAdComplete(String adId);

        public void onAdFirstQuartile(String adId);

        public void onAdMidpoint(String adId);

        public void onAdThirdQuartile(String adId);

        public void onAdStop(String adId);

        public void onAdClicked(String adId);

        public void onAdError(String adId, String errCode);

        public void onAdProgress(String adId);

        public void onAdPassBack();
    }

    /**
     * Each constructor runs init before buildLayout. Phone listening, the connection manager and
     * the ad id fetch are therefore set up before any child view exists.
     */
    public PerplVideoAdView(Context context) {
        super(context);
        this.context = context;
        init();
        buildLayout();
    }

    public PerplVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        buildLayout();
    }

    public PerplVideoAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
        buildLayout();
    }

    /**
     * A ViewGroup skips onDraw by default; clearing willNotDraw makes the onDraw override run.
     */
    private void init() {
        setWillNotDraw(false);
        requestState = 1;
        listenPhoneState();
        connectionManager = new ConnectionManager(context);
        connectionManager.setOnConnectionStateListener(this);
        imageDownloader = new ImageDownloader(context);

        // The ad id fetch starts once per view, at construction.
        GoogleAdId();

        mDeviceDensity = CommonUtils.getDensity(context);
    }

    /**
     * Builds the child tree. A black vertical layout holds the top pad, a horizontal row (left
     * pad, video frame, right pad) and the bottom pad. The pads carry weight 1 and the frame
     * weight 0, so any leftover space is split around the frame and the frame stays centered. When
     * adInfo exists, icon sizes and margins are scaled from its metadata. The constructors run
     * this and so does every reset, after removeAllViews. It ends by wiring the listeners.
     */
    private void buildLayout() {
        adPlayer = new PerplAdPlayer(context);

        // Both factors default to 1, so the raw metadata pixels are used until a size has been
        // measured. Example: lastWidth 1080 and media width 540 give a factor of 2.0, and a
        // 60-pixel-wide icon becomes 120.
        double screenWidth = 1;
        double screenHeight = 1;

        if(adInfo != null && lastWidth != -1 && lastHeight != -1 && Double.valueOf(adInfo.getMediaFileWidth()) > 0) {
            screenWidth = lastWidth / Double.valueOf(adInfo.getMediaFileWidth());
            screenHeight = lastHeight / Double.valueOf(adInfo.getMediaFileHeight());
        }

        // When adInfo is null the size fields keep their current values, which are 0 on first
        // construction, so the buttons are created with zero size.
        if(adInfo != null) {
            mSkipButtonWidth = (int) (screenWidth * Integer.valueOf(adInfo.getIconWidth(400)));
            mSkipButtonHeight = (int) (screenHeight * Integer.valueOf(adInfo.getIconHeight(400)));
            mSkipCounterButtonWidth = (int) (screenWidth * Integer.valueOf(adInfo.getIconWidth(501)));
            mSkipCounterButtonHeight = (int) (screenHeight * Integer.valueOf(adInfo.getIconHeight(501)));

            mClickButtonWidth = (int) (screenWidth * Integer.valueOf(adInfo.getIconWidth(100)));
            mClickButtonHeight = (int) (screenHeight * Integer.valueOf(adInfo.getIconHeight(100)));
            mBrandButtonWidth = (int) (screenWidth * Integer.valueOf(adInfo.getIconWidth(200)));
            mBrandButtonHeight = (int) (screenHeight * Integer.valueOf(adInfo.getIconHeight(200)));
            mInfoButtonWidth = (int) (screenWidth * Integer.valueOf(adInfo.getIconWidth(300)));
            mInfoButtonHeight = (int) (screenHeight * Integer.valueOf(adInfo.getIconHeight(300)));
        }

        LinearLayout resizeLinearLayout = new LinearLayout(context);
        resizeLinearLayout.setOrientation(LinearLayout.VERTICAL);
        resizeLinearLayout.setGravity(Gravity.CENTER);
        resizeLinearLayout.setBackgroundColor(Color.parseColor("#000000"));
        // The root layout fills this FrameLayout with no margins.
        LinearLayout.LayoutParams reSize = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        reSize.setMargins(0, 0, 0, 0);
        reSize.gravity = Gravity.CENTER;

        videoFrameLayout = new RelativeLayout(context);
        // This params object serves both the video frame inside the row and the row inside the
        // root. With weight 0 the pads take all extra space.
        LinearLayout.LayoutParams videoLayerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        videoLayerLayoutParams.weight = 0.0f;
        videoLayerLayoutParams.gravity = Gravity.CENTER;

        topPadLayout = new RelativeLayout(context);
        bottomPadLayout = new RelativeLayout(context);
        leftPadLayout = new RelativeLayout(context);
        rightPadLayout = new RelativeLayout(context);

        // The top and bottom pads share one params object: height 0 and weight 1, so they split
        // the leftover vertical space equally. The side pads do the same with width.
        LinearLayout.LayoutParams topPadLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        topPadLayoutParams.weight = 1.0f;

        LinearLayout.LayoutParams horizontalPadLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        horizontalPadLayoutParams.weight = 1.0f;


        adPlayer = new PerplAdPlayer(context);
        // The player wraps its content and is centered inside the frame.
        RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        videoParam.setMargins(0, 0, 0, 0);
        videoParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoFrameLayout.addView(adPlayer, videoParam);


        mTopLeftLayout = new LinearLayout(context);
        mTopRightLayout = new LinearLayout(context);
        mBottomLeftLayout = new LinearLayout(context);
        mBottomRightLayout = new LinearLayout(context);
        mBottomRightSkipLayout = new LinearLayout(context);

        // No alignment rules are set, so every container is placed by its left and top margins
        // from the frame's top-left corner. The margins are the icon X and Y positions from the
        // metadata, multiplied by the scale factors.
        RelativeLayout.LayoutParams topLeftLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(adInfo != null) {
            topLeftLayoutParams.leftMargin = (int) ((screenWidth * Integer.valueOf(adInfo.getIconXPosition(200))));
            topLeftLayoutParams.topMargin = (int) ((screenHeight * Integer.valueOf(adInfo.getIconYPosition(200))));
        }

        RelativeLayout.LayoutParams topRightLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(adInfo != null) {
            topRightLayoutParams.leftMargin = (int) ((screenWidth * Integer.valueOf(adInfo.getIconXPosition(300))));
            topRightLayoutParams.topMargin = (int) ((screenHeight * Integer.valueOf(adInfo.getIconYPosition(300))));
        }

        RelativeLayout.LayoutParams bottomLeftLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(adInfo != null) {
            bottomLeftLayoutParams.leftMargin = (int) ((screenWidth * Integer.valueOf(adInfo.getIconXPosition(100))));
            bottomLeftLayoutParams.topMargin = (int) ((screenHeight * Integer.valueOf(adInfo.getIconYPosition(100))));
        }

        RelativeLayout.LayoutParams bottomRightSkipLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(adInfo != null) {
            bottomRightSkipLayoutParams.leftMargin = (int) ((screenWidth * Integer.valueOf(adInfo.getIconXPosition(400))));
            bottomRightSkipLayoutParams.topMargin = (int) ((screenHeight * Integer.valueOf(adInfo.getIconYPosition(400))));
        }

        RelativeLayout.LayoutParams bottomRightLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(adInfo != null) {
            bottomRightLayoutParams.leftMargin = (int) ((screenWidth * Integer.valueOf(adInfo.getIconXPosition(501))));
            bottomRightLayoutParams.topMargin = (int) ((screenHeight * Integer.valueOf(adInfo.getIconYPosition(501))));
        }

        videoFrameLayout.addView(mTopLeftLayout, topLeftLayoutParams);
        videoFrameLayout.addView(mTopRightLayout, topRightLayoutParams);
        videoFrameLayout.addView(mBottomLeftLayout, bottomLeftLayoutParams);
        videoFrameLayout.addView(mBottomRightLayout, bottomRightLayoutParams);
        videoFrameLayout.addView(mBottomRightSkipLayout, bottomRightSkipLayoutParams);

        // All buttons start GONE. The top-right button uses FIT_START, which keeps the image's
        // aspect ratio and anchors it at the start; the others stretch with FIT_XY.
        mTopLeftButton = new ImageView(context);
        mTopLeftButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mTopLeftButton.setVisibility(View.GONE);
        mTopRightButton = new ImageView(context);
        mTopRightButton.setScaleType(ImageView.ScaleType.FIT_START);
        mTopRightButton.setVisibility(View.GONE);
        mBottomLeftButton = new ImageView(context);
        mBottomLeftButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mBottomLeftButton.setVisibility(View.GONE);
        mSkipButton = new ImageView(context);
        mSkipButton.setScaleType(ImageView.ScaleType.FIT_XY);

        mSkipButton.setVisibility(View.GONE);
        mSkipCounterButton = new ImageView(context);
        mSkipCounterButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mSkipCounterButton.setVisibility(View.GONE);

        // layerLayoutSetting later changes these same objects' width and height.
        topLeftButtonParam = new LinearLayout.LayoutParams(mBrandButtonWidth, mBrandButtonHeight);
        topRightButtonParam = new LinearLayout.LayoutParams(mInfoButtonWidth, mInfoButtonHeight);
        bottomLeftButtonParam = new LinearLayout.LayoutParams(mClickButtonWidth, mClickButtonHeight);
        skipButtonParam = new LinearLayout.LayoutParams(mSkipButtonWidth, mSkipButtonHeight);
        skipCounterButtonParam = new LinearLayout.LayoutParams(mSkipCounterButtonWidth, mSkipCounterButtonHeight);

        mTopLeftLayout.addView(mTopLeftButton, topLeftButtonParam);
        mTopRightLayout.addView(mTopRightButton, topRightButtonParam);
        mBottomLeftLayout.addView(mBottomLeftButton, bottomLeftButtonParam);
        // The counter and the skip button sit in separate containers, so each can be positioned on
        // its own in the same corner.
        mBottomRightLayout.addView(mSkipCounterButton, skipCounterButtonParam);
        mBottomRightSkipLayout.addView(mSkipButton, skipButtonParam);

        mVideoBottomLayout = new LinearLayout(context);
        mVideoBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        mVideoBottomLayout.setGravity(Gravity.CENTER);

        // The order of these addView calls sets the stacking: top pad, video row, bottom pad;
        // within the row, left pad, frame, right pad.
        resizeLinearLayout.addView(topPadLayout, topPadLayoutParams);
        mVideoBottomLayout.addView(leftPadLayout, horizontalPadLayoutParams);
        mVideoBottomLayout.addView(videoFrameLayout, videoLayerLayoutParams);
        mVideoBottomLayout.addView(rightPadLayout, horizontalPadLayoutParams);

        resizeLinearLayout.addView(mVideoBottomLayout, videoLayerLayoutParams);

        resizeLinearLayout.addView(bottomPadLayout, topPadLayoutParams);
        // The whole tree is a single child of this view, so removeAllViews in a reset discards all
        // of it.
        this.addView(resizeLinearLayout, reSize);
        // setListeners needs the buttons and the player to exist, so it runs last.
        setListeners();
    }
    
    /**
     * Converts seconds to milliseconds, so 5 becomes 5000. Only playback set up after this call
     * uses the new value.
     */
    public void setTimeout(int second) {
    	AD_REQUEST_TIMEOUT = 1000 * second;
    }

    /**
     * Recomputes button sizes and positions for the displayed video size. Margins taken from the
     * metadata use the analysis ratio (actual size divided by media size). Button sizes use the
     * scale ratio, where the size is first capped at 1080 by 607. Right and bottom edges are
     * anchored by subtracting the button size from the video size. Nothing happens without adInfo.
     */
    public void layerLayoutSetting(int videoWidth, int videoHeight) {

        if(adInfo != null) {
            double analysisWidthRatio = 1;
            double analysisHeightRatio = 1;

            double screenWidth = videoWidth;
            double screenHeight = videoHeight;
            // Above the cap the buttons stop growing. Example: video 2160x1215 with media 1280x720
            // gives a scale width ratio of 1080/1280 = 0.84375, so a 160-pixel icon becomes 135,
            // while the margin ratio stays 2160/1280 = 1.6875.
            if(screenHeight > 607) {
                screenHeight = 607;
            }
            if(screenWidth > 1080) {
                screenWidth = 1080;
            }

            analysisWidthRatio = videoWidth / Double.valueOf(adInfo.getMediaFileWidth());
            analysisHeightRatio = videoHeight / Double.valueOf(adInfo.getMediaFileHeight());
            double scaleWidthRatio = screenWidth / Double.valueOf(adInfo.getMediaFileWidth());
            double scaleHeightRatio = screenHeight / Double.valueOf(adInfo.getMediaFileHeight());

            mSkipButtonWidth = (int) (scaleWidthRatio * Integer.valueOf(adInfo.getIconWidth(400)));
            mSkipButtonHeight = (int) (scaleHeightRatio * Integer.valueOf(adInfo.getIconHeight(400)));
            mSkipCounterButtonWidth = (int) (scaleWidthRatio * Integer.valueOf(adInfo.getIconWidth(501)));
            mSkipCounterButtonHeight = (int) (scaleHeightRatio * Integer.valueOf(adInfo.getIconHeight(501)));

            mClickButtonWidth = (int) (scaleWidthRatio * Integer.valueOf(adInfo.getIconWidth(100)));
            mClickButtonHeight = (int) (scaleHeightRatio * Integer.valueOf(adInfo.getIconHeight(100)));
            mBrandButtonWidth = (int) (scaleWidthRatio * Integer.valueOf(adInfo.getIconWidth(200)));
            mBrandButtonHeight = (int) (scaleHeightRatio * Integer.valueOf(adInfo.getIconHeight(200)));
            mInfoButtonWidth = (int) (scaleWidthRatio * Integer.valueOf(adInfo.getIconWidth(300)));
            mInfoButtonHeight = (int) (scaleHeightRatio * Integer.valueOf(adInfo.getIconHeight(300)));

            // These params belong to views that are already attached, so they are mutated in place
            // rather than replaced.
            topLeftButtonParam.width = mBrandButtonWidth;
            topLeftButtonParam.height = mBrandButtonHeight;

            topRightButtonParam.width = mInfoButtonWidth;
            topRightButtonParam.height = mInfoButtonHeight;

            bottomLeftButtonParam.width = mClickButtonWidth;
            bottomLeftButtonParam.height = mClickButtonHeight;

            skipButtonParam.width = mSkipButtonWidth;
            skipButtonParam.height = mSkipButtonHeight;

            skipCounterButtonParam.width = mSkipCounterButtonWidth;
            skipCounterButtonParam.height = mSkipCounterButtonHeight;


            RelativeLayout.LayoutParams topLeftLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            topLeftLayoutParams.leftMargin = (int) ((analysisWidthRatio * Integer.valueOf(adInfo.getIconXPosition(200))));
            topLeftLayoutParams.topMargin = (int) ((analysisHeightRatio * Integer.valueOf(adInfo.getIconYPosition(200))));
            if(mTopLeftLayout != null) {
                mTopLeftLayout.setLayoutParams(topLeftLayoutParams);
            }


            RelativeLayout.LayoutParams topRightLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The X position is anchored to the right edge. Example: videoWidth 1080 and info
            // width 90 give a left margin of 990, so the button's right edge meets the video's
            // right edge. Y still comes from the metadata.
            topRightLayoutParams.leftMargin = videoWidth - mInfoButtonWidth;
            topRightLayoutParams.topMargin = (int) ((analysisHeightRatio * Integer.valueOf(adInfo.getIconYPosition(300))));
            if(mTopRightLayout != null) {
                mTopRightLayout.setLayoutParams(topRightLayoutParams);
            }

            RelativeLayout.LayoutParams bottomLeftLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bottomLeftLayoutParams.leftMargin = (int) ((analysisWidthRatio * Integer.valueOf(adInfo.getIconXPosition(100))));
            // The click button keeps its metadata X but is anchored to the bottom edge.
            bottomLeftLayoutParams.topMargin = videoHeight - mClickButtonHeight;
            if(mBottomLeftLayout != null) {
                mBottomLeftLayout.setLayoutParams(bottomLeftLayoutParams);
            }

            RelativeLayout.LayoutParams bottomRightSkipLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The skip button and the counter are anchored to the bottom-right corner on both
            // axes.
            bottomRightSkipLayoutParams.leftMargin = videoWidth - mSkipButtonWidth;
            bottomRightSkipLayoutParams.topMargin = videoHeight - mSkipButtonHeight;
            if(mBottomRightSkipLayout != null) {
                mBottomRightSkipLayout.setLayoutParams(bottomRightSkipLayoutParams);
            }

            RelativeLayout.LayoutParams bottomRightLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bottomRightLayoutParams.leftMargin = videoWidth - mSkipCounterButtonWidth;
            bottomRightLayoutParams.topMargin = videoHeight - mSkipCounterButtonHeight;
            if(mBottomRightLayout != null) {
                mBottomRightLayout.setLayoutParams(bottomRightLayoutParams);
            }

        }
    }

    /**
     * Setting an OnClickListener also makes a view clickable. The frame gets EmptyClickListener,
     * and the three icon buttons and the skip button get their own listeners; the counter gets
     * none. The player callbacks carry size changes, errors, start and finish. buildLayout calls
     * this method, so every rebuilt tree gets fresh listeners.
     */
    public void setListeners() {
    	videoFrameLayout.setOnClickListener(new EmptyClickListener(PerplVideoAdView.this));
        mBottomLeftButton.setOnClickListener(new IconClickListener100(PerplVideoAdView.this));
        mTopLeftButton.setOnClickListener(new IconClickListener200(PerplVideoAdView.this));
        mTopRightButton.setOnClickListener(new IconClickListener300(PerplVideoAdView.this));

        mSkipButton.setOnClickListener(new SkipClickListener(PerplVideoAdView.this));
        adPlayer.setOnSizeAdjustListener(new SizeAdjustListener(PerplVideoAdView.this));
        adPlayer.setOnVideoErrorListener(new VideoErrorListener(PerplVideoAdView.this));
        adPlayer.setOnVideoStartListener(new VideoStartListener(PerplVideoAdView.this));
        adPlayer.setOnPlayFinishListener(new PlayFinishListener(PerplVideoAdView.this));
    }

    /**
     * Maps the caller's keys to short query names and drops unknown keys. Only the content title
     * is URL-encoded with UTF-8. Afterwards the ad id values, the network operator name, the
     * manufacturer and a fixed ag=12 are appended. Example: setSlotId "7" and setAge "30" become
     * s=7 and dag=30. Any exception clears requestParams, reports an error and resets the view.
     */
    public void setParamString(ContentValues param) {
        try {
            ContentValues params = new ContentValues();

            Iterator<Map.Entry<String, Object>> iterator = param.valueSet().iterator();
            while (iterator.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry pair = (Map.Entry) iterator.next();
                String key = pair.getKey().toString();
                // A null value makes toString throw. That takes the catch path below and abandons
                // the whole request.
                String value = pair.getValue().toString();
                switch (key) {
                case "setMediaId" :
                    params.put("m", value);
                    break;
                case "setSlotId" :
                    params.put("s", value);
                    break;
                case "setMediaCategoryId" :
                    params.put("mccid", value);
                    break;
                case "setGender" :
                    params.put("dgd", value);
                    break;
                case "setAge" :
                    params.put("dag", value);
                    break;
                case "setContentTitle" :
                    params.put("kwd", URLEncoder.encode(value, "UTF-8"));
                    break;
                case "setPageContentsProviderId" :
                    params.put("pcid", value);
                    break;
                case "setGoogleAdId" :
                if(!hasGoogleAdId) {
                    params.put("gaid", value);
                }
                    break;
                case "setGoogleAdTrackingEnable" :
                if(!hasGoogleAdId) {
                    params.put("gac", value);
                }
                    break;
                }
            }

            requestParams = CommonUtils.getContentsValueParam(params);

            if(hasGoogleAdId) {
                requestParams += "&gaid=" + googleAdId;
                requestParams += "&gac=" + gacParam;
            }

            // telephonyManager was obtained in listenPhoneState during init. Uri.encode escapes
            // characters such as spaces so the name fits in the query.
            String mnoName = telephonyManager.getNetworkOperatorName();

            requestParams += "&mc=" + android.net.Uri.encode(mnoName);

            String deviceModel = android.os.Build.MANUFACTURER;
            requestParams += "&dc=" + android.net.Uri.encode(deviceModel);

            requestParams += "&ag=12";

        } catch (Exception e) {
               // On a first request adInfo is still null, so onRequestError sends no ping here.
               requestParams = null;
               onRequestError("-1001", "");
            
            if(adListener != null) {
                adListener.onAdPassBack();
                adListener.onAdError(adInfo != null ? adInfo.getAdId() : "-1", "-10"); 
            }
            resetAdView();
        }
    }

    /**
     * Entry point for loading an ad. It stores the listener, builds the parameters and sends one
     * MSG_AD_LOADED request, whose reply arrives in onRequestFinished. While requestState is 2,
     * including after a successful load, later calls send nothing until a reset. If setParamString
     * failed, that failure has already been reported and nothing is sent.
     */
    public void initPerpl(ContentValues params, PerplAdListener adListener) {
        mSkipCountReserve = 0;
        this.adListener = adListener;
        setParamString(params);
        
        if (requestState!=2 && requestParams != null) {
            requestState = 2;

            if(mAdInfoRequestServer.equals("REAL"))
            {
                mAdinfoRequestUrl = AD_REQUEST_URL;
            }
            else
            {
                mAdinfoRequestUrl = AD_REQUEST_URL_ALT;
            }
            connectionManager.sendDataRequest(MSG_AD_LOADED, mAdinfoRequestUrl + "?" + requestParams, null);
            if(adPlayer != null) {
                adPlayer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires a loaded adInfo, which is dereferenced at once. It sets the skip counts, downloads
     * the icon images, points the player at the media file, arms the timeout message and attaches
     * the prepared listener. If an icon download fails, the failure is reported but playback setup
     * still goes ahead.
     */
    public void start() {
        // Integer division by 1000 truncates, so 5999 becomes 5.
        mSkipCount = CommonUtils.getOffsetTime(adInfo.getAdSkipOffset()) / 1000;
        skipTimeCnt = mSkipCount;

        try {
            int oriSkipTime = CommonUtils.getOffsetTime(adInfo.getAdSkipOffset()) / 1000;

            // Pads the seconds to two digits and prefixes "5" to form the counter icon type.
            // Example: 5 gives "005", which becomes "05" and then type 505. 15 gives type 515. 120
            // keeps only "20", giving 520.
            String newTime = "00" + String.valueOf(oriSkipTime);
            String timeOffset = newTime.substring(newTime.length() - 2, newTime.length());

            // skip counter icon type: "5" followed by the two-digit skip time
            timeOffset = "5" + timeOffset;

            // The counter image URL is rewritten by skipCounterParsing to carry the current
            // seconds.
            if(adInfo.getIconStaticResourceUrl(Integer.valueOf(timeOffset)) != null) {
                imageDownloader.download(skipCounterParsing(adInfo.getIconStaticResourceUrl(Integer.valueOf(timeOffset)), oriSkipTime), mSkipCounterButton);
            }

            if(adInfo.getIconStaticResourceUrl(300) != null) {
                imageDownloader.download(adInfo.getIconStaticResourceUrl(300), mTopRightButton);
            }
            if(adInfo.getIconStaticResourceUrl(200) != null) {
                imageDownloader.download(adInfo.getIconStaticResourceUrl(200), mTopLeftButton);
            }
            if(adInfo.getIconStaticResourceUrl(100) != null) {
                imageDownloader.download(adInfo.getIconStaticResourceUrl(100), mBottomLeftButton);
            }
            if(adInfo.getIconStaticResourceUrl(400) != null) {
                imageDownloader.download(adInfo.getIconStaticResourceUrl(400), mSkipButton);
            }
        } catch (Exception e) {
            e.printStackTrace();

            onRequestError("-1050", "");
            
            if(adListener != null) {
                adListener.onAdPassBack();
                adListener.onAdError(adInfo.getAdId(), "-10"); 
            }
        }
        if (adInfo != null && adPlayer != null) {
            try {
                adPlayer.setVideoURI(adInfo.getMediaFileUrl());
                adPlayer.requestFocus();
                // Any pending timeout message is removed before a new one is queued, so restarting
                // playback never leaves two. The new message fires after AD_REQUEST_TIMEOUT
                // milliseconds unless it is removed first.
                timeoutHandler.removeMessages(AD_FINISH_AD_REQUEST_TIMEOUT);
                Message msg = new Message();
                msg.what = AD_FINISH_AD_REQUEST_TIMEOUT;
                timeoutHandler.sendMessageDelayed(msg, AD_REQUEST_TIMEOUT );
                adPlayer.setOnPreparedListener(new PreparedListener(PerplVideoAdView.this));
            } catch (Exception e) {
                e.printStackTrace();
                onRequestError("-2004", "");
                
                if(adListener != null) {
                    adListener.onAdError(adInfo.getAdId(), "-20"); 
                }
                resetAdView();
            }
        } else {
            onRequestError("-2001", "");
            if(adListener != null) {
                adListener.onAdError(adInfo.getAdId(), "-20"); 
            }
            resetAdView();
        }
    }

    /**
     * Detaches the prepared listener so that a later prepared callback no longer reaches this
     * view. It then reports onAdStop, with "-1" for an empty id, and resets. adListener must be
     * set whenever adInfo exists.
     */
    public void stop() {
        if(adPlayer != null) {
            adPlayer.setOnPreparedListener(null);
        }
        if  (adInfo != null) {
            if(adInfo.getAdId().equals("")) {
                adListener.onAdStop("-1");
            } else {
                adListener.onAdStop(adInfo.getAdId());
            }
        }
        resetAdView();
    }

    /**
     * Runs the same icon download sequence as the first part of start, without touching the
     * player.
     */
    private void loadButtonImages() {
        try {
            int oriSkipTime = CommonUtils.getOffsetTime(adInfo.getAdSkipOffset()) / 1000;

            String newTime = "00" + String.valueOf(oriSkipTime);
            String timeOffset = newTime.substring(newTime.length() - 2, newTime.length());

            timeOffset = "5" + timeOffset;

            if(adInfo.getIconStaticResourceUrl(Integer.valueOf(timeOffset)) != null) {
                imageDownloader.download(skipCounterParsing(adInfo.getIconStaticResourceUrl(Integer.valueOf(timeOffset)), oriSkipTime), mSkipCounterButton);
            }

            if(adInfo.getIconStaticResourceUrl(300) != null) {
                imageDownloader.download(adInfo.getIconStaticResourceUrl(300), mTopRightButton);
            }
            if(adInfo.getIconStaticResourceUrl(200) != null) {
                imageDownloader.download(adInfo.getIconStaticResourceUrl(200), mTopLeftButton);
            }
            if(adInfo.getIconStaticResourceUrl(100) != null) {
                imageDownloader.download(adInfo.getIconStaticResourceUrl(100), mBottomLeftButton);
            }
            if(adInfo.getIconStaticResourceUrl(400) != null) {
                imageDownloader.download(adInfo.getIconStaticResourceUrl(400), mSkipButton);
            }
        } catch (Exception e) {
            e.printStackTrace();

            onRequestError("-1050", "");

            if(adListener != null) {
                adListener.onAdPassBack();
                adListener.onAdError(adInfo.getAdId(), "-10");
            }
        }
    }

    /**
     * Dispatches connectionManager replies by request code. For MSG_AD_LOADED, the ad is accepted
     * only if the parser returns an object with no parsing problem and an id that is not null,
     * "-1" or empty. Each rejection sends an error ping (code -1, -1000 or -1030), then
     * onAdPassBack and onAdError. The other cases forward to the matching listener callback.
     */
    @Override
    public void onRequestFinished(int requestCode, String jsonData) {
        switch (requestCode) {
        case MSG_AD_LOADED:
            try {
                adStatus = 1;
                progressSent = false;
                thirdQuartileSent = false;

                // adInfo is replaced before it is validated. A rejected reply therefore stays in
                // adInfo, and its error URL receives the pings that follow.
                adInfo = new AdInfoParser(jsonData).parse();
                if(adInfo != null) {
                    if ( adInfo.isParsingProblemOccured() == false  ) {
                        try {
                            String adId = adInfo.getAdId();
                            if(adId != null && !adId.equals("-1") && !adId.equals("")) {
                                if(adListener != null) {
                                    adListener.onAdLoaded(adInfo.getAdId());
                                }
                            } else  {
                            	onRequestError("-1", "");
                                
                                if(adListener != null) {
                                    adListener.onAdPassBack();
                                    adListener.onAdError(adInfo.getAdId(), "-1"); 
                                    requestState =1;
                                }
                            } 
                        } catch (Exception e) {
                            e.printStackTrace();
                            
                            onRequestError("-1000", "");
                            
                            if(adListener != null) {
                                adListener.onAdPassBack();
                                adListener.onAdError(adInfo.getAdId(), "-10");
                                requestState =1;
                            }
                        }
                    } else {
                        onRequestError("-1000", "");
                        
                        if(adListener != null) {
                            adListener.onAdPassBack();
                            adListener.onAdError(adInfo.getAdId(), "-10");
                            requestState =1;
                        }
                    } 
                } else {
                    // When the parser returns null, onRequestError finds no adInfo and sends no
                    // ping; the listener still gets "-1" as the id.
                    onRequestError("-1000", "");
                    
                    if(adListener != null) {
                        adListener.onAdPassBack();
                        adListener.onAdError("-1", "-10");
                        requestState =1;
                    }
                }
            } catch (Exception e) {
                onRequestError("-1030", "");
                
                if(adListener != null) {
                    adListener.onAdPassBack();
                    adListener.onAdError(adInfo.getAdId(), "-10");
                    requestState =1;
                }
            }
            break;
        case MSG_AD_STARTED:
            if(adListener != null) {
                adListener.onAdStarted(adInfo.getAdId()); 
            }
            break;
        case MSG_FIRST_QUARTILE:
            if(adListener != null) {
                adListener.onAdFirstQuartile(adInfo.getAdId()); 
            }
            break;
        case MSG_MIDPOINT:
            if(adListener != null) {
                adListener.onAdMidpoint(adInfo.getAdId()); 
            }
            break;
        case MSG_THIRD_QUARTILE:
            if(!thirdQuartileSent) {
                if(adInfo != null) {
                    thirdQuartileSent = true;
                    if(adListener != null) {
                        adListener.onAdThirdQuartile(adInfo.getAdId()); 
                    }
                }
            }
            break;
        case MSG_PROGRESS:
            // progressSent was set by the tick that sent this one charge ping.
            if(adInfo != null) {
                if(adListener != null) {
                    adListener.onAdProgress(adInfo.getAdId()); 
                }
            }

            break;
        // openClickUrl sends its tracking request with clickType as the request code. A reply
        // under 1900, 2000 or 2100 therefore reports onAdClicked.
        case MSG_CLICKED:
            if(adListener != null) {
                adListener.onAdClicked(adInfo.getAdId()); 
            }
            break;

        case MSG_CLICKED_2000:
            if(adListener != null) {
                adListener.onAdClicked(adInfo.getAdId()); 
            }
            break;

        case MSG_CLICKED_2100:
            if(adListener != null) {
                adListener.onAdClicked(adInfo.getAdId()); 
            }
            break;
        default:
            break;
        }
    }

    /**
     * Runs the same player setup as the second half of start, without downloading icons.
     */
    private void startVideo() {
        if (adInfo != null && adPlayer != null) {
            try {
                adPlayer.setVideoURI(adInfo.getMediaFileUrl());
                adPlayer.requestFocus();
                timeoutHandler.removeMessages(AD_FINISH_AD_REQUEST_TIMEOUT);
                Message msg = new Message();
                msg.what = AD_FINISH_AD_REQUEST_TIMEOUT;
                timeoutHandler.sendMessageDelayed(msg, AD_REQUEST_TIMEOUT );

                adPlayer.setOnPreparedListener(new PreparedListener(PerplVideoAdView.this));

            } catch (Exception e) {
                e.printStackTrace();
                
                onRequestError("-2004", "");
                if(adListener != null) {
                    adListener.onAdError(adInfo.getAdId(), "-20"); 
                }
                resetAdView();
            }
        } else {
            onRequestError("-2001", "");
            
            if(adListener != null) {
                adListener.onAdError(adInfo.getAdId(), "-20"); 
            }
            resetAdView();
        }
    }

    /**
     * Centers the video inside the parent size recorded for the current orientation by sizing the
     * four pads. It then sets the row height and the frame size to the video size and repositions
     * the buttons. It returns early without a player or frame, or before the player reports a
     * positive size. Example: parent 1080x1920 and video 1080x608 hide the side pads, and the 1312
     * spare pixels split into top 656 and bottom 656.
     */
    private void adjustVideoLayout() {
        if ( adPlayer == null || videoFrameLayout == null ) {
            return;
        }
        
        CommonUtils.ScreenSize videoSize = adPlayer.getVideoSize();
        if(videoSize.getWidth() <= 0 || videoSize.getHeight() <= 0) {
            return;
        }

        int parentWidth = 0;
        int parentHeight = 0;
        
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            parentWidth = landscapeWidth;
            parentHeight = landscapeHeight;
        } else {
            parentWidth = portraitWidth;
            parentHeight = portraitHeight;
        }
        
        if(parentWidth == videoSize.getWidth()) {
            if(leftPadLayout != null) {
                leftPadLayout.setVisibility(View.GONE);
            }
            if(rightPadLayout != null) {
                rightPadLayout.setVisibility(View.GONE);
            }
        } else {
            int padSize = parentWidth - videoSize.getWidth();
            // An odd remainder goes to the second pad. For example, 1313 spare pixels give 656 on
            // one side and 657 on the other.
            int leftPadSize = (padSize) / 2;
            int rightPadSize = padSize  - leftPadSize;
            
            LinearLayout.LayoutParams leftPadParams = (LinearLayout.LayoutParams)leftPadLayout.getLayoutParams();
            LinearLayout.LayoutParams rightPadParams = (LinearLayout.LayoutParams)rightPadLayout.getLayoutParams();
            leftPadParams.width = leftPadSize;
            rightPadParams.width = rightPadSize;

            if(leftPadLayout != null) {
                leftPadLayout.setLayoutParams(leftPadParams);
                leftPadLayout.setVisibility(View.VISIBLE);
            }
            if(rightPadLayout != null) {
                rightPadLayout.setLayoutParams(rightPadParams);
                rightPadLayout.setVisibility(View.VISIBLE);
            }
        }

        if(parentHeight == videoSize.getHeight()) {
            if(topPadLayout != null) {
                topPadLayout.setVisibility(View.GONE);
            }
            if(bottomPadLayout != null) {
                bottomPadLayout.setVisibility(View.GONE);
            }
        } else {
            int padSize = parentHeight - videoSize.getHeight();
            int topPadSize = padSize / 2;
            int bottomPadSize = padSize - topPadSize;
            
            LinearLayout.LayoutParams topPadParams = (LinearLayout.LayoutParams)topPadLayout.getLayoutParams();
            LinearLayout.LayoutParams bottomPadParams = (LinearLayout.LayoutParams)bottomPadLayout.getLayoutParams();
            topPadParams.height = topPadSize;
            bottomPadParams.height = bottomPadSize;

            if(topPadLayout != null) {
                topPadLayout.setLayoutParams(topPadParams);
                topPadLayout.setVisibility(View.VISIBLE);
            }
            if(bottomPadLayout != null) {
                bottomPadLayout.setLayoutParams(bottomPadParams);
                bottomPadLayout.setVisibility(View.VISIBLE);
            }
        }

        mVideoBottomLayout.getLayoutParams();
        LinearLayout.LayoutParams videoBottomLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, videoSize.getHeight());
        videoBottomLayoutParams.weight = 0.0f;
        videoBottomLayoutParams.gravity = Gravity.CENTER;
        if(mVideoBottomLayout != null) {
            mVideoBottomLayout.setLayoutParams(videoBottomLayoutParams);
        }


        videoFrameLayout.getLayoutParams();
        // The buttons are resized from the same video size before the frame takes that size.
        layerLayoutSetting(videoSize.getWidth(), videoSize.getHeight());
        LinearLayout.LayoutParams videoFrameLayoutParams = new LinearLayout.LayoutParams(videoSize.getWidth(), videoSize.getHeight());
        if(videoFrameLayout != null) {
            videoFrameLayout.setLayoutParams(videoFrameLayoutParams);
        }
    }

    /**
     * This is not the framework override, since it takes no Configuration, so the host has to call
     * it. It only refreshes the player's drawable state; size changes reach onSizeChanged instead.
     */
    public void onConfigurationChanged() {
        if(adPlayer != null) {
            adPlayer.refreshDrawableState();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The overrides here only delegate. onDraw runs at all only because init cleared willNotDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The host must forward its resume. If onPause ran since the last reset, the ad is abandoned
     * with onAdStop and a reset rather than resumed.
     */
    public void onResume() {
        if(paused) {
            if(adListener != null && adInfo != null) {
                adListener.onAdStop(adInfo.getAdId()); 
            }
            resetAdView();
        }
    }

    /**
     * Relayout happens only when the width changes, as on a rotation; a height-only change such as
     * 1920 to 1800 skips it. Each orientation records its first size and passes it to the player.
     * lastWidth and lastHeight are updated on every call.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(adPlayer != null && oldw != w) {
        	if(CommonUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
                adPlayer.setCurrentOrientation(orientation);
                if(portraitWidth == -1 && portraitHeight == -1) {
                    portraitWidth = w;
                    portraitHeight = h;
                }
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                adPlayer.setCurrentOrientation(orientation);
                if(landscapeWidth == -1 && landscapeHeight == -1) {
                    landscapeWidth = w;
                    landscapeHeight = h;
                }
            }

            adPlayer.setParentViewSize(orientation, w, h);

            adjustVideoLayout();
        }
        
        lastWidth = w;
        lastHeight = h;
    }

    /**
     * Full teardown. It cancels requests, unregisters the phone listeners, drops the timeout
     * message, cancels timers, stops and releases the player, and removes all children. Exceptions
     * from stop or reset are printed and release still runs. Unlike resetAdView, this does not
     * rebuild the layout, and adPlayer stays null afterwards.
     */
    public void destroy() {
        connectionManager.clearTask();
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);

        timeoutHandler.removeMessages(AD_FINISH_AD_REQUEST_TIMEOUT);
        cancelTimers();

        if(adPlayer != null) {
            try {
                if(adPlayer.isPlay()) {
                    adPlayer.pause();
                    adPlayer.stop();
                }
                adPlayer.reset();
            } catch(IllegalStateException e) {
                e.printStackTrace();
            } catch(Exception e) {
                e.printStackTrace();
            }
            adPlayer.release();
        }
        mIsPerplPlaying = false;
        adPlayer = null;

        try {
            this.removeAllViews();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void hideButtons() {
        if(mSkipButton != null) {
            mSkipButton.setVisibility(View.GONE);
        }
        if(mSkipCounterButton != null) {
            mSkipCounterButton.setVisibility(View.GONE);
        }
        if(mTopLeftButton != null) {
            mTopLeftButton.setVisibility(View.GONE);
        }
        if(mTopRightButton != null) {
            mTopRightButton.setVisibility(View.GONE);
        }
        if(mBottomLeftButton != null) {
            mBottomLeftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the flag to the frame and the four clickable buttons, and mirrors it in
     * mIsButtonClickable.
     */
    private void setButtonsClickable(boolean clickable) {
        if(videoFrameLayout != null) {
            videoFrameLayout.setClickable(clickable);
        }
        if(mSkipButton != null) {
            mSkipButton.setClickable(clickable);
        }
        if(mTopLeftButton != null) {
            mTopLeftButton.setClickable(clickable);
        }
        if(mTopRightButton != null) {
            mTopRightButton.setClickable(clickable);
        }
        if(mBottomLeftButton != null) {
            mBottomLeftButton.setClickable(clickable);
        }
        mIsButtonClickable = clickable;
    }

    /**
     * Returns the view to its pre-request state. It stops timers and the player, sends the
     * bottom-right message, disables clicks, clears the play flags and sets requestState to 1 so
     * initPerpl may request again. It then discards and rebuilds the children, which creates a new
     * player. adInfo is kept, so the rebuilt layout uses the last ad's icon geometry.
     */
    private void resetAdView() {
        cancelTimers();
        paused = false;
        if(adPlayer != null) {
            adPlayer.reset();
        }
        messageHandler.sendEmptyMessage(BUTTON_TYPE_BOTTOM_RIGHT);
        setButtonsClickable(false);
        started = false;
        mIsPerplPlaying = false;
        mScreenLoad = false;
        ready = false;
        requestState = 1;

        removeAllViews();
        buildLayout();
    }

    /**
     * Does the same as resetAdView, except that the bottom-right message is sent only when
     * endReset is true.
     */
    private void resetAdView(boolean endReset) {
        cancelTimers();
        paused = false;
        if(adPlayer != null) {
            adPlayer.reset();
        }
        if(endReset)
        {
            messageHandler.sendEmptyMessage(BUTTON_TYPE_BOTTOM_RIGHT);
        }
        setButtonsClickable(false);
        started = false;
        mIsPerplPlaying = false;
        mScreenLoad = false;
        ready = false;
        requestState = 1;

        removeAllViews();
        buildLayout();
    }

    /**
     * Pauses the player when it can pause and marks the viewer as shown and playback as stopped.
     * When trackingUrl is non-empty, it sends a tracking request under clickType, whose reply
     * later reports the click. It then opens clickUrl with ACTION_VIEW. trackingUrl must not be
     * null, and an empty one means no onAdClicked.
     */
    private void openClickUrl(int clickType, String clickUrl, String trackingUrl) {
        if(adPlayer != null) {
            if(adPlayer.canPause())
            	adPlayer.pause();
        }

        mIsClickViewerShown = true;
        mIsPerplPlaying = false;

        if(!trackingUrl.equals("")) {
            connectionManager.sendDataRequest(clickType, trackingUrl, null);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(clickUrl));
        context.startActivity(intent);
    }

    /**
     * Only TIMER_TYPE_SKIP acts here, and only when initTimers has supplied timerTask. A new Timer
     * is created each time because a cancelled java.util.Timer cannot schedule again. While
     * timerScheduled is set, repeated calls are ignored.
     */
    private void scheduleTimer(int type, int delay, int period) {
        switch(type) {
        case TIMER_TYPE_SKIP:
            if(timerTask != null) {
                if(!timerScheduled) {
                    timerScheduled = true;
                    timer = new Timer();
                    timer.schedule(timerTask, delay, period);
                }
            }
            break;
        }
    }

    /**
     * Stops any running Timer and creates a ProgressTimerTask only when timerTask is null, as it
     * is after cancelTimer. After a cancel, this must run again before scheduleTimer.
     */
    public void initTimers() {
        if(timer != null) {
            timer.cancel();
            timer.purge();
            if(timerTask != null) {
                timerTask.cancel();
            }
        }

        if(timerTask == null) {
            timerTask = new ProgressTimerTask(PerplVideoAdView.this);
        }
    }

    private void cancelTimers() {
        cancelTimer(TIMER_TYPE_RESET);
        cancelTimer(TIMER_TYPE_SKIP);
    }

    /**
     * Acts only while a timer is scheduled, so repeated calls do nothing. It cancels and purges
     * the Timer, cancels the task and sets both to null.
     */
    private void cancelTimer(int type) {
        switch(type) {
        case TIMER_TYPE_SKIP:
            if(timerScheduled) {
                timerScheduled = false;
                if(timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }

                if(timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
            }
            break;
        }
    }

    /**
     * Registers both listeners for call state and service state; destroy removes them.
     */
    private void listenPhoneState() {
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    /**
     * connectionManager calls this for failed requests, and this class calls it for its own
     * failures. It appends the codes to adInfo's error URL. Example: "-2004" with an empty message
     * pings errorUrl + "&err=-2004&vErr=". Nothing is sent while adInfo is null.
     */
    @Override
    public void onRequestError(String errCode, String errMessage) {
    	// Offline (-100) no error ping is sent: it would fail offline too and come back here.
    	if(adInfo != null && !errCode.equals("-100"))
    	{
    		connectionManager.sendDataRequest(MSG_REQUEST_ERROR, adInfo.getErrorUrl() + "&err="+errCode+"&vErr="+errMessage, null);
    	}
    }

    /**
     * The host must forward its pause. This marks the view paused so the next onResume abandons
     * the ad, then disables clicks and cancels timers. The player is paused only when
     * getCurrentState returns 3.
     */
    public void onPause() {
        paused = true;
        setButtonsClickable(false);
        cancelTimers();

        if(adPlayer != null) {
            if (adPlayer.getCurrentState() == 3) {
                adPlayer.pause();
            }
        }
    }

    /**
     * Releases the player, then runs destroy for the rest of the teardown.
     */
    public void onDestroy() {
        if(adPlayer != null) {
            adPlayer.release();
        }
        cancelTimers();
        destroy();
    }

    /**
     * Tears the view down completely; it cannot show another ad afterwards.
     */
    public void onBackPressed() {
        cancelTimers();
        destroy();
    }


    /**
     * Maps 0 to 100 onto the player's 0.0 to 1.0 range; 50 becomes 0.5.
     */
    public void setVolume(int volume) {
        if(adPlayer != null) {
            adPlayer.setVolume(volume / 100.0f);
        }
    }

    /**
     * Returns mIsPerplPlaying, which reset, destroy and openClickUrl clear.
     */
    public boolean isPerplAdPlaying() {
        return mIsPerplPlaying;
    }

    private void clearRequests() {
        connectionManager.clearTask();
    }

    /**
     * Returns "" until the ad id has been stored in googleAdId.
     */
    public String getGoogleAdId() {
        return googleAdId;
    }

    /**
     * Starts the ad id fetch with this view. init calls it once per construction.
     */
    public void GoogleAdId() {

        ViewAdIdFetchThread viewAdIdFetchThread;
        viewAdIdFetchThread = new ViewAdIdFetchThread(PerplVideoAdView.this); 

        viewAdIdFetchThread.start();
    }

    /**
     * Assumes the URL ends in a two-digit number, a dot and a three-letter extension, and replaces
     * those digits with timeSecond padded to two digits. Example: a URL ending "counter05.png"
     * with 12 gives "counter12.png". A null URL, one shorter than six characters, or one whose
     * last six characters hold no dot makes the method return "".
     */
    public String skipCounterParsing(String skipUrl, int timeSecond) {
        String imageUrl = "";
        try {
            String baseUrl = skipUrl.substring(0,skipUrl.length() - 6);
            String[] endUrlDivide = (skipUrl.substring(skipUrl.length() - 6, skipUrl.length()).split("\\."));
            String newTime = "00" + String.valueOf(timeSecond);
            String timeOffset = newTime.substring(newTime.length() - 2, newTime.length());
            String imageEndUrl = timeOffset + "." + endUrlDivide[1];

            imageUrl = baseUrl + imageEndUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;

    }
}
