/*
 * Runs the app's main screen: a toolbar, a pager of three tab fragments (live TV, clips, paid VOD)
 * that the user cannot swipe and that is bound to a TabLayout, and a left navigation drawer with
 * login state, the user's channels and VOD account menus. onCreate reads push extras from the
 * launching intent, asks for push consent once per install, requests intro banners, and then wires
 * every view. onResume refreshes the drawer's login state, the VOD menu and the nickname each time
 * the screen comes back. Data that depend on login arrive through GetJsonFileAsyncTask callbacks,
 * which write into drawer views, myChList and the application-wide PaymentChannelList. The pager
 * and tab layout are public static fields, and FcmConfig.mainActivityOnTop is true from onCreate
 * until onDestroy.
 */
package com.bravarix.fragmentMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.analytics.GAHelper;
import com.bravarix.commonUI.CustomDialog;
import com.bravarix.commonUI.CustomHorizontalBehavior;
import com.bravarix.commonUI.CustomScrollingViewBehavior;
import com.bravarix.commonUI.CustomViewPager;
import com.bravarix.commonUI.WebviewActivity;
import com.bravarix.fcm.FcmConfig;
import com.bravarix.fragmentClip.FragmentClipReform;
import com.bravarix.fragmentFreeVod.FragmentFreeVod;
import com.bravarix.fragmentHCNvod.FragmentVOD;
import com.bravarix.fragmentHCNvod.FragmentVODTemp;
import com.bravarix.fragmentHome.IntroBannerActivity;
import com.bravarix.fragmentHome.MenuActivity;
import com.bravarix.fragmentLive.FragmentTV;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.login.LoginActivity;
import com.bravarix.hcnvod.ui.setting.ChangePayPwActivity;
import com.bravarix.hcnvod.ui.setting.DeviceManageActivity;
import com.bravarix.hcnvod.ui.setting.PurchaseHistoryActivity;
import com.bravarix.hcnvod.ui.setting.ViewHistoryActivity;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.MyChannelListParser;
import com.bravarix.jsonInfo.homeInfo.IntroBannerInfo;
import com.bravarix.jsonInfo.homeInfo.IntroBannerParser;
import com.bravarix.jsonInfo.paymentInfo.PaymentListInfo;
import com.bravarix.jsonInfo.paymentInfo.PaymentParser;
import com.bravarix.player.UniversalMediaController;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AppCompatActivity so that setSupportActionBar can install the custom toolbar and
 * getSupportFragmentManager can back the tab adapter.
 */
public class ActivityMainHome extends AppCompatActivity {

    private static final String TAG = ActivityMainHome.class.getCanonicalName();

    private static Toolbar toolbar;
    /**
     * Static, so hideAppBarLayout and showAppBarLayout reach it through the class name to swap its
     * CoordinatorLayout behavior; it refers to the pager of the most recently created instance.
     */
    public static CustomViewPager mainViewPager;
    /**
     * Its selected position is used as the adapter index by the search button, so tab i must stay
     * paired with adapter page i.
     */
    public static TabLayout mainTabLayout;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView navigationView;
    private TextView drawerId, drawerNickname, myEvent, myChCount, choiceMyChannel;
    private ImageView searchBtn, myMenuBtn, drawerNotiIcon, drawerUserSettingBtn;
    private ImageView appbarUserImage;

    /**
     * Holds the three page fragments in the order they are added; searchBtn and onBackPressed
     * index into it directly by tab position.
     */
    private FragmentTabAdapter mAdapter;

    public static boolean enabled = true;

    /**
     * Application singleton used for login state, analytics events, channel lookup and playback
     * throughout this class.
     */
    private BravaRixApplication app;

    /**
     * Read in dispatchKeyEvent to record the music stream volume after a volume key is released.
     */
    private AudioManager audioManager;

    /**
     * Bottom edge saved by hideAppBarLayout; 0 means nothing is saved, and showAppBarLayout then
     * leaves the bar's bottom to the next layout pass.
     */
    private int appBarBottom = 0;

    /**
     * Backing list of the drawer's channel rows; the my-channel request callback replaces it with
     * the parsed list, and the row click listener reads from whatever list it currently holds.
     */
    public ArrayList<ChannelInfo> myChList;
    public SideMyChannelAdapter myChannelAdapter;
    private RecyclerView myChannelRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.LogDebug(TAG, "onCreate()");

        // Cleared again in onDestroy, so the flag is true only while this screen exists.
        FcmConfig.mainActivityOnTop = true;

