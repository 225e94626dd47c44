/*
 * Runs a search screen whose mode, live TV or clip, follows the selected tab of
 * ActivityMainHome.mainTabLayout: tab 0 means live TV, and any other tab means clips. onCreate
 * loads that mode's search history from default SharedPreferences, fills the sort spinner, and
 * attaches only the result adapter for that mode to the shared results list. A search starts from
 * the keyboard's search action, a history tap or a spinner change. requestSearch sends the term
 * and sort order to the mode's server URL; when the JSON returns, it parses it and swaps the
 * result layout in. Picking a result opens playback and closes this screen.
 */
package com.bravarix.fragmentMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnClickItemListener;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.fragmentClip.ClipPlayActivity;
import com.bravarix.fragmentClip.adapter.CustomCategoryAdapter1;
import com.bravarix.fragmentHome.adapter.MyChannelAdapter;
import com.bravarix.fragmentHome.adapter.SearchHistoryAdapter;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.searchInfo.SearchInfo;
import com.bravarix.jsonInfo.searchInfo.SearchLiveTvParser;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivitySearch extends AppCompatActivity{

    public static final String KEY_LIVE_TV_SEARCH_HISTORY = "LiveTvSearch";
    public static final String KEY_CLIP_SEARCH_HISTORY = "ClipSearch";
    private static String TAG = ActivitySearch.class.getCanonicalName();
    /**
     * Codes for setSearchResultLayout; only the first two change visibility there.
     */
    private static int STORED_SEARCH_WORD = 1;
    private static int LIVE_TV_RESULT_LAYOUT = 2;
    private static int CLIP_RESULT_LAYOUT = 3;

    private RelativeLayout searchWordListLayout;
    private RelativeLayout liveTvResultLayout;
    private RecyclerView liveTvResultView;
    private RecyclerView searchHistoryView;
    private TextView searchHistoryDelete;
    private TextView searchcResultText;
    private TextView searchResultCount;

    private EditText searchText;
    private ImageButton backBtn, clearBtn;

    private ArrayList<String> searchHistoryList;
    private ArrayList<ChannelInfo> searchLiveTvResultList;
    private ArrayList<ClipInfo> searchClipResultList;
    private SearchHistoryAdapter searchHistoryAdapter;
    private CustomCategoryAdapter1 clipResultAdapter;

    private MyChannelAdapter liveTvResultAdapter;

    private Spinner sortTypeSpinner;

    private BravaRixApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window =getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, and
            // both need API 21.
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.status_bar_bg_color));
        }

        app = (BravaRixApplication) getApplicationContext();
        searchHistoryList = new ArrayList<String>();
        searchLiveTvResultList = new ArrayList<ChannelInfo>();
        searchClipResultList = new ArrayList<ClipInfo>();

        searchWordListLayout = (RelativeLayout) findViewById(R.id.search_history_layout);
        liveTvResultLayout = (RelativeLayout) findViewById(R.id.livetv_search_result_layout);
        searchcResultText = (TextView) findViewById(R.id.livetv_search_result_text);
        searchResultCount = (TextView) findViewById(R.id.livetv_search_result_count);

        searchText = (EditText) findViewById(R.id.search_editText);
        Font.setFont_notoSansCJKkr_Regualar(searchText);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                LogUtil.LogInfo(TAG,"actionId = " + actionId);

                // Only IME_ACTION_SEARCH is handled; returning false leaves the event unconsumed,
                // so the keyboard's own handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        Log.d("sepet","3");
                        // requestSearch returns at once for empty text, but the history update
                        // below still runs. setStringArrayPref stores null for an empty term,
                        // which removes that mode's history.
                        requestSearch(searchText.getText().toString());
                        if(ActivityMainHome.mainTabLayout.getSelectedTabPosition() == 0){
                            // setStringArrayPref builds the new array from the current
                            // searchHistoryList, so it must run before the list is reloaded from
                            // the saved value.
                            setStringArrayPref(getApplicationContext(), KEY_LIVE_TV_SEARCH_HISTORY, searchText.getText().toString());
                            searchHistoryList = getStringArrayPref(app.getApplicationContext(),KEY_LIVE_TV_SEARCH_HISTORY);
                        }else{
                            setStringArrayPref(getApplicationContext(), KEY_CLIP_SEARCH_HISTORY, searchText.getText().toString());
                            searchHistoryList = getStringArrayPref(app.getApplicationContext(),KEY_CLIP_SEARCH_HISTORY);
                        }
                        searchHistoryAdapter.setSearchData(searchHistoryList);
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });

        backBtn = (ImageButton)findViewById(R.id.search_back_Btn);
        // Back only finishes the activity; the exit animation comes from onPause.
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        clearBtn = (ImageButton)findViewById(R.id.search_clear_Btn);
        clearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                searchText.setText("");
                // Clearing the field switches back to the history list without changing the stored
                // history.
                setSearchResultLayout(STORED_SEARCH_WORD);
            }
        });


        // Label order must match requestSearch, which maps position 0 to "number" or "new" and
        // position 1 to "vrate" or "topplay".
        String[] sortOrder;
        if(ActivityMainHome.mainTabLayout.getSelectedTabPosition() ==  0){
            // The history list has to exist before the SearchHistoryAdapter below is created with
            // it.
            searchHistoryList = getStringArrayPref(getApplicationContext(), KEY_LIVE_TV_SEARCH_HISTORY);
            sortOrder = new String[] {"채널번호순", "시청자순"};
        }else{
            searchHistoryList = getStringArrayPref(getApplicationContext(), KEY_CLIP_SEARCH_HISTORY);
            sortOrder = new String[] {"최신순", "재생순"};
        }

        sortTypeSpinner = (Spinner) findViewById(R.id.livetv_search_result_spinner);
        ArrayAdapter<String> sinnerAdepter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_clip_sort_spinner, R.id.item_clip_sort_spinner_text, sortOrder);
        sortTypeSpinner.setAdapter(sinnerAdepter);
        sortTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android also calls this for the initial selection; with an empty field
                // requestSearch returns without sending a request.
                requestSearch(searchText.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        searchHistoryView = (RecyclerView)findViewById(R.id.search_history_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(searchHistoryView.getContext());
        searchHistoryView.setLayoutManager(linearLayoutManager);
        searchHistoryAdapter = new SearchHistoryAdapter(getApplicationContext(), searchHistoryList);
        searchHistoryView.setAdapter(searchHistoryAdapter);
        searchHistoryView.setNestedScrollingEnabled(false);
        searchHistoryView.setFocusableInTouchMode(false);

        searchHistoryDelete = (TextView) findViewById(R.id.search_history_delete);
        Font.setFont_notoSansCJKkr_Regualar(searchHistoryDelete);
        searchHistoryDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(ActivityMainHome.mainTabLayout.getSelectedTabPosition() == 0){
                    clearStringArrayPref(getApplicationContext(), KEY_LIVE_TV_SEARCH_HISTORY);
                }else{
                    clearStringArrayPref(getApplicationContext(), KEY_CLIP_SEARCH_HISTORY);
                }
                // The adapter receives the same list object, now empty, so the view shows no
                // entries.
                searchHistoryList.clear();
                searchHistoryAdapter.setSearchData(searchHistoryList);
            }
        });

        searchHistoryAdapter.setItemClickListener(new SearchHistoryAdapter.SearchHistoryClickListener() {
            @Override
            public void onClick(int pos) {
                // Reruns the stored term but does not move it back to the head of the history.
                requestSearch(searchHistoryList.get(pos));
            }
        });

        liveTvResultView = (RecyclerView)findViewById(R.id.livetv_search_result_recyclerview);
        LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(liveTvResultView.getContext());
        liveTvResultView.setLayoutManager(myChannelLinearLayoutManager);

        // Only one of the two result adapters is created and the other stays null; later code
        // picks its branch from the same tab check.
        if(ActivityMainHome.mainTabLayout.getSelectedTabPosition() == 0) {
            liveTvResultAdapter = new MyChannelAdapter(getApplicationContext(), searchLiveTvResultList);
            liveTvResultView.setAdapter(liveTvResultAdapter);
            liveTvResultAdapter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The adapter position indexes searchLiveTvResultList, which requestSearch
                    // replaces with the list it hands the adapter, so positions line up.
                    int index = liveTvResultView.getChildAdapterPosition(view);
                    ChannelInfo selectedItem = (ChannelInfo) searchLiveTvResultList.get(index);

                    // showChannelPlay starts playback for the chosen channel, and finish then
                    // closes the search screen.
                    app.showChannelPlay(selectedItem);
                    finish();
                }
            });
        }else{
            clipResultAdapter = new CustomCategoryAdapter1(getApplicationContext(), searchClipResultList);
            liveTvResultView.setAdapter(clipResultAdapter);
            clipResultAdapter.setClickListener(new OnClickItemListener() {
                @Override
                public void onClick(View view, int pos) {
                    ClipInfo selectedItem = (ClipInfo) searchClipResultList.get(pos);

                    Intent intent = new Intent(getApplicationContext(), ClipPlayActivity.class);
                    // The chosen clip travels under the extra key "SelectedClipInfo".
                    intent.putExtra("SelectedClipInfo", selectedItem);
                    startActivity(intent);

                    finish();
                }
            });
        }

        liveTvResultView.setNestedScrollingEnabled(false);
        liveTvResultView.setFocusableInTouchMode(false);

    }

    /**
     * Removes the key outright; getStringArrayPref then finds null and returns an empty list.
     */
    private void clearStringArrayPref(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove(key);
        editor.commit();
    }

    // Shared Preferences 에 문자열 배열 값으로 할당 (5개 까지만 저장 가능 하도록 구현)
    private void setStringArrayPref(Context context, String key, String values) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The new term goes in first, ahead of the earlier entries.
        JSONArray a = new JSONArray();

        a.put(values);

        // At most four earlier entries follow the new term, so five are kept. With history
        // [a,b,c,d,e] and term x, the stored array is [x,a,b,c,d]. Repeats are not merged:
        // searching a next gives [a,x,a,b,c].
        int len = searchHistoryList.size();
        len = (len > 4) ? 4 : len;

        for (int i = 0; i < len; i++) {
            a.put(searchHistoryList.get(i));
        }

        if (!values.isEmpty()) {
            editor.putString(key, a.toString());
        } else {
            // Putting null removes the key in SharedPreferences.
            editor.putString(key, null);
        }

        LogUtil.LogInfo(TAG, "setStringArrayPref().. a.toString() = " + a.toString());

        // commit writes synchronously, so the caller's following read sees the new array.
        editor.commit();
    }

    // Shared Preferences 에 문자열 배열 값 얻어옴
    private ArrayList<String> getStringArrayPref(Context context, String key) {
        // A missing key yields an empty list, and unparseable JSON prints a stack trace and also
        // yields an empty list; otherwise at most the first five entries are returned.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString(key, null);

        LogUtil.LogDebug(TAG, "getStringArrayPref().. json = " + json);

        ArrayList<String> searchList = new ArrayList<String>();

        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                int len = a.length();
                len = (len > 5) ? 5 : len;

                for (int i = 0; i < len; i++) {
                    String url = a.optString(i);
                    searchList.add(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return searchList;
    }

    private void requestSearch(String searchText){
        // An empty term sends no request and leaves the screen unchanged.
        if(searchText.length() == 0)
            return;

        GetJsonFileAsyncTask mediaTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                LogUtil.LogDebug(TAG, "result = " + result);

                SearchLiveTvParser Parser = new SearchLiveTvParser();
                SearchInfo info = Parser.parsingSearchInfo(result);

                // Both modes use the same result layout; only the header text, count and adapter
                // differ.
                setSearchResultLayout(LIVE_TV_RESULT_LAYOUT);

                if(ActivityMainHome.mainTabLayout.getSelectedTabPosition()  == 0){
                    searchcResultText.setText("'실시간 TV' 검색결과");
                    searchResultCount.setText(Integer.toString(info.getSearchLiveTvResultList().size()));
                    liveTvResultAdapter.setData(info.getSearchLiveTvResultList());

                    // The field is replaced with the same list the adapter got, so click handlers
                    // index the data the adapter shows.
                    searchLiveTvResultList = info.getSearchLiveTvResultList();
                } else {
                    searchcResultText.setText("'클립' 검색결과");
                    searchResultCount.setText(Integer.toString(info.getSearchClipResultList().size()));
                    clipResultAdapter.setSearchClipData(info.getSearchClipResultList());

                    searchClipResultList = info.getSearchClipResultList();
                }

            }
        });
        // The request carries api_key, text and order_name. The tab and the spinner position
        // choose order_name; for example, tab 0 with position 1 sends "vrate".
        mediaTask.setParameter("api_key", BravaRixApplication.API_KEY);
        mediaTask.setParameter("text", searchText);

        if(ActivityMainHome.mainTabLayout.getSelectedTabPosition()  == 0 ){
            if(sortTypeSpinner.getSelectedItemPosition()  == 0 ){
                mediaTask.setParameter("order_name", "number");
            } else {
                mediaTask.setParameter("order_name", "vrate");
            }
        } else {
            if(sortTypeSpinner.getSelectedItemPosition()  == 0 ){
                mediaTask.setParameter("order_name", "new");
            } else {
                mediaTask.setParameter("order_name", "topplay");
            }

        }

        // The URL follows the tab at request time, and the callback reads the tab again when the
        // response arrives.
        if(ActivityMainHome.mainTabLayout.getSelectedTabPosition()  == 0 ){
            mediaTask.execute(BravaRixApplication.CHANNEL_SEARCH_GET_SERVER_URL);

        } else {
            mediaTask.execute(BravaRixApplication.CLIP_SEARCH_GET_SERVER_URL);

        }

    }

    /**
     * Value 1 shows the history and hides the results, and 2 does the reverse; any other value
     * changes nothing.
     */
    private void setSearchResultLayout(int layout){
        if (layout == STORED_SEARCH_WORD){
            searchWordListLayout.setVisibility(View.VISIBLE);
            liveTvResultLayout.setVisibility(View.GONE);
        } else if(layout == LIVE_TV_RESULT_LAYOUT){
            searchWordListLayout.setVisibility(View.GONE);
            liveTvResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calling this in onPause applies the slide_right exit animation whenever the screen is
        // left, whether through finish or the back button; 0 means no enter animation for the next
        // screen.
        overridePendingTransition(0, R.anim.slide_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
