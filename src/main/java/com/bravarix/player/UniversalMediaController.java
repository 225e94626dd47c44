/*
 * Draws a video player control overlay inside a FrameLayout and drives a MediaPlayerControl from
 * it. The overlay inflates either a portrait or a landscape layout and binds its buttons, seek bar
 * and time labels to listeners. show and hide change visibility and post runnables: one fades the
 * controls out after a timeout, and one refreshes progress about once a second while playing.
 * Touch goes through a GestureDetector, where a tap toggles the controls and a vertical drag on
 * the left or right half of the screen changes system brightness or music volume. Setters store
 * their values in fields so that onChangedScreenOrientation can re-inflate the layout and apply
 * them again.
 */
package com.bravarix.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravarix.R;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.Formatter;
import java.util.Locale;

/**
 * Touch, key and trackball input reach the player through this view, and its child views are
 * rebuilt whenever the layout is switched, so view fields change after each rebuild.
 */
public class UniversalMediaController extends FrameLayout {

    private static final String TAG = UniversalMediaController.class.getCanonicalName();

    private Context mContext;
    private MediaPlayerControl mPlayer;
    /**
     * Starts true, so the first show() skips the progress refresh and focus step inside its
     * !mShowing block until hide() has run once.
     */
    private boolean mShowing = true;
    private boolean mScalable = true;
    private boolean mIsFullScreen = false;
    private View mControlLayout;
    private ViewGroup loadingLayout;
    private ViewGroup errorLayout;
    private ViewGroup homeshoppingLayout;
    private ImageView preBtn;
    private ImageView nextBtn;
    private ImageView mPlayButton;
    private ImageView mScaleButton;
    private ImageView chatBtn;
    private ImageView homeshoppingBtn;
    private ImageView homeshoppingBtn1;
    private ImageView homeshoppingBtn2;
    private ImageView homeshoppingBtn3;
    private ImageView sdhdBtn;
    private LinearLayout homeshoppingOutLayout;
    private View shopBoxBtn;
    private View shareBtn;
    private boolean fullscreenMode = false;
    private View.OnClickListener homeShoppingBtnListener;
    private View.OnClickListener homeShoppingBtn1Listener;
    private View.OnClickListener homeShoppingBtn2Listener;
    private View.OnClickListener homeShoppingBtn3Listener;
    private View.OnClickListener chatBtnClickListener;
    private View.OnClickListener homeShoppingOutListener;
    private View.OnClickListener sdHdBtnClickListener;
    private View.OnClickListener preBtnClickListener;
    private View.OnClickListener nextBtnClickListener;
    private View.OnClickListener shareBtnClickListener;
    @Nullable
    private View.OnClickListener playBtnClickListener;
    private TextView seperator;
    private TextView mEndTime;
    private TextView mCurrentTime;
    private TextView titleText;
    private TextView brightnessText;
    private TextView volumeText;
    private Boolean isClip;
    private boolean dragging;
    private boolean chatBtnVisible;
    private boolean homeShoppingBtnVisible;
    private boolean homeShoppingBtn1Visible;
    private boolean homeShoppingBtn2Visible;
    private boolean homeShoppingBtn3Visible;
    private boolean shareBtnVisible;
    private boolean shopBoxVisible;
    private boolean homeShoppingOutVisible;
    private String title;
    private String programName;
    private @DrawableRes
    int sdHdBtnIcon;

    private ProgressBar mProgress;
    private View controllerRootLayout;
    private View controllerRootLandLayout;
    private View seekBar;
    private View mRoot;
    private View brightnessLayout;
    private View volumeLayout;
    private View mDecor;
    private WindowManager.LayoutParams mDecorLayoutParams;
    private Window mWindow;

