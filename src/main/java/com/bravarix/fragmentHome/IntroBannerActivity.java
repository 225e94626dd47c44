/*
 * Shows the intro banners passed in the launch intent in a pager over a dimmed window, moving on
 * one page every two seconds and wrapping from the last page to the first. onCreate sets up the
 * views and the click handler, then requestIntroBanner fills the adapter, or finishes when there
 * are no banners, and builds the shared runnable, handler and timer. The timer thread only posts
 * the runnable to the handler, so page changes run on the main thread. onPause cancels the timer
 * and drops queued posts, and onResume starts a new timer once the runnable exists. On destroy, a
 * checked box stores today's date in preferences.
 */
package com.bravarix.fragmentHome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.analytics.GAHelper;
import com.bravarix.commonUI.CircleIndicator;
import com.bravarix.fragmentHome.adapter.introBannerPagerAdapter;
import com.bravarix.hcnvod.util.CollectionUtil;
import com.bravarix.jsonInfo.homeInfo.BannerInfo;
import com.bravarix.jsonInfo.homeInfo.IntroBannerInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class IntroBannerActivity extends Activity {

	private static final String TAG = IntroBannerActivity.class.getCanonicalName();
	/**
	 * Extra key written by createIntent and read back in onCreate.
	 */
	public static final String INTRO_BANNER_INFO = "introBannerInfo";
	private introBannerPagerAdapter adapter;
	private ViewPager noticeViewPager;
	private Context mContext;
	/**
	 * Set from the banner list size; the slide runnable wraps to page 0 when it reaches AdCount -
	 * 1.
	 */
	private int AdCount = 0;
	private int currentAdPage = 0;
	private CircleIndicator indicator;
	private IntroBannerInfo introBannerInfo;
	private BravaRixApplication app;
	private ImageButton closeBtn;
	private TextView noShowTodayText;
	private CheckBox noShowTodayBtn;
	/**
	 * Created in requestIntroBanner or onResume and set to null in onPause, so a non-null timer
	 * means auto-sliding is scheduled.
	 */
	private Timer autoSlideTimer;
	private Handler autoSlideHandler;
	/**
	 * Stays null when there are no banners, which keeps onResume from starting a timer.
	 */
	private Runnable autoSlideRunnable;

	/**
	 * The banner info travels as a parcelable extra, so IntroBannerInfo must be Parcelable for
	 * getParcelableExtra to read it back.
	 */
	public static Intent createIntent(Context context, IntroBannerInfo introBannerInfo) {
		return new Intent(context, IntroBannerActivity.class).putExtra(INTRO_BANNER_INFO, introBannerInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces the window attributes with fresh params that only turn on dimming behind, at
		// 0.54 opacity.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = (float) 0.54;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.activity_intro_banner);
		app = BravaRixApplication.getInstance(getApplicationContext());
		app.addActivityStack(this);

		noShowTodayBtn = (CheckBox) findViewById(R.id.intro_banner_no_show_today_cbx);
		// The checked state is read only in onDestroy, when the activity closes.
		noShowTodayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});

		noShowTodayText = (TextView) findViewById(R.id.intro_banner_no_show_today_textview);
		Font.setFont_notoSansCJKkr_Regualar(noShowTodayText);

		closeBtn = (ImageButton) findViewById(R.id.intro_banner_notice_close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		introBannerInfo = getIntent().getParcelableExtra(INTRO_BANNER_INFO);

		noticeViewPager = (ViewPager) findViewById(R.id.intro_banner_viewpager);

		indicator = (CircleIndicator) findViewById(R.id.intro_banner_viewpager_indicator);
		// The adapter starts empty and is filled by requestIntroBanner once the intent data is
		// checked.
		adapter = new introBannerPagerAdapter(getApplicationContext(), new ArrayList<BannerInfo>());
		noticeViewPager.setAdapter(adapter); // first set viewpager!!
		noticeViewPager.setCurrentItem(0);

		// currentAdPage is changed only by the auto-slide runnable, which first reads the page
		// showing, so the next slide goes on from a manual swipe.
		currentAdPage = noticeViewPager.getCurrentItem();

		// Each page view carries its BannerInfo as its tag; the event names are one-based, so a
		// click on page 0 sends "E_IntroB_B1_C".
		adapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BannerInfo info = (BannerInfo) v.getTag();
				if (info != null) {
					LogUtil.LogDebug(TAG, "info.getBannerTitle() => " + info.getBannerTitle());
					app.linkAction(info);


					int position = noticeViewPager.getCurrentItem();

					app.Analytics_sendEvents_SELECT_CONTENT("E_IntroB_B" + (position + 1) + "_C");
					GAHelper.sendEvent(GAHelper.Event.Intro_Banner_Click, position + 1);
				}
			}
		});

		requestIntroBanner();
	}

	private void requestIntroBanner() {

		// Finishing here happens before the runnable and timer are built, so nothing is scheduled
		// for an empty or missing list.
		if (introBannerInfo == null || (CollectionUtil.isEmpty(introBannerInfo.getIntroBanners()))) {
			finish();
			return;
		}

		adapter.setData(introBannerInfo.getIntroBanners());
		AdCount = introBannerInfo.getIntroBanners().size();

		if (autoSlideRunnable == null) {
			autoSlideRunnable = new Runnable() {
				@Override
				public void run() {
					// Reading the current item first lets a manual swipe set where the next slide
					// starts; with 3 banners, page 2 goes to 0 and page 1 goes to 2.
					currentAdPage = noticeViewPager.getCurrentItem();
					// 광고가 롤링되다가 끝에 왔을 때
					if (currentAdPage == AdCount - 1) {
						currentAdPage = 0;
					} else {
						currentAdPage++;
					}
					noticeViewPager.setCurrentItem(currentAdPage, true);
					// The indicator is bound to the pager again on every tick.
					indicator.setViewPager(noticeViewPager);
					int position = noticeViewPager.getCurrentItem();
					// Impression events use the "_I" suffix and the one-based position of the page
					// now showing.
					app.Analytics_sendEvents_SELECT_CONTENT("E_IntroB_B" + (position + 1) + "_I");
					GAHelper.sendEvent(GAHelper.Event.Intro_Banner_Impression, position + 1);
				}
			};
		}

		if (autoSlideHandler == null) {
			autoSlideHandler = new Handler();
		}

		// Only one timer is started; it first fires after 2000 ms and then every 2000 ms.
		if (autoSlideTimer == null) {
			autoSlideTimer = new Timer();
			LogUtil.LogError(TAG, "autoSlideTimer 생성!!");
			autoSlideTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer thread, so it only posts to the handler, which was created
					// on the main thread, to touch the views there.
					autoSlideHandler.post(autoSlideRunnable);
				}
			}, 2 * 1000, 2 * 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stores today as year, month and day digits with no separators under "showIntroBanner";
		// commit writes synchronously before the activity is gone.
		if (noShowTodayBtn.isChecked()) {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			String today = sdf.format(d);
			LogUtil.LogError(TAG, "오늘 하루 안보기.. today => " + today);
			editor.putString("showIntroBanner", today);
			editor.commit();

		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		if (autoSlideTimer != null) {
			// A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and
			// onResume builds a new one.
			autoSlideTimer.cancel();
			autoSlideTimer = null;
		}
		if (autoSlideHandler != null) {
			// Drops any slide already posted but not yet run, so no page change happens while
			// paused.
			autoSlideHandler.removeCallbacks(autoSlideRunnable);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the timer from requestIntroBanner already exists, so nothing is
		// added; with no banners the runnable is null and no timer starts.
		if (autoSlideTimer == null && autoSlideRunnable != null) {
			autoSlideTimer = new Timer();
			autoSlideTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					autoSlideHandler.post(autoSlideRunnable);
				}
			}, 2 * 1000, 2 * 1000);
		}
	}

}
