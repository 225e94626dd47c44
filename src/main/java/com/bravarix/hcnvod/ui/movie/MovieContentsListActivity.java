/*
 * Shows a paged three-column grid of movie contents for the one FixedType passed in the launch
 * intent. onCreate loads page 1, and LoadMoreRecyclerView calls onLoadMore to fetch the page after
 * the last one received, but only while that page reports more data. A response for page 1
 * replaces the adapter's items and a later page appends to them. pageInfo holds the most recently
 * received page's info.
 */
package com.bravarix.hcnvod.ui.movie;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityContentsListBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.model.internal.FixedType;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.ui.gridcontents.ContentsAdapter;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;

import java.util.List;

import rx.functions.Action1;

public class MovieContentsListActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener {

    private static final String EXTRA_FIXED_TYPE = "EXTRA_FIXED_TYPE";

    private ActivityContentsListBinding binding;
    private ContentsAdapter adapter;

    /**
     * initData overwrites this default with the FixedType taken from the intent.
     */
    private FixedType fixedType = FixedType.DOUBLE_FEATURE;
    private PageInfoModel pageInfo;

    public static Intent createIntent(Context context, FixedType fixedType) {
        Intent intent = new Intent(context, MovieContentsListActivity.class);
        intent.putExtra(EXTRA_FIXED_TYPE, fixedType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contents_list);
        // initData has to run before initTitle, because the title is read from fixedType.
        initData();
        initTitle();
        initView();
        loadContentsList(1);
    }

    private void initTitle() {
        setTitle(fixedType.getTitle());
        setHomeButtonEnabled();
    }

    private void initData() {
        // Reads back the value that createIntent stored under EXTRA_FIXED_TYPE.
        fixedType = (FixedType) getIntent().getSerializableExtra(EXTRA_FIXED_TYPE);
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // SpacesItemDecoration gets spacing values of 12 and 14 between the grid cells.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(12f, 14f));
        binding.recyclerView.setLoadMoreListener(this);

        adapter = new ContentsAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // pageInfo stays null until the first response arrives, so no extra page is requested
        // before then. For example, after page 2 with hasNext true, page 3 is loaded.
        if (pageInfo != null && pageInfo.isHasNext()) {
            loadContentsList(pageInfo.getPageNo() + 1);
        }
    }

    /**
     * A pageNo of 1 is the signal to replace the list; any other number appends to it.
     */
    private void loadContentsList(final int pageNo) {
        DataManager.getInstance(this)
                .getMovieContents(fixedType, pageNo)
                .subscribe(new Action1<ContentsListModel>() {
                    @Override
                    public void call(ContentsListModel contentsListModel) {
                        update(contentsListModel, pageNo == 1);
                    }
                }, new ErrorHandler(this));
    }

    /**
     * A null response passes a null list with hasNext false and keeps the earlier pageInfo.
     */
    private void update(ContentsListModel contentsListModel, boolean refresh) {
        if (contentsListModel == null) {
            updateContentsList(null, false, refresh);
        } else {
            pageInfo = contentsListModel.getPageInfo();
            updateContentsList(contentsListModel.getPages(), pageInfo.isHasNext(), refresh);
        }
    }

    private void updateContentsList(List<ContentsModel> contents, boolean hasNext, boolean refresh) {
        if (refresh) {
            adapter.setItems(contents);
        } else {
            adapter.addItems(contents);
        }
        // The recycler view's loading state is ended after the items change, and setHasMore then
        // tells the adapter whether further pages can follow.
        binding.recyclerView.onLoadMoreCompleted();
        adapter.setHasMore(hasNext);
    }
}
