/*
 * Builds the clip home screen: a list of clips, an error panel with a retry icon, a
 * pull-to-refresh container, a footer with terms, privacy and how-to-use links, and a floating
 * button that jumps back to the top. onViewCreated wires all of these and then calls getClipList.
 * That method requests the "clip_home" list, parses it and passes it to the adapter. The retry
 * icon and the refresh gesture call getClipList too. The error panel and spinner are driven only
 * through hideErrorLayout, showErrorLayout and setSwipeContainer. The static fragmentClip handle
 * exposes the current instance and its public errorLayout and swipeContainer to other code.
 */
package com.bravarix.fragmentClip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.commonUI.WebviewActivity;
import com.bravarix.fragmentClip.adapter.ClipReformAdapter;
import com.bravarix.fragmentMain.HowToUseActivity;
import com.bravarix.hcnvod.util.UIUtils;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.ClipList_Parser;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.ClipMenuInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

/**
 * Fragment Clip Home
 */

public class FragmentClipReform extends Fragment {

    private static final String TAG = FragmentClipReform.class.getCanonicalName();
    /**
     * Static handle to the most recently created instance, set in onCreateView; cleared in
     * onDestroy when it still points to this instance.
     */
    public static FragmentClipReform fragmentClip;

    /**
     * Used here for the API key, the list URL and analytics events.
     */
    private BravaRixApplication app;
    private RecyclerView recyclerView;
    /**
     * Each response in getClipList assigns its parse result here, and the click handler looks up
     * tapped clips in this list.
     */
    private ClipMenuInfo mInfo;
    private ClipReformAdapter clipAdapter;

    /**
     * Public so other classes can reach it through the static fragmentClip handle; swipeContainer
     * below is public for the same reason.
     */
    public RelativeLayout errorLayout;
    private TextView errorMsg;
    public SwipeRefreshLayout swipeContainer;
    private ImageView mFloatingActionBtn;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.LogDebug(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_clip_reform, container, false);
        // Registers this instance as the current one before any view wiring happens.
        fragmentClip = this;

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.LogDebug(TAG, "onViewCreated()");
        app = new BravaRixApplication();
        mInfo = new ClipMenuInfo();

