/*
 * Shows a menu's recommended contents in a vertical list. newInstance stores the menu id in the
 * arguments, and onCreateView inflates the layout, reads that id back and starts loadRecommend.
 * Each result replaces the list adapter through update. One recommendSubscription is shared by
 * loading, retry and teardown, so a new load first cancels the old one and onDestroyView cancels
 * whatever is still running.
 */
package com.bravarix.hcnvod.ui.recommend;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.LayoutRecommendBinding;
import com.bravarix.hcnvod.model.RecommendContentsModel;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 추천 컨텐츠 탭
 */
public class RecommendFragment extends Fragment {
    private static final String EXTRA_MENU_ID = "menuId";

    private NetworkErrorViewController errorViewController;
    private LayoutRecommendBinding binding;
    private String menuId;
    private Subscription recommendSubscription;

    /**
     * The menu id goes into the arguments rather than a field so that initData can read it back
     * when the system recreates the fragment.
     */
    public static Fragment newInstance(String menuId) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MENU_ID, menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_recommend, container, false);

        initData();
        initView();

        // Built before the first loadRecommend call because the ErrorHandler created there
        // receives this controller; tapping retry runs the same request again.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecommend();
            }
        });
        loadRecommend();

        return binding.getRoot();
    }

    private void initData() {
        menuId = getArguments().getString(EXTRA_MENU_ID);
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void loadRecommend() {
        // Cancels a request still in flight, for example after a retry tap, so that two responses
        // cannot both call update.
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
        }
        recommendSubscription = DataManager.getInstance(getActivity()).getRecommendContents(menuId)
                .subscribe(new Action1<RecommendContentsModel>() {
                    @Override
                    public void call(RecommendContentsModel recommendContentsModel) {
                        update(recommendContentsModel);
                    }
                }, new ErrorHandler(getActivity(), errorViewController));
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps a late response from calling update on a view that no longer
        // exists; nulling the field marks that nothing is pending.
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
            recommendSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Each response gets a fresh adapter, so a retry result replaces the previous rows entirely
     * instead of merging with them.
     */
    private void update(RecommendContentsModel recommendContentsModel) {
        binding.recyclerView.setAdapter(new RecommendRecyclerAdapter(recommendContentsModel));
    }
}
