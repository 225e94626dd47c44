/*
 * Shows the user's purchase history as a paged list that grows as the user scrolls. The adapter is
 * created once in initView and keeps every row loaded so far. loadPurchaseHistory fetches one page
 * by number, and update appends it and stores the returned page info. onLoadMore, called by the
 * LoadMoreRecyclerView, uses that page info to request the next page, and the error view's retry
 * reloads page 1.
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
import com.bravarix.hcnvod.databinding.ActivityPurchaseHistoryBinding;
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

public class PurchaseHistoryActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener {
    private ActivityPurchaseHistoryBinding binding;
    private RecyclerAdapter adapter;
    private NetworkErrorViewController errorViewController;
    /**
     * Null until the first non-empty page arrives; while it is null, onLoadMore requests nothing.
     */
    @Nullable
    private PageInfoModel pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_purchase_history);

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
        setTitle(R.string.title_purchase_history);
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
        // For example, after page 2 arrives with hasNext true, this asks for page 3; when hasNext
        // is false or no page has loaded yet, the call is ignored.
        if (pageInfo != null && pageInfo.isHasNext()) {
            loadPurchaseHistory(pageInfo.getPageNo() + 1);
        }
    }

    private void loadPurchaseHistory(final int pageNo) {
        // Only the first page shows the progress indicator; later pages rely on the list's own
        // load-more state.
        if (pageNo == 1) {
            showProgress();
        }

        UserDataManager.getInstance(this)
                .getOrderHistory(pageNo)
                .subscribe(new Action1<ContentsListModel>() {
                               @Override
                               public void call(ContentsListModel contentsListModel) {
                                   update(contentsListModel);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                new ErrorHandler(PurchaseHistoryActivity.this,
                                        (pageNo == 1) ? errorViewController : null)
                                        .call(throwable);
                                binding.recyclerView.onLoadMoreFailed();
                            }
                        },
                        new Action0() {
                            // Runs on completion only, hiding the progress started for page 1.
                            @Override
                            public void call() {
                                dismissProgress();
                            }
                        });
    }

    private void update(ContentsListModel contentsListModel) {
        // A null or empty page shows the empty view and returns before pageInfo or the load-more
        // state are updated.
        if (contentsListModel == null || CollectionUtil.isEmpty(contentsListModel.getPages())) {
            binding.emptyView.setVisibility(View.VISIBLE);
            return;
        }

        adapter.addItem(contentsListModel.getPages());
        binding.recyclerView.onLoadMoreCompleted();

        pageInfo = contentsListModel.getPageInfo();

        if (pageInfo != null) {
            // The adapter's hasMore flag tells the list whether to keep offering load-more.
            adapter.setHasMore(pageInfo.isHasNext());
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder> implements LoadMoreRecyclerView.LoadMoreInterface {
        private final List<ContentsModel> items = new ArrayList<>();
        private boolean hasNext;

        RecyclerAdapter() {
        }

        /**
         * Appends rows and notifies only the new range: with 20 rows and 10 added, the size
         * becomes 30 and positions 20 to 29 are announced. A null list changes nothing.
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
            // True makes the row show purchase information.
            binding.setViewModel(new ContentsHistoryViewModel(items.get(position), true));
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
