/*
 * Reads the item and playback extras from the intent, then waits for READ_PHONE_STATE before
 * building the ad request; without the grant the screen closes. The VAST answer picks the ad path.
 * Ad completion and ad errors lead to loadPlayInfo, which fetches DRM or preview info and hands
 * the URL to the content player, while a Bratanor load failure first asks for the next VAST URL.
 * On back or finish, the content position, duration and completion state go back as the activity
 * result.
 */
package com.bravarix.hcnvod.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bratanor.BratanorVideoAd;
import com.bravarix.hcnvod.BaseApplication;
import com.bravarix.hcnvod.BravaRixInterface;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.ad.VastHelper;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.model.detail.ContentsDetailModel;
import com.bravarix.hcnvod.model.drm.DrmInfoModel;
import com.bravarix.hcnvod.ncg.Ncg2ExceptionlEventListenerImpl;
import com.bravarix.hcnvod.ncg.Ncg2SdkWrapper;
import com.bravarix.hcnvod.ncg.Ncg2SdkWrapperListenerImpl;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.util.PermissionUtil;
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

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Plays one VOD item. An ad runs first, Bratanor or IMA as chosen by the VAST response. Then DRM info
 * is fetched and content plays through MediaPlayController, or through the NCG listener when the
 * content is protected.
 */
