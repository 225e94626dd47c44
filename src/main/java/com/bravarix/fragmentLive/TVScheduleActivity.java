/*
 * Shows a dimmed pop-up with one channel's programme guide for a single day, and lets the user
 * step a day back or forward. onCreate reads the channel id from the launching intent, wires the
 * close and day buttons, and attaches an adapter that starts with an empty schedule. It then loads
 * the current day. setEPGData is the one path for every day change: it records requestDate and
 * updates the date label. When a channel id exists, it also fetches that day's guide in the
 * background and hands the parsed schedule to the adapter. The day buttons always step from
 * requestDate, so navigation is relative to the day last requested.
 */
package com.bravarix.fragmentLive;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.fragmentLive.adapter.EPGScheduleAdapter;
import com.bravarix.jsonInfo.epgInfo.ChannelEPGParser;
import com.bravarix.jsonInfo.epgInfo.EPGInfo;
import com.bravarix.hcnvod.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TVScheduleActivity extends Activity {
    private static final String TAG = TVScheduleActivity.class.getCanonicalName();

    private RecyclerView epgRecyclerView;

    private EPGScheduleAdapter epgAdapter;

    private EPGInfo epgInfo;
    private BravaRixApplication app;

    private Context mContext;
    private String channelId;

    private ImageView epgClosebtn;

    private ImageView beforeDaybtn;
    private ImageView afterDaybtn;
    private TextView requestDayText;

    /**
     * Creation time of the activity, used as the first day shown.
     */
    private Date todayDate;
    /**
     * Day currently on screen; set only by setEPGData and used as the base for the previous and
     * next buttons.
     */
    private Date requestDate;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // dimAmount runs from 0 (no dimming) to 1 (fully dark) and takes effect because
        // FLAG_DIM_BEHIND is set, so 0.54 darkens what lies behind this window by a bit over half.
        lpWindow.dimAmount = 0.54f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.activity_epg_schedule);

        app = BravaRixApplication.getInstance(getApplicationContext());
        app.addActivityStack(this);

        epgInfo = new EPGInfo();
        todayDate = new Date();

        Date date = new Date();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault() );
        String today = dateFormat.format(date);
        LogUtil.LogError(TAG, "today => "+today);

        // May be null when the intent lacks this extra; setEPGData then updates only the date
        // label and makes no request.
        channelId = getIntent().getStringExtra("ChannelID");

        /** Views */
        epgClosebtn = (ImageView)findViewById(R.id.epg_schedule_close_btn);
        beforeDaybtn = (ImageView)findViewById(R.id.epg_schedule_left_btn);
        afterDaybtn = (ImageView)findViewById(R.id.epg_schedule_right_btn);
        requestDayText = (TextView)findViewById(R.id.epg_schedule_date);

        /** Button Events */
        epgClosebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        beforeDaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.LogInfo(TAG, "beforeDaybtn");
                // requestDate is already set here, because setEPGData(todayDate) runs at the end
                // of onCreate, before any click can be handled.
                Date preDate = getPreDate(requestDate);
                setEPGData(preDate);
            }
        });

        afterDaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.LogInfo(TAG, "afterDaybtn");
                Date nextDate = getNextDate(requestDate);
                setEPGData(nextDate);
            }
        });

        /** RecyclerView */
        epgRecyclerView = (RecyclerView)findViewById(R.id.epg_schedule_recyclerView);

        LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(epgRecyclerView.getContext());
        epgRecyclerView.setLayoutManager(myChannelLinearLayoutManager);

        // The adapter starts with the schedule of an empty EPGInfo and is refilled by setEPGData's
        // callback; it must exist before the setEPGData call at the end of onCreate, which pushes
        // data into it.
        epgAdapter = new EPGScheduleAdapter(getApplicationContext(), epgInfo.getScheduleInfo());
        epgRecyclerView.setAdapter(epgAdapter);
        epgRecyclerView.setNestedScrollingEnabled(false);
        epgRecyclerView.setFocusableInTouchMode(false);

        /** Data Setting */
        setEPGData(todayDate);

    }

    /**
     * Steps back one calendar day in the default time zone and keeps the time of day; Calendar.add
     * rolls over month and year boundaries, so the first of a month gives the last day of the
     * previous month.
     */
    private Date getPreDate(Date date){

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, -1);

        return cal.getTime();
    }

    /**
     * Same as getPreDate but one day forward, rolling into the next month or year as needed.
     */
    private Date getNextDate(Date date){

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, +1);

        return cal.getTime();
    }

    /**
     * The parameter shadows the field, so the first statement copies it into this.requestDate for
     * the day buttons to use next.
     */
    private void setEPGData(Date requestDate){
        this.requestDate = requestDate;

        SimpleDateFormat dateTextFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String datText = dateTextFormat.format(requestDate);
        LogUtil.LogInfo(TAG, "datText.. "+datText);
        requestDayText.setText(datText);

        if(channelId!=null){
            // The callback runs when the download finishes; it replaces epgInfo with the parsed
            // result and gives that result's schedule to the adapter.
            GetJsonFileAsyncTask epgTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
                @Override
                public void onTaskComplete(String result) {
                    LogUtil.LogInfo(TAG, "@@@ 채널ID "+channelId+"  EPG Info => "+result);
                    epgInfo = new EPGInfo();
                    ChannelEPGParser parser = new ChannelEPGParser();
                    epgInfo = parser.parsingEPGInfo(result);

                    epgAdapter.setEPGScheduleData(epgInfo.getScheduleInfo());

                }
            });

            // The server's date parameter uses compact yyyyMMdd, unlike the dotted yyyy.MM.dd
            // label shown to the user.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault() );
            String today = dateFormat.format(requestDate);

            epgTask.setParameter("api_key", BravaRixApplication.API_KEY);
            epgTask.setParameter("ch_id", channelId);
            epgTask.setParameter("date", today);

            // Each call starts a new task, so every day change issues its own request.
            epgTask.execute(BravaRixApplication.CHANNEL_EPG_GET_SERVER_URL);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
