/*
 * Shows the notice list as expandable rows: each notice is a group titled by its title with its
 * registration date, and expanding it reveals the content. onCreate inflates the layout, sets the
 * title and home button, configures the list and its load-more listener, builds the error view
 * controller with a retry that reloads, then loads. loadNotices subscribes to CustomerManager's
 * notice list, sending results to update() and errors to an ErrorHandler bound to the error view
 * controller. update() wraps each notice in a one-item group and installs a new RecyclerAdapter,
 * whose hasMore always returns false.
 */
package com.bravarix.hcnvod.ui.customer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.CustomerManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityNoticeListBinding;
import com.bravarix.hcnvod.databinding.LayoutNoticeChildItemBinding;
import com.bravarix.hcnvod.databinding.LayoutNoticeGroupItemBinding;
import com.bravarix.hcnvod.model.customer.NoticeListModel;
import com.bravarix.hcnvod.model.customer.NoticeModel;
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

public class NoticeActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener {

    private ActivityNoticeListBinding binding;

    /**
     * Must be assigned before the first loadNotices call, because loadNotices passes the field's
     * current value into the ErrorHandler it creates.
     */
    private NetworkErrorViewController errorViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_list);
        initTitle();
        initView();

        errorViewController = new NetworkErrorViewController(binding.errorViewStub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNotices();
            }
        });
        loadNotices();
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is registered as the load-more listener, so the list calls onLoadMore
        // below.
        binding.recyclerView.setLoadMoreListener(this);
    }

    private void initTitle() {
        setTitle(R.string.title_notice);
        setHomeButtonEnabled();
    }

    /**
     * Each call makes a new subscription, so the retry button repeats the whole request and a
     * successful result replaces the adapter.
     */
    private void loadNotices() {
        CustomerManager.getInstance(this)
                .getNoticeList()
                .subscribe(new Action1<NoticeListModel>() {
                    @Override
                    public void call(final NoticeListModel noticeListModel)  {
                        update(noticeListModel);
                    }
                }, new ErrorHandler(this, errorViewController));

    }

    private void update(NoticeListModel noticeListModel) {
        // A null list or one with no pages leaves the current adapter untouched.
        if (noticeListModel != null && !CollectionUtil.isEmpty(noticeListModel.getPages())) {
            List<NoticeModel> noticeModels = noticeListModel.getPages();

            // The mapping runs synchronously on the calling thread and keeps the notices in their
            // original order.
            List<ExpandableGroup> groups = Observable.from(noticeModels).map(new Func1<NoticeModel, ExpandableGroup>() {
                @Override
                public ExpandableGroup call(NoticeModel noticeModel) {
                    List<NoticeModel> list = new ArrayList<>();
                    list.add(noticeModel);
                    // One notice per group means childIndex is always 0 and the group holder can
                    // read get(0).
                    return new ExpandableGroup<>(noticeModel.getTitle(), list);
                }
            }).toList().toBlocking().single();

            binding.recyclerView.setAdapter(new RecyclerAdapter(groups));
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Implements LoadMoreInterface so the list can ask hasMore whether to request another page.
     */
    private class RecyclerAdapter extends ExpandableRecyclerViewAdapter<NoticeGroupViewHolder, NoticeChildViewHolder> implements LoadMoreRecyclerView.LoadMoreInterface {
        RecyclerAdapter(List<? extends ExpandableGroup> groups) {
            super(groups);
        }

        @Override
        public NoticeGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            LayoutNoticeGroupItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_notice_group_item, parent, false);
            return new NoticeGroupViewHolder(binding);
        }

        @Override
        public NoticeChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            LayoutNoticeChildItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_notice_child_item, parent, false);
            return new NoticeChildViewHolder(binding);
        }

        @Override
        public void onBindChildViewHolder(NoticeChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
            NoticeModel model = (NoticeModel) group.getItems().get(childIndex);
            holder.update(model);
        }

        @Override
        public void onBindGroupViewHolder(NoticeGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
            holder.update(group, isGroupExpanded(flatPosition));
        }

        @Override
        public void onGroupExpanded(int positionStart, int itemCount) {
            super.onGroupExpanded(positionStart, itemCount);
            // The full rebind refreshes the toggled group row's arrow.
            notifyDataSetChanged();
        }

        @Override
        public void onGroupCollapsed(int positionStart, int itemCount) {
            super.onGroupCollapsed(positionStart, itemCount);
            notifyDataSetChanged();
        }

        @Override
        public boolean hasMore() {
            // api에 더보기를 구현한다면 이부분에서 로직을 추가한다.
            // 현재는 항상 더 읽지 않음을 전달한다.
            return false;
        }
    }

    private class NoticeGroupViewHolder extends GroupViewHolder {
        private LayoutNoticeGroupItemBinding binding;

        NoticeGroupViewHolder(LayoutNoticeGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void update(ExpandableGroup group, boolean isExpanded) {
            binding.noticeTitle.setText(group.getTitle());

            // Reads the date from the group's only notice, relying on update() giving each group
            // exactly one NoticeModel.
            binding.updateTime.setText(((NoticeModel) group.getItems().get(0)).getRegDate());

            binding.arrowBtn.setSelected(isExpanded);
        }
    }

    private class NoticeChildViewHolder extends ChildViewHolder {
        private LayoutNoticeChildItemBinding binding;

        NoticeChildViewHolder(LayoutNoticeChildItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void update(NoticeModel model) {
            // The child row shows only the notice body.
            binding.txtNotice.setText(model.getContent());
        }
    }
}
