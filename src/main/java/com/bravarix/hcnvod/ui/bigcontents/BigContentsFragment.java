/*
 * Shows a paged vertical list of recommended contents for one menu described by a GnbModel. Page 1
 * is requested when the view is created, and each response is appended to a BigContentsAdapter.
 * The stored page info decides whether LoadMoreRecyclerView's onLoadMore fetches the following
 * page. Loads go through DataManager with SpecType.RECOMMEND and failures go to ErrorHandler. The
 * total button opens ContentsCategoryActivity for the menu and carries the menu's name and its
 * menu-type icon.
 */
package com.bravarix.hcnvod.ui.bigcontents;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.analytics.GAHelper;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.LayoutContentsListBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.gnb.GnbModel;
import com.bravarix.hcnvod.model.internal.SpecType;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.ui.contents.ContentsCategoryActivity;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;

import rx.functions.Action1;

public class BigContentsFragment extends Fragment implements LoadMoreRecyclerView.OnLoadMoreListener {
    private LayoutContentsListBinding binding;
    private BigContentsAdapter adapter;
    private ContentsListModel contentsListModel;
    private GnbModel gnbModel;
    private String menuId;
    private String menuName;
    private GAHelper.Event gaClickEvent;
    private NetworkErrorViewController errorViewController;

    /**
     * Both values travel in the arguments bundle and are read back in initData under the same
     * keys.
     */
    public static Fragment newInstance(GnbModel gnbModel, GAHelper.Event gaClickEvent) {
        BigContentsFragment fragment = new BigContentsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_GNB_MENU", gnbModel);
        bundle.putSerializable("EXTRA_GA_EVENT", gaClickEvent);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_contents_list, container, false);

        // initData must run before initView, because the adapter, the button label and the icon
        // all use menuId, menuName and gnbModel.
        initData();

        initView();

        // Created before the first load because loadContentList hands it to ErrorHandler for page
        // 1; the retry button requests page 1 again.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContentList(1);
            }
        });

        loadContentList(1);

        return binding.getRoot();
    }

    private void initData() {
        gnbModel = getArguments().getParcelable("EXTRA_GNB_MENU");
        gaClickEvent = (GAHelper.Event) getArguments().getSerializable("EXTRA_GA_EVENT");

        if (gnbModel != null) {
            menuId = gnbModel.getMenuId();
            menuName = gnbModel.getMenuNm();
        }
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setLoadMoreListener(this);

        adapter = new BigContentsAdapter(menuId, gaClickEvent);
        binding.recyclerView.setAdapter(adapter);

        binding.totalBtn.setText(getString(R.string.view_total, menuName));
        Drawable leftDrawable = ContextCompat.getDrawable(getActivity(), gnbModel.getGnbType().getDrawableResId());
        Drawable rightDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_listmore);
        binding.totalBtn.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);

        binding.totalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ContentsCategoryActivity.createIntent(getActivity(), menuId, menuName));
            }
        });
    }

    /**
     * True only when a response has arrived and its page info says another page exists. Before the
     * first response it is false, so onLoadMore does nothing.
     */
    private boolean hasMore() {
        return contentsListModel != null
                && contentsListModel.getPageInfo() != null
                && contentsListModel.getPageInfo().isHasNext();
    }

    private void loadContentList(final int pageNo) {
        DataManager.getInstance(getActivity()).getContentsBySpecType(menuId, SpecType.RECOMMEND, pageNo)
                .subscribe(new Action1<ContentsListModel>() {
                    @Override
                    public void call(ContentsListModel contentsListModel) {
                        update(contentsListModel);
                    }
                }, new ErrorHandler(getActivity(), (pageNo == 1) ? errorViewController : null));
    }

    @Override
    public void onLoadMore() {
        if (hasMore()) {
            // The next page number comes from the last response rather than a local counter: if
            // page 2 came back with hasNext true, page 3 is requested.
            final int nextPageNo = contentsListModel.getPageInfo().getPageNo() + 1;
            loadContentList(nextPageNo);
        }
    }

    private void update(ContentsListModel contentsListModel) {
        // Kept so that hasMore and the next onLoadMore read this response's page info.
        this.contentsListModel = contentsListModel;
        adapter.addItems(contentsListModel.getPages());
        // Tells the list that the pending load has finished, then updates the adapter's more flag
        // from the new page info.
        binding.recyclerView.onLoadMoreCompleted();

        adapter.setHasMore(hasMore());
        adapter.notifyDataSetChanged();
    }
}
