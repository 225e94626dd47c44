/*
 * Plays one clip full screen and can put a VAST-driven ad in front of it. onCreate restores the
 * caller's state from extras, then either resumes playback at the given position or waits for the
 * autoplay preference or the play button to call requestVastUrl. That call hands the VAST response
 * to initBratanorAds, to requestAds for the IMA loader, or to the error path, and every ad outcome
 * ends in videoPlayStart. The AdPlayed flag is shared by these paths and decides whether the play
 * button starts the ad chain or toggles content. Leaving through back, the full-screen button or a
 * scale change writes the flag and the playback position back with setResult.
 */
package com.bravarix.fragmentClip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bratanor.BratanorVideoAd;
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.hcnvod.ad.VastHelper;
import com.bravarix.hcnvod.player.BratanorAdListener;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipMediaInfo.ClipMediaInfo;
import com.bravarix.player.AdVideoPlayer;
import com.bravarix.player.UniversalMediaController;
import com.bravarix.player.UniversalVideoView;
import com.bravarix.hcnvod.util.LogUtil;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Landscape player for one clip, opened with the clip's state in extras and handing it back via
 * setResult. Before content plays, it may show a Bratanor or IMA ad, and the video view and
 * controller stay invisible until that ad path ends.
 */
public class ClipLandPlayActivity extends AppCompatActivity implements AdEvent.AdEventListener, AdErrorEvent.AdErrorListener
{
    private static String TAG = ClipLandPlayActivity.class.getCanonicalName();

    private ConnectivityManager cm;
    /**
     * Application object used here for the activity stack, analytics events and the advertising ID
     * in makeAdUrl.
     */
    private BravaRixApplication app;

    // Container with references to video player and ad UI
    private ViewGroup mAdUiContainer;

    /**
     * Ad view driven by initBratanorAds; it is made visible only when that path is chosen and
     * receives the activity's pause, resume and destroy calls.
     */
    private BratanorVideoAd bratanorVideoAd;
    private AdVideoPlayer adVideoPlayer;
    /**
     * Hidden at start, shown when the IMA request is sent, and hidden again by the first IMA ad
     * event or error.
     */
    private ProgressBar AdProgressBar;

    // Factory class for creating SDK objects
    private ImaSdkFactory mSdkFactory;

    // Ad-enabled video view and its controller
    private UniversalVideoView mVideoView;
    private UniversalMediaController mMediaController;
    private View mVideoLayout;

    // The AdsLoader instance exposes the requestAds method.
    private AdsLoader mAdsLoader;

    // AdsManager exposes methods to control ad playback and listen to ad events.
    private AdsManager mAdsManager;

    // true while an ad is displayed and the content is paused.
    private boolean mIsAdDisplayed;
    /**
     * Once true, the play button toggles content instead of requesting an ad. It comes in through
     * extras, is set by requestAds and initBratanorAds before an ad is shown, is cleared by
     * videoPlayStop, and is returned to the caller so one clip gets at most one ad run.
     */
    private boolean AdPlayed = false;
    /**
     * Taken from extras; when true, onCreate skips the thumbnail and resumes content right away.
     */
    private boolean isPlaying = false;
    /**
     * Start position read from extras and used both by onCreate when resuming and by
     * videoPlayStart; nothing in this class changes it afterwards.
     */
    private int seekToPlsition = 0;

    private ImageView fullscreenBtn;
    private ImageView videoPlayBtn;

    /**
     * Replaced in onCreate by the parcelable extras; the default instances are only in place
     * before that point.
     */
    private ClipInfo selectedClipInfo = new ClipInfo();
    private ClipMediaInfo clipMediaInfo = new ClipMediaInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LogUtil.LogDebug(TAG, "onCreate()");

