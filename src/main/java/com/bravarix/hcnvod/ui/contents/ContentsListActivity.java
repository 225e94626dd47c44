/*
 * Shows a three-column grid of contents for the menu id and spec type passed in the launching
 * intent, loading them page by page. onCreate reads the extras, sets up the header and grid, then
 * requests page 1. The recycler view calls onLoadMore, which requests the next page only when the
 * last response's page info says more exist. Each response goes through update to
 * updateContentsList, which replaces the adapter items for page 1 and appends them for later
 * pages, then tells the list that loading finished and whether more remain.
 */
package com.bravarix.hcnvod.ui.contents;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityContentsListBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.model.internal.SpecType;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.ui.gridcontents.ContentsAdapter;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;

import java.util.List;

import rx.functions.Action1;

public class ContentsListActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener {

    private static final String EXTRA_SPEC_TYPE = "EXTRA_SPEC_TYPE";
    private static final String EXTRA_MENU_ID = "EXTRA_MENU_ID";
    private static final String EXTRA_TITLE_TEXT = "EXTRA_TITLE_TEXT";
    private static final int DEFAULT_PAGE_NO = 1;

    /**
     * Extras are stored under the same keys initData reads; the spec type is read back with
     * getSerializableExtra.
     */
    public static Intent createIntent(Context context, String menuId, String title, SpecType specType) {
        Intent intent = new Intent(context, ContentsListActivity.class);
        intent.putExtra(EXTRA_SPEC_TYPE, specType);
        intent.putExtra(EXTRA_MENU_ID, menuId);
        intent.putExtra(EXTRA_TITLE_TEXT, title);
        return intent;
    }

    private ActivityContentsListBinding binding;
    private SpecType specType;
    private String title;
    private String menuId;

    private ContentsAdapter adapter;
    /**
     * Null until the first response arrives and overwritten by each non-null response, so
     * onLoadMore does nothing before the first page has loaded.
     */
    @Nullable
    private PageInfoModel pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contents_list);

        // initData must run first: initHeader uses title and initView passes menuId to the
        // adapter.
        initData();
        initHeader();
        initView();

        loadContentsList(DEFAULT_PAGE_NO);
    }

    private void initData() {
        specType = (SpecType) getIntent().getSerializableExtra(EXTRA_SPEC_TYPE);
        title = getIntent().getStringExtra(EXTRA_TITLE_TEXT);
        menuId = getIntent().getStringExtra(EXTRA_MENU_ID);
    }

    private void initHeader() {
        setTitle(title);
        setHomeButtonEnabled();
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(12.0f, 14.0f));
        binding.recyclerView.setLoadMoreListener(this);

        adapter = new ContentsAdapter(menuId);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // The next page number comes from the last response, e.g. page info with pageNo 2 and
        // hasNext true requests page 3.
        if (pageInfo != null && pageInfo.isHasNext()) {
            loadContentsList(pageInfo.getPageNo() + 1);
        }
    }

    private void loadContentsList(final int pageNo) {
        DataManager.getInstance(this)
                .getContentsBySpecType(menuId, specType, pageNo)
                .subscribe(new Action1<ContentsListModel>() {
                    @Override
                    public void call(ContentsListModel contentsListModel) {
                        // Only the first page replaces the list; any later page is appended to it.
                        update(contentsListModel, pageNo == DEFAULT_PAGE_NO);
                    }
                }, new ErrorHandler(this));
    }

    private void update(@Nullable ContentsListModel contentsListModel, boolean refresh) {
        // A null response still ends the loading state and turns hasMore off, so the list stops
        // asking for pages; pageInfo keeps its previous value.
        if (contentsListModel == null) {
            updateContentsList(null, false, refresh);
        } else {
            pageInfo = contentsListModel.getPageInfo();
            boolean hasNext = pageInfo != null && pageInfo.isHasNext();
            updateContentsList(contentsListModel.getPages(), hasNext, refresh);
        }
    }

    private void updateContentsList(List<ContentsModel> contentsModelList, boolean hasMore, boolean refresh) {
        if (refresh) {
            adapter.setItems(contentsModelList);
        } else {
            adapter.addItems(contentsModelList);
        }

        // Runs after the items change for both refresh and append, so the list's loading state is
        // cleared on every successful response.
        binding.recyclerView.onLoadMoreCompleted();
        adapter.setHasMore(hasMore);
    }
}
