/*
 * Shows the clips of one theme or one content provider, chosen by the ThemeId and CPId intent
 * extras. Above a RecyclerView list it shows a header with title, image and clip count, plus a
 * sort spinner. A request fires in onResume and whenever a spinner item is selected; the theme
 * wins when both ids are set, and nothing is requested when both are empty. Each request is a
 * GetJsonFileAsyncTask whose listener parses the JSON, fills the header views and swaps the
 * adapter's list. Tapping a row sends an analytics event and opens ClipPlayActivity with the
 * chosen ClipInfo.
 */
package com.bravarix.fragmentClip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.fragmentClip.adapter.ClipNewAdapter;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipThemeCpInfo.ClipCPListInfo;
import com.bravarix.jsonInfo.clipInfo.clipThemeCpInfo.ClipCpParser;
import com.bravarix.jsonInfo.clipInfo.clipThemeCpInfo.ClipThemeListInfo;
import com.bravarix.jsonInfo.clipInfo.clipThemeCpInfo.ClipThemeParser;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class ThemeCpClipListActivity extends AppCompatActivity {

    private static final String TAG = ThemeCpClipListActivity.class.getCanonicalName();

    private BravaRixApplication app;

    private Toolbar toolbar;
    private ImageButton backBtn;

    private ImageView themeImage;
    private TextView themeTitle;
    private TextView themeCount;
    private Spinner sortTypeSpinner;

    private ClipNewAdapter cpThemeclipAdapter;
    private RecyclerView cpThemeclipRecyclerView;
    /**
     * Replaced rather than mutated by each completed request; the click listener reads whichever
     * list was assigned last.
     */
    private ArrayList<ClipInfo> cpThemeClipList;

    private TextView topThemeTitle;
    /**
     * The empty defaults are overwritten in onCreate, and getStringExtra returns null when an
     * extra is absent, so every check tests both null and empty.
     */
    private String themeId = "";
    private String cpId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_theme_clip_list);

        themeId = getIntent().getStringExtra("ThemeId");
        cpId = getIntent().getStringExtra("CPId");

        LogUtil.LogError(TAG, "ThemeId => " + themeId);
        LogUtil.LogError(TAG, "CPId => " + cpId);


        // Used only for API_KEY, the server URL and the analytics call below.
        app = new BravaRixApplication();

        toolbar = (Toolbar) findViewById(R.id.clip_cp_theme_list_toolbar);
        setSupportActionBar(toolbar);
        // Hides the default toolbar title; topThemeTitle shows the fetched name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        backBtn = (ImageButton) toolbar.findViewById(R.id.clip_cp_theme_list_toolbar_backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        themeImage = (ImageView) findViewById(R.id.clip_cp_theme_list_cp_theme_image);
        topThemeTitle = (TextView) toolbar.findViewById(R.id.clip_cp_theme_list_toolbar_title);
        themeTitle = (TextView) findViewById(R.id.clip_cp_theme_list_cp_theme_title);
        themeCount = (TextView) findViewById(R.id.clip_cp_theme_list_cp_theme_count);
        sortTypeSpinner = (Spinner) findViewById(R.id.clip_cp_theme_list_spinner);

        // Order matters: both request methods send position 0 as order_name new and position 1 as
        // hit.
        String[] aa = new String[]{"최신순","인기순"};
        ArrayAdapter<String> sinnerAdepter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_clip_sort_spinner, R.id.item_clip_sort_spinner_text, aa);
        sortTypeSpinner.setAdapter(sinnerAdepter);
        sortTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogError(TAG, "position = " + position);

                // Same precedence as onResume, so changing the sort re-requests the current theme
                // or provider list with the new order.
                if (themeId != null && !themeId.isEmpty()) {
                    requestThemeClipListInfo();
                }else if (cpId != null && !cpId.isEmpty()) {
                    requestCpClipListInfo();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Starts empty so the adapter has a list before the first response arrives.
        cpThemeClipList= new ArrayList<>();

        cpThemeclipRecyclerView = (RecyclerView) findViewById(R.id.clip_cp_theme_list_recyclerview);
        LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(cpThemeclipRecyclerView.getContext());
        cpThemeclipRecyclerView.setLayoutManager(myChannelLinearLayoutManager);
        cpThemeclipAdapter = new ClipNewAdapter(getApplicationContext(), cpThemeClipList);
        cpThemeclipRecyclerView.setAdapter(cpThemeclipAdapter);
        cpThemeclipRecyclerView.setNestedScrollingEnabled(false);
        cpThemeclipRecyclerView.setFocusableInTouchMode(false);
        cpThemeclipAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.LogError(TAG, "눌렸다~~~~~");
                // The clicked row's index among the RecyclerView's current child views is used as
                // the index into cpThemeClipList.
                int itemPosition = cpThemeclipRecyclerView.indexOfChild(v);
                ClipInfo selectedCpTheme = cpThemeClipList.get(itemPosition);
                if (selectedCpTheme != null) {
                    // The event label embeds both ids; cpId 12 and clipId 34 give C_(12)_C_(34).
                    app.Analytics_sendEvents_SELECT_CONTENT("C_("+selectedCpTheme.getCpId()+")_C_("+selectedCpTheme.getClipId() + ")");
                    Intent intent = new Intent(getApplicationContext(), ClipPlayActivity.class);
                    // Passing ClipInfo as an extra requires it to be Serializable or Parcelable.
                    intent.putExtra("SelectedClipInfo", selectedCpTheme);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and on every return to this screen, so the list is fetched again
        // each time.
        if (themeId != null && !themeId.isEmpty()) {
            requestThemeClipListInfo();

        }else if (cpId != null && !cpId.isEmpty()) {
            requestCpClipListInfo();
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


    /**
     * Builds the theme request; the listener below fills the header and the list once the JSON
     * arrives.
     */
    private void requestThemeClipListInfo(){

        OnTaskCompleteListener listener = new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {

                LogUtil.LogDebug(TAG, "result = " + result);

                ClipThemeListInfo customInfo;

                ClipThemeParser Parser = new ClipThemeParser();
                customInfo = Parser.parsingClipThemeInfo(result);

                topThemeTitle.setText(customInfo.getThemeTitle());
                themeTitle.setText((customInfo.getThemeTitle()));
                // The label prefix is followed by the list size; five clips give the prefix and
                // then 5.
                themeCount.setText("클립수 " + customInfo.getThemeClips().size());
                String imgUrl = customInfo.getThemeImageUrl();
                Glide.with(getApplicationContext()).load(imgUrl).into(themeImage);

                // The field is reassigned before the adapter gets the list, so clicks index the
                // same data that is shown.
                cpThemeClipList = customInfo.getThemeClips();
                cpThemeclipAdapter.setClipMenu2_Data(cpThemeClipList);


            }
        };

        GetJsonFileAsyncTask clipTask = new GetJsonFileAsyncTask(listener);
        // Fixed query parameters shared with requestCpClipListInfo; only the id key differs.
        clipTask.setParameter("api_key", app.API_KEY);
        clipTask.setParameter("menu", "home");
        clipTask.setParameter("view", "list");
        clipTask.setParameter("depth", "2");
        if(themeId != null && !themeId.isEmpty()) {
            clipTask.setParameter("theme_id", themeId);
        }

        // With no selection the position is -1, and then no order_name is sent.
        if(sortTypeSpinner.getSelectedItemPosition() == 0){
            clipTask.setParameter("order_name", "new");
        }else if(sortTypeSpinner.getSelectedItemPosition() == 1){
            clipTask.setParameter("order_name", "hit");
        }

        clipTask.execute(app.CLIP_HOME_GET_SERVER_URL);

    }


    /**
     * Mirrors requestThemeClipListInfo but sends cp_id and reads the provider title, image and
     * clips from ClipCpParser's result.
     */
    private void requestCpClipListInfo(){

        OnTaskCompleteListener listener = new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {

                LogUtil.LogDebug(TAG, "result = " + result);

                ClipCPListInfo customInfo;

                ClipCpParser Parser = new ClipCpParser();
                customInfo = Parser.parsingClipCpInfo(result);

                topThemeTitle.setText(customInfo.getCPTitle());
                themeTitle.setText((customInfo.getCPTitle()));
                themeCount.setText("클립수 " + customInfo.getCPClips().size());
                String imgUrl = customInfo.getCPImageUrl();
                Glide.with(getApplicationContext()).load(imgUrl).into(themeImage);

                cpThemeClipList = customInfo.getCPClips();
                cpThemeclipAdapter.setClipMenu2_Data(cpThemeClipList);
            }
        };

        GetJsonFileAsyncTask clipTask = new GetJsonFileAsyncTask(listener);
        clipTask.setParameter("api_key", app.API_KEY);
        clipTask.setParameter("menu", "home");
        clipTask.setParameter("view", "list");
        clipTask.setParameter("depth", "2");
        if(cpId != null && !cpId.isEmpty()) {
            clipTask.setParameter("cp_id", cpId);
        }

        // Same sort mapping as the theme request, so both lists order identically for a given
        // spinner position.
        if(sortTypeSpinner.getSelectedItemPosition() == 0){
            clipTask.setParameter("order_name", "new");
        }else if(sortTypeSpinner.getSelectedItemPosition() == 1){
            clipTask.setParameter("order_name", "hit");
        }

        // Both lists come from the same endpoint; the theme_id or cp_id parameter selects which
        // one is returned.
        clipTask.execute(app.CLIP_HOME_GET_SERVER_URL);

    }


}
