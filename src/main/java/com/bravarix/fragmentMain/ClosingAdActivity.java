/*
 * Dimmed closing screen that shows a native ad with two buttons: one just closes the screen, the
 * other clears Glide's memory cache, closes and asks the application to kill the process. onCreate
 * sets window dimming, registers the activity with the application's stack and shows a spinner.
 * setLayout then binds the buttons, requests the native ad and clears Glide's disk cache on an IO
 * thread. An interstitial ad is also prepared and shown. The spinner is hidden when the native ad
 * loads or after its second failure.
 */
package com.bravarix.fragmentMain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.hcnvod.util.UIUtils;
import com.bravarix.hcnvod.util.LogUtil;
import com.tnkfactory.ad.NativeAdItem;
import com.tnkfactory.ad.NativeAdListener;
import com.tnkfactory.ad.TnkSession;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClosingAdActivity extends Activity {

    private static final String TAG = ClosingAdActivity.class.getCanonicalName();
    private BravaRixApplication app;
    private ProgressBar loading;
    private Context mContext;
    private String mContent;
    private TextView mContentView;
    private Button mLeftButton, mRightButton;
    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mRightClickListener;
    /**
     * Set on the first native ad failure so setLayout is entered again at most once; nothing
     * resets it.
     */
    private boolean mAdRetried = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // The whole LayoutParams object is replaced, so only the dim flag is set, and a dim amount
        // of 0.54 darkens what lies behind.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.54f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.activity_closing_ad);
        app = BravaRixApplication.getInstance(ClosingAdActivity.this);
        app.addActivityStack(ClosingAdActivity.this);
        loading = (ProgressBar) findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);

        setLayout();

        // The interstitial is prepared with a fixed placement name and shown right away.
        TnkSession.prepareInterstitialAd(this, "__tnk_ppi__");
        TnkSession.showInterstitialAd(this);
    }


    private void setLayout() {

        mLeftButton = (Button) findViewById(R.id.closng_ad_left_btn);
        mRightButton = (Button) findViewById(R.id.closng_ad_right_btn);

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes this screen.
                finish();
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearMemory runs here on the main thread, as Glide requires for it; then the
                // screen finishes and the process kill is requested.
                Glide.get(v.getContext()).clearMemory();
                finish();
                processKill();
            }
        });

        // 네이티브 광고 로드
        NativeAdItem mAd = new NativeAdItem(getApplicationContext(), 5, new NativeAdListener(){
            @Override
            public void onFailure(int err_code) {
                LogUtil.LogError(TAG, "Native Ad load error " + err_code);
                // The first failure rebuilds the whole layout: it re-binds the buttons, requests a new
                // ad and starts another disk cache clear. Only one such retry is made.
                if (!mAdRetried) {
                    mAdRetried = true;
                    setLayout(); // 다시 로드
                } else {
                    // On the second failure loading stops: the spinner is hidden and the ad
                    // container stays empty.
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoad(NativeAdItem mad) {
                LogUtil.LogDebug(TAG, "onLoad");
                //로딩 숨김
                loading.setVisibility(View.GONE);
                // The spinner is hidden before the ad is bound to the container.
                showNativeAd(mad);
            }

            @Override
            public void onClick() {
                LogUtil.LogDebug(TAG, "Native Ad onClick.");
            }

            @Override
            public void onShow(){
                LogUtil.LogDebug(TAG, "Native Ad onShow");
            }
        });
        // The request uses the "native_ad" placement; its result arrives through the listener
        // above.
        mAd.prepareAd("native_ad");

        //디스크 캐시 지움
        clearDiskCache();
    }


    private void clearDiskCache() {
        // Glide's clearDiskCache must run off the main thread, so it runs inside an Observable
        // subscribed on the IO scheduler. The subscriber is never signalled, and both callbacks
        // are empty, so neither a result nor an error is reported.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private void showNativeAd (NativeAdItem mad) {
        ViewGroup cv = (ViewGroup) findViewById(R.id.native_ad_container);
        // Old views are removed first, so a repeated load does not stack ads.
        cv.removeAllViews();

        RelativeLayout dadView = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_customad_view2, null);
        ImageView coverimage = (ImageView) dadView.findViewById(R.id.ad_image);

        adjustImageScaleType(coverimage);

        coverimage.setImageBitmap(mad.getCoverImage());
        cv.addView(dadView);
        // The ad item gets the layout only after it has been added to the container.
        mad.attachLayout(dadView);
    }

    /**
     * 화면 크기에 따라 ImageView 의 ScaleType 을 FIT_XY 또는 CENTER_CROP 으로 정한다.
     * @param iconImage 광고 이미지 뷰
     */
    private void adjustImageScaleType(ImageView iconImage) {
        int measureWidth = UIUtils.getScreenWidth();
        int measureHeight = UIUtils.getScreenHeight();
        if(Math.pow(measureWidth, 2.0) <= measureHeight) {
            iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public void processKill() {
        LogUtil.LogError(TAG, "processKill()");
        // Delegates to the application's ProcessKill; the right button has already called finish.
        app.ProcessKill();
    }
}
