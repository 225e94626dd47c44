/*
 * Shows the list of newly released clips and opens the clip player when one is tapped.
 * onViewCreated wires an adapter to a fresh ClipMenuInfo, and every onResume calls
 * requestClipNewInfo. When the network is available, that method fetches the "menu2" list
 * asynchronously, parses it, caches it on the application object and hands it to the adapter. The
 * error message and the pull-to-refresh spinner live in FragmentClip and are reached through its
 * static members. The click handler reads menuInfo_2_List, so that field and the adapter's data
 * are replaced together.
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
import com.bravarix.fragmentClip.adapter.ClipNewAdapter;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.ClipMenu2_Parser;
import com.bravarix.jsonInfo.clipInfo.clipMenuInfo.ClipMenuInfo;
import com.bravarix.hcnvod.util.LogUtil;

public class FragmentClipNew extends Fragment {

    private static final String TAG = FragmentClipNew.class.getCanonicalName();

    private BravaRixApplication app;
    private RecyclerView newRecyclerView;
    private ClipNewAdapter clipAdapter;
    /**
     * Starts as a fresh ClipMenuInfo and is swapped for each successfully parsed result; tapped
     * positions are looked up in this list.
     */
    private ClipMenuInfo menuInfo_2_List; // request Clip newList Info

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_clip_new, container, false);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The application object supplies network state, the API key, the server URL, analytics
        // and the shared ClipMenu2_Info cache.
        app = BravaRixApplication.getInstance(getActivity().getApplicationContext());
        app.addActivityStack(getActivity());
        menuInfo_2_List = new ClipMenuInfo();


        newRecyclerView = (RecyclerView) view.findViewById(R.id.clip_new_recyclerview);
        LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(newRecyclerView.getContext());
        newRecyclerView.setLayoutManager(myChannelLinearLayoutManager);
        // The adapter begins with the fresh object's list; real rows arrive later through
        // setClipMenu2_Data.
        clipAdapter = new ClipNewAdapter(getActivity(), menuInfo_2_List.getClipMenuList());
        newRecyclerView.setAdapter(clipAdapter);

        // 메모리 캐싱
        newRecyclerView.setNestedScrollingEnabled(false);
        newRecyclerView.setFocusableInTouchMode(false);
        // Keeps up to 10 off-screen item views bound so short scrolls back do not rebind them.
        newRecyclerView.setItemViewCacheSize(10);
        newRecyclerView.setDrawingCacheEnabled(true);
        newRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        clipAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.LogError(TAG,"눌렸다~~~~~");
                // The tapped row's child index inside the RecyclerView is used directly as the
                // index into menuInfo_2_List.
                int position = newRecyclerView.indexOfChild(v);

                ClipInfo clipInfo = menuInfo_2_List.getClipMenuList().get(position);

                if(clipInfo != null) {
                    // Analytics 이벤트 보내기
                    app.Analytics_sendEvents_SELECT_CONTENT("C_S1_NEW_C(" + clipInfo.getClipId() + ")");

                    // The clip travels as the "SelectedClipInfo" extra, and "Menu" = "menu2" tells
                    // the player which menu it came from.
                    Intent intent = new Intent(getActivity().getApplicationContext(), ClipPlayActivity.class);
                    intent.putExtra("SelectedClipInfo", clipInfo);
                    intent.putExtra("Menu", "menu2");
                    startActivity(intent);
                }

            }
        });

    }




    /**
     * 클립의 새로나온 영상 정보를 받아와 리사이클러뷰에 설정
     */

    private void requestClipNewInfo() {
        // 네트워크 체크
        if (app.getNetworkState()==-1) {
            // A network state of -1 shows the network error in the parent fragment and sends no
            // request at all.
            FragmentClip.showErrorLayout(R.string.network_error_msg);
        }else {
            GetJsonFileAsyncTask menu1Task = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
                @Override
                public void onTaskComplete(String result) {
                    LogUtil.LogDebug(TAG, "result = " + result);
                    ClipMenu2_Parser Parser = new ClipMenu2_Parser();
                    ClipMenuInfo clipNew_info = Parser.parsingClipMenu2_Info(result);


                    // Clearing first means an error left by an earlier request disappears when
                    // this one succeeds; a non-zero error code shows the message but still updates
                    // the list below.
                    FragmentClip.hideErrorLayout();
                    if(clipNew_info==null || clipNew_info.getErrorCode() != 0){
                        FragmentClip.showErrorLayout(R.string.server_error_msg);
                    }
                    // 파싱 실패 시 기존 목록 유지
                    if (clipNew_info == null) {
                        // With nothing parsed the adapter keeps its current rows, and only the
                        // spinner is stopped.
                        FragmentClip.swipeContainer.setRefreshing(false);
                        return;
                    }

                    // The result is shared through the application object, and the local field
                    // points at the same instance.
                    app.ClipMenu2_Info = clipNew_info;
                    menuInfo_2_List = app.ClipMenu2_Info;

                    clipAdapter.setClipMenu2_Data(menuInfo_2_List.getClipMenuList());
                    FragmentClip.setSwipeContainer();
                }
            });

            menu1Task.setParameter("api_key", app.API_KEY);
            menu1Task.setParameter("menu", "menu2");
            menu1Task.setParameter("view", "list");
            menu1Task.setParameter("depth", "1");

            // The request runs asynchronously, so onTaskComplete fires later.
            menu1Task.execute(app.CLIP_HOME_GET_SERVER_URL);
            // The spinner is stopped right after the request is started, without waiting for the
            // callback.
            FragmentClip.swipeContainer.setRefreshing(false);
        }// else
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen fetches the list again.
        requestClipNewInfo();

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