public class MediaPlayerActivity extends BaseActivity implements AdEvent.AdEventListener,
        AdErrorEvent.AdErrorListener {
    private static final String TAG = MediaPlayerActivity.class.getSimpleName();

    /**
     * Chosen in makeAdUrl: FREE_ADS_DOMAIN for free VOD items, ADS_DOMAIN otherwise.
     */
    private static final String ADS_DOMAIN = "http://vad.example/vast/app/HVOD/HVOD@HVOD";
    private static final String FREE_ADS_DOMAIN = "http://vad.example/vast/app/FVOD/FVOD@FVOD";
    private static final int REQUEST_CODE_PHONE_STATE = 101;

    private Ncg2SdkWrapperListenerImpl mNcg2SdkListener;
    private Ncg2SdkWrapper mNcgSdkWrapper;

    private MediaVideoView mediaVideoView;
    private MediaPlayController mediaPlayController;

    private ContentsDetailModel item;
    private boolean isPreview;
    private String reqTimeStamp;
    /**
     * Seconds from the intent, -1 when the extra is missing; MediaPlayController converts it to
     * milliseconds.
     */
    private long lastPositionSec;
    private String fileName;
    private boolean isFreeVod;


    private Handler handler = new Handler();

    // Ads variable
    private BratanorVideoAd bratanorVideoAd;
    private AdVideoPlayer adVideoPlayer;
    private ImaSdkFactory mSdkFactory;
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    /**
     * True from CONTENT_PAUSE_REQUESTED to CONTENT_RESUME_REQUESTED; while true, the IMA progress
     * provider reports content time as not ready.
     */
    private boolean mIsAdDisplayed;
    private String mso;
    private String title;
    private ViewGroup mAdUiContainer;

    public static Intent createIntent(Context context, ContentsDetailModel item, boolean isPreview) {
        // No timestamp and position 0: the controller then skips position reports, since the
        // timestamp is empty, and skips seeking.
        return createIntent(context, item, isPreview, null, 0);
    }

    public static Intent createIntent(Context context, ContentsDetailModel item, boolean isPreview, String reqTimeStamp, long latestPositionSec) {
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra("EXTRA_ITEM", item);
        intent.putExtra("EXTRA_IS_PREVIEW", isPreview);
        intent.putExtra("EXTRA_REQ_TIME_STAMP", reqTimeStamp);
        intent.putExtra("EXTRA_LAST_POSITION_SEC", latestPositionSec);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_player_activity);

        // Read before the permission check, because init may run later from
        // onRequestPermissionsResult and needs the item, title and other extras.
        initData();

        if (PermissionUtil.checkPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            init();
        } else {
            PermissionUtil.requestPermission(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PHONE_STATE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init();
            } else {
                // Denied or cancelled: the screen closes, and since no content controller exists
                // yet, no result is set.
                finish();
            }
        }
    }

    private void init() {
        // Looked up before initNcg, which passes this view to the new MediaPlayController.
        mediaVideoView = (MediaVideoView) findViewById(R.id.video_view);

        // play info
        initNcg();

        // Content length in seconds from the run time, hours and minutes only: "01:30" or
        // "01:30:00" gives 3600 + 1800 = 5400. A parse failure keeps whatever was added before it,
        // and a null run time leaves 0.
        long adCurContentLength = 0;
        try {
            String[] times = item.getRunTime().split(":");
            adCurContentLength += TimeUnit.HOURS.toSeconds(Integer.parseInt(times[0]));
            adCurContentLength += TimeUnit.MINUTES.toSeconds(Integer.parseInt(times[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestVastUrl(makeAdUrl(adCurContentLength).toString());
    }

    private void requestVastUrl(final String vastUrl) {
        // The VAST response decides the path: a Bratanor slot, IMA with the raw response, or
        // straight to content.
        VastHelper.requestVastUrl(vastUrl, new VastHelper.OnAdBridgeListener() {
            @Override
            public void onBratanorAd(@Nullable String mVASTAdTagURILastPartWithoutUrl, final String mResponseTag) {
                initBratanorAds(mVASTAdTagURILastPartWithoutUrl, mResponseTag);
            }

            @Override
            public void onNormalAd(@NonNull String mResponseTag) {
                requestIMAAds(mResponseTag);
            }

            // No ad to show: the content starts, as after a failed request.
            @Override
            public void onPerplAd() {
                onError();
            }

            @Override
            public void onError() {
                // The view change and the content request are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaVideoView.setVisibility(View.VISIBLE);
                        loadPlayInfo();
                    }
                });
            }
        });
    }


    /**
     * Builds the VAST request URL. c.len carries the content length in seconds, and the
     * advertising ID and limit-ad-tracking flag are added only when the application exposes a
     * BravaRixInterface.
     */
    private Uri makeAdUrl(long videoContentLengthSec) {
        String adsBackendUrl = isFreeVod ? FREE_ADS_DOMAIN : ADS_DOMAIN;

        Uri.Builder builder = Uri.parse(adsBackendUrl).buildUpon();

        builder.appendQueryParameter("a.name", "EVERYON_APP")
                .appendQueryParameter("d.os", "ANDROID")
                .appendQueryParameter("c.livestream", "0")
                .appendQueryParameter("c.x.channel", isFreeVod ? "FVOD" : "HCNVOD")
                .appendQueryParameter("c.x.clip", item.getMatrId())
                .appendQueryParameter("c.x.program", item.getMatrAssetId())
                .appendQueryParameter("c.len", String.valueOf(videoContentLengthSec))
                .appendQueryParameter("d.devicetype", "1");

        BravaRixInterface bravaRixInterface = BaseApplication.getBravaRixInterface();

        if (bravaRixInterface != null) {
            String adid = bravaRixInterface.getGoogleADID();
            builder.appendQueryParameter("d.ifa", adid);
            final Boolean disabled = bravaRixInterface.isGoogleADIDTrackingDisabled();
            // A null answer counts as not limited and sends 0.
            builder.appendQueryParameter("d.lmt",
                    (disabled == null || !disabled) ? "0" : "1"); // if disabled is true set limit_ad_tracking to (1)
        }

        return builder.build();
    }

    private void initBratanorAds(String mVASTAdTagURILastPartWithoutUrl, final String mResponseTag) {
        bratanorVideoAd = (BratanorVideoAd) findViewById(R.id.ads_bratanor_ad_view);

        JSONObject json = new JSONObject();
        try {
            // The slot id is the part of the VAST tag URI passed in by VastHelper and may be null;
            // the SDK gets all options as one JSON string.
            json.put("adslotid", mVASTAdTagURILastPartWithoutUrl);
            json.put("userdata", "USERDATA");
            json.put("videotimeout", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String options = json.toString();
        // The listener starts the ad itself once it loads, so no start call is made here.
        bratanorVideoAd.initAd(options, new BratanorAdListener(bratanorVideoAd) {
            @Override
            public void onAdCompleted() {
                // Destroyed and nulled so onResume and onPause route to content from now on.
                if (bratanorVideoAd != null) {
                    bratanorVideoAd.onDestroy();
                    bratanorVideoAd = null;
                }
                mediaVideoView.setVisibility(View.VISIBLE);
                loadPlayInfo();
            }

            // A Bratanor load failure asks for the next VAST URL parsed from the same response. This
            // may reach Bratanor again, IMA, or onError.
            @Override
            public void onAdError() {
                requestVastUrl(VastHelper.parseVASTAdTagURILast(mResponseTag));
            }

            @Override
            public void onAdClick() {

            }
        });
    }

    /**
     * Called from requestIMAAds before each IMA request. Loader and manager errors both reach this
     * activity's onAdError, and the loaded manager is initialised with its events sent to
     * onAdEvent.
     */
    private void initAds() {
        adVideoPlayer = (AdVideoPlayer) findViewById(R.id.ads_video_player);
        mAdUiContainer = (ViewGroup) findViewById(R.id.ads_layout);

        // Create an AdsLoader.
        mSdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = mSdkFactory.createImaSdkSettings();
        imaSdkSettings.setLanguage("ko");

        mAdsLoader = mSdkFactory.createAdsLoader(getApplicationContext(), imaSdkSettings);

        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                // From here on, onResume and onPause go to this manager until it is destroyed.
                mAdsManager = adsManagerLoadedEvent.getAdsManager();

                // Attach event and error event listeners.
                mAdsManager.addAdErrorListener(MediaPlayerActivity.this);
                mAdsManager.addAdEventListener(MediaPlayerActivity.this);
                mAdsManager.init();
            }
        });

        adVideoPlayer.addVideoCompletedListener(new AdVideoPlayer.OnVideoCompletedListener() {
            @Override
            public void onVideoCompleted() {
                if (mAdsLoader != null) {
                    mAdsLoader.contentComplete();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity; the finish override
        // then sets it a second time.
        setResultData();
        super.onBackPressed();

        if (bratanorVideoAd != null) {
            bratanorVideoAd.stopAd();
        }
    }

    @Override
    public void finish() {
        // Set before super.finish so the result goes back on every close, including the finish
        // from MediaPlayController.onCompletion.
        setResultData();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only one player gets lifecycle calls, in this order of precedence: the IMA manager while
        // it exists, then the Bratanor view, then content.
        if (mAdsManager != null) {
            mAdsManager.resume();
        } else if (bratanorVideoAd != null) {
            bratanorVideoAd.onResume();
        } else if (mediaPlayController != null) {
            mediaPlayController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mAdsManager != null) {
            mAdsManager.pause();
        } else if (bratanorVideoAd != null) {
            bratanorVideoAd.onPause();
        } else if (mediaPlayController != null) {
            mediaPlayController.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Each player is released on its own null check, whichever stage playback reached; ad
        // objects are nulled after destroy.
        if (mNcgSdkWrapper != null) {
            mNcgSdkWrapper.release();
        }

        if (mediaPlayController != null) {
            mediaPlayController.onDestroy();
        }

        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }

        if (bratanorVideoAd != null) {
            bratanorVideoAd.onDestroy();
            bratanorVideoAd = null;
        }

        super.onDestroy();
    }

    private void initData() {
        // The intent must carry EXTRA_ITEM; without it the next line throws.
        item = getIntent().getParcelableExtra("EXTRA_ITEM");
        fileName = item.getVodFileNm();

        title = item.getTitle();
        if ("Y".equalsIgnoreCase(item.getSeriesYn())) {
            // For a series, the episode title follows after two spaces, as in "Show  Ep 3".
            title += ("  " + item.getEpisodeTitle());
        }

        // Fixed value sent with every DRM or preview info request.
        mso = "04";

        isPreview = getIntent().getBooleanExtra("EXTRA_IS_PREVIEW", false);
        reqTimeStamp = getIntent().getStringExtra("EXTRA_REQ_TIME_STAMP");
        // Defaults to -1 when absent, so no seek happens.
        lastPositionSec = getIntent().getLongExtra("EXTRA_LAST_POSITION_SEC", -1L);

        isFreeVod = item.isFreeVod();
    }

    private void initNcg() {
        mNcgSdkWrapper = Ncg2SdkWrapper.getInstance();
        // The controller and NCG listener are created only when the NCG agent is not yet
        // initialized.
        if (!mNcgSdkWrapper.getNcgAgent().isInitialized()) {
            initializeNcgAgent();
        }
    }

    private void initializeNcgAgent() {
        // Creating the controller registers its listeners and a MediaController on the view; the
        // same controller is handed to the NCG listener below.
        mediaPlayController = new MediaPlayController(this, mediaVideoView, title, isPreview, lastPositionSec, reqTimeStamp);

        mNcg2SdkListener = new Ncg2SdkWrapperListenerImpl(this, mediaPlayController);
        Ncg2SdkWrapper.getInstance().getNcgAgent().setExceptionalEventListener(Ncg2ExceptionlEventListenerImpl.getInstance());
        // The exceptional-event listener is set on the agent before init runs.
        Ncg2SdkWrapper.getInstance().init(this, mNcg2SdkListener);
    }

    private void loadPlayInfo() {
        Observable<DrmInfoModel> observable = createObservable();

        // Subscribed without a scheduler here, so threading is whatever DataManager's observable
        // uses; failures go to ErrorHandler and play is not called.
        observable.subscribe(new Action1<DrmInfoModel>() {
            @Override
            public void call(DrmInfoModel model) {
                play(model);
            }
        }, new ErrorHandler(this));
    }

    private Observable<DrmInfoModel> createObservable() {
        Observable<DrmInfoModel> observable;
        DataManager dataManager = DataManager.getInstance(this);

        // Preview items fetch preview info, others DRM info; both use the VOD file name and mso.
        if (isPreview) {
            observable = dataManager.getPreviewInfo(fileName, mso);
        } else {
            observable = dataManager.getDrmInfo(fileName, mso);
        }

        return observable;
    }

    private void play(DrmInfoModel model) {
        // Protected content goes to the NCG listener's loadPlayBackUrl; open content is set
        // directly on the controller.
        if (model.getDrm().isprotected()) {
            // protected
            mNcg2SdkListener.loadPlayBackUrl(model.getDrm().getContentUri());
        } else {
            mediaPlayController.setDataSource(model.getDrm().getContentUri());
        }
    }

    private void setResultData() {
        // Only once a controller exists. Offset and duration come from the player in milliseconds,
        // and the offset is 0 after the content finished.
        if (mediaPlayController != null) {
            Intent data = new Intent();
            data.putExtra("EXTRA_PLAY_OFFSET", mediaPlayController.getCurrentPosition());
            data.putExtra("EXTRA_DURATION", mediaPlayController.getDuration());
            data.putExtra("EXTRA_REQ_TIME_STAMP", reqTimeStamp);
            // Read from the view, unlike the offset, which uses the controller's own completion
            // flag.
            data.putExtra("EXTRA_IS_COMPLETED", mediaPlayController.isCompleted());
            setResult(Activity.RESULT_OK, data);
        }
    }

    private void requestIMAAds(String mResponseTag) {
        initAds();

        Log.d(TAG, "requestIMAAds !!! " + mResponseTag);

        // The VAST response already fetched is given to IMA as the ads response, in place of a tag
        // URL.
        AdDisplayContainer adDisplayContainer = mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(mAdUiContainer);

        // Create the ads request.
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdsResponse(mResponseTag);
        request.setAdDisplayContainer(adDisplayContainer);

        request.setContentProgressProvider(new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                // While an ad shows, or before the content has a duration, progress is reported as
                // not ready; otherwise position and duration are passed in milliseconds.
                if (mIsAdDisplayed || mediaVideoView == null || mediaVideoView.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }

                return new VideoProgressUpdate(mediaVideoView.getCurrentPosition(),
                        mediaVideoView.getDuration());
            }
        });

        mAdsLoader.requestAds(request);
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        Log.d(TAG, "광고요청... onAdEvent()  adEvent.getType => " + adEvent.getType());

        switch (adEvent.getType()) {
            case LOADED:
                // AdEventType.LOADED will be fired when ads are ready to be played.
                // AdsManager.start() begins ad playback. This method is ignored for VMAP or ad rules playlists,
                // as the SDK will automatically start executing the playlist

                mAdsManager.start();
                break;

            // The flag set below makes the progress provider report not ready while the ad plays.
            case CONTENT_PAUSE_REQUESTED:
                // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video ad is played.

                mIsAdDisplayed = true;
                mediaVideoView.pause();
                break;

            case CONTENT_RESUME_REQUESTED:
                // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is
                // completed and you should start playing your content.

                mIsAdDisplayed = false;
                // Only the flag changes here; content loads when ALL_ADS_COMPLETED arrives.
                break;

            case ALL_ADS_COMPLETED:
                // Destroyed and nulled so onResume and onPause stop routing to the spent manager
                // and fall through to Bratanor or content.
                if (mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                }

                // Same ending as the error path: show the content view and fetch play info.
                mediaVideoView.setVisibility(View.VISIBLE);

                loadPlayInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Log.e(TAG, "onAdError().. getError => " + adErrorEvent.getError());

        // Any IMA failure, from loader or manager, tears down the manager if there is one and
        // starts content instead.
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }

        mediaVideoView.setVisibility(View.VISIBLE);
        loadPlayInfo();
    }
}