        // These flags keep the screen on and hide the status bar for the whole time the player is
        // open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or the framework refuses the
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_channel_player);

        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        app = BravaRixApplication.getInstance(getApplicationContext());
	    app.addActivityStack(this);

        // The extra keys match the ones setResult writes, so a caller can pass the returned
        // intent's extras straight back in; clipMediaInfo is the one value that setResult does not
        // return.
        selectedClipInfo = getIntent().getParcelableExtra("selectedClipInfo");
        clipMediaInfo = getIntent().getParcelableExtra("clipMediaInfo");
        isPlaying = getIntent().getBooleanExtra("isPlaying", false);
        AdPlayed = getIntent().getBooleanExtra("AdPlayed", false);
        seekToPlsition = getIntent().getIntExtra("seekToPlsition", 0);

        adVideoPlayer = (AdVideoPlayer) findViewById(R.id.land_livetv_ad_VideoPlayer);
	    bratanorVideoAd = (BratanorVideoAd) findViewById(R.id.land_livetv_bratanor_ad_view);
        mAdUiContainer = (ViewGroup) findViewById(R.id.land_videoPlayerWithAdPlayback);
        AdProgressBar = (ProgressBar) findViewById(R.id.land_livetv_ad_progressBar);
        AdProgressBar.setVisibility(View.GONE);

        mVideoLayout = (View) findViewById(R.id.land_video_layout);
        mVideoView = (UniversalVideoView) findViewById(R.id.land_livetv_videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.land_livetv_media_controller);
        mMediaController.setClipLayout(true);
        mVideoView.setMediaController(mMediaController);

        ClipPlayActivity.videoViewShowing = true;
        // Width is set after layout, because it depends on the measured height.
        setVideoAreaSize();

        initPlayerController();

        if (selectedClipInfo != null)
        {
            mMediaController.setTitle(selectedClipInfo.getClipTitle());
            mMediaController.setShopBoxButtonVisibility(selectedClipInfo.shouldShowShopbox(), selectedClipInfo.getClipTitle());
        }

        // Only the first media URL is ever played, both here and in videoPlayStart.
        if (clipMediaInfo.getClipMediaUrls() != null && clipMediaInfo.getClipMediaUrls().size() > 0)
        {
            mVideoView.setVideoPath(clipMediaInfo.getClipMediaUrls().get(0));

            if (!isPlaying)
            {
                // The clip image acts as a poster only before any ad and before playback;
                // videoPlayStart and videoPlayStop clear it with setBackgroundDrawable(null).
                if (!AdPlayed && selectedClipInfo != null)
                {
                    String imgUrl = selectedClipInfo.getClipImage();

                    // Loading with the application context ties the Glide request to the
                    // application's lifecycle instead of this activity's.
                    Glide.with(getApplicationContext()).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                        {
                            Drawable drawable = new BitmapDrawable(getResources(), resource);
                            mVideoView.setBackground(drawable);
                        }
                    });
                }
            }

            mVideoView.requestFocus();

            // With autoplay on and no ad played yet, the ad chain starts at once. With autoplay
            // off, nothing plays until the user presses play, whose handler takes the same route.
            if (getClipAutoPlayPref(getApplicationContext()) && !AdPlayed)
            {
                requestVastUrl(makeAdUrl());
	            mVideoView.setVisibility(View.INVISIBLE);
	            mMediaController.setVisibility(View.INVISIBLE);
            }
 	    }

	    // Resuming playback passed in by the caller: the controller is hidden and content restarts
	    // at the saved position without an ad.
	    if (isPlaying)
	    {
		    mMediaController.hide();

            mVideoView.seekTo(seekToPlsition);
		    mVideoView.start();
	    }
    }

    @Override
    protected void onDestroy()
    {
        LogUtil.LogDebug(TAG, "onDestroy()..");

        // Playback is paused and the ad objects released after the framework teardown. The order
        // matters little here, because these calls only touch views and SDK objects this activity
        // holds.
        super.onDestroy();

        // Pauses content, and releases IMA and the Bratanor view.
        if (mVideoView != null)
        {
            mVideoView.pause();
        }

        if (mAdsManager != null)
        {
            mAdsManager.destroy();
            // Nulling the manager makes onPause, onResume and videoPlayStop skip it later.
            mAdsManager = null;
        }

        if (bratanorVideoAd != null)
        {
            bratanorVideoAd.onDestroy();
        }
    }

    @Override
    protected void onPause()
    {
        LogUtil.LogDebug(TAG, "onPause()..");

        super.onPause();

        if (mVideoView != null)
        {
            mVideoView.pause();
        }

        if (bratanorVideoAd != null)
        {
            bratanorVideoAd.onPause();
        }

        if (mAdsManager != null)
        {
            mAdsManager.pause();
        }
    }

    @Override
    protected void onResume()
    {
        LogUtil.LogDebug(TAG, "onResume()..");

        super.onResume();

        if (mVideoView != null)
        {
            mVideoView.resume();
        }

        if (bratanorVideoAd != null)
        {
            bratanorVideoAd.onResume();
        }

        if (mAdsManager != null)
        {
            mAdsManager.resume();
        }
    }

    @Override
    public void onBackPressed()
    {
        LogUtil.LogDebug(TAG, "onBackPressed()");

	    // The result must be set before super.onBackPressed, because that call finishes the
	    // activity and a result set after finish is not delivered.
	    setResult();

        super.onBackPressed();

        if (bratanorVideoAd != null)
        {
            bratanorVideoAd.stopAd();
        }
    }

    /**
     * Reads isPlaying and the position from the view at the moment of leaving, so the caller can
     * continue from the same frame. AdPlayed goes back too, so an ad is not shown again.
     */
    private void setResult()
    {
        Intent data = new Intent();
        data.putExtra("selectedClipInfo", selectedClipInfo);
        data.putExtra("AdPlayed", AdPlayed);
        data.putExtra("isPlaying", mVideoView.isPlaying());
        data.putExtra("seekToPlsition", mVideoView.getCurrentPosition());
        setResult(RESULT_OK, data);
    }

    /**
     * Shared exit used by the full-screen button and by onScaleChange when the view leaves full
     * screen.
     */
    private void setResultAndFinish()
    {
	    LogUtil.LogDebug(TAG, "setResultAndFinish()");

	    setResult();
	    finish();
    }

    private void initPlayerController()
    {
        LogUtil.LogDebug(TAG, "initPlayerController()..");

        // Both buttons are looked up inside the controller's own layout, not the activity's.
        fullscreenBtn = (ImageView) mMediaController.findViewById(R.id.land_player_full_screen_btn);
        fullscreenBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setResultAndFinish();
            }
        });

        videoPlayBtn = (ImageView) mMediaController.findViewById(R.id.land_player_play_btn);
        videoPlayBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The first press before any ad sends an analytics event and starts the ad chain.
                // For clip id 42 the event name is "C_(42)_Scrn_P_C".
                if (!AdPlayed)
                {
	                app.Analytics_sendEvents_SELECT_CONTENT("C_("+selectedClipInfo.getClipId()+")_Scrn_P_C");

                    mVideoView.setVisibility(View.INVISIBLE);
                    mMediaController.setVisibility(View.INVISIBLE);
                    requestVastUrl(makeAdUrl());
                }
                else
                {
                    LogUtil.LogError(TAG, "onClick()..  mVideoView.isPlaying() = " + mVideoView.isPlaying());

                    // After the ad, the same button pauses content that is playing and starts it
                    // in any other state.
                    if (mVideoView != null && mVideoView.isPlaying())
                    {
                        mVideoView.pause();
                    }
                    else
                    {
                        mVideoView.start();
                    }

                    mMediaController.updatePausePlay();
                }
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                Log.d(TAG, "onCompletion ");
            }
        });

	    mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback()
	    {
		    @Override
		    public void onScaleChange(boolean isFullscreen)
		    {
			    LogUtil.LogDebug(TAG, "onScaleChange()  isFullscreen = " + isFullscreen);

			    // Dropping out of full screen closes this landscape screen and returns the current
			    // state to the caller.
			    if (!isFullscreen)
			    {
				    setResultAndFinish();
			    }
		    }

		    @Override
		    public void onPause(MediaPlayer mediaPlayer)
		    {
			    LogUtil.LogInfo(TAG, "onPause UniversalVideoView callback");
		    }

		    @Override
		    public void onStart(MediaPlayer mediaPlayer)
		    {
			    LogUtil.LogInfo(TAG, "onStart UniversalVideoView callback");
		    }

		    @Override
		    public void onBufferingStart(MediaPlayer mediaPlayer)
		    {
			    LogUtil.LogInfo(TAG, "onBufferingStart UniversalVideoView callback");
		    }

		    @Override
		    public void onBufferingEnd(MediaPlayer mediaPlayer)
		    {
			    LogUtil.LogInfo(TAG, "onBufferingEnd UniversalVideoView callback");
		    }
	    });
    }

    /**
     * Builds an IMA request from a VAST response body that is already fetched, passed with
     * setAdsResponse rather than as a tag URL. The loader reports back through onAdsManagerLoaded,
     * onAdEvent and onAdError.
     */
    private void requestAds(String responseTag)
    {
        // The IMA loader and its listeners are created on the first request and then reused.
        adPlayerinit();

        // Create an AdDisplayContainer.
        AdDisplayContainer adDisplayContainer = mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(mAdUiContainer);

        AdsRequest request = mSdkFactory.createAdsRequest();

        LogUtil.LogDebug(TAG, "requestAds !!!  responseTag => " + responseTag);

        // The VAST load timeout is in milliseconds, so the limit here is 5 seconds.
        request.setVastLoadTimeout(5 * 1000);
        request.setAdsResponse(responseTag);

        request.setAdDisplayContainer(adDisplayContainer);
        // IMA polls this provider. It reports not ready while an ad is showing or before the
        // content knows its duration; otherwise it reports the current position and duration of
        // the content.
        request.setContentProgressProvider(new ContentProgressProvider()
        {
            @Override
            public VideoProgressUpdate getContentProgress()
            {
                return (mIsAdDisplayed || mVideoView == null || mVideoView.getDuration() <= 0)
                        ? VideoProgressUpdate.VIDEO_TIME_NOT_READY
                        : new VideoProgressUpdate(mVideoView.getCurrentPosition(), mVideoView.getDuration());
            }
        });

        // Request the ad. After the ad is loaded, onAdsManagerLoaded() will be called.
	    AdPlayed = true;
        // The bar shows while the request is pending; onAdEvent and onAdError hide it.
        AdProgressBar.setVisibility(View.VISIBLE);
        mAdsLoader.requestAds(request);
    }

    /**
     * Reads the default shared preferences and returns false when the key was never set.
     */
    private Boolean getClipAutoPlayPref(Context context)
    {
        Boolean ClipAutoPlay = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ClipAutoPlay", false);
        return ClipAutoPlay;
    }

    /**
     * Resets the ad state so that the next play press requests an ad again, and destroys any IMA
     * manager. Playback is stopped and the poster cleared only if content is playing at that
     * moment.
     */
    public void videoPlayStop()
    {
        LogUtil.LogDebug(TAG, "videoPlayStop()..");

        isPlaying = false;
        AdPlayed = false;

	    if (mAdsManager != null)
	    {
		    mAdsManager.destroy();
		    mAdsManager = null;
	    }

        mVideoView.setVisibility(View.VISIBLE);
        mMediaController.setVisibility(View.VISIBLE);

        if (mVideoView != null && mVideoView.isPlaying())
        {
            mVideoView.stopPlayback();
            mVideoView.setBackgroundDrawable(null);
        }
    }

    /**
     * Every ad outcome ends here: Bratanor completion, IMA completion, IMA error and VAST error.
     * It clears the poster and does nothing more when there is no media URL; otherwise it seeks to
     * seekToPlsition, sets the first URL and starts.
     */
    public void videoPlayStart()
    {
        LogUtil.LogDebug(TAG, "videoPlayStart()..");

        if (mVideoView != null)
        {
            mVideoView.setBackgroundDrawable(null);

            if (clipMediaInfo.getClipMediaUrls() == null || clipMediaInfo.getClipMediaUrls().size() == 0)
            {
                return;
            }

            String mediaURL = clipMediaInfo.getClipMediaUrls().get(0);

            mVideoView.seekTo(seekToPlsition);
            mVideoView.setVideoPath(mediaURL);
            mVideoView.requestFocus();
            mVideoView.start();

            mMediaController.updatePausePlay();
        }
    }

    /**
     * Builds the VAST request URL from key=value pairs joined with "&". The clip fields fill
     * section, channel, clip and program. The runtime is divided by 1000 with integer division, so
     * "125000" gives c.len=125, and an empty runtime gives c.len=0. d.lmt is 1 when ad-ID tracking
     * is disabled and 0 otherwise.
     */
    private String makeAdUrl()
    {
        String rootUrl = "http://vast.example/vast/app/CLIP/CLIP@CLIP?";

	    String appName = "a.name=SAMPLE_APP";
	    String platform = "d.os=ANDROID";

	    String live = "c.livestream=0";

	    String categoryId = "";
	    String channelId = "";
	    String clipId = "";
	    String programId = "";

	    if (selectedClipInfo != null)
	    {
		    categoryId = "c.x.section=" + selectedClipInfo.getThemeId();
		    channelId = "c.x.channel=" + selectedClipInfo.getCpId();
		    clipId = "c.x.clip=" + selectedClipInfo.getClipId();
		    programId = "c.x.program=" + selectedClipInfo.getProgramId();
	    }

	    String length;
	    String runtime = (selectedClipInfo != null) ? selectedClipInfo.getClipRuntime() : "";
	    if (runtime.equals(""))
	    {
		    runtime = "0";
	    }
	    length = "c.len=" + (Integer.parseInt(runtime) / 1000);

	    String device = "d.devicetype=1";

	    // Advertising ID and its limit flag both come from the application object.
	    String adid = "d.ifa=" + app.getGoogleADID(getApplicationContext());
	    String lim = "d.lmt=";
	    Boolean adidDisabled = app.isGoogleADIDTrackingDisabled(getApplicationContext());
	    if (adidDisabled)
	    {
		    lim += "1";
	    }
	    else
	    {
		    lim += "0";
	    }

	    String adUrl = rootUrl + "&" + appName
		    + "&" + platform
		    + "&" + live
		    + "&" + categoryId
		    + "&" + channelId
		    + "&" + clipId
		    + "&" + programId
		    + "&" + length
		    + "&" + device
		    + "&" + adid
		    + "&" + lim;

        LogUtil.LogInfo(TAG, "makeAdUrl()... adUrl = " + adUrl);

        return adUrl;
    }

    /**
     * Posted to the layout's queue so that getHeight returns the measured height. The width is
     * then height × 360 / 202; for example, a height of 1080 gives 1080 / 202 × 360 ≈ 1924.75,
     * truncated to 1924. The height becomes MATCH_PARENT.
     */
    private void setVideoAreaSize()
    {
        LogUtil.LogInfo(TAG, "setVideoAreaSize()");

        mVideoLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                int cHeight = mVideoLayout.getHeight();
                int cWidth = (int)((float)(cHeight / 202f) * 360f);

                ViewGroup.LayoutParams params = mVideoLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = cWidth;

                mVideoLayout.setBackgroundColor(getResources().getColor(R.color.basicColor_black_000000));
                mVideoLayout.setLayoutParams(params);
            }
        });
    }

    /**
     *  광고 처리 루틴
     */
    private void requestVastUrl(String adUrl)
    {
        // VastHelper sends each response to exactly one path: Bratanor SDK, IMA, or error, which
        // plays content without an ad. The onPerplAd path does nothing here.
        VastHelper.requestVastUrl(adUrl, new VastHelper.OnAdBridgeListener()
        {
            @Override
            public void onBratanorAd(@Nullable String slotId, String response)
            {
                initBratanorAds(slotId, response);
            }

            @Override
            public void onNormalAd(@NonNull String responseTags)
            {
                requestAds(responseTags);
            }

            @Override
            public void onPerplAd()
            {
            }

            @Override
            public void onError()
            {
                // The error is handled on the UI thread, because it changes view visibility and
                // starts the player.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mVideoView.setVisibility(View.VISIBLE);
                        mMediaController.setVisibility(View.VISIBLE);
                        videoPlayStart();
                    }
                });
            }
        });
    }

    /**
     * Packs the slot ID, user data and a 10000 ms video timeout into a JSON string for initAd. If
     * a put throws, the stack trace is printed and whatever was already added is still sent.
     */
    private void initBratanorAds(String slotId, final String response)
    {
        JSONObject bratanorParams = new JSONObject();
        try
        {
            bratanorParams.put("adslotid", slotId);  // 앱 매체에 할당된 SLOTID (AdServer 등록)

            // param USERDATA 옵션
            bratanorParams.put("userdata", "USERDATA");

            // 소켓/미디어타임아웃 설정 (int 형 : millisecond)
            bratanorParams.put("videotimeout", 10000);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        String parameters = bratanorParams.toString();

	    // Set before the Bratanor ad starts, so the play button toggles content from here on.
	    AdPlayed = true;
        // The view becomes visible before initAd, so the ad has a surface to draw on from its
        // first frame.
        bratanorVideoAd.setVisibility(View.VISIBLE);
        bratanorVideoAd.initAd(parameters, new BratanorAdListener(bratanorVideoAd)
        {
            @Override
            public void onAdCompleted()
            {
                // After a completed Bratanor ad, content is revealed and played in the same way as
                // after an IMA ad.
                mVideoView.setVisibility(View.VISIBLE);
                mMediaController.setVisibility(View.VISIBLE);
                videoPlayStart();
            }

            @Override
            public void onAdError()
            {
                // If the Bratanor ad fails, the last VAST ad tag URI in the same response is sent
                // back through requestVastUrl. That can again lead to Bratanor, IMA or content.
                requestVastUrl(VastHelper.parseVASTAdTagURILast(response));
            }

            @Override
            public void onAdClick()
            {

            }
        });

    }

    /**
     *  광고 처리 루틴
     */
    private void adPlayerinit()
    {
        LogUtil.LogDebug(TAG, "adPlayerinit()");

        // Create an AdsLoader container class.
        mSdkFactory = ImaSdkFactory.getInstance();
        if (mAdsLoader != null)
        {
            return;
        }
        ImaSdkSettings imaSdkSettings = mSdkFactory.createImaSdkSettings();

        // Sets the IMA SDK's UI language to Korean.
        imaSdkSettings.setLanguage("ko");

        mAdsLoader = mSdkFactory.createAdsLoader(getApplicationContext(), imaSdkSettings);

        // Add listeners for when ads are loaded and for errors.
        mAdsLoader.addAdErrorListener(this);
        // When the manager arrives, this activity is attached as its event and error listener and
        // init is called. The manager's LOADED event in onAdEvent then starts the ad.
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener()
        {
            /** An event raised when ads are ready to play. */
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent)
            {
                // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
                // events for ad playback and errors.
                mAdsManager = adsManagerLoadedEvent.getAdsManager();

                // Attach event and error event listeners.
                mAdsManager.addAdErrorListener(ClipLandPlayActivity.this);
                mAdsManager.addAdEventListener(ClipLandPlayActivity.this);
                mAdsManager.init();
            }
        });

        // Listen for when the content video finishes and use it to tell the SDK to play any post-roll
        // ads.
        adVideoPlayer.addVideoCompletedListener(new AdVideoPlayer.OnVideoCompletedListener()
        {
            @Override
            public void onVideoCompleted()
            {
                // Tell the ads loader that the content is complete so it can play any post-rolls.
                if (mAdsLoader != null)
                {
                    mAdsLoader.contentComplete();
                }
            }
        });
    }

    /**
     * Handles errors from both the loader and the manager. Any IMA failure hides the spinner and
     * falls back to playing content without an ad.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent)
    {
        LogUtil.LogError(TAG, "onAdError().. getError => " + adErrorEvent.getError());

	    AdProgressBar.setVisibility(View.GONE);

        mVideoView.setVisibility(View.VISIBLE);
        mMediaController.setVisibility(View.VISIBLE);

        videoPlayStart();
    }

    /**
     * Any event from the manager hides the loading spinner, because the request has answered by
     * then.
     */
    @Override
    public void onAdEvent(AdEvent adEvent)
    {
        LogUtil.LogError(TAG, "광고요청... onAdEvent()  adEvent.getType => " + adEvent.getType());

        AdProgressBar.setVisibility(View.GONE);

        switch (adEvent.getType())
        {
            // The manager is started only after it reports that the ad media is loaded.
            case LOADED:
                // 미디어 볼 준비가 되었으면 플레이 요청
                mAdsManager.start();
                break;
            case CONTENT_PAUSE_REQUESTED:
                // While this flag is true, the content progress provider reports not ready to IMA.
                mIsAdDisplayed = true;
                // AdsManager wants to pause content because an ad is about to be displayed.
                mVideoView.pause();
                break;

            case CONTENT_RESUME_REQUESTED:
                mIsAdDisplayed = false;
                // AdsManager wants to resume content because the ad has finished.
                break;

            // Content plays only if AdPlayed is still true; videoPlayStop clears that flag, and in
            // that case the completion is ignored. The manager is destroyed first, so the
            // lifecycle methods stop forwarding to it.
            case ALL_ADS_COMPLETED:

                LogUtil.LogError(TAG, "AdPlayed = " + AdPlayed);

                if (AdPlayed)
                {
                    if (mAdsManager != null)
                    {
                        mAdsManager.destroy();
                        mAdsManager = null;
                    }

                    // 광고가 모두 종료되면 본 영상 재생
                    mVideoView.setVisibility(View.VISIBLE);
                    mMediaController.setVisibility(View.VISIBLE);
                    videoPlayStart();
                }

                break;
            default:
                break;
        }

    }
}
