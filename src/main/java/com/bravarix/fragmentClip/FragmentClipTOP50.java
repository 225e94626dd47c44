/*
 * Shows the currently popular (TOP50) clips and opens the clip player when one is tapped.
 * onViewCreated binds an adapter to a fresh ClipMenuInfo, and every onResume calls
 * requestClipTOP50Info. When the network is available, that method fetches the "menu1" list
 * asynchronously, parses it, caches it on the application object and hands it to the adapter.
 * Error display and the spinner belong to FragmentClip and are reached through its static members.
 * The click handler reads menuInfo_1_List, so that field and the adapter's data are replaced
 * together on success.
 */
package com.bravarix.fragmentClip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.fragmentClip.adapter.ClipTOP50Adapter;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.ClipMenu1_Parser;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.ClipMenuInfo;
import com.bravarix.hcnvod.util.LogUtil;

public class FragmentClipTOP50 extends Fragment {
    private static final String TAG = FragmentClipTOP50.class.getCanonicalName();

    private BravaRixApplication app;
    private RecyclerView top50RecyclerView;

    private ClipTOP50Adapter clipAdapter;
    /**
     * Starts as a fresh ClipMenuInfo and is replaced by each parsed result; click positions index
     * into it.
     */
    private ClipMenuInfo menuInfo_1_List; // request Clip TOP50 List Info

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_clip_top50, container, false);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.LogError(TAG, "onViewCreated");

        // The application object provides network state, the API key, the server URL, analytics
        // and the shared ClipMenu1_Info cache.
        app = BravaRixApplication.getInstance(getActivity().getApplicationContext());
        app.addActivityStack(getActivity());
        menuInfo_1_List = new ClipMenuInfo();


        top50RecyclerView = (RecyclerView) view.findViewById(R.id.clip_top50_recyclerview);
        LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(top50RecyclerView.getContext());
        top50RecyclerView.setLayoutManager(myChannelLinearLayoutManager);
        // The adapter starts with the fresh object's list; real rows come later through
        // setClipMenu1_Data.
        clipAdapter = new ClipTOP50Adapter(getActivity(), menuInfo_1_List.getClipMenuList());
        top50RecyclerView.setAdapter(clipAdapter);


        // 메모리 캐싱
        top50RecyclerView.setNestedScrollingEnabled(false);
        top50RecyclerView.setFocusableInTouchMode(false);
        // Keeps up to 10 off-screen item views bound.
        top50RecyclerView.setItemViewCacheSize(10);
        top50RecyclerView.setDrawingCacheEnabled(true);
        top50RecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        clipAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.LogError(TAG,"눌렸다~~~~~");
                // The child index within the RecyclerView is taken as the position in
                // menuInfo_1_List.
                int position = top50RecyclerView.indexOfChild(v);

                ClipInfo clipInfo = menuInfo_1_List.getClipMenuList().get(position);

                if(clipInfo != null) {
                    // Analytics 이벤트 보내기
                    app.Analytics_sendEvents_SELECT_CONTENT("C_S1_TOP50_C(" + clipInfo.getClipId() + ")");

                    // Sends the clip as "SelectedClipInfo" and marks its origin with "Menu" =
                    // "menu1".
                    Intent intent = new Intent(getActivity().getApplicationContext(), ClipPlayActivity.class);
                    intent.putExtra("SelectedClipInfo", clipInfo); // 선택한 아이템 정보 전송
                    intent.putExtra("Menu", "menu1");
                    startActivity(intent);
                }

            }
        });

    }




    /**
     * 클립의 지금 인기있는 정보를 받아와 리사이클러뷰에 설정
     */

    private void requestClipTOP50Info() {
        // 네트워크 체크
        if (app.getNetworkState()==-1) {
            // A network state of -1 shows the network error and skips the request.
            FragmentClip.showErrorLayout(R.string.network_error_msg);
        }else {
            GetJsonFileAsyncTask menu1Task = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
                @Override
                public void onTaskComplete(String result) {
                    LogUtil.LogDebug(TAG, "result = " + result);
                    ClipMenu1_Parser Parser = new ClipMenu1_Parser();
                    ClipMenuInfo clipTOP50_info = Parser.parsingClipMenu1_Info(result);

                    // Clearing first removes an error left by an earlier request; a non-zero error
                    // code re-shows it but still updates the list.
                    FragmentClip.hideErrorLayout();
                    if(clipTOP50_info==null || clipTOP50_info.getErrorCode() != 0){
                        FragmentClip.showErrorLayout(R.string.server_error_msg);
                    }
                    // 파싱 실패 시 기존 목록 유지
                    if (clipTOP50_info == null) {
                        // With nothing parsed the current rows stay and only the spinner is
                        // stopped.
                        FragmentClip.setSwipeContainer();
                        return;
                    }

                    // The result is shared through the application object, and the local field
                    // points at the same instance.
                    app.ClipMenu1_Info = clipTOP50_info;
                    menuInfo_1_List = app.ClipMenu1_Info;

                    clipAdapter.setClipMenu1_Data(menuInfo_1_List.getClipMenuList());
                    FragmentClip.setSwipeContainer();
                }
            });

            menu1Task.setParameter("api_key", app.API_KEY);
            menu1Task.setParameter("menu", "menu1");
            menu1Task.setParameter("view", "list");
            menu1Task.setParameter("depth", "1");

            menu1Task.execute(app.CLIP_HOME_GET_SERVER_URL);
            // The spinner is stopped right after the asynchronous request starts, and again in the
            // callback through setSwipeContainer.
            FragmentClip.swipeContainer.setRefreshing(false);

        }// else
    }// requestClipTOP50Info()


    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-fetches the list.
        requestClipTOP50Info();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
