/*
 * Shows FAQ entries as an expandable list in which each entry is its own group whose single child
 * is that same entry. onCreate sets the title and list, then creates a NetworkErrorViewController
 * whose retry click reruns the load. It then makes the first request. A response goes to update,
 * which wraps each FaqModel in an ExpandableGroup and installs a new RecyclerAdapter. The adapter
 * reports no further pages and onLoadMore is empty, so the whole list comes from one request.
 * Group rows show "Q." with the title and the entry's registration date, and child rows show the
 * question and answer.
 */
package com.bravarix.hcnvod.ui.customer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.CustomerManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityFaqBinding;
import com.bravarix.hcnvod.databinding.LayoutFaqChildItemBinding;
import com.bravarix.hcnvod.databinding.LayoutNoticeGroupItemBinding;
import com.bravarix.hcnvod.model.customer.FaqListModel;
import com.bravarix.hcnvod.model.customer.FaqModel;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.util.CollectionUtil;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class FaqActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener {

    private ActivityFaqBinding binding;
    private NetworkErrorViewController errorViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_faq);

        initTitle();
        initView();

        // Must be created before loadNotices below, because loadNotices hands this controller to
        // ErrorHandler; a failed load can then show the error view, and clicking it repeats the
        // same request.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNotices();
            }
        });

        loadNotices();
    }

    private void initTitle() {
        setTitle(R.string.title_faq);
        setHomeButtonEnabled();
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setLoadMoreListener(this);
    }

    /**
     * Left empty because the adapter's hasMore always returns false, so the list never asks for
     * another page.
     */
    @Override
    public void onLoadMore() {

    }

    private void loadNotices() {
        CustomerManager.getInstance(this)
                .getFaqList()
                .subscribe(new Action1<FaqListModel>() {
                    @Override
                    public void call(FaqListModel faqListModel) {
                        update(faqListModel);
                    }
                }, new ErrorHandler(this, errorViewController));
    }

    private void update(@Nullable FaqListModel noticeListModel) {
        // On a null or empty response the method returns early, so whatever adapter was set before
        // stays on screen.
        if (noticeListModel == null || CollectionUtil.isEmpty(noticeListModel.getPages())) {
            return;
        }
        List<FaqModel> noticeModels = noticeListModel.getPages();
        // Observable.from over an in-memory list, followed by toBlocking().single(), runs
        // synchronously and yields one list; e.g. three FaqModels become three groups titled by
        // getTitle, each holding one item.
        List<ExpandableGroup> groups = Observable.from(noticeModels)
                .map(new Func1<FaqModel, ExpandableGroup>() {
                    @Override
                    public ExpandableGroup call(FaqModel faqModel) {
                        List<FaqModel> items = new ArrayList<>();
                        items.add(faqModel);
                        return new ExpandableGroup<>(faqModel.getTitle(), items);
                    }
                }).toList().toBlocking().single();

        // Each successful load replaces the previous adapter with a new instance built from the
        // fresh groups.
        binding.recyclerView.setAdapter(new RecyclerAdapter(groups));
    }

    private class RecyclerAdapter extends ExpandableRecyclerViewAdapter<FaqGroupViewHolder, FaqChildViewHolder> implements LoadMoreRecyclerView.LoadMoreInterface {

        RecyclerAdapter(List<? extends ExpandableGroup> groups) {
            super(groups);
        }

        @Override
        public boolean hasMore() {
            // Always false, telling LoadMoreRecyclerView there is nothing more to load.
            return false;
        }

        @Override
        public FaqGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            LayoutNoticeGroupItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_notice_group_item, parent, false);
            return new FaqGroupViewHolder(binding);
        }

        @Override
        public FaqChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            LayoutFaqChildItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_faq_child_item, parent, false);
            return new FaqChildViewHolder(binding);
        }

        @Override
        public void onBindChildViewHolder(FaqChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
            // The cast holds because update builds every group from FaqModel items; childIndex is
            // 0 since each group has exactly one item.
            final FaqModel model = (FaqModel) group.getItems().get(childIndex);
            holder.update(model);
        }

        @Override
        public void onBindGroupViewHolder(FaqGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
            // The expanded flag drives the arrow's selected state in the group row.
            holder.update(group, isGroupExpanded(flatPosition));
        }

        @Override
        public void onGroupExpanded(int positionStart, int itemCount) {
            super.onGroupExpanded(positionStart, itemCount);
            // Full refresh after the library's range notification, so the group row is rebound and
            // its arrow reflects the new state; onGroupCollapsed below does the same.
            notifyDataSetChanged();
        }

        @Override
        public void onGroupCollapsed(int positionStart, int itemCount) {
            super.onGroupCollapsed(positionStart, itemCount);
            notifyDataSetChanged();
        }
    }

    private class FaqGroupViewHolder extends GroupViewHolder {

        private LayoutNoticeGroupItemBinding binding;

        FaqGroupViewHolder(LayoutNoticeGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void update(ExpandableGroup group, boolean expanded) {
            binding.noticeTitle.setText(String.format("Q. %s", group.getTitle()));
            // get(0) relies on each group holding exactly one FaqModel, as update builds them.
            binding.updateTime.setText(((FaqModel) group.getItems().get(0)).getRegDate());
            binding.arrowBtn.setSelected(expanded);
        }
    }

    private class FaqChildViewHolder extends ChildViewHolder {

        private LayoutFaqChildItemBinding binding;

        FaqChildViewHolder(LayoutFaqChildItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void update(FaqModel model) {
            // The question appears in the child row as well as in the group title, each with a
            // "Q." prefix.
            binding.txtQuestion.setText(String.format("Q. %s", model.getQuestion()));
            binding.txtAnswer.setText(String.format("A. %s", model.getAnswer()));
        }
    }
}