    /**
     * Listens for layout changes on the anchor, which is attached in setAnchorView, and recomputes
     * the window position of the controls each time the anchor moves or resizes.
     */
    private final View.OnLayoutChangeListener mLayoutChangeListener =
        new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                    int bottom, int oldLeft, int oldTop, int oldRight,
                    int oldBottom) {
                updateFloatingWindowLayout();
            }
        };

    /**
     * Pixels of vertical drag per volume step in onScroll, so a 100 px drag changes the volume by
     * 5 steps.
     */
    public static final int DISPLAY_VALUE = 20;

    /**
     * Default auto-hide delay in milliseconds, which keeps the controls visible for 10 seconds
     * after each show().
     */
    private final static int sDefaultTimeout = 10000;
    /**
     * Upper bound of the system SCREEN_BRIGHTNESS setting, used for clamping and for scaling the
     * on-screen brightness number.
     */
    private final static int MAX_BRIGHTNESS_VALUE = 255;

    private View mAnchor;
    /**
     * Reused buffer for stringForTime, which clears it before each format call so the strings do
     * not pile up.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;

    /**
     * Set by onScroll and cleared by onDown, so a touch that ends after a drag also hides the
     * brightness and volume labels.
     */
    boolean wasScrolled;
    /**
     * Brightness captured at the start of each touch, and each scroll event adds the total drag
     * offset to it instead of to the previous step.
     */
    private int currBrightness;
    private GestureDetector detector;
    private AudioManager audioManager;
    /**
     * Last volume passed to adjustVolume during a drag, kept so setStreamVolume runs only when the
     * computed step actually changes.
     */
    private int setupVolume;
    private int streamMaxVolume;

    /**
     * Stream volume captured on touch down, the base for the drag offset in onScroll.
     */
    private int currVolume;

    /**
     * Builds only the portrait controls, and unlike the attribute constructor it does not set up
     * the window, the audio manager or the gesture detector.
     */
    public UniversalMediaController(Context context) {
        super(context);
        LogUtil.LogDebug(TAG, "UniversalMediaController() 2");
        init(context);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.LogDebug(TAG, "UniversalMediaController() 1");

        mContext = context;
        // Reads the controller's styleable attributes from XML.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.UniversalMediaController);
        // Index 0 of the styleable array feeds mScalable and index 1 selects the landscape layout,
        // and both default to false when absent.
        mScalable = a.getBoolean(0 , false);
        fullscreenMode = a.getBoolean(1 , false);

        // The TypedArray must be recycled once its values are copied, before any further
        // inflation.
        a.recycle();

        LogUtil.LogDebug(TAG, "fullscreenMode ==> " + fullscreenMode);

        // The inflated layout decides which view ids are looked up, so the matching init must pair
        // with the matching initControllerView.
        if (fullscreenMode) {
            landmode_init(context);
        } else {
            init(context);
        }
        // The window parameters, decor view, audio manager and gesture detector are needed later
        // by touch handling and updateFloatingWindowLayout.
        initFloatingWindowLayout();
        initFloatingWindow();
        initGestureDetector(context);
    }

    /**
     * Inflation callback that binds views from mRoot, and only when mRoot has been set, using the
     * binder that matches fullscreenMode.
     */
    @Override
    public void onFinishInflate() {
        LogUtil.LogDebug(TAG, "onFinishInflate()");
        super.onFinishInflate();
        if (mRoot != null) {
            if(!fullscreenMode)
                initControllerView(mRoot);
            else
                landmode_initControllerView(mRoot);

        }
    }

    /**
     * Rebuilds the controls for the current fullscreen flag, then passes each cached field back
     * through its setter so the new views match the old state.
     */
    private void onChangedScreenOrientation() {
        // Clears the old layout first, because inflate attaches to this view and would otherwise
        // stack a second layout on top.
        removeAllViews();
        if (!isFullScreen()) {
            init(getContext());
        } else {
            landmode_init(getContext());
        }
        initFloatingWindowLayout();
        initFloatingWindow();
        initGestureDetector(getContext());

        // The setters below both store their argument and write it to the new views, so passing
        // the cached values back is enough to restore them.
        setHomeShoppingBtnVisible(homeShoppingBtnVisible);
        setHomeShoppingBtnListener(homeShoppingBtnListener);
        setHomeShoppingBtn1Visible(homeShoppingBtn1Visible);
        setHomeShoppingBtn1Listener(homeShoppingBtn1Listener);
        setHomeShoppingBtn2Visible(homeShoppingBtn2Visible);
        setHomeShoppingBtn2Listener(homeShoppingBtn2Listener);
        setHomeShoppingBtn3Visible(homeShoppingBtn3Visible);
        setHomeShoppingBtn3Listener(homeShoppingBtn3Listener);
        setHomeshoppingOutVisible(homeShoppingOutVisible);
        setHomeShoppingOutListener(homeShoppingOutListener);
        setChatBtnVisible(chatBtnVisible);
        setChatBtnListener(chatBtnClickListener);
        setClipLayout(isClip);
        setTitle(title);
        setShopBoxButtonVisibility(shopBoxVisible, programName);
        setSdHdBtnIcon(sdHdBtnIcon);
        setSdHdBtnClickListener(sdHdBtnClickListener);
        setPreBtnClickListener(preBtnClickListener);
        setNextBtnClickListener(nextBtnClickListener);
        setShareBtnVisible(shareBtnVisible);
        setShareBtnClickListener(shareBtnClickListener);

        // Posted so show() runs after the new layout is attached and the view fields point at the
        // re-inflated children.
        post(new Runnable() {

            @Override
            public void run() {
                show();


            }
        });

    }

    /**
     * Shows or removes both previous and next buttons together, and needs a layout to be bound
     * first because it does not check for null.
     */
    public void setPreNextBtnVIsible(boolean visible) {
        preBtn.setVisibility(visible ? VISIBLE : GONE);
        nextBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Inflates the portrait layout directly into this FrameLayout and binds its child views into
     * the fields.
     */
    private void init(Context context) {
        LogUtil.LogDebug(TAG, "init()");

        mContext = context;

        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this view is passed as the root, inflate returns this view itself, which
        // initControllerView then searches.
        controllerRootLayout = inflate.inflate(R.layout.player_controller, this);
        initControllerView(controllerRootLayout);
    }

    /**
     * Landscape counterpart of init, inflating the land layout into this view and binding it with
     * the land_ ids.
     */
    public void landmode_init(Context context) {
        LogUtil.LogDebug(TAG, "landmode_init()..");
        mContext = context;

        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        controllerRootLayout = inflate.inflate(R.layout.player_land_controller, this);
        landmode_initControllerView(controllerRootLayout);
    }
    /**
     * Binds landscape views into the same fields the portrait binder uses, so the rest of the
     * class works the same in either layout.
     */
    private void landmode_initControllerView(View v) {
        LogUtil.LogDebug(TAG, "landmode_initControllerView()");

        // The brightness and volume labels start hidden and appear only while a drag gesture
        // adjusts them.
        brightnessLayout = v.findViewById(R.id.brightness_layout);
        brightnessLayout.setVisibility(View.GONE);
        brightnessText = v.findViewById(R.id.brightness_text);
        volumeLayout = v.findViewById(R.id.volume_layout);
        volumeLayout.setVisibility(View.GONE);
        volumeText = v.findViewById(R.id.volume_text);

        mControlLayout = v.findViewById(R.id.land_control_layout);
        loadingLayout = v.findViewById(R.id.land_video_loading_layout);
        errorLayout = v.findViewById(R.id.land_video_error_layout);
        homeshoppingLayout = v.findViewById(R.id.land_video_homeshopping_layout);
        mPlayButton = v.findViewById(R.id.land_player_play_btn);
        mScaleButton = v.findViewById(R.id.land_player_full_screen_btn);
        shopBoxBtn = v.findViewById(R.id.land_player_shop_box_btn);
        preBtn = v.findViewById(R.id.land_player_pre_btn);
        nextBtn = v.findViewById(R.id.land_player_next_btn);
        chatBtn = v.findViewById(R.id.land_player_chat_btn);
        homeshoppingBtn = v.findViewById(R.id.land_player_shopping_btn);

        // The play and scale buttons are looked up again below with the same ids, so the later
        // lookups yield the same views.
        sdhdBtn = v.findViewById(R.id.land_player_sd_hd_btn);
        mPlayButton = v.findViewById(R.id.land_player_play_btn);
        mScaleButton = v.findViewById(R.id.land_player_full_screen_btn);
        shareBtn = v.findViewById(R.id.land_player_share_btn);

        // Each optional button is null-checked because a layout may leave it out, and listeners
        // come from the cached fields so state survives a rebuild.
        if (mPlayButton != null) {
            mPlayButton.requestFocus();
            mPlayButton.setOnClickListener(mPlayListener);
        }
        if (mScaleButton != null) {
            mScaleButton.setVisibility(VISIBLE);
            mScaleButton.setOnClickListener(mScaleListener);
        }
        if (chatBtn != null) {
            chatBtn.setVisibility(chatBtnVisible ? VISIBLE : GONE);
            chatBtn.setOnClickListener(chatBtnClickListener);
        }
        if (homeshoppingBtn != null) {
            homeshoppingBtn.setVisibility(homeShoppingBtnVisible ? VISIBLE : GONE);
            homeshoppingBtn.setOnClickListener(homeShoppingBtnListener);
        }


        // These shopping button ids have no land_ prefix and are shared by both layouts, and their
        // listeners are applied later through the setters.
        homeshoppingBtn1 = (ImageView) v.findViewById(R.id.player_homeshopping_btn_1);
        homeshoppingBtn2 = (ImageView) v.findViewById(R.id.player_homeshopping_btn_2);
        homeshoppingBtn3 = (ImageView) v.findViewById(R.id.player_homeshopping_btn_3);
        homeshoppingOutLayout = (LinearLayout) v.findViewById(R.id.player_homeshopping_btn_layout);

        // The seek bar is kept both as a plain View for visibility changes and as a ProgressBar
        // for progress values.
        seekBar = v.findViewById(R.id.land_player_seekbar);
        mProgress = (ProgressBar) seekBar;

        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) mProgress;
                seeker.setOnSeekBarChangeListener(mSeekListener);
            }
            // Progress runs from 0 to 1000, so each unit is a thousandth of the duration and
            // setProgress and the seek listener convert with that scale.
            mProgress.setMax(1000);
        }
        titleText = v.findViewById(R.id.land_control_title);
        seperator = v.findViewById(R.id.land_seperator);
        mEndTime = v.findViewById(R.id.land_player_total_running_time);
        mCurrentTime = v.findViewById(R.id.land_player_current_running_time);
        // A fresh formatter bound to the new builder is created on every bind, using the default
        // locale for digits.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }
    /**
     * Portrait binder that looks up the non-prefixed ids into the same fields the landscape binder
     * fills.
     */
    private void initControllerView(View v) {

        brightnessLayout = v.findViewById(R.id.brightness_layout);
        brightnessLayout.setVisibility(View.GONE);
        brightnessText = v.findViewById(R.id.brightness_text);
        volumeLayout = v.findViewById(R.id.volume_layout);
        volumeLayout.setVisibility(View.GONE);
        volumeText = v.findViewById(R.id.volume_text);
        LogUtil.LogDebug(TAG, "initControllerView()");

        mControlLayout = v.findViewById(R.id.control_layout);
        loadingLayout = v.findViewById(R.id.video_loading_layout);
        errorLayout = v.findViewById(R.id.video_error_layout);
        homeshoppingLayout = v.findViewById(R.id.video_homeshopping_layout);
        mPlayButton = v.findViewById(R.id.player_play_btn);
        mScaleButton = v.findViewById(R.id.player_full_screen_btn);
        shopBoxBtn = v.findViewById(R.id.player_shop_box_btn);
        chatBtn = v.findViewById(R.id.player_chat_btn);
        homeshoppingBtn = v.findViewById(R.id.player_shopping_btn);

        sdhdBtn = v.findViewById(R.id.player_sd_hd_btn);
        preBtn = v.findViewById(R.id.player_pre_btn);
        nextBtn = v.findViewById(R.id.player_next_btn);
        shareBtn = v.findViewById(R.id.player_share_btn);

        if (mPlayButton != null) {
            mPlayButton.requestFocus();
            mPlayButton.setOnClickListener(mPlayListener);
        }

        if (mScaleButton != null) {
            mScaleButton.setVisibility(VISIBLE);
            mScaleButton.setOnClickListener(mScaleListener);
        }
        if (chatBtn != null) {
            chatBtn.setVisibility(chatBtnVisible ? VISIBLE : GONE);
            chatBtn.setOnClickListener(chatBtnClickListener);
        }
        if (homeshoppingBtn != null) {
            homeshoppingBtn.setVisibility(homeShoppingBtnVisible ? VISIBLE : GONE);
            homeshoppingBtn.setOnClickListener(homeShoppingBtnListener);
        }

        // The four shopping lookups match those in the landscape binder, so setters for these
        // buttons work the same in either layout.
        homeshoppingBtn1 = (ImageView) v.findViewById(R.id.player_homeshopping_btn_1);
        homeshoppingBtn2 = (ImageView) v.findViewById(R.id.player_homeshopping_btn_2);
        homeshoppingBtn3 = (ImageView) v.findViewById(R.id.player_homeshopping_btn_3);
        homeshoppingOutLayout = (LinearLayout) v.findViewById(R.id.player_homeshopping_btn_layout);


        seekBar = v.findViewById(R.id.player_seekbar);
        mProgress = (ProgressBar) seekBar;
        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) mProgress;
                seeker.setOnSeekBarChangeListener(mSeekListener);
            }
            // Same 0 to 1000 scale as the landscape seek bar, matching the conversions in
            // setProgress and onProgressChanged.
            mProgress.setMax(1000);
        }
        seperator = v.findViewById(R.id.seperator);
        mEndTime = v.findViewById(R.id.player_total_running_time);
        mCurrentTime = v.findViewById(R.id.player_current_running_time);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Switches between clip mode, which shows the seek bar, separator and times and hides previous
     * and next, and the opposite arrangement for non-clip playback.
     */
    public void setClipLayout(Boolean isClip) {
        this.isClip = isClip;

        LogUtil.LogDebug(TAG, "setClipLayout()  isClip = " + isClip);

        // isClip is unboxed here, so it must be non-null when this method is called.
        int seekbarVisibility = isClip ? VISIBLE : GONE;
        int btnVisibility = isClip ? GONE : VISIBLE;
        // The SD/HD button is hidden in both modes, whatever setSdHdBtnIcon or the listener setter
        // did before.
        sdhdBtn.setVisibility(GONE);
        preBtn.setVisibility(btnVisibility);
        nextBtn.setVisibility(btnVisibility);
        seekBar.setVisibility(seekbarVisibility);
        seperator.setVisibility(seekbarVisibility);
        mEndTime.setVisibility(seekbarVisibility);
        mCurrentTime.setVisibility(seekbarVisibility);

    }

    /**
     * Caches the visibility for rebuilds and applies it right away when the button exists in the
     * current layout.
     */
    public void setHomeShoppingBtnVisible(boolean homeShoppingBtnVisible) {
        this.homeShoppingBtnVisible = homeShoppingBtnVisible;

        if (homeshoppingBtn != null) {
            homeshoppingBtn.setVisibility(homeShoppingBtnVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Stores the listener so onChangedScreenOrientation can attach it again after the layout is
     * rebuilt.
     */
    public void setHomeShoppingBtnListener(View.OnClickListener homeShoppingBanListener) {
        this.homeShoppingBtnListener = homeShoppingBanListener;

        if (homeshoppingBtn != null) {
            homeshoppingBtn.setOnClickListener(homeShoppingBanListener);
        }
    }


    /**
     * Same cache-then-apply pattern as the main shopping button, for the first of the three shared
     * shopping buttons.
     */
    public void setHomeShoppingBtn1Visible(boolean homeShoppingBtnVisible) {
        this.homeShoppingBtn1Visible = homeShoppingBtnVisible;

        if (homeshoppingBtn1 != null) {
            homeshoppingBtn1.setVisibility(homeShoppingBtnVisible ? VISIBLE : GONE);
        }
    }

    public void setHomeShoppingBtn1Listener(View.OnClickListener homeShoppingBtnListener) {
        this.homeShoppingBtn1Listener = homeShoppingBtnListener;

        if (homeshoppingBtn1 != null) {
            homeshoppingBtn1.setOnClickListener(homeShoppingBtnListener);
        }
    }

    public void setHomeShoppingBtn2Visible(boolean homeShoppingBtnVisible) {
        this.homeShoppingBtn2Visible = homeShoppingBtnVisible;

        if (homeshoppingBtn2 != null) {
            homeshoppingBtn2.setVisibility(homeShoppingBtnVisible ? VISIBLE : GONE);
        }
    }

    public void setHomeShoppingBtn2Listener(View.OnClickListener homeShoppingBtnListener) {
        this.homeShoppingBtn2Listener = homeShoppingBtnListener;

        if (homeshoppingBtn2 != null) {
            homeshoppingBtn2.setOnClickListener(homeShoppingBtnListener);
        }
    }

    public void setHomeShoppingBtn3Visible(boolean homeShoppingBtnVisible) {
        this.homeShoppingBtn3Visible = homeShoppingBtnVisible;

        if (homeshoppingBtn3 != null) {
            homeshoppingBtn3.setVisibility(homeShoppingBtnVisible ? VISIBLE : GONE);
        }
    }

    public void setHomeShoppingBtn3Listener(View.OnClickListener homeShoppingBtnListener) {
        this.homeShoppingBtn3Listener = homeShoppingBtnListener;

        if (homeshoppingBtn3 != null) {
            homeshoppingBtn3.setOnClickListener(homeShoppingBtnListener);
        }
    }

    /**
     * Stores the flag that both binders read, so the chat button keeps its visibility across
     * layout switches.
     */
    public void setChatBtnVisible(boolean visible) {
        this.chatBtnVisible = visible;

        if (chatBtn != null) {
            chatBtn.setVisibility(chatBtnVisible ? VISIBLE : GONE);
        }
    }

    public void setChatBtnListener(View.OnClickListener chatBtnClickListener) {
        this.chatBtnClickListener = chatBtnClickListener;

        if (chatBtn != null) {
            chatBtn.setOnClickListener(chatBtnClickListener);
        }
    }

    /**
     * Shows or hides the whole container of the three shopping buttons, and the flag is cached for
     * rebuilds.
     */
    public void setHomeshoppingOutVisible(boolean visible) {
        homeShoppingOutVisible = visible;

        if (homeshoppingOutLayout != null) {
            homeshoppingOutLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setHomeShoppingOutListener(View.OnClickListener homeShoppingOutListener) {
        this.homeShoppingOutListener = homeShoppingOutListener;

        if (homeshoppingOutLayout != null) {
            homeshoppingOutLayout.setOnClickListener(homeShoppingOutListener);
        }
    }

    /**
     * Gives callers the current SD/HD button view, which is replaced whenever the layout is
     * re-inflated.
     */
    public ImageView getSdhdBtn() {
        return sdhdBtn;
    }

    /**
     * Sets the SD/HD icon and caches the resource id so a rebuild can apply it again.
     */
    public void setSdHdBtnIcon(@DrawableRes int resId) {
        sdHdBtnIcon = resId;

        sdhdBtn.setImageResource(resId);
        // The resource id is also stored as the view tag, so click handlers can read which icon is
        // showing from the view itself.
        sdhdBtn.setTag(resId);
    }

    /**
     * Needs a bound layout because sdhdBtn is used without a null check.
     */
    public void setSdHdBtnClickListener(View.OnClickListener sdHdBtnClickListener) {
        this.sdHdBtnClickListener = sdHdBtnClickListener;

        sdhdBtn.setOnClickListener(sdHdBtnClickListener);
    }

    /**
     * Caches the previous-button listener for rebuilds and attaches it to the current button.
     */
    public void setPreBtnClickListener(View.OnClickListener preBtnClickListener) {
        this.preBtnClickListener = preBtnClickListener;

        preBtn.setOnClickListener(preBtnClickListener);
    }


    public void setNextBtnClickListener(View.OnClickListener nextBtnClickListener) {
        this.nextBtnClickListener = nextBtnClickListener;

        nextBtn.setOnClickListener(nextBtnClickListener);
    }

    /**
     * Caches and applies share button visibility, and shareBtn must exist in the bound layout.
     */
    public void setShareBtnVisible(boolean visible) {
        this.shareBtnVisible = visible;

        shareBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShareBtnClickListener(View.OnClickListener shareBtnClickListener) {
        this.shareBtnClickListener = shareBtnClickListener;

        shareBtn.setOnClickListener(shareBtnClickListener);
    }

    /**
     * Shows or hides the shop box button and gives it a click handler that opens an external app
     * for the given program name.
     */
    public void setShopBoxButtonVisibility(boolean visible, final String programName) {
        this.shopBoxVisible = visible;
        this.programName = programName;

        shopBoxBtn.setVisibility(visible ? VISIBLE : GONE);
        // A new listener is created on each call and captures programName, so the latest call
        // decides what a click opens.
        shopBoxBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty name the click does nothing and no intent is started.
                if (!TextUtils.isEmpty(programName)) {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the URI, and the catch turns any such failure into a short toast.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(makeUri());
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "앱이 설치 되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            // Builds a custom-scheme URI whose last path segment is the program name without its
            // extension.
            private Uri makeUri() {

                // Only the text after the last dot counts as the extension, so "show.part1.mp4"
                // becomes "show.part1".
                int index = programName.lastIndexOf(".");

                String filename = programName;

                // index > 0 keeps names that start with a dot, such as ".mp4", and names without a
                // dot unchanged.
                if (index > 0) {
                    filename = programName.substring(0, index);
                }

                // appendEncodedPath adds its fixed segments as given, while appendPath
                // percent-encodes the file name, so spaces or slashes in it stay inside one
                // segment.
                return new Uri.Builder()
                    .scheme("shopbox")
                    .authority("shop-box.co.kr")
                    .appendEncodedPath("product/linker")
                    .appendPath(filename)
                    .build();


            }
        });

    }


    /**
     * Moves the layout listener from the old anchor to the new one, rebuilds the content with the
     * landscape layout, and attaches this view over the anchor.
     */
    public void setAnchorView(View view) {
        // Removing the listener first stops a former anchor from calling
        // updateFloatingWindowLayout after the switch.
        if (mAnchor != null) {
            mAnchor.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        mAnchor = view;
        if (mAnchor != null) {
            mAnchor.addOnLayoutChangeListener(mLayoutChangeListener);
        }

        // Both this view's child and its own place in the anchor fill the whole area.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        );

        // Drops whichever layout was inflated before, so only the landscape controls from
        // makeControllerView remain.
        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);

        // The controller is removed from the anchor before it is added again, which keeps a repeat
        // call from adding this view twice.
        if (mAnchor instanceof ViewGroup) {
            ((ViewGroup) mAnchor).removeView(this);
            ((ViewGroup) mAnchor).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The controls start hidden after attaching and appear on a tap or a show() call.
            hide();
            hideBrightnessAndVolume();
        }

    }

    /**
     * Inflates the landscape layout without a parent and binds it, leaving the caller to add the
     * returned view with its own layout params.
     */
    protected View makeControllerView() {
        LogUtil.LogDebug(TAG, "makeControllerView()");

        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The result is kept in controllerRootLandLayout, separate from controllerRootLayout,
        // which init sets.
        controllerRootLandLayout = inflate.inflate(R.layout.player_land_controller, null);
        landmode_initControllerView(controllerRootLandLayout);
        return controllerRootLandLayout;
    }

    /**
     * Gets audio limits and the Activity window, then makes this view focusable so key events are
     * sent to dispatchKeyEvent.
     */
    private void initFloatingWindow() {
        LogUtil.LogDebug(TAG, "initFloatingWindow()");

        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The music stream maximum is the upper clamp in adjustVolume and the divisor for its
        // on-screen number.
        streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // The cast requires the view's context to be an Activity, since a plain Context has no
        // window.
        mWindow = ((Activity) getContext()).getWindow();

        LogUtil.LogError(TAG, "mWindow = " + mWindow);


        mDecor = mWindow.getDecorView();

        // Focus in touch mode keeps the key events in dispatchKeyEvent, and
        // FOCUS_AFTER_DESCENDANTS lets child buttons take focus first.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    /**
     * Prepares window parameters for a panel-type window pinned at the top left with translucent
     * pixels, and updateFloatingWindowLayout later fills in size and position.
     */
    private void initFloatingWindowLayout() {
        LogUtil.LogDebug(TAG, "initFloatingWindowLayout()");

        mDecorLayoutParams = new WindowManager.LayoutParams();
        WindowManager.LayoutParams p = mDecorLayoutParams;
        p.gravity = Gravity.TOP | Gravity.LEFT;
        p.height = LayoutParams.WRAP_CONTENT;
        p.x = 0;
        p.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the panel pass to windows behind it, and
        // FLAG_SPLIT_TOUCH allows multi-touch to split across windows.
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        p.flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // No token is set here, so the parameters alone cannot place a window until one is
        // supplied.
        p.token = null;
        p.windowAnimations = 0;
    }

    /**
     * Recomputes the panel parameters so the controls sit on the bottom edge of the anchor, and it
     * needs both mAnchor and mDecor to be set.
     */
    private void updateFloatingWindowLayout() {
        LogUtil.LogDebug(TAG, "updateFloatingWindowLayout()");

        int [] anchorPos = new int[2];
        // Screen coordinates are used because the window parameters are placed relative to the
        // screen, not to the anchor's parent.
        mAnchor.getLocationOnScreen(anchorPos);

        // we need to know the size of the controller so we can properly position it
        // within its space
        mDecor.measure(
            MeasureSpec.makeMeasureSpec(mAnchor.getWidth(), MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(mAnchor.getHeight(), MeasureSpec.AT_MOST));

        WindowManager.LayoutParams p = mDecorLayoutParams;
        // Width equals the anchor width, so the centring term on the next line always works out to
        // zero and x equals the anchor's left edge.
        p.width = mAnchor.getWidth();
        // For an anchor at screen x 40 with width 1080, p.x = 40 + (1080 - 1080) / 2 = 40.
        p.x = anchorPos[0] + (mAnchor.getWidth() - p.width) / 2;
        // Bottom alignment, where an anchor at y 200 with height 600 and a measured decor of 150
        // gives p.y = 200 + 600 - 150 = 650.
        p.y = anchorPos[1] + mAnchor.getHeight() - mDecor.getMeasuredHeight();
    }

    /**
     * Posted with a delay by show(int) and removed before each new post, so only the latest
     * timeout hides the controls.
     */
    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Refreshes the seek bar and times, then reposts itself near the next whole second of playback
     * while the controls show and the player is playing.
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();

            if (!dragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                // Aligns with second boundaries, so at position 4300 ms the next run waits 1000 -
                // 300 = 700 ms and lands near 5000.
                postDelayed(mShowProgress, 1000 - (pos % 1000));
            }
        }
    };

    /**
     * A play listener set from outside takes priority, and otherwise the button toggles between
     * pause and start.
     */
    private View.OnClickListener mPlayListener = new View.OnClickListener() {
        public void onClick(View v) {
            LogUtil.LogInfo(TAG, "mPlayListener... ");
            // When an outside listener is set, it alone handles the click and the play icon is not
            // refreshed here.
            if (playBtnClickListener != null) {
                playBtnClickListener.onClick(v);
            } else if (mPlayer != null) {
                doPauseResume();
            }
        }

    };

    /**
     * Flips the fullscreen flag, refreshes the icon and system bars, then asks the player to
     * change mode, and does nothing when no player is attached.
     */
    private View.OnClickListener mScaleListener = new View.OnClickListener() {
        public void onClick(View v) {
            LogUtil.LogInfo(TAG, "mScaleListener... ");
            if (mPlayer != null) {
                mIsFullScreen = !mIsFullScreen;
                // updateScaleButton reads mIsFullScreen, so the flag must be flipped before this
                // call.
                updateScaleButton();
                mPlayer.setFullscreen(mIsFullScreen);
            }
        }
    };

    private View.OnClickListener mBackListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (mIsFullScreen) {
                mIsFullScreen = false;
                updateScaleButton();
                mPlayer.setFullscreen(false);
            }
        }
    };

    /**
     * Tracks a drag on the seek bar and delays the seek until the finger lifts, so the player
     * seeks once per drag instead of on every step.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        // The target position and a pending flag persist between callbacks of one drag, and change
        // is reset once the seek is applied.
        int newPosition = 0;
        boolean change = false;
        public void onStartTrackingTouch(SeekBar bar) {
            if (mPlayer != null) {
                // A one-hour timeout keeps the controls on screen for the length of the drag.
                show(3600000);
                dragging = true;
                // The progress runnable is removed so periodic updates do not move the thumb under
                // the finger.
                removeCallbacks(mShowProgress);
            }
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mPlayer != null) {
                if (fromuser) {
                    long duration = mPlayer.getDuration();
                    // Progress is in thousandths, so progress 250 on a 120000 ms clip gives 120000
                    // * 250 / 1000 = 30000 ms, and the long math avoids int overflow.
                    long newposition = (duration * progress) / 1000L;
                    newPosition = (int) newposition;
                    change = true;
                }
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (mPlayer != null) {
                if (change) {
                    change = false;
                    // The current time label is set right away from the target, since the player
                    // position may lag behind the seek.
                    mPlayer.seekTo(newPosition);
                    if (mCurrentTime != null) {
                        mCurrentTime.setText(stringForTime(newPosition));
                    }
                }
                dragging = false;
                setProgress();
                updatePausePlay();
                show(sDefaultTimeout);
                // Restarts the periodic refresh stopped in onStartTrackingTouch, after dragging is
                // cleared so setProgress updates again.
                post(mShowProgress);
            }
        }
    };

    /**
     * Builds the detector that onTouchEvent feeds, and its callbacks read audioManager, so
     * initFloatingWindow must have run first.
     */
    public void initGestureDetector(Context context) {
        LogUtil.LogDebug(TAG, "initGestureDetector()");
        detector = new GestureDetector(context, new GestureDetector
            .SimpleOnGestureListener() {
            @Override
            public boolean onDown(final MotionEvent e) {
                // Captures brightness and volume at touch down, since each scroll event adds the
                // total drag offset to these baselines.
                try {
                    currBrightness = Settings.System.getInt(getContext()
                        .getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    currVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);

                } catch (Settings.SettingNotFoundException e1) {
                    e1.printStackTrace();
                }
                // Returning true from onDown is required by GestureDetector to keep reporting the
                // later scroll and tap events of this touch.
                wasScrolled = false;

                return true;

            }

            // Runs only once the detector is sure no double tap follows, and it toggles the
            // controls with the default timeout.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                LogUtil.LogInfo(TAG, "onSingleTapConfirmed()");
                if (mShowing) {
                    hide();
                } else {
                    show(sDefaultTimeout);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            // A vertical drag hides the controls and changes brightness or volume depending on
            // which half of the screen the touch started in.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (null != e1 && null != e2) {
                    hide();
                    wasScrolled = true;
                    // A touch starting exactly on the middle pixel matches neither branch and
                    // changes nothing.
                    int halfWidth = getScreenWidth()/2;

                    // Left half of the screen adjusts brightness, right half adjusts volume
                    if (e1.getRawX() < halfWidth) {
                        // Upward drags give positive values, and the cast applies before dividing,
                        // so a 300.6 px rise becomes 300 / 3 = 100 brightness units.
                        int brightness = (int) (e1.getRawY() - e2.getRawY()) / 3;

                        adjustBrightness(currBrightness + brightness);
                    } else if (e1.getRawX() > halfWidth) {
                        // With DISPLAY_VALUE at 20, a 100 px rise adds 5 volume steps to the
                        // volume captured on touch down.
                        int volume = (int) (e1.getRawY() - e2.getRawY()) / DISPLAY_VALUE;
                        LogUtil.LogDebug(TAG, "volume = " + (currVolume + volume));

                        // Skips repeat calls while the drag stays within the same step, so
                        // setStreamVolume and its sound run only on a new level.
                        if (setupVolume != (currVolume + volume)) {

                            adjustVolume(currVolume + volume);

                            setupVolume = (currVolume + volume);
                        }

                    }

                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    /**
     * Reads the default display width in pixels, which onScroll halves to split the brightness and
     * volume areas.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display  = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * True on API 23 and above, where writing system settings needs a runtime grant.
     */
    public boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Routes to the permission-checking path on API 23 and above, and writes directly on older
     * versions.
     */
    private void adjustBrightness(int value) {
        if (hasM()) {
            adjustBrightnessM(value);
        } else {
            adjustBrightnessL(value);
        }
    }

    /**
     * Without write-settings permission it opens the system screen where the user can grant it for
     * this package, and the brightness stays unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void adjustBrightnessM(int value) {
        if (Settings.System.canWrite(getContext())) {
            adjustBrightnessL(value);
        } else {
            // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that may not be
            // an Activity.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                .setData(Uri.parse("package:" + getContext().getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Clamps to 0..255, writes the system brightness and shows a 0..20 label, and any settings
     * error is printed instead of thrown.
     */
    private void adjustBrightnessL(int value) {
        if (value > MAX_BRIGHTNESS_VALUE) {
            value = MAX_BRIGHTNESS_VALUE;
        } else if (value < 0) {
            value = 0;
        }
        try {
            int mode = Settings.System.getInt(
                getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE
            );
            // A manual brightness value takes effect only in manual mode, so automatic mode is
            // switched off first.
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                );
            }
            Settings.System.putInt(
                getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, value);
            // The label uses a 0..20 scale, so value 128 gives (int)(128 / 255 * 20) = 10.
            String percent = "" + (int)(value / (float) MAX_BRIGHTNESS_VALUE * 20);
            brightnessText.setText(percent);
            brightnessLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so all controller instances share it, and it is updated on each touch release in
     * onTouchEvent and read by setVolume.
     */
    public static int lastVolume = 2;

    /**
     * Sets the music stream to 0 through adjustVolume, which also shows the volume label.
     */
    public void setMute() {
        adjustVolume(0);
    }

    /**
     * Restores the volume last recorded on touch release, or 2 if no touch has ended yet.
     */
    public void setVolume() {
        adjustVolume(lastVolume);
    }

    /**
     * Clamps to 0..streamMaxVolume, sets the music stream and shows a 0..20 label.
     */
    private void adjustVolume(int value) {
        if (value > streamMaxVolume) {
            value = streamMaxVolume;
        } else if (value < 0) {
            value = 0;
        }
        // FLAG_PLAY_SOUND makes the system play its volume feedback tone on each change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value,
                AudioManager.FLAG_PLAY_SOUND);
        // With a maximum of 15, value 7 shows (int)(7 / 15.0 * 20) = 9.
        String percent = "" + (int)((value/(float)streamMaxVolume) * 20);
        volumeText.setText(percent);
        volumeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes both gesture labels, and a drag shows them again.
     */
    public void hideBrightnessAndVolume() {
        brightnessLayout.setVisibility(View.GONE);
        volumeLayout.setVisibility(View.GONE);
    }

    /**
     * Contract the controller calls to read playback state and to start, pause, seek or change the
     * player's fullscreen mode.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        int getPlayerCurrentState();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        void setFullscreen(boolean fullscreen);

        void setFullscreen(boolean fullscreen, int delayed);

        void closePlayer();
    }

    /**
     * Refreshes the play icon right away so it matches the new player's state.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    /**
     * A non-null listener replaces the built-in pause and resume on the play button, and null
     * restores it.
     */
    public void setPlayBtnClickListener(@Nullable View.OnClickListener playBtnClickListener) {
        this.playBtnClickListener = playBtnClickListener;
    }

    /**
     * Shows the controls with the default 10 second auto-hide.
     */
    public void show() {
        LogUtil.LogError(TAG, "show().. ");
        show(sDefaultTimeout);
    }

    /**
     * Disables the play button when the attached player reports that it cannot pause.
     */
    private void disableUnsupportedButtons() {
        LogUtil.LogDebug(TAG, "disableUnsupportedButtons()");
        try {
            if (mPlayButton != null && mPlayer != null && !mPlayer.canPause()) {
                mPlayButton.setEnabled(false);
            }

        } catch (IncompatibleClassChangeError ex) {
            // The player may not implement canPause; leave the button enabled.
        }
    }

    /***
     * show : timeout 0이면 항상 보여지고 닫아주어야 한다.
     * @param timeout
     */
    public void show(int timeout) {
        // Makes the controls visible, refreshes the play icon and starts the progress loop, then
        // either schedules a fade-out or cancels any pending one.
        LogUtil.LogError(TAG, "show()  timeout = " + timeout);
        if (!mShowing) {
            setProgress();
            if (mPlayButton != null) {
                mPlayButton.requestFocus();
            }
            mShowing = true;
        }
        updatePausePlay();

        // The view itself may have been hidden from outside, so both this view and the inner
        // control layout are made visible.
        if (getVisibility() != View.VISIBLE) {
            UniversalMediaController.this.setVisibility(View.VISIBLE);
        }

        if (mControlLayout.getVisibility() != View.VISIBLE) {
            mControlLayout.setVisibility(View.VISIBLE);
        }

        // The progress runnable is posted on every call, so it runs at least once even when
        // playback is paused.
        post(mShowProgress);

        // Any earlier fade-out is removed in both branches, so a timeout of 0 cancels a pending
        // hide as well.
        if (timeout != 0) {
            removeCallbacks(mFadeOut);
            postDelayed(mFadeOut, timeout);
        } else {
            removeCallbacks(mFadeOut);
        }
    }

    /**
     * Reflects the last show() or hide(), not whether the view is drawn on screen.
     */
    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Hides only the inner control layout, so this view stays in place and still receives touches
     * to bring the controls back.
     */
    public void hide() {
        if (mShowing) {
            mControlLayout.setVisibility(View.GONE);
            mShowing = false;
        }
    }

    /**
     * Toggles the shopping panel only when passed one of its two layout ids and ignores other ids,
     * and opening the panel also hides the controls.
     */
    public void showHomeShoppingView(int resId) {
        if(resId == R.id.video_homeshopping_layout || resId == R.id.land_video_homeshopping_layout) {
            if (homeshoppingLayout.getVisibility() != VISIBLE) {
                homeshoppingLayout.setVisibility(View.VISIBLE);
                hide();
            }else
                homeshoppingLayout.setVisibility(GONE);
        }
    }

    /**
     * Formats milliseconds as H:MM:SS when at least an hour, otherwise MM:SS, so 3725000 gives
     * "1:02:05" and 65000 gives "01:05".
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        // The shared builder is cleared before each format, because Formatter appends to it.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Caches the title for rebuilds, and an empty or null title hides the label.
     */
    public void setTitle(@Nullable String title) {
        this.title = title;

        if (titleText != null) {
            if (TextUtils.isEmpty(title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setText(title);
                titleText.setVisibility(View.VISIBLE);
                Font.setFont_notoSansCJKkr_Regualar(titleText);
            }
        }

    }

    /**
     * Copies player position, buffer and duration into the seek bar and time labels and returns
     * the position in milliseconds, or 0 when there is no player or a drag is active.
     */
    private int setProgress() {
        if (mPlayer == null || dragging) {
            return 0;
        }

        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();

        if (mProgress != null) {
            if (duration > 0) {
                // At position 30000 and duration 120000, progress is 1000 * 30000 / 120000 = 250,
                // and the long math avoids int overflow.
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            // The buffer percent is scaled by 10 to the 0..1000 range, so 40% gives a secondary
            // progress of 400.
            mProgress.setSecondaryProgress(percent * 10);
        }

        if (mEndTime != null) {
            mEndTime.setText(stringForTime(duration));
        }

        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
        }

        // mShowProgress uses this value to align its next run with the next whole second.
        return position;
    }

    /**
     * Sends each event to the gesture detector and runs the fallback switch only when the detector
     * did not handle it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must be created by initGestureDetector before the first touch arrives.
        boolean result =  detector.onTouchEvent(event);

        if (!result) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.LogDebug(TAG, "onTouchEvent()..  ACTION_DOWN");
                    break;

                case MotionEvent.ACTION_CANCEL:
                    LogUtil.LogDebug(TAG, "onTouchEvent()..  ACTION_CANCEL");

                    if (wasScrolled) {
                        hideBrightnessAndVolume();
                    }

                    // A cancelled touch also hides the controls, and the labels go only if this
                    // touch was a drag.
                    hide();
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.LogDebug(TAG, "onTouchEvent()..  ACTION_UP");
                    // Remembers the volume once a touch ends. setVolume restores the stream to
                    // this value.
                    lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    if (wasScrolled) {
                        hideBrightnessAndVolume();
                    }

                    break;
            }
        }

        // Returns true in every case, so this view consumes all touches and views below it get
        // none.
        return true;
    }

    /**
     * Any trackball movement shows the controls, and returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        LogUtil.LogDebug(TAG, "onTrackballEvent()..");
        show(sDefaultTimeout);
        return false;
    }

    /**
     * Handles media keys against the player and shows the controls for most other keys before
     * passing them on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        LogUtil.LogDebug(TAG, "dispatchKeyEvent()..  keyCode = " + keyCode);

        // Acts only on the first down event, so held keys and the up event do not toggle playback
        // again.
        final boolean uniqueDown = event.getRepeatCount() == 0
            && event.getAction() == KeyEvent.ACTION_DOWN;

        // Headset hook, play-pause and space toggle playback, and all phases of these keys are
        // consumed.
        if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
            || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
            || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(sDefaultTimeout);

                if (mPlayButton != null) {
                    mPlayButton.requestFocus();
                }
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {

            // Play and pause keys act only when the state would change, and they call mPlayer
            // without a null check, so a player must be attached.
            if (uniqueDown && !mPlayer.isPlaying()) {
                mPlayer.start();
                updatePausePlay();
                show(sDefaultTimeout);
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
            || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {

            if (uniqueDown && mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePausePlay();
                show(sDefaultTimeout);
            }

            return true;

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_CAMERA) {

            // Volume, mute and camera keys pass through without showing the controls.
            return super.dispatchKeyEvent(event);
        } else if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
            && uniqueDown && !isFullScreen()) {

            // A single back or menu press outside fullscreen passes through without showing the
            // controls.
            return super.dispatchKeyEvent(event);
        }

        // All remaining keys, including back and menu in fullscreen, show the controls and then
        // dispatch normally.
        show(sDefaultTimeout);

        return super.dispatchKeyEvent(event);
    }

/**
 * Sets the fullscreen flag, updates the icon and system bars, and re-inflates the layout for the
 * new mode.
 */
public void toggleButtons(boolean fullscreen) {
    mIsFullScreen = fullscreen;
    updateScaleButton();
    onChangedScreenOrientation();
}

    /**
     * Shows the stop icon while the player reports playing and the play icon otherwise, including
     * when no player is set.
     */
    public void updatePausePlay() {
        LogUtil.LogDebug(TAG, "updatePausePlay()");
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayButton.setImageResource(R.drawable.ic_stop);
        } else {
            mPlayButton.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Brings the system bar flags in line with mIsFullScreen, and returns early when the
     * immersive-sticky bit already matches the flag.
     */
    public void toggleHideyBar() {
        Activity activity = (Activity)mContext;

        int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;

        // True when the immersive-sticky bit is already set, since OR-ing it in then leaves the
        // value unchanged.
        boolean isImmersiveModeEnabled = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);

        // Entering fullscreen with the bit clear, or leaving it with the bit set, falls through
        // and flips all three flags.
        if (isImmersiveModeEnabled) {
            if (mIsFullScreen)
                return;

            Log.i(TAG, "Turning immersive mode mode off. ");
        } else {
            if (!mIsFullScreen)
                return;

            Log.i(TAG, "Turning immersive mode mode on.");
        }

        // Toggle navigation, fullscreen and immersive-sticky flags together
        if( Build.VERSION.SDK_INT >= 14 ) {
            // XOR flips each flag, so all three end up in the same state only if they started in
            // the same state.
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if( Build.VERSION.SDK_INT >= 16 ) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if( Build.VERSION.SDK_INT >= 18 ) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    /**
     * Updates the system bars first, then sets the icon that matches mIsFullScreen.
     */
    void updateScaleButton() {
        toggleHideyBar();

        if (mIsFullScreen) {
            mScaleButton.setImageResource(R.drawable.ic_screen);
        } else {
            mScaleButton.setImageResource(R.drawable.ic_fullscreen);
        }
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Toggles between pause and start based on isPlaying, then refreshes the icon, and mPlayer
     * must be set.
     */
    private void doPauseResume() {
        LogUtil.LogDebug(TAG, "doPauseResume()");
        if (mPlayer.isPlaying()) {

            mPlayer.pause();
            LogUtil.LogError(TAG, "mPlayer.pause() !!! ");
        } else {
            mPlayer.start();
            LogUtil.LogError(TAG, "mPlayer.start() !!! ");
        }
        updatePausePlay();
    }

    @Override
    public void setEnabled(boolean enabled) {
        LogUtil.LogDebug(TAG, "setEnabled()  enabled = " + enabled);
    }
}