        errorLayout = (RelativeLayout) view.findViewById(R.id.fragment_clip_error_refresh_layout);
        // The panel stays hidden until a response comes back without a result or with a non-zero
        // error code.
        errorLayout.setVisibility(View.GONE);
        errorMsg = (TextView) view.findViewById(R.id.fragment_clip_error_refresh_text);
        Font.setFont_notoSansCJKkr_Regualar(errorMsg);
        ImageView refreshBtn = (ImageView) view.findViewById(R.id.fragment_clip_error_refresh_icon);
        // Tapping the refresh icon re-requests the whole list; the panel is hidden again only when
        // the response arrives.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 클립 홈 데이터 요청
                getClipList();
            }
        });


        // Refresh 아이콘
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.fragment_clip_swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 클립 홈 데이터 요청
                getClipList();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.Toolbar_color);
        // The container starts disabled, so the pull gesture cannot fire onRefresh while it stays
        // off.
        swipeContainer.setEnabled(false);

        // Clip 홈 하단 기본 이용 관련 정보
        LinearLayout footer = (LinearLayout) view.findViewById(R.id.home_footer);
        Font.setFont_notoSansCJKkr_Regualar(footer); // 폰트설정

        // 이용약관 클릭
        final TextView termsOfService = (TextView) footer.findViewById(R.id.clip_footer_terms_of_service);
        termsOfService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app web view titled with the link's own text and pointed at the
                // fixed terms page.
                Intent intent = new Intent(getActivity().getApplicationContext(), WebviewActivity.class);
                intent.putExtra("WebviewTitle", termsOfService.getText().toString());
                intent.putExtra("WebviewURL", "http://www.clipservice.example/m_privacy/m_service.etv");
                startActivity(intent);
            }
        });

        // 개인정보처리방침 클릭
        final TextView privateInfoHandling = (TextView) footer.findViewById(R.id.clip_footer_private_info_handling);
        privateInfoHandling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), WebviewActivity.class);
                intent.putExtra("WebviewTitle", privateInfoHandling.getText().toString());
                intent.putExtra("WebviewURL", "http://www.clipservice.example/m_privacy/m_privacy.html");
                startActivity(intent);
            }
        });

        // 이용방법 클릭
        final TextView howToUse = (TextView) footer.findViewById(R.id.clip_footer_how_to_use);
        howToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two footer links above, this opens a native screen and passes no
                // extras.
                Intent intent = new Intent(getActivity().getApplicationContext(), HowToUseActivity.class);
                startActivity(intent);
            }
        });

        // 플로팅 버튼
        mFloatingActionBtn = (ImageView) view.findViewById(R.id.clip_floating_btn);

        recyclerView = (RecyclerView) view.findViewById(R.id.clip_recyclerview);
        LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(myChannelLinearLayoutManager);
        // 메모리 캐싱
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        clipAdapter = new ClipReformAdapter(getActivity(), mInfo.getClipMenuList());
        recyclerView.setAdapter(clipAdapter);

        final NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.clip_nestedScrollView);
        // Hidden until the first downward scroll.
        mFloatingActionBtn.setVisibility(View.GONE);

        // Read once; the show/hide threshold below does not follow later screen size changes.
        final int screenHeight = UIUtils.getScreenHeight();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                // 아래로 스크롤하면 탑으로 가는 버튼 표시
                // 화면 높이 /2 보다 위로 올라오면 버튼 숨김

                if(y > oldY) {
                    mFloatingActionBtn.setVisibility(View.VISIBLE);
                } else if (y < (screenHeight/2))
                    mFloatingActionBtn.setVisibility(View.GONE);
            }
        });

        mFloatingActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fullScroll only moves focus-wise toward the top, so scrollTo(0,0) follows to
                // land exactly at the top edge.
                scrollView.fullScroll(View.FOCUS_UP);
                scrollView.scrollTo(0,0);
            }
        }); // 플로팅 버튼 클릭 이벤트


        clipAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child index within the RecyclerView is used as the list position, and it is
                // read against mInfo as it is at click time.
                int position = recyclerView.indexOfChild(v);

                ClipInfo clipInfo = mInfo.getClipMenuList().get(position);

                if(clipInfo != null) {
                    // Analytics 이벤트 보내기
                    app.Analytics_sendEvents_SELECT_CONTENT("C_S1_TOP50_C(" + clipInfo.getClipId() + ")");

                    Intent intent = new Intent(getActivity().getApplicationContext(), ClipPlayActivity.class);
                    intent.putExtra("SelectedClipInfo", clipInfo); // 선택한 아이템 정보 전송
                    intent.putExtra("Menu", "menu1");
                    startActivity(intent);
                }
            }
        });

        // 클립 홈 데이터 요청
        getClipList();

    }

    /**
     * 클립 홈 데이터 리스트 요청
     */
    public void getClipList() {
        // The callback runs once the asynchronous download finishes, with the raw response text.
        GetJsonFileAsyncTask menu1Task = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String result) {
                Log.d(TAG,"result = " + result);

                ClipList_Parser clipList_parser = new ClipList_Parser();
                ClipMenuInfo info = clipList_parser.parsingClipList(result);
                // mInfo is replaced before the null check below, so it always holds the latest
                // parse result.
                mInfo = info;

                // Clears any earlier error first; a non-zero error code re-shows the panel but
                // still lets the list update below.
                hideErrorLayout();
                if(info==null || info.getErrorCode() != 0){
                    showErrorLayout(R.string.server_error_msg);
                }
                // 파싱 실패 시 목록 갱신 중단
                if (info == null) {
                    // With nothing parsed the adapter keeps its previous rows, and only the
                    // spinner is stopped.
                    setSwipeContainer();
                    return;
                }

                clipAdapter.setClipMenu1_Data(info.getClipMenuList());
                setSwipeContainer();


            }
        });

        // No network check is made here; a failed download surfaces only through the parser's
        // result in the callback.
        menu1Task.setParameter("api_key", app.API_KEY);
        menu1Task.setParameter("menu", "clip_home");
        menu1Task.execute(app.CLIP_LIST_GET_SERVER_URL);
    }

    /**
     * Called on both callback paths, so the spinner stops whenever a response arrives.
     */
    private void setSwipeContainer() {
        swipeContainer.setRefreshing(false);
    }


    private void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * failType is a string resource id, for example R.string.server_error_msg.
     */
    private void showErrorLayout(int failType){
        errorLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(failType);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.LogDebug(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.LogDebug(TAG, "onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.LogDebug(TAG, "onDestroy()");
        // Clears the handle only when it still points here, so destroying an older instance does
        // not wipe out a newer one that has already replaced it.
        if (fragmentClip == this) {
            fragmentClip = null;
        }
    }
}
