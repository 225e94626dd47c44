/*
 * Plays a chosen clip after a pre-roll ad, shows the clip's details, and lists the same CP's other
 * clips in pages that it auto-advances through. onCreate sends three independent server requests:
 * clip details, media URLs and the first list page. The media response builds an ad URL and hands
 * it to VastHelper, which routes it to the Bratanor view, the IMA SDK or the Perpl view. Every ad
 * path ends by revealing the video and calling ClipPlayStart, which fetches the media URL again
 * and starts it. The AdPlayed and AdPlaying flags, lastClickIndex and the shared clipList tie
 * together the play button, list taps, paging and auto-advance.
 */
package com.bravarix.fragmentClip;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.aldarex.perpl.view.PerplVideoAdView;
import com.bratanor.BratanorVideoAd;
import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnClickItemListener;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.fragmentClip.adapter.Clip100Adapter;
import com.bravarix.hcnvod.ad.VastHelper;
import com.bravarix.hcnvod.player.BratanorAdListener;
import com.bravarix.hcnvod.player.PerplListener;
import com.bravarix.hcnvod.util.UIUtils;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipMediaInfo.ClipMediaInfo;
import com.bravarix.jsonInfo.clipInfo.clipMediaInfo.ClipMediaParser;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.ClipMenuInfo;
import com.bravarix.jsonInfo.clipInfo.playClipViewInfo.ClipList2Depth_Parser;
import com.bravarix.jsonInfo.clipInfo.playClipViewInfo.ClipPlayViewInfo;
import com.bravarix.jsonInfo.clipInfo.playClipViewInfo.ClipPlayViewParser;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipPlayActivity extends AppCompatActivity implements AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {
    private static final String TAG = ClipPlayActivity.class.getCanonicalName();
    /**
     * Static, so other classes can read it; onActivityResult sets it back to false when request
     * code 200 returns.
     */
    public static Boolean videoViewShowing = false;
    private static final String VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    private BravaRixApplication app;
    private View mVideoLayout;
    private UniversalVideoView mVideoView;// 비디오 뷰
    private UniversalMediaController mMediaController;// 미디어 컨트롤러
    private ClipInfo selectedClipInfo = new ClipInfo();
    private ClipMediaInfo clipMediaInfo = new ClipMediaInfo();
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageButton backBtn;
    private ImageView cpImage;
    private TextView clipTitle;
    private TextView cpName;
    private TextView programName;
    private TextView programDetail;
    private LinearLayout bottomLayout;
    private String menu = "";
    private ImageView refreshBtn;

    /**
     * Mirrors the video view's scale state and is set only from the onScaleChange callback.
     */
    private boolean isFullscreen;
    /**
     * Lets the scroll listener keep only one page request in flight; requestClipList's callback
     * clears it.
     */
    private boolean isLoading;

    /**
     * AdPlayed becomes true once any ad path starts (initPerplAds, initBratanorAds, requestAds),
     * and ClipPlayStop resets it. This is why the play button requests an ad only once per clip.
     */
    private boolean AdPlayed = false;// 광고시청여부
    /**
     * While true, the play button ignores taps. It is set only in requestAds and cleared when an
     * ad completes, fails or was clicked.
     */
    private boolean AdPlaying = false;// 광고 플레이 중 여부
    private boolean isPlaying = false;
    /**
     * Playback position restored from the result of request code 200.
     */
    private int seekToPlsition = 0;
    /**
     * True between IMA's CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED events; while it is
     * set, the content progress provider reports not-ready.
     */
    private boolean mIsAdDisplayed;
    private ProgressBar AdProgressBar;

    /**
     * List position of the clip now playing, or -1 when none; it drives row highlighting and the
     * auto-advance in MyInnerHandler.
     */
    private int lastClickIndex = -1;
    /**
     * Remembers whether the scroll listener last showed the floating button, so leaving fullscreen
     * can restore that state.
     */
    private boolean isFloatingBtnVisible = false;

    //New Theme
    private ArrayList<ClipInfo> clipList;
    private RecyclerView clip100RecycleView;
    private Clip100Adapter clip100Adapter;
    private ImageView newBtn, popularBtn;
    /**
     * Sort key sent as order_name; the two toggle buttons switch it between NEW and HIT and
     * restart from page 1.
     */
    private String order = NEW;
    private static final String NEW = "new";
    private static final String HIT = "hit";
    /**
     * Auto-advance stops once lastClickIndex reaches this count.
     */
    private int totalClipCount = 100;
    private ImageView moreBtn, floatingBtn;

    // Google IMA SDK 관련
    private ImaSdkFactory mSdkFactory;
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    private AdVideoPlayer adVideoPlayer;
    private ViewGroup mAdUiContainer;
    private PerplVideoAdView perplVideoAd;
    private BratanorVideoAd bratanorVideoAd;
    /**
     * Set by the Perpl and Bratanor click callbacks and consumed by mHandler1 after onResume.
     */
    private boolean isAdClick = false;
    /**
     * Created lazily on the first clip completion; onDestroy clears its queued messages.
     */
    private Handler mAutoPlayHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns the screen on and keeps it on while this activity is shown, so the display timeout
        // does not cut into playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_2depth);
        app = new BravaRixApplication();

        mVideoLayout = (View) findViewById(R.id.clip_theme_2depth_video_layout);
        mVideoView = (UniversalVideoView) findViewById(R.id.clip_theme_2depth_videoView);// 비디오 플레이어 뷰를 id로 찾는다
        mMediaController = (UniversalMediaController) findViewById(R.id.clip_theme_2depth_media_controller);// 미디어 컨트롤러 뷰를 id로 찾는다
        mMediaController.setClipLayout(true);// 컨트롤러를 클립용으로 수정
        mVideoView.setMediaController(mMediaController);// 비디오 뷰에 할당
        mVideoView.setActivity(this);// 비디오 뷰에 액티비티 지정

        // This runs before floatingBtn is found, but the work is posted to mVideoLayout. A posted
        // runnable cannot run until onCreate returns on the main thread, so the button is assigned
        // by then.
        onChangedVideoOrientation(false);// 초기에는 정상 스크린
        initPlayerController();// 플레이어 컨트롤러 생성

        // The clip passed in by the caller. Its clip ID and CP ID seed the first requests; it is
        // later replaced by server data and by list taps.
        selectedClipInfo = getIntent().getParcelableExtra("SelectedClipInfo");
        menu = getIntent().getStringExtra("Menu");
        if (selectedClipInfo != null) {
            LogUtil.LogError(TAG, "selectedClipInfo.getClipId() => " + selectedClipInfo.getClipId() + "  menu = " + menu);
        }

        bottomLayout = (LinearLayout) findViewById(R.id.clip_theme_2depth_video_below_layout);

        // toolbar 관련
        toolbar = (Toolbar) findViewById(R.id.clip_theme_2depth_toolbar);
        setSupportActionBar(toolbar);
        // Hides the default action bar title so that only the custom toolbarTitle text, filled by
        // requestClipInfo, is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.clip_theme_2depth_toolbar_title);
        backBtn = (ImageButton) toolbar.findViewById(R.id.clip_theme_2depth_toolbar_backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cpImage = (ImageView) findViewById(R.id.clip_theme_2depth_cp_image);
        clipTitle = (TextView) findViewById(R.id.clip_theme_2depth_program_title);
        cpName = (TextView) findViewById(R.id.clip_theme_2depth_cp_name);
        programName = (TextView) findViewById(R.id.clip_theme_2depth_program_name);
        programDetail = (TextView) findViewById(R.id.clip_theme_2depth_program_explain);

        refreshBtn = (ImageView) findViewById(R.id.clip_theme_2depth_refresh);
        // Hidden until the video completes; the completion listener then shows it as a replay
        // button.
        refreshBtn.setVisibility(View.GONE);

        //New Theme
        clipList = new ArrayList<>();
        clip100RecycleView = (RecyclerView) findViewById(R.id.clip_theme_2depth_new_clip_recyclerview);
        final LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(clip100RecycleView.getContext());
        clip100RecycleView.setLayoutManager(myChannelLinearLayoutManager);
        clip100Adapter = new Clip100Adapter(getApplicationContext(), clipList);
        clip100RecycleView.setAdapter(clip100Adapter);
        // Nested scrolling is off so the list scrolls as part of the outer NestedScrollView, whose
        // listener below handles paging.
        clip100RecycleView.setNestedScrollingEnabled(false);
        clip100RecycleView.setFocusableInTouchMode(false);

        final int screenHeight = UIUtils.getScreenHeight();
        final NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.clip_theme_2depth_scrollview);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Loads the next page only when the scroll view sits exactly at its bottom (child
                // height minus viewport height), more pages remain and no request is pending. For
                // example, a 3000 px child in a 1000 px viewport triggers at scrollY 2000.
                if (clip100Adapter.page < clip100Adapter.maxPage && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !isLoading) {
                    isLoading = true;
                    clip100Adapter.page++;
                    requestClipList(order, Integer.toString(clip100Adapter.page), false);
                }

                //마지막에 클릭한 인덱스 텍스만 변경
                if (lastClickIndex != -1) {
                    // Re-applies the selected colour to the playing row's title each time the list
                    // scrolls; rows that are not laid out return null and are skipped.
                    View view = myChannelLinearLayoutManager.findViewByPosition(lastClickIndex);

                    if (view != null) {
                        TextView programName = (TextView) view.findViewById(R.id.theme_2depth_new_theme_clip_program_name);

                        if (programName != null) {
                            programName.setTextColor(getResources().getColor(R.color.category_selected_color));
                        }
                    }
                }

                //플로팅버튼 인식
                if (scrollY > oldScrollY) {
                    //scrolling down
                    floatingBtn.setVisibility(View.VISIBLE);
                    isFloatingBtnVisible = true;

                } else if (scrollY < screenHeight / 2) {
                    // The button hides only once the view is scrolled back into the top half
                    // screen height. An upward scroll below that point leaves it shown, and any
                    // downward scroll shows it.
                    floatingBtn.setVisibility(View.GONE);
                    isFloatingBtnVisible = false;
                }
            }
        });

        // List taps go through the same listener that auto-advance calls.
        clip100Adapter.setClickListener(mClickItemListener);

        newBtn = (ImageView) findViewById(R.id.clip_theme_2depth_new);
        popularBtn = (ImageView) findViewById(R.id.clip_theme_2depth_popular);

        newBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newBtn.setImageResource(R.drawable.clip_toggle_a);
                popularBtn.setImageResource(R.drawable.clip_toggle_b);

                // Clears the list and restarts at page 1 in the new order. lastClickIndex returns
                // to -1 because the old positions no longer match the rows.
                order = NEW;
                clipList.clear();
                clip100Adapter.page = 1;
                lastClickIndex = -1;

                requestClipList(order, "1", false);
            }
        });

        popularBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newBtn.setImageResource(R.drawable.clip_toggle_a_n);
                popularBtn.setImageResource(R.drawable.clip_toggle_b_s);

                order = HIT;
                clipList.clear();
                clip100Adapter.page = 1;
                lastClickIndex = -1;

                requestClipList(order, "1", false);
            }
        });

        moreBtn = (ImageView) findViewById(R.id.clip_theme_2depth_new_clip_more_load_btn);
        floatingBtn = (ImageView) findViewById(R.id.clip_floating_btn);
        floatingBtn.setVisibility(View.GONE);
        floatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fullScroll moves focus to the top, and scrollTo(0, 0) puts the content at the
                // very top.
                scrollView.fullScroll(View.FOCUS_UP);
                scrollView.scrollTo(0, 0);
            }
        });

        // Sizes the player at 16:9 of the screen width. A 1080 px wide screen gives 1080 * 405 /
        // 720 = 607.5, truncated to 607 px.
        int videoHeight = (int) ((UIUtils.getScreenWidth() * 405f) / 720f); //실제 동영상 사이즈 얻어봐야함 !!!
        ViewGroup.LayoutParams params = mVideoLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = videoHeight;
        mVideoLayout.setLayoutParams(params);

        // The three requests are independent; each callback updates only its own part of the
        // screen.
        requestClipInfo();
        requestClipMediaInfo();
        requestClipList(order, "1", false);

        app.getGoogleAdvertisingID();
    }

    /**
     * Fetches play-view details for selectedClipInfo's clip ID and replaces selectedClipInfo with
     * the parsed clip. It then fills the toolbar, CP image, title and description, and tells the
     * media controller whether to show the shop box.
     */
    private void requestClipInfo() {
        LogUtil.LogDebug(TAG, "requestClipInfo()");
        GetJsonFileAsyncTask homeTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                LogUtil.LogDebug(TAG, "result = " + result);

                ClipPlayViewParser Parser = new ClipPlayViewParser();
                ClipPlayViewInfo playViewInfo = Parser.parsingClipPlayViewInfo(result);

                // From here on selectedClipInfo is the server copy, so later ad URLs and media
                // requests use its IDs.
                selectedClipInfo = playViewInfo.getPlayClipInfo();

                toolbarTitle.setText(selectedClipInfo.getCpName());
                cpName.setText(selectedClipInfo.getCpName());
                mMediaController.setShopBoxButtonVisibility(selectedClipInfo.shouldShowShopbox(), selectedClipInfo.getClipTitle());

                String imgUrl = selectedClipInfo.getCpImage();
                Glide.with(getApplicationContext()).load(imgUrl).into(cpImage);

                programDetail.setText(selectedClipInfo.getClipDetail());
                clipTitle.setText(selectedClipInfo.getClipTitle());
            }
        });

        homeTask.setParameter("api_key", app.API_KEY);
        homeTask.setParameter("menu", "menu1");
        homeTask.setParameter("view", "play");
        homeTask.setParameter("depth", "2");
        homeTask.setParameter("clip_id", selectedClipInfo.getClipId());

        homeTask.execute(app.CLIP_HOME_GET_SERVER_URL);
    }

    /**
     * Requests one page of the current CP's clips in the given order while moreBtn spins. The
     * callback appends the page to clipList instead of replacing it, so callers clear the list
     * first when changing order. With isAutoPlay set, it then plays the clip at lastClickIndex,
     * which is how auto-advance continues past the loaded rows.
     */
    private void requestClipList(String order, String page, final boolean isAutoPlay) {

        //Animation 작업 설정
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, // x축 중심
                Animation.RELATIVE_TO_SELF, 0.5f // y축 중심
        );

        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setRepeatCount(Animation.INFINITE); // 반복 횟수
        // One full turn per second, repeated until the callback clears the animation.
        rotate.setDuration(1000); // duration
        moreBtn.startAnimation(rotate);

        GetJsonFileAsyncTask task = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                ClipList2Depth_Parser parser = new ClipList2Depth_Parser();
                ClipMenuInfo info = parser.parsingClipList(result);

                clipList.addAll(info.getClipMenuList());
                // Passes the grown list and the server's total page count to the adapter; the more
                // button is then hidden once page equals maxPage.
                clip100Adapter.setData(clipList, info.getTotalPage());

                isLoading = false;

                if (clip100Adapter.page == clip100Adapter.maxPage) {
                    moreBtn.setVisibility(View.GONE);
                } else {
                    moreBtn.setVisibility(View.VISIBLE);
                }

                moreBtn.setAnimation(null);

                if (isAutoPlay) {
                    // The listener ignores its view argument, so a throwaway view is passed.
                    mClickItemListener.onClick(new View(ClipPlayActivity.this), lastClickIndex);
                }

            }
        });

        task.setParameter("api_key", app.API_KEY);
        task.setParameter("menu", "clip_cp_home");
        task.setParameter("cp_id", selectedClipInfo.getCpId());
        task.setParameter("order_name", order);
        task.setParameter("page", page);

        task.execute(app.CLIP_LIST_GET_SERVER_URL);
    }

    /**
     * Builds the AdsLoader, with Korean UI text, on the first IMA request, and wires its error
     * and loaded listeners back to this activity.
     */
    private void adPlayerinit() {
        adVideoPlayer = (AdVideoPlayer) findViewById(R.id.clip_theme_2depth_ad_VideoPlayer);
        mAdUiContainer = (ViewGroup) findViewById(R.id.clip_theme_2depth_videoPlayerWithAdPlayback);
        AdProgressBar = (ProgressBar) findViewById(R.id.clip_theme_2depth_ad_progressBar);
        AdProgressBar.setVisibility(View.GONE);

        mSdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = mSdkFactory.createImaSdkSettings();
        imaSdkSettings.setLanguage("ko");

        // Views and settings are refreshed on every call, but the loader and its listeners are
        // built only once, so repeated ad requests do not register listeners twice.
        if (mAdsLoader != null) return;
        mAdsLoader = mSdkFactory.createAdsLoader(getApplicationContext(), imaSdkSettings);
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                // Each loaded response replaces mAdsManager. init() leads to a LOADED event, which
                // onAdEvent answers with start().
                mAdsManager = adsManagerLoadedEvent.getAdsManager();
                mAdsManager.addAdErrorListener(ClipPlayActivity.this);
                mAdsManager.addAdEventListener(ClipPlayActivity.this);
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

    /**
     * Handles orientation changes in place. Landscape gives the video layout the whole screen and
     * hides the list and app bar; portrait restores the 16:9 height computed the same way as in
     * onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        View scroolView = (View) findViewById(R.id.clip_theme_2depth_scrollview);
        View appBar = (View) findViewById(R.id.clip_theme_2depth_appbar);

        int videoHeight = 0;
        int videoWidth = 0;
        //screen orientation changed
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//landscape
            videoHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            videoWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            scroolView.setVisibility(View.GONE);
            appBar.setVisibility(View.GONE);

        } else {//portrait
            videoHeight = (int) ((UIUtils.getScreenWidth() * 405f) / 720f); //실제 동영상 사이즈 얻어봐야함 !!!
            videoWidth = ViewGroup.LayoutParams.MATCH_PARENT; //실제 동영상 사이즈 얻어봐야함 !!!
            scroolView.setVisibility(View.VISIBLE);
            appBar.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams params = mVideoLayout.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        mVideoLayout.setLayoutParams(params);
        // Keeps the video view's fullscreen state in step with the new orientation.
        mVideoView.setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Converts dp to pixels using densityDpi / 160 as the scale and adds 0.5 before truncating to
     * round. At 480 dpi, 10 dp gives 3 * 10 + 0.5 = 30.5, which becomes 30.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().densityDpi;
        return (int) (scale / 160.0f * dpValue + 0.5f);
    }

    // Change to  mVideoView screen orientation
    private void onChangedVideoOrientation(final boolean isFullScreen) {
        // The work is posted to mVideoLayout and runs later on the main thread. Fullscreen shows
        // the clip title in the controller and hides the floating button; normal mode clears the
        // title and restores the button as the scroll listener left it. In both cases the IMA ad
        // container copies the video layout's width and height.
        LogUtil.LogInfo(TAG, "onChangedVideoOrientation(), isFullScreen : " + isFullScreen);

        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isFullScreen) {
                    mMediaController.setTitle(selectedClipInfo.getClipTitle());
                    floatingBtn.setVisibility(View.GONE);
                } else {
                    mMediaController.setTitle(null);
                    if (isFloatingBtnVisible) {
                        floatingBtn.setVisibility(View.VISIBLE);
                    } else {
                        floatingBtn.setVisibility(View.GONE);
                    }
                }

                //비디오 화면 사이즈를 확인하고 광고화면 사이즈를 변경함
                ViewGroup.LayoutParams videoParams = mVideoLayout.getLayoutParams();
                // mAdUiContainer stays null until the first IMA request calls adPlayerinit.
                if (mAdUiContainer != null) {
                    ViewGroup.LayoutParams lp = mAdUiContainer.getLayoutParams();
                    lp.width = videoParams.width;
                    lp.height = videoParams.height;
                    mAdUiContainer.setLayoutParams(lp);
                    mAdUiContainer.requestLayout();
                }

            }
        });
    }

    // Init player controller
    private void initPlayerController() {
        // Wires the play button, completion and scale callbacks, so it must run after mVideoView
        // and mMediaController are found.
        LogUtil.LogDebug(TAG, "initPlayerController()..");
        mMediaController.setPlayBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while an IMA ad is pending or playing.
                if (AdPlaying == true) {
                    LogUtil.LogError(TAG, "광고를 이미 요청해서 끝나지 않았다~~~");
                } else {
                    // The first tap for a clip without an ad yet hides the video and controller
                    // and requests an ad; the ad path reveals them and starts playback.
                    if (AdPlayed == false) {// 광고를 보지 않았다면 광고 가져와서 플레이
                        app.Analytics_sendEvents_SELECT_CONTENT("C_(" + selectedClipInfo.getClipId() + ")_Scrn_P_C");

                        String adUrl = makeAdUrl();
                        requestVastUrl(adUrl);

                        mVideoView.setVisibility(View.INVISIBLE);
                        LogUtil.LogDebug(TAG, "1 mVideoView.setVisibility(View.INVISIBLE)");

                        mMediaController.setVisibility(View.INVISIBLE);
                    } else {
                        if (mVideoView != null && mVideoView.isPlaying()) {
                            mVideoView.pause();
                        } else {
                            mVideoView.start();
                        }
                    }
                    // Refreshes the controller's play/pause icon after either branch.
                    mMediaController.updatePausePlay();
                }
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                Log.d(TAG, "onCompletion() ");
                // The replay button restarts the same clip. Because the auto-advance below first
                // checks isPlaying, a replay within three seconds cancels the jump.
                refreshBtn.setVisibility(View.VISIBLE);
                refreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refreshBtn.setVisibility(View.GONE);
                        mVideoView.start();
                    }
                });

                // One handler is reused, and each completion queues one message 3000 ms later.
                if (mAutoPlayHandler == null) {
                    mAutoPlayHandler = new MyInnerHandler(ClipPlayActivity.this);
                }
                mAutoPlayHandler.sendEmptyMessageDelayed(0, 3000);
            }
        });

        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {

            @Override
            public void onScaleChange(boolean isFullscreen) {
                LogUtil.LogInfo(TAG, "onScaleChange()..  isFullScreen = " + isFullscreen);
                // Stored and forwarded so the title, floating button and ad container follow the
                // scale change.
                ClipPlayActivity.this.isFullscreen = isFullscreen;
                onChangedVideoOrientation(isFullscreen);
            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) { // Video pause
                LogUtil.LogInfo(TAG, "onPause UniversalVideoView callback");
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) { // Video start/resume to play
                LogUtil.LogInfo(TAG, "onStart UniversalVideoView callback");
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {// steam start loading
                LogUtil.LogInfo(TAG, "onBufferingStart UniversalVideoView callback");
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {// steam end loading
                LogUtil.LogInfo(TAG, "onBufferingEnd UniversalVideoView callback");
            }
        });
    }

    /**
     * Releases the ad SDK objects and removes queued messages from both handlers so that neither
     * runs after the activity is gone. setActivity(null) drops the video view's reference back to
     * this activity.
     */
    @Override
    protected void onDestroy() {

        if (bratanorVideoAd != null) {
            bratanorVideoAd.onDestroy();
        }

        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }
        mHandler1.removeCallbacksAndMessages(null);
        if (mAutoPlayHandler != null) {
            mAutoPlayHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
        LogUtil.LogDebug(TAG, "onDestroy()..");

        if (perplVideoAd != null) {
            perplVideoAd.onDestroy();
            perplVideoAd = null;
        }

        if (mVideoView != null) mVideoView.setActivity(null);
    }

    /**
     * Pauses the content and every ad source that exists; onResume resumes the ads but not the
     * content.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.LogDebug(TAG, "onPause()..");
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (mAdsManager != null) {
            mAdsManager.pause();
        }

        if (bratanorVideoAd != null) {
            bratanorVideoAd.onPause();
        }

        if (perplVideoAd != null) {
            perplVideoAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        LogUtil.LogDebug(TAG, "onResume()..");

        super.onResume();
        if (mAdsManager != null) {
            mAdsManager.resume();
        }

        if (bratanorVideoAd != null) {
            bratanorVideoAd.onResume();
        }

        if (perplVideoAd != null) {
            perplVideoAd.onResume();
        }

        // 500 ms later, mHandler1 checks whether the user is coming back from an ad click and
        // should go straight to the clip.
        mHandler1.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * The first back press only leaves fullscreen; a press outside fullscreen finishes the
     * activity and also stops a Bratanor ad.
     */
    @Override
    public void onBackPressed() {
        if (mVideoView.isFullscreen()) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
            if (bratanorVideoAd != null) {
                bratanorVideoAd.stopAd();
            }
        }
    }

    /**
     * Request code 200 returns playback state from another screen: whether the clip was playing,
     * whether the ad was seen, and the position. The position is applied with seekTo before
     * restarting, so extras of isPlaying true and seekToPlsition 45000 resume playing at 45000.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.LogDebug(TAG, "onActivityResult() requestCode = " + requestCode + "  resultCode = " + resultCode);
        if (requestCode == 200) {
            videoViewShowing = false;
            isPlaying = data.getBooleanExtra("isPlaying", false);
            AdPlayed = data.getBooleanExtra("AdPlayed", false);
            seekToPlsition = data.getIntExtra("seekToPlsition", 0);
            mVideoView.seekTo(seekToPlsition);
            mVideoView.requestFocus();
            if (isPlaying) {
                mVideoView.start();
            }
        }
    }

    /**
     * Fetches the clip's media URLs. If at least one exists, it loads the first into the video
     * view with the clip image as background, then starts the ad flow and hides the video and
     * controller until an ad path reveals them. With no URLs nothing else happens, and no ad is
     * requested.
     */
    private void requestClipMediaInfo() {
        GetJsonFileAsyncTask mediaTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                LogUtil.LogDebug(TAG, "result = " + result);

                ClipMediaParser Parser = new ClipMediaParser();
                ClipMediaInfo info = Parser.parsingClipMediaInfo(result);

                clipMediaInfo = info;

                if (clipMediaInfo.getClipMediaUrls() != null && clipMediaInfo.getClipMediaUrls().size() > 0) {
                    mVideoView.setVideoPath(clipMediaInfo.getClipMediaUrls().get(0));
                    String imgUrl = selectedClipInfo.getClipImage();
                    // Glide loads the image as a bitmap so it can become the view's background
                    // drawable rather than going into an ImageView.
                    Glide.with(getApplicationContext()).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(getResources(), resource);
                            mVideoView.setBackground(drawable);
                        }
                    });

                    mVideoView.requestFocus();

                    // Every media response starts a fresh ad request, which is how list taps get
                    // their own pre-roll.
                    String url = makeAdUrl();
                    requestVastUrl(url);
                    mVideoView.setVisibility(View.INVISIBLE);
                    mMediaController.setVisibility(View.INVISIBLE);
                    mMediaController.setVolume();
                    mMediaController.hideBrightnessAndVolume();
                }

            }
        });
        mediaTask.setParameter("api_key", app.API_KEY);
        LogUtil.LogError(TAG, "selectedClipInfo.getClipId() = " + selectedClipInfo.getClipId());
        mediaTask.setParameter("clip_id", selectedClipInfo.getClipId());

        mediaTask.execute(app.CLIP_MEDIA_GET_SERVER_URL);
    }

    /**
     * Auto-advance step, run 3000 ms after a clip completes. It does nothing if the video is
     * playing again; otherwise it picks the next index, requests another page when that index is
     * past the loaded rows, and plays it. Trace: after row 5 ends with 20 rows loaded,
     * lastClickIndex becomes 6 and row 6 plays. After row 19 it becomes 20, so the next page is
     * requested with autoplay and row 20 plays once it is appended.
     */
    class MyInnerHandler extends android.os.Handler {
        WeakReference<ClipPlayActivity> activity;

        public MyInnerHandler(ClipPlayActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (mVideoView.isPlaying()) {

            } else {
                //최초 시작일 경우를 위해
                if (lastClickIndex == -1 || lastClickIndex == 0) {
                    // Indexes -1 and 0 both lead to 1 as the next clip, and row 0's title is set
                    // back to black.
                    TextView programName = (TextView) clip100RecycleView.getLayoutManager().findViewByPosition(0).findViewById(R.id.theme_2depth_new_theme_clip_program_name);
                    if (programName != null) {
                        programName.setTextColor(getResources().getColor(R.color.basicColor_black_000000));
                    }

                    lastClickIndex = 1;

                } else if (lastClickIndex == 1) {
                    // From 1 the next index is 2, and row 1's title is set back to black first.
                    RecyclerView.LayoutManager mLayoutManager = clip100RecycleView.getLayoutManager();
                    View view = mLayoutManager.findViewByPosition(lastClickIndex);

                    TextView programName = (TextView) view.findViewById(R.id.theme_2depth_new_theme_clip_program_name);
                    if (programName != null) {
                        programName.setTextColor(getResources().getColor(R.color.basicColor_black_000000));
                    }

                    lastClickIndex = 2;
                } else {
                    lastClickIndex++;
                }

                // Stops at totalClipCount, so with the default of 100 auto-advance never goes past
                // index 99.
                if (lastClickIndex == totalClipCount) {

                } else {
                    // An index at or beyond clipList.size() is not loaded yet. The next page is
                    // requested with isAutoPlay, so its callback plays lastClickIndex.
                    if (lastClickIndex >= clipList.size()) {
                        clip100Adapter.page++;
                        requestClipList(order, Integer.toString(clip100Adapter.page), true);

                    } else {
                        mClickItemListener.onClick(new View(ClipPlayActivity.this), lastClickIndex);
                    }

                    refreshBtn.setVisibility(View.GONE);

                }

            }
        }
    }

    /**
     * Builds the VAST request URL. It joins, with &, fixed app and OS parameters, the clip's
     * section, channel, clip and program IDs, its length, and the advertising ID with its
     * limit-tracking flag (1 when tracking is limited, else 0).
     */
    private String makeAdUrl() {
        BravaRixApplication app = new BravaRixApplication();

        String url = "http://vad.example/NetInsight/vast/app/CLIP/CLIP@CLIP?";

        String appName = "a.name=EVERYON_APP";
        String os = "d.os=ANDROID";
        String islive = "c.livestream=0";


        String theme_id = "";
        String cp_id = "";
        String clip_id = "";
        String program_id = "";

        if (selectedClipInfo != null) {
            theme_id = "c.x.section=" + selectedClipInfo.getThemeId();
            cp_id = "c.x.channel=" + selectedClipInfo.getCpId();
            clip_id = "c.x.clip=" + selectedClipInfo.getClipId();
            program_id = "c.x.program=" + selectedClipInfo.getProgramId();
        }

        // An empty runtime becomes 0; a runtime of 95000 becomes c.len=95 after integer division
        // by 1000.
        String clip_len = selectedClipInfo.getClipRuntime();
        if (clip_len.equals("")) {
            clip_len = "0";
        }

        int intTime = Integer.parseInt(clip_len);
        intTime = intTime / 1000;
        String len = "c.len=" + String.valueOf(intTime);

        String devicetype = "d.devicetype=1";

        //구글 광고 id
        String ifa = "d.ifa=";
        String lmt = "d.lmt=";

        ifa += app.getGoogleADID(getApplicationContext());
        Boolean isLAT = app.isGoogleADIDTrackingDisabled(getApplicationContext());

        if (isLAT) {
            lmt += "1";
        } else {
            lmt += "0";
        }

        url = url + "&" + appName + "&" + os + "&" + islive + "&" + theme_id + "&" + cp_id + "&" + clip_id + "&" + program_id + "&" + len + "&" + devicetype + "&" + ifa + "&" + lmt;

        LogUtil.LogInfo(TAG, "makeAdUrl()... adUrl = " + url);

        return url;
    }

    /**
     * Dispatches on the kind of response: a Bratanor slot, a plain VAST body for IMA, or Perpl.
     * onError can arrive off the main thread, so its Perpl fallback is posted to it.
     */
    private void requestVastUrl(String adUrl) {
        VastHelper.requestVastUrl(adUrl, new VastHelper.OnAdBridgeListener() {

            @Override
            public void onBratanorAd(@Nullable String slotId, String responseTag) {
                // The raw response is kept so that initBratanorAds can fall back to a VAST tag
                // inside it if the Bratanor ad fails.
                initBratanorAds(slotId, responseTag);
            }

            @Override
            public void onNormalAd(@NonNull String responseTags) {
                requestAds(responseTags);
            }

            @Override
            public void onPerplAd() {
                initPerplAds();
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initPerplAds();
                    }
                });
            }
        }        );
    }

    /**
     * Shows the Perpl view with volume 100 and a timeout of 10. It marks the ad as played before
     * it starts, so play-button taps toggle the content. On completion, or after a click that
     * mHandler1 handles, the view is hidden and the clip started.
     */
    private void initPerplAds() {

        perplVideoAd = (PerplVideoAdView) findViewById(R.id.perpl_video_player);
        perplVideoAd.setVisibility(View.VISIBLE);
        perplVideoAd.setVolume(100);
        perplVideoAd.setTimeout(10);

        ContentValues data = new ContentValues();
        data.put("setMediaId", "PERPL_MEDIA_ID_PLACEHOLDER");
        data.put("setSlotId", "PERPL_SLOT_ID_PLACEHOLDER");

        AdPlayed = true;

        perplVideoAd.initPerpl(data, new PerplListener() {
            @Override
            public void onAdCompleted() {
                AdPlaying = false;

                perplVideoAd.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                mMediaController.setVisibility(View.VISIBLE);

                ClipPlayStart();
            }

            @Override
            public void onAdStart() {
                // Playback starts only after the view reports that the ad is ready.
                perplVideoAd.start();
            }

            @Override
            public void onAdClick() {
                isAdClick = true;
            }
        });

    }

    /**
     * Shows the Bratanor view and starts it with a JSON option string holding the slot ID, user
     * data and a video timeout of 10000. On error it hides the view, takes the last VAST ad tag
     * URI from the original response and runs requestVastUrl again with it, so the dispatch can
     * land on IMA or Perpl instead.
     */
    private void initBratanorAds(String slotId, final String response) {
        bratanorVideoAd = (BratanorVideoAd) findViewById(R.id.clip_theme_2depth_bratanor_ad_view);
        bratanorVideoAd.setVisibility(View.VISIBLE);

        JSONObject json = new JSONObject();
        try {
            json.put("adslotid", slotId);  //adSlotId
            json.put("userdata", "USERDATA");  //사용자정보
            json.put("videotimeout", 10000);  //video timeout
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdPlayed = true;

        String option = json.toString();
        bratanorVideoAd.initAd(option, new BratanorAdListener(bratanorVideoAd) {
            @Override
            public void onAdCompleted() {
                AdPlaying = false;
                bratanorVideoAd.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                mMediaController.setVisibility(View.VISIBLE);

                ClipPlayStart();
            }

            @Override
            public void onAdError() {
                bratanorVideoAd.setVisibility(View.GONE);
                String url = response;
                String adUnitId = VastHelper.parseVASTAdTagURILast(url);
                requestVastUrl(adUnitId);
            }

            @Override
            public void onAdClick() {
                isAdClick = true;
            }
        });

    }

    /**
     * Hands a VAST response body, not a URL, to IMA through setAdsResponse, with a 5000 ms load
     * timeout, the shared ad container and a progress provider built from the content video. The
     * request is skipped when adVideoPlayer is already playing. Otherwise both ad flags are set
     * and the progress bar stays visible until the first ad event.
     */
    private void requestAds(String responseTag) {
        adPlayerinit();
        AdDisplayContainer adDisplayContainer = mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(mAdUiContainer);
        AdsRequest request = mSdkFactory.createAdsRequest();

        LogUtil.LogDebug(TAG, "requestAds !!!  responseTag => " + responseTag);

        request.setVastLoadTimeout(5000);
        request.setAdsResponse(responseTag);
        request.setAdDisplayContainer(adDisplayContainer);
        request.setContentProgressProvider(new ContentProgressProvider() {

            @Override
            public VideoProgressUpdate getContentProgress() {
                // IMA gets not-ready while an ad is on screen, or before the content has a
                // positive duration.
                if (mIsAdDisplayed || mVideoView == null || mVideoView.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                LogUtil.LogError(TAG, "VideoProgressUpdate  getCurrentPosition() = " + mVideoView.getCurrentPosition());
                return new VideoProgressUpdate(mVideoView.getCurrentPosition(), mVideoView.getDuration());
            }
        });

        if (adVideoPlayer != null && adVideoPlayer.isPlaying()) {
            LogUtil.LogError(TAG, "광고가 이미 실행중이라서 return 한다... ");
        } else {
            AdPlaying = true;
            AdPlayed = true;
            mAdsLoader.requestAds(request);
            AdProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every event hides the progress bar. LOADED starts the manager, and the pause and resume
     * requests bracket the ad for the progress provider. ALL_ADS_COMPLETED releases the manager,
     * reveals the video and starts the clip, but only if AdPlayed is still true, so a ClipPlayStop
     * in between suppresses the start.
     */
    @Override
    public void onAdEvent(AdEvent adEvent) {
        LogUtil.LogError(TAG, "광고요청... onAdEvent()  adEvent.getType => " + adEvent.getType());

        AdProgressBar.setVisibility(View.GONE);
        switch (adEvent.getType()) {
            case LOADED:

                if (mAdsManager != null) {
                    mAdsManager.start();
                }
                break;

            case CONTENT_PAUSE_REQUESTED:
                // AdsManager wants to pause content because an ad is about to be played.

                mIsAdDisplayed = true;
                break;
            case CONTENT_RESUME_REQUESTED:
                // AdsManager wants to resume content because the ad has finished playing.
                mIsAdDisplayed = false;
                break;
            case STARTED:
                AdProgressBar.setVisibility(View.GONE);

                break;
            case ALL_ADS_COMPLETED:
                AdPlaying = false;
                LogUtil.LogError(TAG, "AdPlaying = " + AdPlaying);

                if (AdPlayed) {
                    if (mAdsManager != null) {
                        mAdsManager.destroy();
                        mAdsManager = null;
                    }

                    mVideoView.setVisibility(View.VISIBLE);
                    LogUtil.LogDebug(TAG, "5 mVideoView.setVisibility(View.VISIBLE)");
                    mMediaController.setVisibility(View.VISIBLE);

                    ClipPlayStart();
                }

            default:
                break;

        }

    }

    /**
     * Any IMA error, whether from the loader or the manager, drops the ad and goes straight to the
     * content, so a failed ad does not hold back playback.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        LogUtil.LogError(TAG, "onAdError().. getError => " + adErrorEvent.getError());

        AdPlaying = false;
        LogUtil.LogError(TAG, "AdPlaying = " + AdPlaying);
        AdProgressBar.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        LogUtil.LogDebug(TAG, "4 mVideoView.setVisibility(View.VISIBLE)");
        mMediaController.setVisibility(View.VISIBLE);
        ClipPlayStart();

    }

    /**
     * Shared by list taps and auto-advance. It stops the current playback and ads, re-requests
     * details and media for the chosen clip (which starts a new ad flow), then moves the highlight
     * from the previous row to the new one.
     */
    private OnClickItemListener mClickItemListener = new OnClickItemListener() {
        @Override
        public void onClick(View v, int position) {
            selectedClipInfo = clipList.get(position);
            ClipPlayStop();

            requestClipInfo();
            requestClipMediaInfo();


            // Highlight 작업
            RecyclerView.LayoutManager mLayoutManager = clip100RecycleView.getLayoutManager();
            // The previous row is recoloured to black before lastClickIndex is overwritten.
            if (lastClickIndex != -1) {
                TextView programName = (TextView) mLayoutManager.findViewByPosition(lastClickIndex).findViewById(R.id.theme_2depth_new_theme_clip_program_name);
                if (programName != null) {
                    programName.setTextColor(getResources().getColor(R.color.basicColor_black_000000));
                }
            }

            // The stored and highlighted index goes through the adapter's originalPostion, while
            // clipList was read with the raw position.
            int index = clip100Adapter.originalPostion(position);
            lastClickIndex = index;

            View view = mLayoutManager.findViewByPosition(index);
            if (view != null) {
                TextView programName = (TextView) view.findViewById(R.id.theme_2depth_new_theme_clip_program_name);
                if (programName != null) {
                    programName.setTextColor(getResources().getColor(R.color.category_selected_color));
                }
            }
        }
    };

    /**
     * Resets AdPlayed so the next clip gets an ad and destroys any IMA manager. It makes the video
     * and controller visible, stops a playing video and gives it a black background, and stops
     * Bratanor and Perpl ads.
     */
    public void ClipPlayStop() {
        LogUtil.LogDebug(TAG, "ClipPlayStop()..");

        AdPlayed = false;

        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }

        mVideoView.setVisibility(View.VISIBLE);
        LogUtil.LogDebug(TAG, "2 mVideoView.setVisibility(View.VISIBLE)");
        mMediaController.setVisibility(View.VISIBLE);

        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            mVideoView.setBackgroundColor(getResources().getColor(R.color.basicColor_black_000000));
        }

        if (bratanorVideoAd != null) {
            bratanorVideoAd.stopAd();
        }

        if (perplVideoAd != null) {
            perplVideoAd.stop();
        }
    }

    /**
     * Common end of every ad path: it clears the background, fetches the media URLs again for
     * selectedClipInfo and starts the first one. With no URLs the video stays stopped.
     */
    private void ClipPlayStart() {
        mVideoView.setBackgroundDrawable(null);
        // A one-element array lets the anonymous callback write the URL, because captured locals
        // must be effectively final.
        final String[] mediaURL = {""};

        GetJsonFileAsyncTask mediaTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                LogUtil.LogDebug(TAG, "result = " + result);

                ClipMediaParser Parser = new ClipMediaParser();
                ClipMediaInfo info = Parser.parsingClipMediaInfo(result);

                clipMediaInfo = info;

                if (clipMediaInfo.getClipMediaUrls() != null && clipMediaInfo.getClipMediaUrls().size() > 0) {
                    mediaURL[0] = clipMediaInfo.getClipMediaUrls().get(0);
                    mVideoView.setVideoPath(mediaURL[0]);
                    mVideoView.requestFocus();
                    mVideoView.start();
                }

            }
        });
        mediaTask.setParameter("api_key", app.API_KEY);
        LogUtil.LogError(TAG, "selectedClipInfo.getClipId() = " + selectedClipInfo.getClipId());
        mediaTask.setParameter("clip_id", selectedClipInfo.getClipId());

        mediaTask.execute(app.CLIP_MEDIA_GET_SERVER_URL);
    }

    /**
     * Runs 500 ms after each onResume. When isAdClick is true, the user is taken to be returning
     * from the ad, so both ad views are hidden and the clip starts; otherwise the message changes
     * nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // isAdClick is set by the onAdClick callbacks of the Perpl and Bratanor ads.
            if (isAdClick) {
                isAdClick = false;
                AdPlaying = false;

                if (perplVideoAd != null) {
                    perplVideoAd.setVisibility(View.GONE);
                }

                if (bratanorVideoAd != null) {
                    bratanorVideoAd.setVisibility(View.GONE);
                }

                mVideoView.setVisibility(View.VISIBLE);
                mMediaController.setVisibility(View.VISIBLE);
                ClipPlayStart();
            }
        }
    };
}
