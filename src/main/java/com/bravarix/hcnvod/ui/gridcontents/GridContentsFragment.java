/*
 * Shows one menu's contents in a three-column grid that loads further pages as the user scrolls,
 * plus a button that opens the full category screen for that menu. The GnbModel passed through
 * newInstance supplies the menu id and name. The first page is requested when the view is created,
 * and each response appends its items to ContentsAdapter and replaces pageInfo, which decides
 * whether onLoadMore asks for the next page. Errors on the first page go to a network error view
 * whose retry button requests page 1 again.
 */
package com.bravarix.hcnvod.ui.gridcontents;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.LayoutContentsListBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.model.gnb.GnbModel;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.ui.contents.ContentsCategoryActivity;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;

import rx.functions.Action1;

public class GridContentsFragment extends Fragment implements LoadMoreRecyclerView.OnLoadMoreListener {
    private LayoutContentsListBinding binding;
    private ContentsAdapter adapter;
    private PageInfoModel pageInfo;

    private GnbModel gnbModel;

    private String menuId;
    private String menuName;
    private NetworkErrorViewController errorViewController;

    public static Fragment newInstance(GnbModel gnbModel) {
        GridContentsFragment fragment = new GridContentsFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_GNB_MENU", gnbModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_contents_list, container, false);

        // initData must run first, because initView hands menuId to the adapter and menuName to
        // the button text.
        initData();
        initView();

        // Built before the first request so that the page 1 error handler receives it instead of
        // null.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContentList(1);
            }
        });
        loadContentList(1);
        return binding.getRoot();
    }

    private void initData() {
        // by bundle
        gnbModel = getArguments().getParcelable("EXTRA_GNB_MENU");
        if (gnbModel != null) {
            menuId = gnbModel.getMenuId();
            menuName = gnbModel.getMenuNm();
        }
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(12, 14));
        binding.recyclerView.setLoadMoreListener(this);

        adapter = new ContentsAdapter(menuId);
        binding.recyclerView.setAdapter(adapter);

        binding.totalBtn.setText(getString(R.string.view_total, menuName));

        // gnbModel must be non-null here, since its GNB type supplies the left icon.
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

    private boolean hasMore() {
        // Before any page has been received, there is no next page to load.
        return pageInfo != null && pageInfo.isHasNext();
    }

    private void loadContentList(int pageNo) {
        DataManager.getInstance(getActivity())
                .getContentsByMenuId(menuId, pageNo)
                .subscribe(new Action1<ContentsListModel>() {
                    @Override
                    public void call(ContentsListModel contentsListModel) {
                        update(contentsListModel);
                    }
                }, new ErrorHandler(getActivity(), pageNo == 1 ? errorViewController : null));
    }

    @Override
    public void onLoadMore() {
        // The next page is the last received page number plus one, so after page 2 is loaded, page
        // 3 is requested.
        if (hasMore()) {
            int pageNo = pageInfo.getPageNo();
            loadContentList(pageNo + 1);
        }
    }

    private void update(ContentsListModel contentsListModel) {
        if (contentsListModel != null) {
            // pageInfo is replaced before setHasMore below, so the adapter reports the state of
            // the page just received. A null response leaves everything unchanged.
            pageInfo = contentsListModel.getPageInfo();
            adapter.addItems(contentsListModel.getPages());
            binding.recyclerView.onLoadMoreCompleted();
            adapter.setHasMore(hasMore());
        }
    }

}
