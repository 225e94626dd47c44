/*
 * Drives the live-TV tab through two stacked layers, a channel list for a category and a play
 * screen for one channel, which setChannelListLayoutVisible and setChannelPlayLayoutVisible swap.
 * A category choice goes through setSelectedChannelInfo, whose list request refreshes the
 * application's ChannelListbyCategory cache and the list adapters. A channel choice sets
 * currentChannelInfo and calls getCurrentChannelInfo, whose play request fills the play screen
 * and, with auto-play on, starts getChannelMediaInfo. That method chains an auth request and a
 * media request. startVideoPlayProcess then applies the paid and adult rules and asks for one ad
 * through requestVastUrl, and the ad's completion or error callback calls videoPlayStart to play
 * the stream. The flags AdPlayed, AdPlaying and isPlaying, plus several static fields, carry this
 * state across the asynchronous callbacks, and videoPlayStop resets it before a channel change.
 */
package com.bravarix.fragmentLive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.bravarix.analytics.GAHelper;
import com.bravarix.commonUI.CenterLockHorizontalScrollview;
import com.bravarix.commonUI.CustomDialog;
import com.bravarix.commonUI.WebviewActivity;
import com.bravarix.fragmentLive.adapter.CategoryRecyclerAdapter;
import com.bravarix.fragmentLive.adapter.CategoryScrollViewAdapter;
import com.bravarix.fragmentLive.adapter.ChannelListAdapter;
import com.bravarix.fragmentLive.adapter.LiveTvAllChannelAdapter;
import com.bravarix.fragmentLive.adapter.LiveTvNewChAdapter;
import com.bravarix.fragmentLive.adapter.LiveTvRecommendChAdapter;
import com.bravarix.fragmentLive.adapter.TopChannelAdapter;
import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.fragmentMain.HowToUseActivity;
import com.bravarix.hcnvod.ad.VastHelper;
import com.bravarix.hcnvod.player.BratanorAdListener;
import com.bravarix.hcnvod.player.PerplListener;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.util.CollectionUtil;
import com.bravarix.hcnvod.util.UIUtils;
import com.bravarix.hcnvod.widget.recyclerview.GridDividerItemDecoration;
import com.bravarix.jsonInfo.authInfo.ButtonInfo;
import com.bravarix.jsonInfo.categoryInfo.CategoryInfo;
import com.bravarix.jsonInfo.categoryInfo.CategoryListInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelListInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelListParser;
import com.bravarix.jsonInfo.channelInfo.ImageListInfo;
import com.bravarix.jsonInfo.channelInfo.PlayChannelInfo;
import com.bravarix.jsonInfo.channelInfo.PlayChannelParser;
import com.bravarix.jsonInfo.homeInfo.BannerInfo;
import com.bravarix.jsonInfo.mediaInfo.MediaInfo;
import com.bravarix.jsonInfo.mediaInfo.MediaListInfo;
import com.bravarix.jsonInfo.mediaInfo.MediaParser;
import com.bravarix.player.AdVideoPlayer;
import com.bravarix.player.UniversalMediaController;
import com.bravarix.player.UniversalVideoView;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;
import com.bravarix.utils.ShareHelper;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTV extends Fragment implements AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    private static final String TAG = FragmentTV.class.getCanonicalName();
    private static final String VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";                             // 테스트용 동영상 URL

    /**
     * Static so the static show and hide helpers below can reach it. onViewCreated points it at
     * the newest view, so those helpers act on whichever fragment view was created last.
     */
    public static RelativeLayout errorLayout;
    /**
     * Public static handle on the live instance, overwritten by every onCreateView before any of
     * the view fields exist.
     */
    public static FragmentTV fragmentTV;
    /**
     * Category strip container, hidden in landscape and shown in portrait by
     * onConfigurationChanged. Like errorLayout it is null until onViewCreated runs, so the static
     * helpers need that to have happened first.
     */
    private static RelativeLayout horizontalScrollViewLayout;

    /**
     * This class only ever clears it, after each successful play-info response.
     */
    public static Boolean showChannelPlay = false;
    /**
     * Position in CategoryList.getCategories() of the selected category; its id goes with both the
     * list and the play requests. Because it is static, the choice survives when the fragment's
     * view is rebuilt.
     */
    public static int selectedCategoryIndex = 0;
    public static boolean pauseState = false;
    public static Boolean videoViewShowing = false;

    private Handler AdHandler;
    private Runnable AdRunnable;
    private ProgressBar AdProgressBar;
    private BravaRixApplication app;
    private ImaSdkFactory mSdkFactory;
    private com.google.ads.interactivemedia.v3.api.AdsLoader mAdsLoader;
    /**
     * Non-null only from the IMA loaded callback until videoPlayStop or ALL_ADS_COMPLETED destroys
     * and clears it. When no ad is active, the pause and resume calls in the lifecycle methods are
     * skipped.
     */
    private AdsManager mAdsManager;
    private ImageView promotionBanner;

    /**
     * Matched in onActivityResult, which takes back the channel, list, position and play flags
     * that the full-screen player returns.
     */
    public final static int REQUEST_CODE_LIVE_TV_FULL_PLAYER = 100;                            // 라이브 TV 전치화면 request code

    /**
     * Copied from the application in onViewCreated and initChannelListView, and fetched again from
     * it when null or empty. Every category index in this class indexes its getCategories() list.
     */
    private CategoryListInfo CategoryList;
    /**
     * Channels of the selected category, replaced by each successful list response. It is also the
     * list the previous and next buttons step through.
     */
    private ChannelListInfo SelectedChannelList;

    private LinearLayout myChNeedLoginLayout;
    private LinearLayout loadingLayout;
    private NestedScrollView channelScrollView;
    private View horizontalscrollviewDivider;
    private View recyclerviewTopDivider;
    private View recyclerviewBottomDivider;
    private RelativeLayout moreDetailLayout;
    private TextView openChannelLayout;
    private TextView liveTvTime;
    private TextView LiveTvAllChCount;
    private TextView LiveTvAllChTitle;
    private TextView LiveTvNewChTitle;
    private TextView LiveTvRecommendChTitle;

    private Button loginBtn;
    private Button showEpgBtn;
    private Button channelBuyBtn;
    private CheckBox moreDetailBtn;
    private CheckBox addMyChannelBtn;
    private TextView categoryTitle;
    private TextView categoryCount;
    private View channelListViewLayout;
    private View channelPlayViewLayout;
    private RecyclerView channelListView;
    private RecyclerView categoryRecyclerView;
    private RecyclerView liveTvAllChannelView;
    public SwipeRefreshLayout channelListSwipeContainer;
    /**
     * Pull-to-refresh of the play layer. It is enabled only while that layer shows, and disabled
     * again once a stream or an IMA ad request starts.
     */
    private SwipeRefreshLayout playViewSwipeContainer;
    private CategoryScrollViewAdapter categoryScrollViewAdapter;
    private ChannelListAdapter channelListAdapter;
    private CategoryRecyclerAdapter categoryRecyclerAdapter;
    private LiveTvRecommendChAdapter liveTvRecommendChAdapter;
    private LiveTvNewChAdapter liveTvNewChAdapter;
    private LiveTvAllChannelAdapter liveTvAllChannelAdapter;
    private ImageView LiveTvAllChannelMoreBtn;
    /**
     * In-house ad player. requestAds drops its request while this player is playing, and
     * adPlayerinit ties the player's completion to the IMA loader.
     */
    private AdVideoPlayer adVideoPlayer;
    private TextView channelName;
    private TextView programName;
    private TextView favoriteCount;
    private TextView tvTime;
    private CircleImageView cpImage;
    private ToggleButton openChannelBtn;
    private ImageView refreshBtn;
    private TextView errorMsg;

    private String selectedCategoryId;
    private ChannelListInfo selectedCategoryInfo;
    private CategoryHorizontalScrollview categoryHorizontalScrollView;
    private TopChannelAdapter topChannelAdapter;
    private CenterLockHorizontalScrollview topChannelScrollView;
    private CenterLockHorizontalScrollview recommendChHorizontalScrollview;
    private CenterLockHorizontalScrollview newChHorizontalScrollview;
    private UniversalMediaController mMediaController;
    private UniversalVideoView mVideoView;
    private View mVideoLayout;
    private ViewGroup mAdUiContainer;

    /**
     * True between the IMA CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED events, so the
     * content progress provider reports not ready while an ad is on screen.
     */
    private boolean mIsAdDisplayed;

    private boolean isAdClick = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Acts only after an ad click, so an ordinary resume changes nothing. The flag is
            // cleared first, so a second resume does not restart the stream again.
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
                videoPlayStart();
            }
        }
    };

    /**
     * Set when an ad request begins (requestVastUrl, requestAds, initBratanorAds) and cleared by
     * videoPlayStop and by the previous and next steps. As a result, startVideoPlayProcess asks
     * for one ad per channel start, and later calls toggle pause and play instead.
     */
    private boolean AdPlayed = false;                                                            // 광고 동영상 한번만 재생하기 위해 사용
    /**
     * True while an ad is requested or showing; startVideoPlayProcess does nothing while it is
     * set. The ad completion and error callbacks clear it.
     */
    private boolean AdPlaying = false;                                                           // 광고 동영상 재생중인지 플래그 확인 위해 사용

    /**
     * Becomes true only from the full-screen player's result in onActivityResult;
     * getCurrentChannelInfo then restarts the stream at once. videoPlayStop clears it.
     */
    private boolean isPlaying = false;
    /**
     * Mirrors the player's full-screen state as onScaleChange reports it; onBackPressed leaves
     * full screen while it is true.
     */
    private boolean isFullscreen;
    /**
     * Set just before the schedule screen opens, so the pause and resume this fragment gets around
     * that screen leave the stream and ads untouched. onResume clears it.
     */
    private boolean requestEPG = false;

    /**
     * Index of the current channel in the list the previous and next buttons walk. It is set by
     * list taps and by the full-screen result.
     */
    private int selectedPosition = 0;
    /**
     * Height chosen by setVideoAreaSize for the portrait video frame.
     */
    private int cachedHeight;


    // 라이브 TV 추천 채널 리스트
    private ArrayList<ChannelInfo> LiveTvRecommendChList = new ArrayList<>();
    /**
     * The three play-screen lists are replaced whole by each play response. The adapters were
     * built over the initial empty lists and receive the new ones through setData.
     */
    private ArrayList<ChannelInfo> LiveTvNewChList = new ArrayList<>();
    private ArrayList<ChannelInfo> LiveTvAllChList = new ArrayList<>();


    /**
     * The channel every request, log and ad URL here refers to. A tap sets it to the list entry,
     * and the play response then replaces it with the server's own record of that channel.
     */
    private ChannelInfo currentChannelInfo;
    private PlayChannelInfo playChannelInfo;
    /**
     * Stream URLs and signed-cookie values from the media request. Index 0 of its media list is
     * played on Wi-Fi and index 1 on other networks.
     */
    private MediaListInfo currentChannelMediaInfo;

    /**
     * Found in initChannelPlayView and driven by initBratanorAds; the lifecycle methods pass
     * pause, resume and destroy on to it.
     */
    private BratanorVideoAd bratanorVideoAd;
    /**
     * Looked up only in initPerplAds, so it stays null until the first perpl ad; the lifecycle
     * methods and videoPlayStop check for that.
     */
    private PerplVideoAdView perplVideoAd;


    /**
     * These helpers act on the views of the fragment that last ran onViewCreated, so callers need
     * no fragment reference.
     */
    public static void hideCategoryLayout() {
        horizontalScrollViewLayout.setVisibility(View.GONE);
    }

    public static void showCategoryLayout() {
        horizontalScrollViewLayout.setVisibility(View.VISIBLE);
    }

    public static void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    public static void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.LogDebug(TAG, "onCreateView()");

        View fragment = inflater.inflate(R.layout.fragment_live_backup, container, false);
        // Published before the view exists; the view fields are set later, in onViewCreated.
        fragmentTV = this;

        if(getActivity() != null) {
            // The keep-on flags are added to the activity's whole window, not just to this
            // fragment's view.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.LogDebug(TAG, "onResume()");

        // A resume that ends the round trip to the schedule screen skips the resume calls,
        // matching onPause, which skipped the pause calls.
        if (requestEPG) {
            requestEPG = false;
        } else {
            if (mAdsManager != null) {
                mAdsManager.resume();
            }

            if (bratanorVideoAd != null) {
                bratanorVideoAd.onResume();
            }

            if (mVideoView != null) {
                mVideoView.resume();
            }

            if (perplVideoAd != null) {
                perplVideoAd.onResume();
            }

            // Half a second later, mHandler1 checks whether an ad click caused the pause and, if
            // so, starts the stream.
            mHandler1.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.LogDebug(TAG, "onPause()");

        // While the schedule screen is opening, the video and ads are left as they are rather than
        // paused.
        if (!requestEPG) {
            if (mVideoView != null  && mVideoView.isPlaying()) {
                mVideoView.pause();
            }

            if (bratanorVideoAd != null) {
                bratanorVideoAd.onPause();
            }

            if (mAdsManager != null) {
                mAdsManager.pause();
            }

            if (perplVideoAd != null) {
                perplVideoAd.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (bratanorVideoAd != null) {
            bratanorVideoAd.onDestroy();
        }

        // Cancels a queued stream refresh, so mLoofRunnable cannot start a media request after the
        // fragment is gone.
        mHandler.removeCallbacks(mLoofRunnable);

        super.onDestroy();
        LogUtil.LogDebug(TAG, "onDestroy()");

        if (perplVideoAd != null) {
            // Set to null afterwards, so the null checks in videoPlayStop and the lifecycle
            // methods skip the destroyed view.
            perplVideoAd.onDestroy();
            perplVideoAd = null;
        }

    }

    /**
     * Wires both layers, the error and loading views and the category controls, then loads the
     * channels of selectedCategoryIndex.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.LogDebug(TAG, "onViewCreated()");

        // app must be set before the init calls below, which read its category list and channel
        // cache.
        app = BravaRixApplication.getInstance(getActivity().getApplicationContext());
        app.addActivityStack(getActivity());

        CategoryList = app.CategoryList;
        LogUtil.LogError(TAG, "@@@ 총 카테고리 갯수 => " + CategoryList.getCategoryCount());

        errorLayout = view.findViewById(R.id.fragment_livetv_error_refresh_layout);
        // Starts hidden; offline checks and failed responses show it again.
        errorLayout.setVisibility(View.GONE);

        // 라이브 TV 채널 리스트 화면 층
        channelListViewLayout = view.findViewById(R.id.fragment_live_home_layout);
        // channelListViewLayout has to be assigned first, because initChannelListView finds all
        // its views through it.
        initChannelListView();

        // 채널 재생 화면 층
        channelPlayViewLayout = view.findViewById(R.id.fragment_play_channel_layout);
        // initChannelPlayView ends with getCurrentChannelInfo, which sends no request while
        // currentChannelInfo is still null.
        initChannelPlayView();

        loadingLayout = view.findViewById(R.id.livetv_ad_progressbar_layout);

        errorMsg = (TextView)view.findViewById(R.id.fragment_livetv_error_refresh_text);
        Font.setFont_notoSansCJKkr_Regualar(errorMsg);

        refreshBtn = (ImageView)view.findViewById(R.id.fragment_livetv_error_refresh_icon);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries by reloading the selected category. On success this also switches back
                // to the list layer, even when the error came from a play request.
                setSelectedChannelInfo(selectedCategoryIndex);
            }
        });

        channelListSwipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.fragment_livetv_swipeContainer);
        channelListSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.LogDebug(TAG, "새로고침한다~~~");
                // Pull-to-refresh reloads the same category; the spinner is stopped by
                // setRefreshing(false) in the success branch of that response.
                setSelectedChannelInfo(selectedCategoryIndex);
            }
        });
        channelListSwipeContainer.setColorSchemeResources(R.color.Toolbar_color);

        horizontalScrollViewLayout = view.findViewById(R.id.category_horizontalscrollview_top_layout);
        categoryHorizontalScrollView = view.findViewById(R.id.category_horizontalscrollview);
        // The strip's rows are built from CategoryList, so row positions match category indexes.
        categoryScrollViewAdapter = new CategoryScrollViewAdapter(getActivity().getApplicationContext(), R.layout.item_category_text_view, CategoryList);
        categoryHorizontalScrollView.setCategoryScrollViewAdapter(getActivity().getApplicationContext(), categoryScrollViewAdapter);

        // Colours the saved index straight away, so a rebuilt view shows the category kept in the
        // static field.
        categoryScrollViewAdapter.setCategoryTextColor(selectedCategoryIndex);
        categoryScrollViewAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each strip row carries its Holder as its tag. Holder.Index becomes
                // selectedCategoryIndex, so it uses the same numbering as CategoryList.
                CategoryScrollViewAdapter.Holder clickedItem = (CategoryScrollViewAdapter.Holder) v.getTag();
                if (clickedItem != null) {
                    LogUtil.LogError(TAG, "clickedItem.Index = " + clickedItem.Index);
                    selectedCategoryIndex = clickedItem.Index;

                    setSelectedChannelInfo(selectedCategoryIndex);
                    // Scrolls the channel list back to the top, so the new category is seen from
                    // its first channel.
                    channelScrollView.scrollTo(0,0);

                    app.Analytics_sendEvents_SELECT_CONTENT("L_S1_" + clickedItem.categoryId + "_C");
                }
            }
        });

        openChannelBtn = view.findViewById(R.id.open_channel_btn);
        openChannelBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.LogDebug(TAG, "isChecked = " + isChecked);
                openRecycleView(isChecked);
            }
        });

        openChannelLayout = view.findViewById(R.id.open_channel_text_layout);
        Font.setFont_notoSansCJKkr_Regualar(openChannelLayout);

        horizontalscrollviewDivider = view.findViewById(R.id.category_horizontalscrollview_bottom_divider);
        recyclerviewTopDivider = view.findViewById(R.id.channel_category_recyclerview_top_divider);
        recyclerviewBottomDivider = view.findViewById(R.id.channel_category_recyclerview_bottom_divider);


        categoryRecyclerView = view.findViewById(R.id.channel_category_recyclerview);
        // Three columns; GridDividerItemDecoration gets the same count, so its dividers follow the
        // column edges.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(categoryRecyclerView.getContext(), 3);
        categoryRecyclerView.setLayoutManager(gridLayoutManager);
        categoryRecyclerAdapter = new CategoryRecyclerAdapter(getActivity().getApplicationContext(), CategoryList);
        categoryRecyclerView.setAdapter(categoryRecyclerAdapter);
        categoryRecyclerView.setNestedScrollingEnabled(false);
        categoryRecyclerView.setFocusableInTouchMode(false);
        Drawable divider = ContextCompat.getDrawable(getActivity().getApplicationContext(),R.drawable.category_name_border);
        if(divider != null) {
            categoryRecyclerView.addItemDecoration(new GridDividerItemDecoration(divider, divider, 3));
        }

        categoryRecyclerAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOfChild counts the grid's attached child views, so it equals the category
                // index only while the cells are attached starting from the first category.
                selectedCategoryIndex = categoryRecyclerView.indexOfChild(v);

                if (isValidCategoryList(selectedCategoryIndex)) {
                    app.Analytics_sendEvents_SELECT_CONTENT("L_S1_" + CategoryList.getCategories().get(selectedCategoryIndex) + "_C");
                }
                setSelectedChannelInfo(selectedCategoryIndex);
            }
        });

        // First load, for the category held in selectedCategoryIndex, which is 0 unless an earlier
        // instance changed it.
        setSelectedChannelInfo(selectedCategoryIndex);

    }

    public void openRecycleView(boolean opened) {
        LogUtil.LogDebug(TAG, "openRecycleView() opened = " + opened);
        LogUtil.LogInfo(TAG, "selectedCategoryIndex = " + selectedCategoryIndex);

        // Open shows the grid, its two dividers and the caption, and hides the strip's divider;
        // closed does the reverse.
        if (opened) {
            horizontalscrollviewDivider.setVisibility(View.GONE);
            openChannelLayout.setVisibility(View.VISIBLE);
            recyclerviewTopDivider.setVisibility(View.VISIBLE);
            categoryRecyclerView.setVisibility(View.VISIBLE);
            recyclerviewBottomDivider.setVisibility(View.VISIBLE);
        } else {
            horizontalscrollviewDivider.setVisibility(View.VISIBLE);
            openChannelLayout.setVisibility(View.GONE);
            recyclerviewTopDivider.setVisibility(View.GONE);
            categoryRecyclerView.setVisibility(View.GONE);
            recyclerviewBottomDivider.setVisibility(View.GONE);
        }


        // isShown is true only when the list layer and all its ancestors are visible. Toggling the
        // grid from the play layer therefore neither reloads the list nor stops playback.
        if (channelListViewLayout.isShown()) {
            setSelectedChannelInfo(selectedCategoryIndex);
        }
    }

    /**
     * Two-button question dialog whose yes button starts the application's login flow and then
     * dismisses; taps outside the dialog do not dismiss it.
     */
    public void showLoginDialog(String title, String text) {

        final CustomDialog customDialog = new CustomDialog(getContext());
        String leftBtnText = getString(R.string.no);
        String rightBtnText = getString(R.string.yes);
        View.OnClickListener LeftBtnListener = new View.OnClickListener() {
            public void onClick(View v) {
                customDialog.dismiss();
            }
        };
        View.OnClickListener RightBtnListener = new View.OnClickListener() {
            public void onClick(View v) {
                app.startLoginActivity(getContext());
                customDialog.dismiss();
            }
        };
        customDialog.questionDialog(title, text, leftBtnText, rightBtnText, LeftBtnListener, RightBtnListener);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
    }

    public void showBuyChannelDialog(String title, String text) {
        final CustomDialog customDialog = new CustomDialog(getContext());
        String leftBtnText = getString(R.string.no);
        String rightBtnText = getString(R.string.yes);
        View.OnClickListener LeftBtnListener = new View.OnClickListener() {
            public void onClick(View v) {
                customDialog.dismiss();
            }
        };
        View.OnClickListener RightBtnListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Yes opens the purchase page outside the app, adding
                // vodPreferences.getEncIdAndPw() as the loginEnc query value.
                final VodPreferences vodPreferences = VodPreferences.getInstance(getActivity().getApplicationContext());
                String buyUrl = "http://www.tvservice.example/mobile/m_premium.etv";
                buyUrl = Uri.parse(buyUrl).buildUpon()
                        .appendQueryParameter("loginEnc", vodPreferences.getEncIdAndPw())
                        .build().toString();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl));
                // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
                // application context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().getApplicationContext().startActivity(intent);

                customDialog.dismiss();
            }
        };
        customDialog.questionDialog(title, text, leftBtnText, rightBtnText, LeftBtnListener, RightBtnListener);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Single-button notice: the left label is empty and has no listener, and yes only dismisses.
     */
    public void showAlertDialog(String title, String text) {
        final CustomDialog customDialog = new CustomDialog(getContext());
        String leftBtnText = "";
        String rightBtnText = getString(R.string.yes);
        View.OnClickListener LeftBtnListener = null;
        View.OnClickListener RightBtnListener = new View.OnClickListener() {
            public void onClick(View v) {
                customDialog.dismiss();
            }
        };
        customDialog.questionDialog(title, text, leftBtnText, rightBtnText, LeftBtnListener, RightBtnListener);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 라이브 TV 채널 메인화면 layout init 함수 ( title -> 추천채널 -> 신규 채널 -> 전체채널 -> footer )
     */
    private void initChannelListView() {
        LogUtil.LogDebug(TAG, "initChannelListView()");

        CategoryList = app.CategoryList;
        // Stays an empty list only when CategoryList is null or has no categories. Otherwise the
        // loop below overwrites it with cache entries, which may be null.
        SelectedChannelList = new ChannelListInfo();

        categoryTitle = channelListViewLayout.findViewById(R.id.tab_live_category_list_title);
        Font.setFont_notoSansCJKkr_Medium(categoryTitle);

        categoryCount = channelListViewLayout.findViewById(R.id.tab_live_category_list_count);
        Font.setFont_notoSansCJKkr_Medium(categoryCount);

        channelScrollView = (NestedScrollView)channelListViewLayout.findViewById(R.id.livetv_scrollview);
        channelScrollView.setFillViewport(true);

        myChNeedLoginLayout = (LinearLayout)channelListViewLayout.findViewById(R.id.my_channel_need_login);
        Font.setFont_notoSansCJKkr_Regualar(myChNeedLoginLayout);
        myChNeedLoginLayout.setVisibility(View.GONE);

        loginBtn = (Button)channelListViewLayout.findViewById(R.id.livetv_my_channel_need_login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.startLoginActivity(getContext());
            }
        });

        if (CategoryList != null) {
            // Walks the categories in order, setting the title each time, and stops at the first
            // one with a non-empty cached list, whose size becomes the count. With categories A
            // (nothing cached) and B (5 channels), the screen shows B and 5. If none qualifies,
            // the title is the last category's and the count is left as it was.
            for (int i=0; i<CategoryList.getCategories().size(); i++) {
                SelectedChannelList = app.ChannelListbyCategory.get(CategoryList.getCategories().get(i).getCategoryId());
                if (CategoryList.getCategories() != null & CategoryList.getCategories().size()>0) {
                    categoryTitle.setText(CategoryList.getCategories().get(i).getCategoryName());
                    if (SelectedChannelList != null && SelectedChannelList.getLiveAllChannels() != null && SelectedChannelList.getLiveAllChannels().size() > 0) {
                        categoryCount.setText(Integer.toString(SelectedChannelList.getLiveAllChannels().size()));
                        break;
                    }
                }
            }
        }

        // top channel 관련 init
        if (SelectedChannelList != null) {

            // Skipped when SelectedChannelList ends up null, which leaves topChannelAdapter null.
            // In that case setSelectedChannelInfo calls this method again once a list has arrived.
            topChannelScrollView = (CenterLockHorizontalScrollview) channelListViewLayout.findViewById(R.id.top_channel_horizontalscrollview);
            topChannelAdapter = new TopChannelAdapter(getActivity().getApplicationContext(), R.layout.item_top_channel_view, SelectedChannelList);
            topChannelScrollView.setTopChannelAdapter(getActivity().getApplicationContext(), topChannelAdapter);
            topChannelAdapter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopChannelAdapter.Holder clickedItem = (TopChannelAdapter.Holder) v.getTag();
                    if (clickedItem != null) {
                        // The adapter records which strip row was tapped; its position is kept so
                        // that previous and next continue from that channel.
                        selectedPosition = topChannelAdapter.getCurrentPosition();
                        currentChannelInfo = topChannelAdapter.getItem(topChannelAdapter.getCurrentPosition());

                        getCurrentChannelInfo();
                    }
                }
            });

            channelListView = (RecyclerView) channelListViewLayout.findViewById(R.id.tab_live_channel_list_recyclerview);
            LinearLayoutManager channelListLinearLayoutManager = new LinearLayoutManager(channelListView.getContext());
            channelListView.setLayoutManager(channelListLinearLayoutManager);
            channelListAdapter = new ChannelListAdapter(getActivity(), SelectedChannelList);
            channelListView.setAdapter(channelListAdapter);
            channelListView.setNestedScrollingEnabled(false);
            channelListView.setFocusableInTouchMode(false);
            // Fixed size lets the RecyclerView skip measuring itself again when items change, and
            // up to 20 off-screen rows are kept bound for reuse.
            channelListView.setHasFixedSize(true);
            channelListView.setItemViewCacheSize(20);
            channelListView.setDrawingCacheEnabled(true);

            channelListAdapter.setClickListener(new OnClickItemListener() {
                @Override
                public void onClick(View v, int position) {
                    LogUtil.LogError(TAG, "눌렸다~~~~~");
                    selectedPosition = position;
                    // The position is taken as an index into SelectedChannelList's channels.
                    currentChannelInfo = SelectedChannelList.getLiveAllChannels().get(position);
                    getCurrentChannelInfo();
                }
            });
        }

        LinearLayout footer = channelListViewLayout.findViewById(R.id.livetv_footer);
        Font.setFont_notoSansCJKkr_Regualar(footer);
        // Each footer link opens WebviewActivity with the link's own text as the title bar text.
        final TextView termsOfService = footer.findViewById(R.id.livetv_footer_terms_of_service);
        termsOfService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), WebviewActivity.class);
                intent.putExtra("WebviewTitle", termsOfService.getText().toString());
                intent.putExtra("WebviewURL", "http://www.tvservice.example/m_privacy/m_service.etv");
                startActivity(intent);
            }
        });

        final TextView privateInfoHandling = footer.findViewById(R.id.livetv_footer_private_info_handling);
        privateInfoHandling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), WebviewActivity.class);
                intent.putExtra("WebviewTitle", privateInfoHandling.getText().toString());
                intent.putExtra("WebviewURL", "http://www.tvservice.example/m_privacy/m_privacy.html");
                startActivity(intent);
            }
        });

        final TextView howToUse = footer.findViewById(R.id.livetv_footer_how_to_use);
        howToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), HowToUseActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 선택한 카테고리의 채널 리스트 새로고침 함수
     * @param _index 선택한 카테고리의 viewIndex
     */
    public void setSelectedChannelInfo(int _index) {

        int index = _index;
        // The loading view is hidden only by a successful response; the offline and failure paths
        // leave it visible.
        loadingLayout.setVisibility(View.VISIBLE);

        // 네트워크 연결 상태 체크 후 오류 문구 처리
        if (index == -1 || app.getNetworkState() == -1) {
            // An index of -1 or a network state of -1 shows the network error text and sends no
            // request.
            errorLayout.setVisibility(View.VISIBLE);
            errorMsg.setText(getString(R.string.network_error_msg));
        } else {

            LogUtil.LogError(TAG, "setSelectedChannelInfo()  index => " + index);

            if (CategoryList == null || CategoryList.getCategories().size() == 0) {
                // Taken again from the application when the local copy is null or empty.
                CategoryList = app.CategoryList;
            }

            if (isValidCategoryList(index)) {
                // A final copy of the index for the callback, which needs the category as it was
                // when the request went out; selectedCategoryIndex can change before the response
                // arrives.
                final int inner_index = index;
                selectedCategoryId = CategoryList.getCategories().get(index).getCategoryId();
                // "mych" is the category that depends on login: setLoginPage(true) hides the list
                // behind the login prompt for a logged-out user. Any other id shows the list.
                if (selectedCategoryId.equals("mych")) {
                    setLoginPage(true);
                } else {
                    setLoginPage(false);
                }
                String title = CategoryList.getCategories().get(index).getCategoryName();
                categoryTitle.setText(title);

                // 해당 카테고리의 채널 리스트 가져오기
                GetJsonFileAsyncTask channelTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(String result) {
                        ChannelListParser channelParser = new ChannelListParser();
                        ChannelListInfo channelList = channelParser.parsingChannelListInfo(result);

                        // The error layer is hidden before the result is checked; a failed parse
                        // shows it again below.
                        hideErrorLayout();

                        // json parsing 에 문제가 생겼을때 error layout 노출시키기
                        if (channelList != null && channelList.getErrorCode() == 0) {
                            loadingLayout.setVisibility(View.GONE);

                            // The fresh list replaces the cached entry for this category id in the
                            // application's map, which is the cache initChannelListView reads.
                            if (app.ChannelListbyCategory != null) {
                                if (app.ChannelListbyCategory.containsKey(selectedCategoryId)) {
                                    app.ChannelListbyCategory.remove(selectedCategoryId);
                                }
                                app.ChannelListbyCategory.put(selectedCategoryId, channelList);
                            }

                            SelectedChannelList = channelList;

                            if (SelectedChannelList == null) {
                                LogUtil.LogError(TAG, "SelectedChannelList == NULL !!! ");
                            } else {

                                // 로그인 상태의 '내채널'에 채널이 하나도 없는 경우 --> 추천 카테고리 채널 가져오기
                                if (app.isLoggedIn() && CategoryList.getCategories().get(inner_index).getCategoryId().equals("mych") && SelectedChannelList.getLiveAllChannels().size() == 0) {
                                    // A logged-in user's empty "mych" list starts a second request
                                    // for the recomm_new category. That request's handler later
                                    // overwrites the title, count and adapters with those
                                    // channels.
                                    setMyChannelList();
                                }

                                categoryCount.setText(Integer.toString(SelectedChannelList.getLiveAllChannels().size()));

                                // topChannelAdapter is null when initChannelListView found nothing
                                // cached. Calling it now builds the adapters and listeners, but it
                                // also reassigns SelectedChannelList and the title from the cache
                                // before the lines below read them.
                                if (topChannelAdapter == null) {
                                    initChannelListView();
                                }

                                // Showing the list layer also stops any playback, through
                                // videoPlayStop.
                                setChannelListLayoutVisible();
                                if (SelectedChannelList.getLiveAllChannels().size() >= 3) {

                                }

                                // The strip is filled again after the adapter gets the new data,
                                // because the strip builds its rows once per fill and does not
                                // watch the adapter.
                                topChannelAdapter.setTopChannelData(SelectedChannelList);
                                topChannelScrollView.setTopChannelAdapter(getActivity(), topChannelAdapter);


                                channelListAdapter.setChannelData(SelectedChannelList, (selectedCategoryIndex == 0));
                                channelListSwipeContainer.setRefreshing(false);

                                // Marks the grid cell at the selected index as selected and clears
                                // the rest, using the same child-index numbering as the grid's
                                // click handler.
                                for (int i = 0; i < categoryRecyclerView.getChildCount(); i++) {
                                    if (i == selectedCategoryIndex) {
                                        categoryRecyclerView.getChildAt(i).setSelected(true);
                                    } else {
                                        categoryRecyclerView.getChildAt(i).setSelected(false);
                                    }

                                }
                                categoryScrollViewAdapter.setCategoryTextColor(selectedCategoryIndex);
                            }
                        } else {
                            showErrorLayout();
                            errorMsg.setText(getString(R.string.server_error_msg));
                        }

                    }
                });

                channelTask.setParameter("api_key", app.API_KEY);
                // view=list asks for the category's channel list from the same endpoint that
                // getCurrentChannelInfo calls with view=play. login_id is added only when the app
                // has one.
                channelTask.setParameter("view", "list");
                channelTask.setParameter("category_id", selectedCategoryId);
                if (!app.getLoginId().isEmpty()) {
                    channelTask.setParameter("login_id", app.getLoginId());
                }
                channelTask.execute(app.CHANNEL_LIST_GET_SERVER_URL);

            }
        }
    }

    private boolean isValidCategoryList(int index) {
        // index must already be in range, because List.get throws for an index outside the list; a
        // non-null entry at that index makes it valid.
        return CategoryList != null &&
                CollectionUtil.isNotEmpty(CategoryList.getCategories()) &&
                CategoryList.getCategories().get(index) != null;
    }

    /**
     * 선택한 카테고리 채널이 없을 경우, 새추천 카테고리 채널 정보 가져오기
     */
    private void setMyChannelList() {

        // Fills the "mych" screen with the recomm_new channels, but caches them under
        // selectedCategoryId as it stands when the response arrives, not under recomm_new.
        GetJsonFileAsyncTask mychannelTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                ChannelListParser channelParser = new ChannelListParser();
                ChannelListInfo channelList = channelParser.parsingChannelListInfo(result);

                hideErrorLayout();

                // Same success path as the category list response, except that the title is fixed
                // text and no further fallback request is made.
                if (channelList != null && channelList.getErrorCode() == 0) {
                    loadingLayout.setVisibility(View.GONE);

                    if (app.ChannelListbyCategory.containsKey(selectedCategoryId)) {
                        app.ChannelListbyCategory.remove(selectedCategoryId);
                    }
                    app.ChannelListbyCategory.put(selectedCategoryId, channelList);
                    SelectedChannelList = channelList;

                    if (SelectedChannelList == null) {
                        LogUtil.LogError(TAG, "SelectedChannelList == NULL !!! ");
                    } else {
                        categoryTitle.setText("내채널 추천");
                        categoryCount.setText(Integer.toString(SelectedChannelList.getLiveAllChannels().size()));

                        if (topChannelAdapter == null) {
                            initChannelListView();
                        }

                        setChannelListLayoutVisible();
                        topChannelAdapter.setTopChannelData(SelectedChannelList);
                        topChannelScrollView.setTopChannelAdapter(getActivity().getApplicationContext(), topChannelAdapter);

                        channelListAdapter.setChannelData(SelectedChannelList, (selectedCategoryIndex == 0));
                        channelListSwipeContainer.setRefreshing(false);

                        for (int i = 0; i < categoryRecyclerView.getChildCount(); i++) {
                            if (i == selectedCategoryIndex) {
                                categoryRecyclerView.getChildAt(i).setSelected(true);
                            } else {
                                categoryRecyclerView.getChildAt(i).setSelected(false);
                            }

                        }
                        categoryScrollViewAdapter.setCategoryTextColor(selectedCategoryIndex);
                    }
                }else {
                    showErrorLayout();
                    errorMsg.setText(getString(R.string.server_error_msg));
                }
            }
        });

        mychannelTask.setParameter("api_key", app.API_KEY);
        mychannelTask.setParameter("view", "list");
        mychannelTask.setParameter("category_id", "recomm_new");
        if (!app.getLoginId().isEmpty()) {
            mychannelTask.setParameter("login_id", app.getLoginId());
        }
        mychannelTask.execute(app.CHANNEL_LIST_GET_SERVER_URL);

    }

    /**
     * '내채널' 선택시 로그인 여부에 따른 화면 처리 및 로그인 체크
     * @param value 로그인 여부
     */
    public void setLoginPage(Boolean value) {
        LogUtil.LogDebug(TAG, "setLoginPage()  value = " + value);
        myChNeedLoginLayout = (LinearLayout) channelListViewLayout.findViewById(R.id.my_channel_need_login);

        // For "mych", the list shows only to a logged-in user; for any other category the prompt
        // hides and the list shows.
        if (value) {
            if (app.isLoggedIn()) {
                myChNeedLoginLayout.setVisibility(View.GONE);
                channelScrollView.setVisibility(View.VISIBLE);

            } else {
                myChNeedLoginLayout.setVisibility(View.VISIBLE);
                channelScrollView.setVisibility(View.GONE);
            }
        } else {
            myChNeedLoginLayout.setVisibility(View.GONE);
            channelScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when back was used to leave full screen; false leaves the back press to the
     * host.
     */
    public boolean onBackPressed() {
        boolean handle = false;
        if (isFullscreen) {
            mVideoView.setFullscreen(false);
            handle = true;
        }

        return handle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int videoLayoutWidth;
        final int videoLayoutHeight;

        // Landscape lets the video fill the screen and hides the category strip and, under
        // ActivityMainHome, the app bar; portrait restores both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoLayoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            horizontalScrollViewLayout.setVisibility(View.GONE);

            if (getActivity() instanceof ActivityMainHome) {
                ((ActivityMainHome) getActivity()).hideAppBarLayout();
            }
        } else {
            videoLayoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            // The portrait height keeps a 720:405 (16:9) frame: a 1080-pixel-wide screen gives
            // 1080 * 405 / 720 = 607.5, cut to 607.
            videoLayoutHeight = (int) (UIUtils.getScreenWidth() * 405f / 720f);
            horizontalScrollViewLayout.setVisibility(View.VISIBLE);

            if (getActivity() instanceof ActivityMainHome) {
                ((ActivityMainHome) getActivity()).showAppBarLayout();
            }
        }

        // Posted, so the new size is applied on a later pass of the message loop, after this
        // callback has returned.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = videoLayoutWidth;
                videoLayoutParams.height = videoLayoutHeight;

                mVideoLayout.setLayoutParams(videoLayoutParams);
            }
        });

        mVideoView.setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Rounds dp to the nearest pixel: at 480 dpi, 10dp gives 480 / 160 * 10 + 0.5 = 30.5, cut to
     * 30.
     */
    public int dp2px(float dp) {
        float densityDpi = (float) getResources().getDisplayMetrics().densityDpi; // 160dpi 기준의 밀도
        return (int) (densityDpi / 160f * dp + 0.5f);
    }

    /**
     * 광고 플레이어 init 함수
     */
    private void adPlayerinit() {
        //google ima 광고 init
        LogUtil.LogDebug(TAG, "adPlayerinit()");
        // Runs on every requestAds call, so each IMA request gets a new loader. Its loaded
        // callback stores the manager, registers this fragment for errors and events, and calls
        // init, after which the LOADED event in onAdEvent starts the ad.
        mSdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = mSdkFactory.createImaSdkSettings();
        imaSdkSettings.setLanguage("ko");

        mAdsLoader = mSdkFactory.createAdsLoader(getActivity().getApplicationContext(), imaSdkSettings);
        // Errors from the loader itself land in onAdError, which plays the stream without an ad.
        mAdsLoader.addAdErrorListener(this);

        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                mAdsManager = adsManagerLoadedEvent.getAdsManager();
                mAdsManager.addAdErrorListener(FragmentTV.this);
                mAdsManager.addAdEventListener(FragmentTV.this);
                mAdsManager.init();
            }
        });

        // 자체제작광고 init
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
     * 라이브 TV 채널 재생 화면 layout init 함수
     */
    public void initChannelPlayView() {
        LogUtil.LogDebug(TAG, "initChannelPlayView()");

        // Finds the ad surfaces used here: the in-house player, bratanorVideoAd and the IMA
        // container. The perpl view is looked up later, in initPerplAds.
        adVideoPlayer = channelPlayViewLayout.findViewById(R.id.livetv_ad_VideoPlayer);
        bratanorVideoAd = channelPlayViewLayout.findViewById(R.id.livetv_bratanor_ad_view);
        mAdUiContainer = channelPlayViewLayout.findViewById(R.id.videoPlayerWithAdPlayback);
        AdProgressBar = channelPlayViewLayout.findViewById(R.id.livetv_ad_progressBar);                 // 광고 동영상 요청시 발생하는 로딩 이미지 init
        AdProgressBar.setVisibility(View.GONE);                                                         // 처음에는 화면에서 숨긴다.

        playViewSwipeContainer = (SwipeRefreshLayout) channelPlayViewLayout.findViewById(R.id.play_channel_swipeContainer);
        playViewSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCurrentChannelInfo();
            }
        });
        playViewSwipeContainer.setColorSchemeResources(R.color.Toolbar_color);

        mVideoLayout = channelPlayViewLayout.findViewById(R.id.video_layout);

        mVideoView = channelPlayViewLayout.findViewById(R.id.livetv_videoView);
        mMediaController = channelPlayViewLayout.findViewById(R.id.livetv_media_controller);

        mVideoView.setMediaController(mMediaController);
        mMediaController.setClipLayout(false);

        // setVideoAreaSize and initPlayerController both need mVideoLayout, mVideoView and
        // mMediaController, which are assigned above.
        setVideoAreaSize();
        initPlayerController();

        cpImage = (CircleImageView) channelPlayViewLayout.findViewById(R.id.play_channel_cp_image);
        programName = (TextView) channelPlayViewLayout.findViewById(R.id.play_channel_program_name);
        channelName = (TextView) channelPlayViewLayout.findViewById(R.id.play_channel_cp_name);
        favoriteCount = (TextView) channelPlayViewLayout.findViewById(R.id.play_channel_favorite_star_count);
        moreDetailBtn = (CheckBox) channelPlayViewLayout.findViewById(R.id.play_channel_program_epg_expend_icon);
        addMyChannelBtn = (CheckBox) channelPlayViewLayout.findViewById(R.id.play_channel_add_my_channel);
        moreDetailLayout = (RelativeLayout) channelPlayViewLayout.findViewById(R.id.play_channel_detail_expend_layout);
        liveTvTime = (TextView) channelPlayViewLayout.findViewById(R.id.play_channel_tv_time);
        showEpgBtn = (Button) channelPlayViewLayout.findViewById(R.id.play_channel_show_epg);
        channelBuyBtn = (Button) channelPlayViewLayout.findViewById(R.id.play_channel_buy_btn);

        addMyChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the box's new state chooses add or delete. When logged out, the
                // click's automatic toggle is undone so the box keeps its old state, and the login
                // dialog opens.
                if (app.isLoggedIn()) {
                    if (addMyChannelBtn.isChecked()) {
                        // playChannelInfo must already hold a play response here;
                        // getCurrentChannelInfo sets it.
                        app.addMyChannel(getActivity(), playChannelInfo.getPlayChannel().getChannelId(), playChannelInfo.getPlayChannel().getChannelName());
                    } else {
                        app.deleteMyChannel(getActivity(), playChannelInfo.getPlayChannel().getChannelId(), playChannelInfo.getPlayChannel().getChannelName());
                    }
                } else {
                    if (addMyChannelBtn.isChecked()) {
                        addMyChannelBtn.setChecked(false);
                    } else {
                        addMyChannelBtn.setChecked(true);
                    }
                    app.showLoginDialog(getContext());
                }
            }
        });

        // 더보기 버튼의 체크 상태 변경을 보고 화면 처리
        moreDetailBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means collapsed: the details hide when the box is checked, and the
                // setChecked(true) below starts the play screen collapsed.
                if (isChecked) {
                    moreDetailLayout.setVisibility(View.GONE);
                } else {
                    moreDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // 초기 채널진입 시 더보기버튼 기본 상태 설정
        moreDetailBtn.setChecked(true);

        // 전자프로그램정보 화면 전환 버튼
        showEpgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestProgramEPG();
            }
        });

        channelBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out shows the login dialog; logged in opens the purchase page without the
                // loginEnc value that showBuyChannelDialog adds.
                if (!app.isLoggedIn()) {
                    showLoginDialog("로그인", "유료 채널입니다. \n로그인 후 이용해 주세요.");
                } else {
                    String buyUrl = "http://www.tvservice.example/mobile/m_premium.etv";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().getApplicationContext().startActivity(intent);
                }
            }
        });

        promotionBanner = (ImageView) channelPlayViewLayout.findViewById(R.id.play_channel_promotion_banner);

        LiveTvRecommendChTitle = (TextView) channelPlayViewLayout.findViewById(R.id.play_channel_recommend_ch_title);
        recommendChHorizontalScrollview = (CenterLockHorizontalScrollview) channelPlayViewLayout.findViewById(R.id.play_channel_recommend_ch_horizontalscrollview);
        // The adapter starts on the empty list field; getCurrentChannelInfo later gives it the
        // response's list and fills the strip again.
        liveTvRecommendChAdapter = new LiveTvRecommendChAdapter(getActivity().getApplicationContext(), R.layout.item_livetv_recommend_ch_view, LiveTvRecommendChList);
        recommendChHorizontalScrollview.setLiveTVRecommendChAdapter(getActivity().getApplicationContext(), liveTvRecommendChAdapter);
        liveTvRecommendChAdapter.setClickListener(new OnClickItemListener() {
            @Override
            public void onClick(View v, int position) {
                LiveTvRecommendChAdapter.Holder clickedItem = (LiveTvRecommendChAdapter.Holder) v.getTag();
                if (clickedItem != null) {

                    videoPlayStop();

                    // The analytics event is built before currentChannelInfo changes, so it names
                    // both the channel being left and the one tapped.
                    app.Analytics_sendEvents_SELECT_CONTENT("L_(" + currentChannelInfo.getChannelId() + ")_Hot_C_(" + clickedItem.chInfo.getChannelId() + ")");

                    currentChannelInfo = clickedItem.chInfo;
                    getCurrentChannelInfo();
                }
            }
        });

        // 신규 채널 화면 init
        LiveTvNewChTitle = (TextView) channelPlayViewLayout.findViewById(R.id.play_channel_new_ch_title);
        newChHorizontalScrollview = (CenterLockHorizontalScrollview) channelPlayViewLayout.findViewById(R.id.play_channel_new_ch_horizontalscrollview);
        liveTvNewChAdapter = new LiveTvNewChAdapter(getActivity().getApplicationContext(), R.layout.item_livetv_new_ch_view, LiveTvNewChList);
        newChHorizontalScrollview.setLiveTVNewChAdapter(getActivity().getApplicationContext(), liveTvNewChAdapter);
        liveTvNewChAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveTvNewChAdapter.Holder clickedItem = (LiveTvNewChAdapter.Holder) v.getTag();
                if (clickedItem != null) {

                    // Same order as the recommended list: stop, log both ids, switch, then load.
                    videoPlayStop();

                    app.Analytics_sendEvents_SELECT_CONTENT("L_(" + currentChannelInfo.getChannelId() + ")_New_C_(" + clickedItem.chInfo.getChannelId() + ")");

                    currentChannelInfo = clickedItem.chInfo;
                    getCurrentChannelInfo();
                }
            }
        });

        // "전체 채널" RecyclerView init
        LiveTvAllChTitle = (TextView) channelPlayViewLayout.findViewById(R.id.play_channel_all_channel_title);
        LiveTvAllChCount = (TextView) channelPlayViewLayout.findViewById(R.id.play_channel_all_channel_count);
        liveTvAllChannelView = (RecyclerView) channelPlayViewLayout.findViewById(R.id.play_channel_all_channel_recyclerview);
        LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(liveTvAllChannelView.getContext());
        liveTvAllChannelView.setLayoutManager(myChannelLinearLayoutManager);
        liveTvAllChannelAdapter = new LiveTvAllChannelAdapter(getActivity(), LiveTvAllChList);
        liveTvAllChannelView.setAdapter(liveTvAllChannelAdapter);
        liveTvAllChannelView.setNestedScrollingEnabled(false);
        liveTvAllChannelView.setFocusableInTouchMode(false);

        liveTvAllChannelAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = liveTvAllChannelView.indexOfChild(v) - 1;   // row 0 is the masthead's

                selectedPosition = position;

                // With the masthead at child 0, the child at index 2 maps to position 1, the
                // second entry of LiveTvAllChList. The event is again built before
                // currentChannelInfo is replaced.
                app.Analytics_sendEvents_SELECT_CONTENT("L_(" + currentChannelInfo.getChannelId() + ")_TOP30_C_(" + LiveTvAllChList.get(position).getChannelId() + ")");

                currentChannelInfo = LiveTvAllChList.get(position);

                videoPlayStop();

                getCurrentChannelInfo();
            }
        });

        // Loads the play data for the current channel; on a fresh start, with no channel set, it
        // only logs.
        getCurrentChannelInfo();
    }

    private void setHomeShoppingBtn() {
        // The shopping group is hidden first and shown again only when the play response lists
        // buttons, so a channel without any does not show the group.
        mMediaController.setHomeShoppingBtnVisible(false);
        if( playChannelInfo.getPlayChannel().getHomeShoppingBtns() != null &&
            playChannelInfo.getPlayChannel().getHomeShoppingBtns().size() > 0 ){
            mMediaController.setHomeShoppingBtnVisible(true);
            mVideoView.toggleMediaControlsVisibility();

            // TODO: item 개수와 상관없이 List 형태로 만들어야한다.

            for( int i = 0; i < playChannelInfo.getPlayChannel().getHomeShoppingBtns().size(); i++ ){
                // ARS
                if(playChannelInfo.getPlayChannel().getHomeShoppingBtns().get(i).getBtnId().equals("ars")){
                    // Button ids "ars", "consultant" and "link" each turn on one controller button
                    // with that entry's parameter; ids that match none of them are ignored.
                    mMediaController.setHomeShoppingBtn1Visible(true);

                    final String linkUrl = playChannelInfo.getPlayChannel().getHomeShoppingBtns().get(i).getBtnParam();
                    mMediaController.setHomeShoppingBtn1Listener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.LogError(TAG, "ARS 자동주문~~ ");

                            app.Analytics_sendEvents_SELECT_CONTENT("L_(" + currentChannelInfo.getChannelId() + ")_Scrn_E_B1_C");

                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + linkUrl));
                            startActivity(callIntent);
                        }
                    });
                }

                // 상담원
                if(playChannelInfo.getPlayChannel().getHomeShoppingBtns().get(i).getBtnId().equals("consultant")){
                    mMediaController.setHomeShoppingBtn2Visible(true);
                    final String linkUrl = playChannelInfo.getPlayChannel().getHomeShoppingBtns().get(i).getBtnParam();
                    mMediaController.setHomeShoppingBtn2Listener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.LogError(TAG, "상담원 연결~~ ");
                            app.Analytics_sendEvents_SELECT_CONTENT("L_(" + currentChannelInfo.getChannelId() + ")_Scrn_E_B2_C");
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + linkUrl));
                            startActivity(callIntent);
                        }
                    });
                }

                // 바로 가기
                if(playChannelInfo.getPlayChannel().getHomeShoppingBtns().get(i).getBtnId().equals("link")) {
                    mMediaController.setHomeShoppingBtn3Visible(true);
                    final String linkUrl = playChannelInfo.getPlayChannel().getHomeShoppingBtns().get(i).getBtnParam();
                    mMediaController.setHomeShoppingBtn3Listener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.LogError(TAG, "바로가기~~ ");
                            app.Analytics_sendEvents_SELECT_CONTENT("L_(" + currentChannelInfo.getChannelId() + ")_Scrn_E_B3_C");
                            Intent webintent = new Intent(Intent.ACTION_VIEW,Uri.parse(linkUrl));
                            webintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(webintent);
                        }
                    });
                }
            }

            mMediaController.setHomeShoppingBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shopping button opens the controller's shopping panel.
                    mMediaController.showHomeShoppingView(R.id.video_homeshopping_layout);
                }
            });
        }
    }

    public void setCurrentChannelInfo(ChannelInfo info) {
        LogUtil.LogDebug(TAG, "setCurrentChannelInfo()  ChannelInfo  id = " + info.getChannelId());
        // Stops playback and ads before switching, so the next getCurrentChannelInfo starts with
        // clean ad flags.
        videoPlayStop();
        currentChannelInfo = info;
    }

    public void setCurrentChannelInfo(String chId, String CategoryId) {
        LogUtil.LogDebug(TAG, "setCurrentChannelInfo()  chId = " + chId + "  CategoryId = " + CategoryId);

        // An existing ChannelInfo is reused: only its id is overwritten and the category id
        // appended. Its other fields keep the previous channel's values until the play response
        // replaces currentChannelInfo.
        if (currentChannelInfo == null) {
            currentChannelInfo = new ChannelInfo();
        }
        if (!(chId == null) && !chId.isEmpty()) {
            currentChannelInfo.setChannelId(chId);
        }
        if (!(CategoryId == null) && !CategoryId.isEmpty()) {
            currentChannelInfo.addCategoryIdList(CategoryId);
        }

        // Only the first three categories are compared; any other id leaves selectedCategoryIndex
        // unchanged. CategoryId must be non-null here, and an id that matches neither of the first
        // two needs a third category for get(2).
        if (CategoryId.equals(CategoryList.getCategories().get(0).getCategoryId()))
            selectedCategoryIndex = 0;
        else if (CategoryId.equals(CategoryList.getCategories().get(1).getCategoryId()))
            selectedCategoryIndex = 1;
        else if (CategoryId.equals(CategoryList.getCategories().get(2).getCategoryId()))
            selectedCategoryIndex = 2;

        // The grid has no children before its first layout, in which case only the strip colour is
        // updated.
        if (categoryRecyclerView != null && categoryRecyclerView.getChildCount() != 0) {
            for (int i = 0; i < categoryRecyclerView.getChildCount(); i++) {
                if (i == selectedCategoryIndex) {
                    categoryRecyclerView.getChildAt(i).setSelected(true);
                } else {
                    categoryRecyclerView.getChildAt(i).setSelected(false);
                }

            }
        }
        if (categoryScrollViewAdapter != null) {
            categoryScrollViewAdapter.setCategoryTextColor(selectedCategoryIndex);
        }
    }

    /**
     * For BravaRixApplication.showChannelPlay: stopPlayback stops the channel playing first, when
     * setCurrentChannelInfo(chId, categoryId) left it running (setCurrentChannelInfo(ChannelInfo)
     * has already stopped it).
     */
    public void getCurrentChannelInfo(boolean stopPlayback) {
        if (stopPlayback) {
            videoPlayStop();
        }
        getCurrentChannelInfo();
    }

    public void getCurrentChannelInfo() {

        LogUtil.LogDebug(TAG, "getCurrentChannelInfo()");

        // A network state of -1 shows the network error and sends nothing.
        if (app.getNetworkState() == -1) {
            errorLayout.setVisibility(View.VISIBLE);
            errorMsg.setText(getString(R.string.network_error_msg));
        } else if (currentChannelInfo == null) {
            LogUtil.LogError(TAG, "currentChannelInfo 가 NULL !!!");
        } else {
            // The play layer is shown before the request goes out, with the loading view visible
            // until the response.
            loadingLayout.setVisibility(View.VISIBLE);

            setChannelPlayLayoutVisible();

            // 해당 카테고리의 플레이 채널 정보 가져오기
            GetJsonFileAsyncTask playchannelTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
                @Override
                public void onTaskComplete(String result) {
                    // The parser's result replaces the placeholder. A null result or error code -1
                    // counts as failure, while any other code goes down the success path.
                    playChannelInfo = new PlayChannelInfo();

                    PlayChannelParser parser = new PlayChannelParser();
                    playChannelInfo = parser.parsingPlayChannelInfo(result);

                    errorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);

                    if (playChannelInfo == null || playChannelInfo.getErrorCode() == -1) {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorMsg.setText(getString(R.string.server_error_msg));
                        return;
                    } else {

                        if (playChannelInfo != null) {
                            setHomeShoppingBtn();
                            // The chat button is hidden, then shown again only when the channel's
                            // chatting flag is "Y".
                            mMediaController.setChatBtnVisible(false);
                            LogUtil.LogError(TAG, "playChannelInfo.getPlayChannel().getIsChatting() ==> " + playChannelInfo.getPlayChannel().getIsChatting());
                            if (playChannelInfo.getPlayChannel().getIsChatting().equals("Y")) {
                                mMediaController.setChatBtnVisible(true);
                            }

                            final ChannelInfo playInfo = playChannelInfo.getPlayChannel();
                            // From here on, currentChannelInfo is the response's record of the
                            // channel, which the media, ad and log requests then use.
                            currentChannelInfo = playInfo;

                            if (playInfo != null) {

                                mMediaController.setTitle(playInfo.getProgramName());
                                mMediaController.setShopBoxButtonVisibility(playInfo.shouldShowShopbox(), playInfo.getProgramName());
                                mMediaController.setShareBtnVisible(playInfo.hasShareUrl());
                                mMediaController.setShareBtnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ShareHelper.shareText(view.getContext(), playInfo);
                                    }
                                });

                                programName.setText(playInfo.getProgramName());
                                channelName.setText("CH" + playInfo.getChannelNumber() + ". " + playInfo.getChannelName());
                                favoriteCount.setText(app.getSeparator(Integer.toString(playInfo.getFavoriteCount())));    // 즐겨찾기 수
                                liveTvTime.setText(playInfo.getProgramTime_f());                            // 방송 시간
                                // setVideoThumbnail reads the currentChannelInfo that was just
                                // replaced above.
                                setVideoThumbnail();
                            }

                            if (playInfo.getIsMyChannel().equals("Y")) {
                                addMyChannelBtn.setChecked(true);
                            } else {
                                addMyChannelBtn.setChecked(false);
                            }

                            String imgUrl = playInfo.getChannelBrandImage();
                            // The white placeholder goes in first, so the previous channel's logo
                            // is not shown while Glide loads the new image.
                            cpImage.setImageResource(R.color.white);
                            Glide.with(getActivity().getApplicationContext()).load(imgUrl).into(cpImage);

                            // 유료 채널 또는 성인 채널일 경우, 구매/등록 버튼 visible 처리
                            if (playInfo.getPaidChannel().equals("Y") || playInfo.getAdultChannel().equals("Y")) {
                                // Paid or adult channels show the buy button; the checks below
                                // change what it shows.
                                channelBuyBtn.setVisibility(View.VISIBLE);

                                // A free adult channel swaps the program name and the video
                                // background for the adult notice.
                                if (playInfo.getAdultChannel().equals("Y") && playInfo.getPaidChannel().equals("N")) {
                                    programName.setText(R.string.live_tv_adult_channel_program_title);
                                    mVideoView.setBackground(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.adult_img_01));
                                }

                                // For a logged-in adult the button is relabelled. It hides when
                                // app.isPaidChannel is true for this channel, the same test
                                // startVideoPlayProcess uses before playing.
                                if(app.isLoggedIn() && app.isAdultAge()){
                                    channelBuyBtn.setText("구매하기");
                                    if (app.isPaidChannel(playInfo.getChannelId())) {
                                        channelBuyBtn.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                channelBuyBtn.setVisibility(View.GONE);
                            }

                            // Only the first banner is shown. Its click reads the banner from
                            // playChannelInfo at tap time, so a newer response changes what the
                            // click opens.
                            if (playChannelInfo.getPromotionBanners() != null && playChannelInfo.getPromotionBanners().size() > 0) {
                                promotionBanner.setVisibility(View.VISIBLE);
                                String promotionUrl = playChannelInfo.getPromotionBanners().get(0).getBannerImage();
                                Glide.with(getActivity().getApplicationContext()).load(promotionUrl).into(promotionBanner);
                                promotionBanner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        app.linkAction(playChannelInfo.getPromotionBanners().get(0));
                                    }
                                });
                            } else {
                                promotionBanner.setVisibility(View.GONE);
                            }

                            // Each strip is filled again after its adapter gets the new list,
                            // since the strips hold views made from the old data.
                            LiveTvRecommendChList = playChannelInfo.getLiveRecommendChannels();
                            LiveTvRecommendChTitle.setText(playChannelInfo.getLiveRecommendChTitle());
                            liveTvRecommendChAdapter.setData(LiveTvRecommendChList);
                            recommendChHorizontalScrollview.setLiveTVRecommendChAdapter(getActivity().getApplicationContext(), liveTvRecommendChAdapter);

                            LiveTvNewChList = playChannelInfo.getLiveNewChannels();
                            LiveTvNewChTitle.setText(playChannelInfo.getLiveNewChTitle());
                            liveTvNewChAdapter.setData(LiveTvNewChList);
                            newChHorizontalScrollview.setLiveTVNewChAdapter(getActivity().getApplicationContext(), liveTvNewChAdapter);

                            LiveTvAllChList = playChannelInfo.getLiveAllChannels();
                            LiveTvAllChTitle.setText(playChannelInfo.getLiveAllChTitle());
                            LiveTvAllChCount.setText(Integer.toString(LiveTvAllChList.size()));
                            liveTvAllChannelAdapter.setData(LiveTvAllChList, playInfo);

                            // Stops the play screen's refresh spinner if a pull started this load.
                            if(playViewSwipeContainer != null && playViewSwipeContainer.isRefreshing()){
                                playViewSwipeContainer.setRefreshing(false);
                            }

                        }

                        // Auto-play is on by default, since a missing TVAutoPlay reads as true. It
                        // runs the same auth, media, access and ad steps as the play button.
                        if(getTVAutoPlayPref(getActivity())) {
                            getChannelMediaInfo(false);
                        }

                        showChannelPlay = false;
                    }
                }
            });

            // 카테고리 List 정보가 Empty 가 아닌지 체크
            if (CategoryList.getCategories() != null && CategoryList.getCategories().size() > selectedCategoryIndex) {

                LogUtil.LogError(TAG, "요청하는 채널의 카테고리 index 는?? " + selectedCategoryIndex);

                playchannelTask.setParameter("api_key", app.API_KEY);
                playchannelTask.setParameter("view", "play");
                // category_id comes from selectedCategoryIndex, not from the channel's own
                // category list.
                playchannelTask.setParameter("category_id", CategoryList.getCategories().get(selectedCategoryIndex).getCategoryId());

                LogUtil.LogError(TAG, "실제 요청하는 category_id !!!! " + CategoryList.getCategories().get(selectedCategoryIndex).getCategoryId());
                playchannelTask.setParameter("ch_id", currentChannelInfo.getChannelId());

                if (!app.getLoginId().isEmpty()) {
                    playchannelTask.setParameter("login_id", app.getLoginId());
                }
                playchannelTask.execute(app.CHANNEL_LIST_GET_SERVER_URL);

                // isPlaying is true only after a full-screen result. In that case the stream
                // restarts here with the media info already held, while the play request is still
                // in flight.
                if (isPlaying) {
                    videoPlayStart();
                }

                if (mVideoView != null && !mVideoView.isPlaying()) {
                    mMediaController.show(0);
                }

                app.getGoogleAdvertisingID();

                // Reported to analytics as "[Ch<number>] <name>"; for example, channel 12 named
                // News gives "[Ch12] News".
                if(currentChannelInfo != null){
                    GAHelper.sendScreen("[Ch" + currentChannelInfo.getChannelNumber() + "] " + currentChannelInfo.getChannelName());
                }

            }
        }
    }

    private void getChannelMediaInfo(final boolean isLoof) {
        // Two chained requests: auth returns a media_key, which the media request sends back with
        // the channel id to get the stream URLs and cookie values. isLoof true (the periodic
        // refresh) calls videoPlayStart with the new values. isLoof false runs
        // startVideoPlayProcess, with its access checks and ad.
        LogUtil.LogDebug(TAG, "getChannelMediaInfo()");

        GetJsonFileAsyncTask mediaAuth = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                // 응답에 미디어 키가 들어있으므로 내용은 로그에 남기지 않는다.
                Log.d(TAG, "인증 결과 수신");

                try {
                    JSONObject object = new JSONObject(result);
                    // A failed request hands over "", which new JSONObject rejects, and a missing
                    // error_code makes getInt throw. Both JSONExceptions are caught below, so
                    // nothing plays and no error view appears.
                    if (object.getInt("error_code") == 0) {
                        String mediaKey = object.getString("media_key");

                        GetJsonFileAsyncTask mediaTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
                            @Override
                            public void onTaskComplete(String result) {
                                // 응답에 서명 쿠키 정보가 들어있으므로 내용은 로그에 남기지 않는다.
                                Log.d(TAG, "인증 결과 수신");

                                MediaParser parser = new MediaParser();
                                currentChannelMediaInfo = parser.parsingMediaListInfo(result);

                                // An empty or unparsable media response changes nothing.
                                if (currentChannelMediaInfo != null && currentChannelMediaInfo.getMediaInfo() != null && currentChannelMediaInfo.getMediaInfo().size() > 0) {
                                    if (isLoof) {
                                        videoPlayStart();
                                    } else {
                                        startVideoPlayProcess();
                                    }

                                    // Refreshed only once the paid/adult checks let this channel play (its ad was asked).
                                    if (AdPlayed) {
                                        // Removing first keeps at most one refresh queued. Each
                                        // refresh schedules itself again 4 * 60 * 1000 = 240000 ms
                                        // later for as long as AdPlayed stays set.
                                        mHandler.removeCallbacks(mLoofRunnable);
                                        mHandler.postDelayed(mLoofRunnable, 4 * 60 * 1000);
                                    }
                                }
                            }
                        });

                        mediaTask.setParameter("api_key", app.API_KEY);
                        // currentChannelInfo is read when the auth response arrives, not when the
                        // auth request was made.
                        mediaTask.setParameter("ch_id", currentChannelInfo.getChannelId());
                        mediaTask.setParameter("media_key", mediaKey);

                        mediaTask.execute(app.CHANNEL_MEDIA_SECURITY);
                    } else {
                        Log.e(TAG, "MEDIA_AUTH IS ERROR = " + object.getInt("error_code"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mediaAuth.setParameter("api_key", app.API_KEY);
        mediaAuth.setParameter("ch_id", currentChannelInfo.getChannelId());
        mediaAuth.execute(app.CHANNEL_MEDIA_AUTH);
    }

    private Handler mHandler = new Handler();
    /**
     * The periodic refresh fetches fresh media info and restarts the stream with it; videoPlayStop
     * and onDestroy cancel it.
     */
    private Runnable mLoofRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run");
            getChannelMediaInfo(true);
        }
    };

    private void setVideoThumbnail() {

        // Runs only before any ad or stream for this channel; once AdPlayed or isPlaying is set,
        // the video area is left to the player.
        if (!AdPlayed && !isPlaying) {
            if(currentChannelInfo != null) {
                // Uses the big URL of the first image, so the channel must have at least one
                // image.
                String imgUrl = currentChannelInfo.getImageUrlList().get(0).getBigImageURL();

                Glide.with(getActivity().getApplicationContext()).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = new BitmapDrawable(getResources(), resource);

                        // Runs when Glide delivers the bitmap, after this method has returned.
                        mVideoView.setBackground(drawable);
                    }
                });

                if (mVideoView != null && !mVideoView.isPlaying()) {
                    mMediaController.show(0);
                }
            }
        }
    }

    /**
     * videoView background 에 지정할 썸네일 setup 함수
     *
     * @param videoPath 썸네일 요청할 URL
     */
    private void getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();

            // The overload that takes a header map exists from API level 14.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            // getFrameAtTime with no arguments returns a representative frame, or null when none
            // can be taken.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
            LogUtil.LogError(TAG, "bitmap = " + bitmap);
            Drawable drawable = new BitmapDrawable(bitmap);
            mVideoView.setBackgroundDrawable(drawable);
            mVideoView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaMetadataRetriever != null) {
                // release() declares IOException in the SDK this builds against (29 and later).
                try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
        }
    }

    private void setVideoAreaSize() {
        LogUtil.LogInfo(TAG, "setVideoAreaSize()");

        // Posted because getWidth is 0 until layout. The height keeps 202:360, so a 1080-pixel
        // width gives 1080 * 202 / 360 = 606.
        mVideoLayout.post(new Runnable() {
            public void run() {
                int width = mVideoLayout.getWidth();
                cachedHeight = (int) (width * 202f / 360f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
            }
        });
    }

    /**
     * 라이브 TV 프로그램 EPG 화면 연결 함수
     */
    private void requestProgramEPG() {
        LogUtil.LogDebug(TAG, "requestProgramEPG()");

        // Set before startActivity, so the onPause that follows leaves playback running.
        requestEPG = true;
        Intent intent = new Intent(getActivity().getApplicationContext(), TVScheduleActivity.class);
        intent.putExtra("ChannelID", currentChannelInfo.getChannelId());
        startActivity(intent);
    }

    /**
     * 라이브 TV 채팅 화면 연결 함수
     */
    private void startChatting() {
        LogUtil.LogDebug(TAG, "startChatting()");

        Intent intent = new Intent(getActivity().getApplicationContext(), LiveTvChattingActivity.class);
        intent.putExtra("ChannelID", currentChannelInfo.getChannelId());
        startActivity(intent);
    }

    /**
     * 이전 채널 설정
     */
    private void setPreChannelInfo() {
        LogUtil.LogDebug(TAG, "setPreChannelInfo()");
        // Clearing both ad flags makes the next start ask for a fresh ad for the new channel.
        AdPlaying = false;
        AdPlayed = false;
        ArrayList<ChannelInfo> allChannelList = new ArrayList<>();

        // Steps through the selected category's channels, or through the play screen's all-channel
        // list when that list is null or empty.
        if (SelectedChannelList == null || SelectedChannelList.getLiveAllChannels().size() == 0) {
            allChannelList = LiveTvAllChList;
        } else {
            allChannelList = SelectedChannelList.getLiveAllChannels();
        }

        // Wraps at the start: from position 0 of a 10-channel list, the previous channel is
        // position 9.
        if (selectedPosition == 0) {
            selectedPosition = allChannelList.size() - 1;
        } else {
            selectedPosition--;
        }

        currentChannelInfo = allChannelList.get(selectedPosition);
    }

    /**
     * 다음 채널 설정
     */
    private void setNextChannelInfo() {
        LogUtil.LogDebug(TAG, "setNextChannelInfo()");

        AdPlaying = false;
        AdPlayed = false;

        ArrayList<ChannelInfo> allChannelList = new ArrayList<>();

        if (SelectedChannelList == null || SelectedChannelList.getLiveAllChannels().size() == 0) {
            allChannelList = LiveTvAllChList;
        } else {
            allChannelList = SelectedChannelList.getLiveAllChannels();
        }

        // Wraps at the end: from position 9 of a 10-channel list, the next channel is position 0.
        if (selectedPosition == allChannelList.size() - 1) {
            selectedPosition = 0;
        } else {
            selectedPosition++;
        }

        currentChannelInfo = allChannelList.get(selectedPosition);
    }

    /**
     * player 초기화 함수
     */
    private void initPlayerController() {
        LogUtil.LogDebug(TAG, "initPlayerController()..");

        // SD, HD 화질 버튼 세팅
        if (app.getNetworkState() == ConnectivityManager.TYPE_WIFI) {
            LogUtil.LogDebug(TAG, "WIFI라서 HD다!!!");
            // The quality button's icon is set from the network type here and in videoPlayStart.
            // The click handler below switches on the button's tag, comparing it with these same
            // drawable ids.
            mMediaController.setSdHdBtnIcon(R.drawable.ic_hd_off);
        } else {
            LogUtil.LogDebug(TAG, "LTE라서 SD다!!!");
            mMediaController.setSdHdBtnIcon(R.drawable.ic_hd);
        }

        // SD, HD 화질 버튼 클릭시 리스너 세팅
        mMediaController.getSdhdBtn().setClickable(false);
        mMediaController.setSdHdBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mediaURL = "";
                ImageView imageView = (ImageView) v;
                Integer integer = (Integer) imageView.getTag();
                // A missing tag reads as 0 and matches neither case.
                int imageResId = integer == null ? 0 : integer;
                switch (imageResId) {
                    case R.drawable.ic_hd:
                        LogUtil.LogDebug(TAG, "SD로 바꾼다!!!!");
                        // Index 1 is the stream videoPlayStart picks off Wi-Fi and index 0 the one
                        // it picks on Wi-Fi; each case then sets the other icon.
                        mediaURL = currentChannelMediaInfo.getMediaInfo().get(1).getUrl();
                        mMediaController.setSdHdBtnIcon(R.drawable.ic_hd_off);
                        break;

                    case R.drawable.ic_hd_off:
                        LogUtil.LogDebug(TAG, "HD로 바꾼다!!!");
                        mediaURL = currentChannelMediaInfo.getMediaInfo().get(0).getUrl();
                        mMediaController.setSdHdBtnIcon(R.drawable.ic_hd);
                        break;
                }

                LogUtil.LogDebug(TAG, "mediaURL => " + mediaURL);

                // The playing state is taken before the path changes. Only a stream that was
                // playing is restarted, and its play/pause icon is refreshed a second later.
                boolean isPlaying = mVideoView.isPlaying();
                mVideoView.setVideoPath(mediaURL);
                mVideoView.requestFocus();

                if (isPlaying) {
                    mVideoView.start();
                    mVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMediaController.updatePausePlay();
                        }
                    }, 1000); // 라이브는 1초로 처리함
                }
            }
        });

        // Shown here; each play response later hides or shows it according to the channel's
        // chatting flag.
        mMediaController.setChatBtnVisible(true);
        mMediaController.setChatBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                app.Analytics_sendEvents_SELECT_CONTENT("L_(" + currentChannelInfo.getChannelId() + ")" + ")_Scrn_Chat_C");

                if (app.isLoggedIn()) {
                    startChatting();
                } else {
                    app.showLoginDialog(getContext());
                }
            }
        });

        mMediaController.setHomeShoppingBtnVisible(false);

        mMediaController.setHomeShoppingOutListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.Analytics_sendEvents_SELECT_CONTENT("L_(" + currentChannelInfo.getChannelId() + ")" + ")_Scrn_E_C");
                mMediaController.showHomeShoppingView(R.id.video_homeshopping_layout);
            }
        });

        // 라이브 TV playBtn(mediaController) 리스너 세팅
        mMediaController.setPlayBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the whole auth, media and start sequence, not just a resume; once the ad
                // has played, startVideoPlayProcess toggles pause and play.
                getChannelMediaInfo(false);
            }
        });

        // 라이브 TV preBtn(mediaController) 리스너 세팅
        mMediaController.setPreBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop comes first, so ads and the refresh timer end before the channel changes.
                videoPlayStop();
                setPreChannelInfo();
                getCurrentChannelInfo();
            }
        });

        // 라이브 TV setNextBtnClickListener(mediaController) 리스너 세팅
        mMediaController.setNextBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayStop();
                setNextChannelInfo();
                getCurrentChannelInfo();
            }
        });

        // videoView listener 세팅
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "onCompletion() ");
            }
        });

        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullScreen) {
                LogUtil.LogInfo(TAG, "onScaleChange()..  isFullScreen = " + isFullScreen);

                isFullscreen = isFullScreen;

                if (ActivityMainHome.mainTabLayout.getSelectedTabPosition() == 0) {
                }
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
     * 라이브 TV 채널 재생 함수
     */
    private void startVideoPlayProcess() {
        LogUtil.LogDebug(TAG, "videoPlayBtn  onClick()");

        // Access rules: an adult channel needs a login. After that, a free adult channel needs
        // adult age, and a paid adult channel needs app.isPaidChannel. A non-adult channel whose
        // paid flag is anything but "N" needs a login and isPaidChannel, and a free non-adult
        // channel plays for anyone. Each failure shows a dialog and returns before any ad is
        // requested.
        if (currentChannelInfo.getAdultChannel().equals("Y")) {

            if (currentChannelInfo.getPaidChannel().equals("N")) {
                if (!app.isLoggedIn()) {
                    showLoginDialog("로그인", "유료 채널입니다. \n로그인 후 이용해 주세요.");
                    return;
                } else {
                    if (!app.isAdultAge()) {
                        showAlertDialog("알림", "19세 이상 시청 가능한 채널입니다.");
                        return;
                    }

                    LogUtil.LogDebug(TAG, "무료 성인 채널이라서 성인에게는 재생한다~~");
                }
            } else {
                if (!app.isLoggedIn()) {
                    showLoginDialog("로그인", "유료 채널입니다. \n로그인 후 이용해 주세요.");
                    return;
                } else {
                    if (!app.isPaidChannel(currentChannelInfo.getChannelId())) {
                        showBuyChannelDialog("구매", "유료 채널입니다. \n구매 후 이용해 주세요.");
                        return;
                    }

                    LogUtil.LogDebug(TAG, "구매한 성인 채널~~");
                }
            }
        } else {
            if (!currentChannelInfo.getPaidChannel().equals("N")) {              // 유료 채널인 경우
                if (!app.isLoggedIn()) {                                                        // 로그인 한 상태가 아니면,
                    showLoginDialog("로그인", "유료 채널입니다. \n로그인 후 이용해 주세요.");
                    return;
                }
                if (!app.isPaidChannel(currentChannelInfo.getChannelId())) {                    // 해당 유료 채널을 구매하지 않았다면,
                    showBuyChannelDialog("구매", "유료 채널입니다. \n구매 후 이용해 주세요.");
                    return;
                }
            }
        }

        // An outstanding ad request or ad makes this call do nothing.
        if (AdPlaying) {
            LogUtil.LogError(TAG, "광고를 이미 요쳥해서 끝나지 않았다~~~");
        } else {
            // First start for this channel: the video is hidden, an ad is requested, and the
            // stream starts from the ad's completion or error callback. After that, the same call
            // toggles pause and play.
            if (!AdPlayed) {
                mVideoView.setVisibility(View.INVISIBLE);
                LogUtil.LogDebug(TAG, "1 mVideoView.setVisibility(View.INVISIBLE)");
                mMediaController.setVisibility(View.INVISIBLE);
                requestVastUrl(makeAdUrl());
                app.Analytics_sendEvents_SELECT_CONTENT("L_(" + currentChannelInfo.getChannelId() + ")" + ")_Scrn_P_C");
            } else {
                LogUtil.LogError(TAG, "onClick()..  mVideoView.isPlaying() = " + mVideoView.isPlaying());

                // 플레이어가 재생중일 경우 stop, stop 인 경우 start 처리
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                    // The quality button becomes clickable only after the stream has started.
                    mMediaController.getSdhdBtn().setClickable(true);
                }

                mMediaController.updatePausePlay();
            }
        }
    }

    private Boolean getTVAutoPlayPref(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as true, so auto-play stays on until TVAutoPlay is stored as false.
        Boolean value = sharedPref.getBoolean("TVAutoPlay", true);
        return value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.LogDebug(TAG, "onActivityResult() requestCode = " + requestCode + "  resultCode = " + resultCode);

        if (requestCode == REQUEST_CODE_LIVE_TV_FULL_PLAYER) {

            // Restores the state the full-screen player returned, then reloads the channel; with
            // isPlaying true, that reload restarts the stream at once.
            if (resultCode == Activity.RESULT_OK) {

                videoViewShowing = false;

                isPlaying = data.getBooleanExtra("isPlaying", false);
                AdPlayed = data.getBooleanExtra("AdPlayed", false);
                SelectedChannelList = (ChannelListInfo) data.getParcelableExtra("SelectedChannelList");
                currentChannelInfo = (ChannelInfo) data.getParcelableExtra("currentChannelInfo");
                selectedPosition = data.getIntExtra("PlayChannelPosition", 0);
                getCurrentChannelInfo();
            }
        }
    }

    /**
     * 라이브 채널 재생 stop 함수
     */
    public void videoPlayStop() {
        LogUtil.LogDebug(TAG, "videoPlayStop()..");

        mMediaController.getSdhdBtn().setClickable(false);

        // Clears all three flags, so the next start asks for a new ad and a pending media response
        // no longer schedules the refresh.
        AdPlayed = false;
        AdPlaying = false;
        isPlaying = false;

        // The IMA manager is destroyed and both ad views are stopped before the video area is
        // shown again.
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }

        if (bratanorVideoAd != null) {
            bratanorVideoAd.stopAd();
        }

        if (perplVideoAd != null) {
            perplVideoAd.stop();
        }

        mVideoView.setVisibility(View.VISIBLE);
        LogUtil.LogDebug(TAG, "2 mVideoView.setVisibility(View.VISIBLE)");
        mMediaController.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mLoofRunnable);
        // The background is cleared only when something was playing, so a thumbnail set while idle
        // stays.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            mVideoView.setBackgroundDrawable(null);
        }
    }

    public void videoPlayStart() {
        LogUtil.LogDebug(TAG, "videoPlayStart()..");

        /**
         *  라이브TV 재생할때마다 재생횟수를 로깅한다~
         */
        GetJsonFileAsyncTask task = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
            }
        });
        // login_id is sent even when empty, unlike the other requests in this class.
        task.setParameter("api_key", app.API_KEY);
        task.setParameter("ch_id", currentChannelInfo.getChannelId());
        task.setParameter("login_id", app.getLoginId());
        task.execute(app.LOG_CHANNEL_PLAY);

        playViewSwipeContainer.setEnabled(false);                                               // 플레이화면상태일때는 스와이프 컨테이너를 무효화한다.

        if (mVideoView != null) {
            // Clears any thumbnail or adult-notice background before the stream draws.
            mVideoView.setBackgroundDrawable(null);

            // Without media info nothing plays, but the play log above has already been sent.
            if (currentChannelMediaInfo != null && currentChannelMediaInfo.getMediaInfo() != null && currentChannelMediaInfo.getMediaInfo().size() > 0) {
                String mediaURL;

                if (app.getNetworkState() == ConnectivityManager.TYPE_WIFI) {
                    LogUtil.LogDebug(TAG, "WIFI라서 HD다!!!");
                    // Wi-Fi plays index 0 with the ic_hd_off icon, and other networks play index 1
                    // with ic_hd; the quality button later swaps between them.
                    mediaURL = currentChannelMediaInfo.getMediaInfo().get(0).getUrl();
                    mMediaController.setSdHdBtnIcon(R.drawable.ic_hd_off);
                } else {
                    LogUtil.LogDebug(TAG, "LTE라서 SD다!!!");
                    mediaURL = currentChannelMediaInfo.getMediaInfo().get(1).getUrl();
                    mMediaController.setSdHdBtnIcon(R.drawable.ic_hd);
                }

                LogUtil.LogDebug(TAG, "mediaURL => " + mediaURL);

                // CloudFront 서명 쿠키를 헤더에 담아 재생
                Map<String, String> headers = new HashMap<>();
                // The three cookie values are joined into one Cookie header in the order
                // Key-Pair-Id, Policy, Signature, separated by ";".
                headers.put("Origin", "http://android.tvservice.example");
                headers.put("Access-Control-Request-Method", "GET");
                headers.put("Cookie",
                        "CloudFront-Key-Pair-Id=" + currentChannelMediaInfo.getCookieId() +
                                ";CloudFront-Policy=" + currentChannelMediaInfo.getCookiePolicy() +
                                ";CloudFront-Signature=" + currentChannelMediaInfo.getCookieSignature());
                mVideoView.setVideoURI(Uri.parse(mediaURL), headers);

                mVideoView.requestFocus();
                mVideoView.start();
                mMediaController.getSdhdBtn().setClickable(true);
            }
        }
    }

    private String makeAdUrl() {

        String adUrl;

        // 광고 요청 URL 파라미터 구성
        String rootUrl = "http://vad.adserver.example/NetInsight/vast/tvservice/LIVE/LIVE@LIVE?";

        String appName = "a.name=YOUR_APP_NAME";
        String platform = "d.os=ANDROID";

        String live = "c.livestream=1";
        // Parts whose source is missing stay empty but keep their separators. With no category, no
        // program and channel number 12, the URL contains
        // "c.livestream=1&&c.x.channel=LIVETV&c.x.clip=12&&c.len=0", and it begins "?&" after the
        // root.
        String categoryId = "";

        if (currentChannelInfo != null && currentChannelInfo.getCategoryIdList() != null && currentChannelInfo.getCategoryIdList().size() > 0) {
            categoryId = "c.x.section=" + currentChannelInfo.getCategoryIdList().get(0);
        }
        String channelId = "c.x.channel=LIVETV";

        String clipId = "";
        if (currentChannelInfo.getChannelNumber() != null) {
            clipId = "c.x.clip=" + currentChannelInfo.getChannelNumber();
        }

        String programId = "";
        // currentChannelMediaInfo must already be set. On the startVideoPlayProcess path this
        // holds, because that path runs from the media response.
        if (currentChannelMediaInfo.getProgramId() != null) {
            programId = "c.x.program=" + currentChannelMediaInfo.getProgramId();
        }
        String length = "c.len=0";              // LiveTV 는 Fix value

        String device = "d.devicetype=1";
        // d.ifa carries the advertising id, and d.lmt is 1 when the app reports ad tracking as
        // limited, else 0.
        String adid = "d.ifa=" + app.getGoogleADID(getActivity().getApplicationContext());
        Boolean adidDisabled = app.isGoogleADIDTrackingDisabled(getActivity().getApplicationContext());
        String lim = "d.lmt=";
        if (adidDisabled) {
            lim += "1";
        } else {
            lim += "0";
        }

        adUrl = rootUrl + "&" +
                appName + "&" +
                platform + "&" +
                live + "&" +
                categoryId + "&" +
                channelId + "&" +
                clipId + "&" +
                programId + "&" +
                length + "&" +
                device + "&" +
                adid + "&" +
                lim;
        LogUtil.LogInfo(TAG, "makeAdUrl()... adUrl = " + adUrl);
        return adUrl;
    }

    private void requestVastUrl(String adUrl) {
        // Set before the asynchronous lookup, so a start request made while it is pending takes
        // the pause/play branch instead of asking again.
        AdPlayed = true;

        // VastHelper chooses the path: a bratanor slot, a normal response played through IMA, or
        // the perpl view. onError also falls back to the perpl view.
        VastHelper.requestVastUrl(adUrl, new VastHelper.OnAdBridgeListener() {
            @Override
            public void onBratanorAd(@Nullable String slotId, String responseTag) {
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
                // initPerplAds touches views, so it goes through runOnUiThread while an activity
                // is attached; without one it runs on the calling thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initPerplAds();
                        }
                    });
                } else {
                    initPerplAds();
                }

            }
        });
    }

    private void initPerplAds() {

        // Looked up on each call, so the field is set again even after onDestroy has cleared it.
        perplVideoAd = channelPlayViewLayout.findViewById(R.id.perpl_video_player);    // perpl 광고
        perplVideoAd.setVisibility(View.VISIBLE);

        perplVideoAd.setVolume(100);

        perplVideoAd.setTimeout(10);

        // The slot is chosen by the selected category's display name; names not listed get the
        // default slot, and two names share the seventh.
        String name = CategoryList.getCategories().get(selectedCategoryIndex).getCategoryName();
        String slotId;
        if ("홈쇼핑".equals(name)) {
            slotId = "YOUR_SLOT_ID_1";
        } else if ("종교ㆍ지역ㆍ공공".equals(name)) {
            slotId = "YOUR_SLOT_ID_2";
        } else if ("연예ㆍ오락".equals(name)) {
            slotId = "YOUR_SLOT_ID_3";
        } else if ("여성ㆍ어린이ㆍ교육".equals(name)) {
            slotId = "YOUR_SLOT_ID_4";
        } else if ("레저ㆍ스포츠ㆍ게임".equals(name)) {
            slotId = "YOUR_SLOT_ID_5";
        } else if ("드라마ㆍ영화".equals(name)) {
            slotId = "YOUR_SLOT_ID_6";
        } else if ("경제ㆍ정보ㆍ해외".equals(name)) {
            slotId = "YOUR_SLOT_ID_7";
        } else if ("종편ㆍ뉴스".equals(name)) {
            slotId = "YOUR_SLOT_ID_7";
        } else {
            slotId = "YOUR_SLOT_ID_DEFAULT";
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put("setMediaId", "YOUR_MEDIA_ID");
        contentValues.put("setSlotId", slotId);
        Log.d(TAG, "slotId = " + slotId);

        // Set before initPerpl, so start requests made meanwhile are ignored. onAdCompleted clears
        // it, hides the view and plays the stream.
        AdPlaying = true;

        perplVideoAd.initPerpl(contentValues, new PerplListener() {
            @Override
            public void onAdCompleted() {
                AdPlaying = false;

                perplVideoAd.setVisibility(View.GONE);

                mVideoView.setVisibility(View.VISIBLE);
                mMediaController.setVisibility(View.VISIBLE);
                videoPlayStart();
            }

            @Override
            public void onAdStart() {
                perplVideoAd.start();
            }

            @Override
            public void onAdClick() {
                // A click only sets isAdClick; mHandler1 acts on it after the next onResume.
                isAdClick = true;
            }
        });
    }

    private void initBratanorAds(String slotId, String responseTag) {

        JSONObject json = new JSONObject();

        try {
            json.put("adslotid", slotId); //slotid xml참고 해야 함
            json.put("userdata", "USERDATA");
            json.put("videotimeout", 10000); // 실제 재생 지연시간 : 비디오 타임아웃 디폴트값
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both flags are set before initAd. Completion clears AdPlaying and plays the stream. An
        // error clears it and calls requestVastUrl with the last ad-tag URI that VastHelper finds
        // in responseTag.
        AdPlaying = true;
        AdPlayed = true;

        String jsonString = json.toString();

        bratanorVideoAd.setVisibility(View.VISIBLE);

        bratanorVideoAd.initAd(jsonString, new BratanorAdListener(bratanorVideoAd) {
            @Override
            public void onAdCompleted() {

                AdPlaying = false;

                bratanorVideoAd.setVisibility(View.GONE);

                mVideoView.setVisibility(View.VISIBLE);
                mMediaController.setVisibility(View.VISIBLE);
                videoPlayStart();
            }

            @Override
            public void onAdError() {
                AdPlaying = false;
                // requestVastUrl sets AdPlayed again and may end up on any of the three ad paths.
                requestVastUrl(VastHelper.parseVASTAdTagURILast(responseTag));
            }

            @Override
            public void onAdClick() {
                isAdClick = true;
            }
        });
    }

    /**
     * 광고 동영상 요청하는 함수
     */
    private void requestAds(String responseTag) {
        // step1. 광고 플레이어 init 함수 호출
        adPlayerinit();

        // step2. 광고 container 설정
        AdDisplayContainer adDisplayContainer = mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(mAdUiContainer);

        // step3. 광고 request 설정
        AdsRequest request = mSdkFactory.createAdsRequest();

        LogUtil.LogDebug(TAG, "requestAds !!!  responseTag => " + responseTag);
        request.setVastLoadTimeout(5000);
        request.setUserRequestContext(currentChannelInfo.getChannelId());
        // IMA is given the response text directly instead of a tag URL to fetch.
        request.setAdsResponse(responseTag);
        request.setAdDisplayContainer(adDisplayContainer);

        request.setContentProgressProvider(new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                // Reports not ready while an ad shows or before the content has a positive
                // duration; otherwise it reports the current position and duration in
                // milliseconds.
                if (mIsAdDisplayed || mVideoView == null || mVideoView.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                LogUtil.LogError(TAG, "VideoProgressUpdate  getCurrentPosition() = " + mVideoView.getCurrentPosition());
                return new VideoProgressUpdate(mVideoView.getCurrentPosition(),
                        mVideoView.getDuration());
            }
        });

        // When the in-house ad player is already playing, the request is dropped and the spinner
        // stays hidden.
        if (adVideoPlayer != null && adVideoPlayer.isPlaying()) {
            LogUtil.LogError(TAG, "광고가 이미 실행중이라서 return 한다... ");
        } else {
            playViewSwipeContainer.setEnabled(false);                               // 광고가 플레이되는 경우엔 스와이프되지 않도록 한다.
            // step4. 광고 request
            AdPlaying = true;
            AdPlayed = true;
            // The loaded callback set up in adPlayerinit receives the manager; the spinner stays
            // until STARTED or an error.
            mAdsLoader.requestAds(request);
            AdProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        LogUtil.LogError(TAG, "onAdError().. getError => " + adErrorEvent.getError());

        // Any IMA error hides the spinner, shows the video area and plays the stream without an
        // ad. AdPlayed stays set, so the next play press toggles pause instead of asking for an ad
        // again.
        AdPlaying = false;
        LogUtil.LogError(TAG, "AdPlaying = " + AdPlaying);
        AdProgressBar.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        LogUtil.LogDebug(TAG, "4 mVideoView.setVisibility(View.VISIBLE)");
        mMediaController.setVisibility(View.VISIBLE);

        videoPlayStart();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        LogUtil.LogError(TAG, "onAdEvent()...  adEvent.getType => " + adEvent.getType());

        switch (adEvent.getType()) {
            case LOADED:
                // AdEventType.LOADED will be fired when ads are ready to be played.
                // AdsManager.start() begins ad playback. This method is ignored for VMAP or
                // ad rules playlists, as the SDK will automatically start executing the
                // playlist.
                if (mAdsManager != null) {
                    mAdsManager.start();
                }
                break;
            case CONTENT_PAUSE_REQUESTED:
                // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                // ad is played.
                mIsAdDisplayed = true;
                break;
            case CONTENT_RESUME_REQUESTED:
                // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                // and you should start playing your content.
                mIsAdDisplayed = false;
                break;
            case STARTED:
                AdProgressBar.setVisibility(View.GONE);
                break;
            case ALL_ADS_COMPLETED:
                AdPlaying = false;
                LogUtil.LogError(TAG, "AdPlaying = " + AdPlaying);

                // Only while AdPlayed is still set, with no videoPlayStop since the request, is
                // the manager released and the stream started.
                if (AdPlayed) {
                    if (mAdsManager != null) {
                        mAdsManager.destroy();
                        mAdsManager = null;
                    }

                    mVideoView.setVisibility(View.VISIBLE);
                    LogUtil.LogDebug(TAG, "5 mVideoView.setVisibility(View.VISIBLE)");
                    mMediaController.setVisibility(View.VISIBLE);
                    videoPlayStart();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 채널 리스트 화면으로 전환 함수
     */
    private void setChannelListLayoutVisible() {
        LogUtil.LogDebug(TAG, "setChannelListLayoutVisible()");

        // Each layer switch enables only the visible layer's pull-to-refresh, and showing the list
        // also stops playback.
        channelListViewLayout.setVisibility(View.VISIBLE);
        channelListSwipeContainer.setEnabled(true);                                                     // channelListLayout이 실행될 때는 스와이프 컨테이너를 유효화한다.

        channelPlayViewLayout.setVisibility(View.GONE);
        playViewSwipeContainer.setEnabled(false);                                                         // 재생 화면의 스와이프 컨테이너는 무효화한다.

        videoPlayStop();
    }

    /**
     * 채널 재생 화면으로 전환 함수
     */
    private void setChannelPlayLayoutVisible() {
        LogUtil.LogDebug(TAG, "setChannelPlayLayoutVisible()");

        // Playback is not started here; the play response and the auto-play setting decide that.
        channelListViewLayout.setVisibility(View.GONE);
        channelListSwipeContainer.setEnabled(false);

        channelPlayViewLayout.setVisibility(View.VISIBLE);
        playViewSwipeContainer.setEnabled(true);
    }
}