        // Assigned first because handleIntent's delayed runnable, the push settings and every
        // listener below call into it.
        app = BravaRixApplication.getInstance(this); // BravaRixApplication init
        app.addActivityStack(this);

        // Runs before setContentView because it touches no views: it only posts a delayed playback
        // or starts a deep-link activity.
        handleIntent(getIntent());

        setContentView(R.layout.everyon_main_home);

        // May show the consent dialog; its buttons call updateAlarmIconView, which needs
        // drawerNotiIcon, but no tap can arrive before onCreate has assigned that field further
        // down.
        initPushSettings();

        // Returns at once if the banner was turned off for today; otherwise the network result may
        // start IntroBannerActivity on top of this screen.
        requestIntroBanner();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.status_bar_bg_color));
        }
        // The display size is only logged; nothing below uses width or height.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int width = display.getWidth();
        @SuppressWarnings("deprecation")
        int height = display.getHeight();
        LogUtil.LogInfo(TAG, "해상도는? 가로 * 세로 ==> " + width + " * " + height);

        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // Hides the action bar title so the toolbar shows only its own image buttons.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        appbarUserImage = (ImageView) toolbar.findViewById(R.id.main_toolbar_userImage);

        // Opens the same drawer as the home item handled in onOptionsItemSelected.
        appbarUserImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);

        // Ties the toolbar navigation button to the drawer; the subclass adds a login-state
        // refresh when the drawer opens.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                0, 0) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset is 1 only when the drawer is fully open, so the refresh and its two
                // network requests run then, not on each frame of the slide.
                if (slideOffset != 0 && slideOffset == 1) {
                    updateDrawerLoginState();
                }

                super.onDrawerSlide(drawerView, slideOffset);
            }

        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        navigationView = (NavigationView) findViewById(R.id.main_nav_view);

        if (navigationView != null) {
            // Selecting any menu item only closes the drawer; returning true marks the item as
            // handled.
            navigationView.setNavigationItemSelectedListener(
                    new NavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(MenuItem menuItem) {
                            mDrawerLayout.closeDrawers();
                            return true;
                        }
                    });
        }

        navigationView.getHeaderView(0);
        // Header views are looked up through navigationView, since they live inside the drawer's
        // header.
        drawerNotiIcon = (ImageView) navigationView.findViewById(R.id.drawer_user_alarm);
        updateAlarmIconView();

        drawerUserSettingBtn = (ImageView) navigationView.findViewById(R.id.drawer_user_info_setting);

        drawerId = (TextView) navigationView.findViewById(R.id.drawer_user_id);
        Font.setFont_notoSansCJKkr_Medium(drawerId);

        drawerNickname = (TextView) navigationView.findViewById(R.id.drawer_user_nickname);
        Font.setFont_notoSansCJKkr_Regualar(drawerNickname);

        myEvent = (TextView) findViewById(R.id.user_info_event);
        // Opens the board page in WebviewActivity and passes the link's own text as the page
        // title.
        myEvent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMainHome.this, WebviewActivity.class);
                intent.putExtra("WebviewTitle", myEvent.getText().toString());
                intent.putExtra("WebviewURL", "http://www.tvportal.example/mobile_v2/bbs_list.etv?code=event");
                ActivityMainHome.this.startActivity(intent);
            }
        });

        myChCount = (TextView) findViewById(R.id.user_info_my_channel_count);

        choiceMyChannel = (TextView) findViewById(R.id.user_info_choice_my_channel_text);
        // Closes the drawer first, then switches to the live tab and category 200 ms later, after
        // closeDrawers has started the drawer's close.
        choiceMyChannel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMyChannelChannelCategory();
                    }
                }, 200);
            }
        });

        // Starts empty so the adapter has a list before any data arrives; updateDrawerLoginState
        // fills it asynchronously.
        myChList = new ArrayList<ChannelInfo>();
        myChannelRecycleView = (RecyclerView) findViewById(R.id.user_info_my_channel_recylclerview);
        LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(myChannelRecycleView.getContext());
        myChannelRecycleView.setLayoutManager(myChannelLinearLayoutManager);
        myChannelAdapter = new SideMyChannelAdapter(getApplicationContext(), myChList);
        myChannelRecycleView.setAdapter(myChannelAdapter);
        myChannelRecycleView.setNestedScrollingEnabled(false);
        myChannelRecycleView.setFocusableInTouchMode(false);
        myChannelAdapter.setClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The row index comes from the clicked view's position among the RecyclerView's
                // current children and is used directly as an index into myChList.
                int itemPosition = myChannelRecycleView.indexOfChild(view);
                ChannelInfo channelInfo = myChList.get(itemPosition);
                app.showChannelPlay(channelInfo);

                // The label embeds the channel id, so channel id 11 sends "M_S5_NewL_C_(11)".
                app.Analytics_sendEvents_SELECT_CONTENT("M_S5_NewL_C_(" + channelInfo.getChannelId() + ")");

                mDrawerLayout.closeDrawers();
            }
        });

        // Shows the drawer state immediately; onResume and each full drawer opening call it again.
        updateDrawerLoginState();

        searchBtn = (ImageView) toolbar.findViewById(R.id.main_toolbar_searchBtn);
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fragments of a type that has its own search handle the tap with the button's
                // context; any other tab opens ActivitySearch.
                Fragment fragmentSearch = mAdapter.getItem(mainTabLayout.getSelectedTabPosition());
                if (fragmentSearch instanceof FragmentFreeVod) {
                    ((FragmentFreeVod) fragmentSearch).onClickSearchBtn(view.getContext());
                } else if (fragmentSearch instanceof FragmentVOD) {
                    ((FragmentVOD) fragmentSearch).onClickSearchBtn(view.getContext());
                } else {
                    startActivity(new Intent(getApplicationContext(), ActivitySearch.class));
                }

                // The slide-in animation is applied after whichever branch started the new screen.
                ActivityMainHome.this.overridePendingTransition(R.anim.slide_left, R.anim.hold);
            }
        });

        myMenuBtn = (ImageView) toolbar.findViewById(R.id.main_toolbar_myMenuBtn);
        myMenuBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));
            }
        });

        mainViewPager = (CustomViewPager) findViewById(R.id.main_viewpager);

        mainTabLayout = (TabLayout) findViewById(R.id.main_tablayout);

        //Scroll Disabled
        mainViewPager.setPagingEnabled(false);
        // A limit of 4 on either side exceeds the three pages, so no page is destroyed when tabs
        // change and FragmentTV keeps its state.
        mainViewPager.setOffscreenPageLimit(4);

        if (mainViewPager != null) {
            // The order of these calls fixes the tab positions 0, 1 and 2 that onTabSelected,
            // onBackPressed and showMyChannelChannelCategory rely on.
            mAdapter = new FragmentTabAdapter(getSupportFragmentManager());
            mAdapter.addFragment(new FragmentTV(), getString(R.string.tab_live), getResources().getDrawable(R.drawable.tab_live_selector));
            mAdapter.addFragment(new FragmentClipReform(), getString(R.string.tab_clip), getResources().getDrawable(R.drawable.tab_vod_selector));
            mAdapter.addFragment(new FragmentVODTemp(), getString(R.string.tab_hvod), getResources().getDrawable(R.drawable.tab_pay_selector));
            mainViewPager.setAdapter(mAdapter);
            // Builds one tab per adapter page and takes each tab's label from getPageTitle; with
            // autoRefresh true the tabs follow later adapter changes.
            mainTabLayout.setupWithViewPager(mainViewPager, true);
            Font.setFont_notoSansCJKkr_Medium(mainTabLayout);
        }

        // Fires when a different tab becomes selected, whether by a tap or by setCurrentItem on
        // the pager.
        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                LogUtil.LogInfo(TAG, "onTabSelected  tab.getPosition() = " + tab.getPosition());
                switch (tab.getPosition()) {
                    case 0: {
                        LogUtil.LogError(TAG, "실시간TV 눌렸다!!!!");
                        // Position 0 is the live tab; showing it restores the search icon and asks
                        // the application to show all channel categories.
                        app.Analytics_sendEvents_SELECT_CONTENT("L_C");
                        searchBtn.setVisibility(View.VISIBLE);
                        searchBtn.setBackgroundResource(R.drawable.ic_search);
                        searchBtn.setClickable(true);

                        app.showAllChannelCategory();
                    }
                    break;
                    case 1: {
                        app.Analytics_sendEvents_SELECT_CONTENT("C_C");
                        GAHelper.sendScreen(GAHelper.ScreenName.CLIP);
                        searchBtn.setVisibility(View.VISIBLE);
                        searchBtn.setBackgroundResource(R.drawable.ic_search);
                        searchBtn.setClickable(true);

                        // The static reference is null until the live fragment has been created,
                        // so the check prevents a crash on an early tab change; leaving the live
                        // tab stops its video.
                        if (FragmentTV.fragmentTV != null) {
                            FragmentTV.fragmentTV.videoPlayStop();
                        }
                    }
                    break;
                    case 2: {
                        GAHelper.sendScreen(GAHelper.ScreenName.VOD);
                        searchBtn.setVisibility(View.VISIBLE);

                        searchBtn.setBackgroundResource(R.drawable.ic_search);
                        searchBtn.setClickable(true);

                        if (FragmentTV.fragmentTV != null) {
                            FragmentTV.fragmentTV.videoPlayStop();
                        }
                    }
                    break;
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                LogUtil.LogInfo(TAG, "onTabUnselected  tab.getPosition() = " + tab.getPosition());
            }

            @Override
            public void onTabReselected(Tab tab) {
                LogUtil.LogInfo(TAG, "onTabReselected  tab.getPosition() = " + tab.getPosition());
            }
        });

        // Logged-in users go to ActivitySettings; others get the login prompt instead.
        findViewById(R.id.drawer_user_info_setting).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (app.isLoggedIn()) {
							startActivity(new Intent(getApplicationContext(), ActivitySettings.class));
						} else {
							showLoginDialog();
						}
					}
				});
    }

    /**
     * Picks the bell icon from switchPushMessagevisible, which defaults to false, and binds a
     * click that stores the opposite of the value captured here. The click then calls this method
     * again, so the icon is redrawn and the listener is rebound with the new value; without that
     * rebind a second tap would store the same value again.
     */
    private void updateAlarmIconView() {
        final SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // 알림유무
        final Boolean pushAgree = pref.getBoolean("switchPushMessagevisible", false);
        if (pushAgree) {
            drawerNotiIcon.setImageResource(R.drawable.ic_alarm);
        } else {
            drawerNotiIcon.setImageResource(R.drawable.ic_alarm_off);
        }

        drawerNotiIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean("switchPushMessagevisible", !pushAgree);

                // apply updates the in-memory preferences at once and writes to disk later, so the
                // recursive call below already reads the new value.
                edit.apply();
                if (!pushAgree) {
                    ToastHelper.show("푸시 알림 수신을 켭니다.");
                } else {
                    ToastHelper.show("푸시 알림 수신을 끕니다.");
                }
                updateAlarmIconView();
            }
        });
    }

    /**
     * Reads push extras; a non-empty channelNumber wins, and deepLink is used only when no channel
     * number is present. It is called only from onCreate, so a push that reaches an already
     * running instance is not handled here.
     */
    private void handleIntent(Intent intent) {
        final String pushChannelNumber = intent.getStringExtra("channelNumber");
        final String pushDeepLink = intent.getStringExtra("deepLink");
        LogUtil.LogInfo(TAG, "pushChannelNumber  ==> " + pushChannelNumber
                + ", pushDeepLink ; " + pushDeepLink);

        if (!TextUtils.isEmpty(pushChannelNumber)) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    LogUtil.LogDebug(TAG, "푸시에서 받은 채널 재생~~ pushChannelNumber = " + pushChannelNumber);
                    // The lookup runs 2000 ms after posting on the main thread; an unknown number
                    // gives null, and then nothing plays.
                    ChannelInfo curChannelInfo = app.getChannelInfo(pushChannelNumber);
                    if (curChannelInfo != null) {
                        app.showChannelPlay(curChannelInfo);
                    }
                }
            };
            handler.postDelayed(runnable, 2 * 1000);
        } else if (!TextUtils.isEmpty(pushDeepLink)) {
            try {
                // Failures such as no installed app handling the URI are caught and only printed,
                // so a bad link leaves the main screen as it was.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pushDeepLink)));
            } catch (Exception igonre) {
                igonre.printStackTrace();
            }
        }
    }

    /**
     * Asks for push consent only once per install. bravarixPushCheck is committed as true before
     * the dialog is shown, so the question is never repeated, even if the dialog goes away without
     * a button press. In that case switchPushMessagevisible keeps its default of false.
     */
    private void initPushSettings() {
        LogUtil.LogError(TAG, "*** 라이브 오퍼레이션***" + "    startApplication() ");
        // The device id is Base64 encoded only to be logged; nothing else uses the encoded value.
        String userId = BravaRixApplication.getInstance(this).getDeviceId_2();
        String encryptUserId = "";

        if (userId != null) {
            encryptUserId = Base64.encodeToString(userId.getBytes(), Base64.DEFAULT);
        }

        LogUtil.LogInfo(TAG, "setUserId ==> " + encryptUserId);
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor edit = pref.edit();
        // 알림유무
        final Boolean pushAgree = pref.getBoolean("switchPushMessagevisible", false);

        final Boolean pushChecked = pref.getBoolean("bravarixPushCheck", false);

        // 광고성 알림 날짜
        if (!pushChecked) {
            GregorianCalendar cal = new GregorianCalendar();
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DATE);
            String st_year = Integer.toString(year);
            String st_month = Integer.toString(month);
            String st_day = Integer.toString(day);
            // Pads month and day to two digits, so month 3 and day 7 become "03" and "07", which
            // gives the same yyyyMMdd shape that requestIntroBanner formats.
            if (st_month.length() == 1) {
                st_month = "0" + st_month;
            }
            if (st_day.length() == 1) {
                st_day = "0" + st_day;
            }
            final String today = st_year + st_month + st_day;

            LogUtil.LogDebug(TAG, "저장된 Date = " + pref.getString("bravarixPushDate", ""));
            LogUtil.LogDebug(TAG, "오늘 Date = " + today);
            LogUtil.LogInfo(TAG, "광고성 알림 수신 여부를 물은적이 있나? ==> " + pushChecked);
            LogUtil.LogInfo(TAG, "알림 수신 상태 : " + pushAgree);

            // Both toasts are built now, so their text carries the day the dialog appeared, even
            // if a button is pressed later.
            final Toast agreeToast = Toast.makeText(this,
                    year + "년 " + month + "월 " + day + "일 채널 정보 및 이벤트 알림 동의 처리 되었습니다.",
                    Toast.LENGTH_LONG);
            final Toast deagreeToast = Toast.makeText(this,
                    year + "년 " + month + "월 " + day + "일 채널 정보 및 이벤트 알림 미동의 처리 되었습니다.",
                    Toast.LENGTH_LONG);

            edit.putBoolean("bravarixPushCheck", true);
            edit.commit();
            final CustomDialog customDialog = new CustomDialog(this);
            String title = getString(R.string.msg_push_agree_title);
            String msg1 = getString(R.string.msg_push_agree_explain1);
            String msg2 = getString(R.string.msg_push_agree_explain2);
            String msg3 = getString(R.string.msg_push_agree_explain3);

            String msg = msg1 + "\n" + msg2 + "\n" + msg3;
            String btnMsg1 = getString(R.string.btn_push_deagree);
            String btnMsg2 = getString(R.string.btn_push_agree);

            // The left button is the refusal and the right one is the agreement, matching btnMsg1
            // and btnMsg2 as passed to questionDialog.
            OnClickListener LeftBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit.putBoolean("switchPushMessagevisible", false);
                    edit.putBoolean("bravarixPushCheck", true);
                    edit.commit();
                    deagreeToast.show();
                    LogUtil.LogError(TAG, "### 광고성 정보 수신거부함!!!! ###");
                    customDialog.dismiss();
                    // Redraws the drawer bell and rebinds its click with the stored choice.
                    updateAlarmIconView();
                }
            };
            OnClickListener RightBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit.putBoolean("switchPushMessagevisible", true);
                    // The date is stored only on agreement. Refusing leaves any earlier
                    // bravarixPushDate unchanged.
                    edit.putString("bravarixPushDate", today);
                    edit.putBoolean("bravarixPushCheck", true);
                    edit.commit();
                    agreeToast.show();
                    LogUtil.LogError(TAG, "### 광고성 정보 수신동의함!!!! ###");
                    customDialog.dismiss();
                    updateAlarmIconView();
                }
            };
            customDialog.questionDialog(title, msg, btnMsg1, btnMsg2, LeftBtnListener,
                    RightBtnListener);
            customDialog.show();
            // Taps outside the dialog no longer close it; only the buttons or a cancel, such as
            // the back key, dismiss it.
            customDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Requests the intro banners and opens their popup over the main screen, unless the popup's
     * "오늘 하루 보지 않기" stored today's date under showIntroBanner.
     */
    private void requestIntroBanner() {
        // Formats today as yyyyMMdd so it can be compared with the date the banner popup stored.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // With no entry stored, the default cannot equal a formatted date, so the request goes
        // ahead.
        if (today.equals(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("showIntroBanner", ""))) {
            return;
        }

        GetJsonFileAsyncTask introBannerTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                LogUtil.LogInfo(TAG, "introBannerTask = " + result);

                IntroBannerInfo introBannerInfo = new IntroBannerParser().parsingIntroBannerInfo(result);
                // An empty banner list opens no popup; the screen stays as it is.
                if (introBannerInfo.getIntroBanners().size() > 0) {
                    startActivity(IntroBannerActivity.createIntent(ActivityMainHome.this, introBannerInfo));
                }
            }
        });
        // The API key goes in as a request parameter, and execute receives the endpoint URL.
        introBannerTask.setParameter("api_key", BravaRixApplication.API_KEY);
        introBannerTask.execute(BravaRixApplication.INTRO_BANNER_INFO_GET_SERVER_URL);
    }

    /**
     * Called from the drawer's channel link. When the live fragment exists, it sets that
     * fragment's category index to 1 both in its static field and through setSelectedChannelInfo;
     * in every case it then moves the pager to the live tab, which fires onTabSelected case 0 if
     * another tab was selected.
     */
    private void showMyChannelChannelCategory() {
        LogUtil.LogDebug(TAG, "showMyChannelChannelCategory()");

        FragmentTV tvFragment = FragmentTV.fragmentTV;
        if (tvFragment != null) {
            // The Live tab's own index too, which the tab switch below reloads and the strip highlights.
            FragmentTV.selectedCategoryIndex = 1;
            tvFragment.setSelectedChannelInfo(1);
        }
        mainViewPager.setCurrentItem(0);
    }


    /**
     * Refreshes the drawer for the current login. When logged in, it shows the id and starts two
     * requests: the user's channel list and the bought channels. When logged out, it clears both,
     * makes the id text open the login prompt and hides the VOD menu. Every call made while logged
     * in sends both requests again.
     */
    private void updateDrawerLoginState() {
        LogUtil.LogDebug(TAG, "updateDrawerLoginState()");

        if (app.isLoggedIn()) {
            drawerNickname.setVisibility(View.VISIBLE);
            String idStr = app.getLoginId();
            if (!TextUtils.isEmpty(idStr)) {
                // Only the part before the first '@' is shown: "user@host" becomes "user", while
                // an id that begins with '@' is shown whole, because pos must be greater than 0.
                int pos = idStr.indexOf("@");
                if (pos > 0) {
                    idStr = idStr.substring(0, pos);
                }
            }
            drawerId.setText(idStr);

            // Removes the login prompt that the logged-out branch may have attached earlier.
            drawerId.setOnClickListener(null);

            GetJsonFileAsyncTask mychannelTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
                @Override
                public void onTaskComplete(String result) {
                    LogUtil.LogInfo(TAG, "mychannelTask = " + result);

                    MyChannelListParser channelParser = new MyChannelListParser();
                    ArrayList<ChannelInfo> myChannelList = channelParser.parsingMyChannelListInfo(result);

                    // The field is replaced, not filled in place, so the row click listener reads
                    // the new list from now on.
                    myChList = myChannelList;

                    if (myChList != null && myChList.size() > 0) {
                        myChCount.setVisibility(View.VISIBLE);
                        myChCount.setText(Integer.toString(myChList.size()));

                        // With at least one channel the count is shown and the link switches to
                        // the "more" text; otherwise the count is hidden and the "choose" text is
                        // used.
                        choiceMyChannel.setText(getString(R.string.user_info_more_my_channel));

                        if (myChannelAdapter != null) {
                            myChannelAdapter.setData(myChList);
                        }
                    } else {
                        myChCount.setVisibility(View.GONE);
                        choiceMyChannel.setText(getString(R.string.user_info_choice_my_channel));

                        if (myChannelAdapter != null) {
                            myChannelAdapter.setData(myChList);
                        }
                    }
                }
            });
            mychannelTask.setParameter("api_key", BravaRixApplication.API_KEY);
            mychannelTask.setParameter("mode", "list");
            mychannelTask.setParameter("login_id", app.getLoginId());
            mychannelTask.execute(BravaRixApplication.MY_CHANNEl_SET_SERVER_URL);

            // 구매한 유료 채널 (isPaidChannel 이 읽는다)
            GetJsonFileAsyncTask paymentTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
                @Override
                public void onTaskComplete(String result) {
                    LogUtil.LogInfo(TAG, "paymentTask = " + result);

                    // Replaces the application-wide static list as a whole; the last response to
                    // complete wins.
                    BravaRixApplication.PaymentChannelList = new PaymentParser().parsingPaymentListInfo(result);
                }
            });
            paymentTask.setParameter("api_key", BravaRixApplication.API_KEY);
            paymentTask.setParameter("login_id", app.getLoginId());
            paymentTask.execute(BravaRixApplication.CHANNEL_PAYMENT_GET_SERVER_URL);
        } else {
            // Logged out: the last user's bought channels no longer count.
            BravaRixApplication.PaymentChannelList = new PaymentListInfo();
            if (myChannelAdapter != null) {
                myChannelAdapter.setData(new ArrayList<ChannelInfo>());
            }
            drawerNickname.setVisibility(View.GONE);
            drawerId.setText(getString(R.string.user_info_login));

            drawerId.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoginDialog();
                }
            });

            myChCount.setVisibility(View.GONE);
            choiceMyChannel.setText(getString(R.string.user_info_choice_my_channel));
            // Hides the VOD menu; in onResume, setVodMenuButtonClickListener runs right after this
            // and makes the final visibility decision.
            findViewById(R.id.vod_menu_layout).setVisibility(View.GONE);
        }
    }

    private void showLoginDialog() {
        // Only the positive button has a listener: it opens LoginActivity, and onResume then
        // refreshes the drawer when this screen returns.
        new CommonDialog.Builder(this)
                .title(R.string.login)
                .setTitleGravity(Gravity.CENTER)
                .message(R.string.popup_login_message)
                .negativeText(R.string.no)
                .positiveText(R.string.yes)
                .positiveListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityMainHome.this.startActivity(new Intent(ActivityMainHome.this, LoginActivity.class));
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows the VOD account menu only when VodPreferences reports a login and STB authentication
     * and a user model exists; otherwise it hides the menu and returns. That login state is kept
     * apart from app.isLoggedIn. Device management and payment password change are shown only to
     * the STB owner, and all four buttons share one listener that starts an activity based on the
     * clicked view's id.
     */
    private void setVodMenuButtonClickListener() {
        UserModel userModel = VodPreferences.getInstance(this).getUserModel();

        if (!VodPreferences.getInstance(this).isLoggedIn()
                || !VodPreferences.getInstance(this).isStbAuth()
                || userModel == null) {
            findViewById(R.id.vod_menu_layout).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.vod_menu_layout).setVisibility(View.VISIBLE);

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.btn_view_history) {
                    startActivity(new Intent(getApplicationContext(), ViewHistoryActivity.class));

                } else if (i == R.id.btn_purchase_history) {
                    startActivity(new Intent(getApplicationContext(), PurchaseHistoryActivity.class));

                } else if (i == R.id.btn_vod_device_manage) {
                    startActivity(new Intent(getApplicationContext(), DeviceManageActivity.class));

                } else if (i == R.id.btn_change_pay_pw) {
                    startActivity(new Intent(getApplicationContext(), ChangePayPwActivity.class));

                }
            }
        };

        findViewById(R.id.btn_view_history).setOnClickListener(onClickListener);
        findViewById(R.id.btn_purchase_history).setOnClickListener(onClickListener);

        //Owner User Menu
        View deviceManageView = findViewById(R.id.btn_vod_device_manage);
        deviceManageView.setVisibility(userModel.isStbOwner() ? View.VISIBLE : View.GONE);
        deviceManageView.setOnClickListener(onClickListener);

        View changePayPwView = findViewById(R.id.btn_change_pay_pw);
        changePayPwView.setVisibility(userModel.isStbOwner() ? View.VISIBLE : View.GONE);
        changePayPwView.setOnClickListener(onClickListener);

        findViewById(R.id.vod_menu_layout).setVisibility(View.VISIBLE);
    }

    private void getMyInfo() {
        // Skipped unless VodPreferences reports a login, so the nickname keeps its last text.
        if (!VodPreferences.getInstance(this).isLoggedIn()) return;

        GetJsonFileAsyncTask channelTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                LogUtil.LogInfo(TAG, "getMyInfo.. result => " + result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // error_code is only logged; a response that carries it still goes on to the
                    // user check below.
                    if (resultObj.has("error_code")) {
                        int error_code = resultObj.getInt("error_code");
                        LogUtil.LogDebug(TAG, "error_code = " + error_code);
                    }

                    if (resultObj.has("user")) {
                        JSONObject userJsonObject = resultObj.getJSONObject("user");
                        // getString throws JSONException when nickname is missing; the catch below
                        // then leaves the nickname text unchanged.
                        String nickname = userJsonObject.getString("nickname");

                        if (!TextUtils.isEmpty(nickname)) {
                            drawerNickname.setText(nickname);
                        } else {
                            // An empty nickname shows a prompt to set one instead of a blank line.
                            drawerNickname.setText(R.string.set_your_nickname);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        channelTask.setParameter("api_key", BravaRixApplication.API_KEY);
        // The login id here is the email from VodPreferences, not app.getLoginId as used by the
        // drawer requests.
        channelTask.setParameter("login_id", VodPreferences.getInstance(this).getEmail());
        channelTask.execute(BravaRixApplication.MY_CHANNEl_GET_MY_INFO_SERVER_URL);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.LogDebug(TAG, "onResume()");

        // Order matters: the logged-out drawer path hides the VOD menu, and
        // setVodMenuButtonClickListener then sets its final visibility.
        updateDrawerLoginState();
        setVodMenuButtonClickListener();

        getMyInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.LogDebug(TAG, "onPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.LogDebug(TAG, "onDestroy()");

        // Pairs with the true set at the start of onCreate.
        FcmConfig.mainActivityOnTop = false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // On the live tab the fragment handles back first; it returns true when it used the press,
        // for example inside its own view.
        if (mainViewPager.getCurrentItem() == 0) {
            Fragment fragmentSearch = mAdapter.getItem(0);
            if (fragmentSearch instanceof FragmentTV) {
                boolean isProcessed = ((FragmentTV) fragmentSearch).onBackPressed();
                if (isProcessed) {
                    return;
                }
            }
        }

        // Any other back press opens ClosingAdActivity rather than calling super, so this activity
        // is not finished here.
        Intent it = new Intent(this, ClosingAdActivity.class);
        startActivity(it);
    }

    //  앱바 숨기기 메소드
    public void hideAppBarLayout() {
        // The bottom edge is read after setVisibility(GONE) but before any layout pass, so it
        // still holds the last laid-out value. A second call while the bottom is already 0 saves
        // 0, and showAppBarLayout then leaves it alone.
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.main_appbar);
        appBar.setVisibility(View.GONE);
        appBarBottom = appBar.getBottom();
        appBar.setBottom(0);
        findViewById(R.id.main_coordinator_layout).requestLayout();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ActivityMainHome.mainViewPager.getLayoutParams();
        // Swaps the pager's behavior so it no longer lays out under the app bar; the matching show
        // method restores CustomScrollingViewBehavior.
        params.setBehavior(new CustomHorizontalBehavior());
        ActivityMainHome.mainViewPager.requestLayout();
    }

    // 앱바 보이기 메소드
    public void showAppBarLayout() {
        View appBar = findViewById(R.id.main_appbar);
        appBar.setVisibility(View.VISIBLE);
        // Restores the bottom edge only if hideAppBarLayout saved a positive one.
        if (appBarBottom > 0) {
            appBar.setBottom(appBarBottom);
        }
        findViewById(R.id.main_coordinator_layout).requestLayout();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ActivityMainHome.mainViewPager.getLayoutParams();
        params.setBehavior(new CustomScrollingViewBehavior());
        ActivityMainHome.mainViewPager.requestLayout();
    }

    /**
     * Keeps fragments, titles and icons in parallel lists that addFragment extends together, so
     * one position indexes all three. getItem returns the stored instance each time, so this
     * activity's direct getItem calls get the fragment added in onCreate rather than a new one.
     */
    static class FragmentTabAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragments = new ArrayList<Fragment>();
        public final List<String> mFragmentTitles = new ArrayList<String>();
        public final List<Drawable> mFragmentIcons = new ArrayList<Drawable>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title, Drawable icon) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
            mFragmentIcons.add(icon);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items; the toolbar
        // uses its own image buttons instead.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    // 메뉴 버튼을 눌렀을 경우 콜백 메소드
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // android.R.id.home is the toolbar's navigation button; it opens the drawer, as
                // the user image does.
                mDrawerLayout.openDrawer(GravityCompat.START);
                ret = true;
            }
            break;

            default: {
                ret = super.onOptionsItemSelected(item);
            }
            break;
        }
        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int action = event.getAction();
        final int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    // Read on key release, after the key-down has already been passed on and the
                    // system has changed the volume, so a press from 5 to 6 stores 6. Every key,
                    // including volume keys, still goes to super.
                    UniversalMediaController.lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                return super.dispatchKeyEvent(event);

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    UniversalMediaController.lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                return super.dispatchKeyEvent(event);

            default:
                return super.dispatchKeyEvent(event);
        }
    }

}
