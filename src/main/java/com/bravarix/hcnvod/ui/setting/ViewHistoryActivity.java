/*
 * Shows the contents the user has played as a paged list. It loads them through getPlayedContents
 * and renders them with the same row layout and view model as purchase history, with purchase
 * information hidden. initView creates one adapter that keeps every loaded row.
 * loadPurchaseHistory fetches a page by number, update appends it and stores the page info, and
 * onLoadMore uses that info to ask for the next page. The error view's retry reloads page 1.
 */
package com.bravarix.hcnvod.ui.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityViewHistoryBinding;
import com.bravarix.hcnvod.databinding.LayoutContentsHistoryItemBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.util.CollectionUtil;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class ViewHistoryActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener {
    private ActivityViewHistoryBinding binding;
    private RecyclerAdapter adapter;
    private NetworkErrorViewController errorViewController;
    /**
     * Set from each non-empty page; it stays null until then, which keeps onLoadMore from
     * requesting anything.
     */
    @Nullable
    private PageInfoModel pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_history);

        initTitle();
        initView();

        errorViewController = new NetworkErrorViewController(binding.errorViewStub,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPurchaseHistory(1);
                    }
                });


        loadPurchaseHistory(1);
    }

    private void initTitle() {
        setTitle(R.string.title_view_history);
        setHomeButtonEnabled();
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setLoadMoreListener(this);
        adapter = new RecyclerAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // After page 1 reports page number 1 with hasNext true, this asks for page 2; nothing
        // happens when hasNext is false.
        if (pageInfo != null && pageInfo.isHasNext()) {
            loadPurchaseHistory(pageInfo.getPageNo() + 1);
        }
    }

    private void loadPurchaseHistory(final int pageNo) {
        // Progress is shown only for the first page; later pages are fetched behind the list's
        // load-more state.
        if (pageNo == 1) {
            showProgress();
        }

        UserDataManager.getInstance(this)
                .getPlayedContents(pageNo)
                .subscribe(new Action1<ContentsListModel>() {
                               @Override
                               public void call(ContentsListModel contentsListModel) {
                                   update(contentsListModel);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Only a first-page failure hands the error view controller to
                                // ErrorHandler; for later pages it is null, so the loaded rows
                                // remain. The list is told the load failed in both cases.
                                new ErrorHandler(ViewHistoryActivity.this,
                                        (pageNo == 1) ? errorViewController : null)
                                        .call(throwable);
                                binding.recyclerView.onLoadMoreFailed();
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                // The completion action hides the progress indicator started for
                                // page 1.
                                dismissProgress();
                            }
                        });
    }

    private void update(ContentsListModel contentsListModel) {
        // A null or empty result shows the empty view only when no rows exist, ends load-more
        // and skips the pageInfo update.
        if (contentsListModel == null || CollectionUtil.isEmpty(contentsListModel.getPages())) {
            // For example, if page 3 comes back empty after 40 rows, the rows stay visible, the
            // empty view stays hidden, and the list stops offering more.
            if (adapter.getItemCount() == 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
            }
            adapter.setHasMore(false);
            binding.recyclerView.onLoadMoreCompleted();
            return;
        }

        adapter.addItem(contentsListModel.getPages());
        binding.recyclerView.onLoadMoreCompleted();

        // Stored only after the rows are added; a null page info leaves the previous hasMore value
        // in the adapter.
        pageInfo = contentsListModel.getPageInfo();

        if (pageInfo != null) {
            adapter.setHasMore(pageInfo.isHasNext());
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder> implements LoadMoreRecyclerView.LoadMoreInterface {
        private final List<ContentsModel> items = new ArrayList<>();
        private boolean hasNext;

        RecyclerAdapter() {
        }

        /**
         * Appends to the rows already loaded: with 40 rows and 20 added, positions 40 to 59 are
         * announced as inserted. A null list is ignored.
         */
        void addItem(List<ContentsModel> items) {
            if (items != null) {
                this.items.addAll(items);
                notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            }
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SimpleViewHolder.create(R.layout.layout_contents_history_item, parent);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            LayoutContentsHistoryItemBinding binding = (LayoutContentsHistoryItemBinding) holder.getViewDataBinding();
            // False hides purchase information in the row.
            binding.setViewModel(new ContentsHistoryViewModel(items.get(position), false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public boolean hasMore() {
            return hasNext;
        }

        public void setHasMore(boolean hasNext) {
            this.hasNext = hasNext;
        }
    }
}
