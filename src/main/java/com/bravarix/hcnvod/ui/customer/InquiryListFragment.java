/*
 * Fetches the signed-in user's inquiry list from the JSON server and shows each inquiry as an
 * expandable row whose single child holds the question and any reply. onCreateView inflates the
 * layout, sets up the list, builds the error view controller with a retry that reloads, then
 * starts the first load. The task's completion callback parses the reply with InquiryListParser
 * and either passes the model to update() or creates an ErrorHandler with the error view
 * controller. update() wraps each inquiry in a one-item ExpandableGroup titled by its body and
 * installs a new RecyclerAdapter, whose group and child holders render the rows.
 */
package com.bravarix.hcnvod.ui.customer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.databinding.LayoutFaqChildItemBinding;
import com.bravarix.hcnvod.databinding.LayoutInquiryBinding;
import com.bravarix.hcnvod.databinding.LayoutNoticeGroupItemBinding;
import com.bravarix.hcnvod.model.customer.InquiryListModel;
import com.bravarix.hcnvod.model.customer.InquiryModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseFragment;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.util.CollectionUtil;
import com.bravarix.hcnvod.util.LogUtil;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class InquiryListFragment extends BaseFragment {
    public static final String TAG = InquiryListFragment.class.getCanonicalName();

    /**
     * Assigned in onCreateView before initView and the first load, because both the task callback
     * and update() read it to reach the list and error stub.
     */
    private LayoutInquiryBinding binding;

    /**
     * Must exist before loadInquiryList runs, since a failed parse passes this field to
     * ErrorHandler; its retry click starts a fresh load.
     */
    private NetworkErrorViewController errorViewController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_inquiry, container, false);

        initView();

        errorViewController = new NetworkErrorViewController(binding.errorViewStub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInquiryList();
            }
        });
        loadInquiryList();

        return binding.getRoot();
    }

    private void initView() {
        LogUtil.LogDebug(TAG,"initView()");;
        // The layout manager is set once here; each successful load only swaps the adapter.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Each call builds a new task that sends api_key, mode "list" and the stored login id, so a
     * retry is a full new request whose success replaces the adapter.
     */
    private void loadInquiryList() {
        LogUtil.LogDebug(TAG,"loadInquiryList()");;
        GetJsonFileAsyncTask task = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(final String result)  {
                Log.d(TAG, result);

                // A null model means the reply lacked the "inquiry" object, the "show_inquiry"
                // count or the "inquirys" array, or was not JSON at all; a reply with an empty
                // array still yields a model.
                InquiryListModel model = new InquiryListParser().parsing(result);
                if (model != null) {
                    update(model);
                } else {
                    ErrorHandler errorHandler = new ErrorHandler(getActivity(), errorViewController);

                }
            }
        });
        task.setParameter("api_key", VodDefines.API_KEY_EVERYON);
        task.setParameter("mode", "list");
        // The login id is the email kept in VodPreferences and is read when the request is built.
        task.setParameter("login_id", VodPreferences.getInstance(getActivity()).getEmail());
        task.execute(VodDefines.API_SERVER_EVERYON);
    }

    private class InquiryListParser {
        /**
         * Walks object → "inquiry" → "show_inquiry" and "inquirys", copying into each InquiryModel
         * only the keys an entry has, so absent fields keep the model's defaults. For example
         * {"inquiry":{"show_inquiry":2,"inquirys":[{"id":"7","body":"Hi"}]}} gives a total count
         * of 2 from the server field and one page with only id and body set.
         */
        InquiryListModel parsing(String json) {
            InquiryListModel model = new InquiryListModel();
            try {
                JSONObject object = new JSONObject(json);

                JSONObject inquiryObject = object.getJSONObject("inquiry");
                int inquiryCnt = inquiryObject.getInt("show_inquiry");
                model.setTotalCount(inquiryCnt);

                // An empty array leaves the model with no pages, and update() then keeps whatever
                // adapter is already shown.
                JSONArray array = inquiryObject.getJSONArray("inquirys");
                if (array != null && array.length() > 0) {
                    JSONObject infoObj;
                    for (int i = 0; i < array.length(); i++) {
                        infoObj = array.getJSONObject(i);
                        if (infoObj != null) {
                            InquiryModel novel = new InquiryModel();
                            if (infoObj.has("id")) {
                                novel.setId(infoObj.getString("id"));
                            }
                            if (infoObj.has("body")) {
                                novel.setBody(infoObj.getString("body"));
                            }
                            if (infoObj.has("date")) {
                                novel.setDate(infoObj.getString("date"));
                            }
                            if (infoObj.has("is_reply")) {
                                novel.setIsReply(infoObj.getString("is_reply"));
                            }
                            if (infoObj.has("reply")) {
                                novel.setReply(infoObj.getString("reply"));
                            }

                            model.addPages(novel);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON error discards entries parsed so far, so the caller gets all inquiries
                // or none.
                model = null;
            }
            return model;
        }
    }

    private void update(InquiryListModel inquiryListModel) {
        LogUtil.LogDebug(TAG,"update(InquiryListModel)");;
        // With no pages the adapter is not replaced and no error view is shown.
        if (inquiryListModel != null && !CollectionUtil.isEmpty(inquiryListModel.getPages())) {
            List<InquiryModel> inquiryModels = inquiryListModel.getPages();

            // Observable.from over a list emits on the calling thread, so toBlocking().single()
            // returns at once with the groups in the server's order.
            List<ExpandableGroup> groups = Observable.from(inquiryModels).map(new Func1<InquiryModel, ExpandableGroup>() {
                @Override
                public ExpandableGroup call(InquiryModel inquiryModel) {
                    LogUtil.LogDebug(TAG,"call(InquiryModel)");;
                    List<InquiryModel> list = new ArrayList<>();
                    list.add(inquiryModel);
                    // The body is used as the group title, and each group holds exactly one model,
                    // so childIndex is always 0 and the group holder can read get(0).
                    return new ExpandableGroup<>(inquiryModel.getBody(), list);
                }
            }).toList().toBlocking().single();

            binding.recyclerView.setAdapter(new RecyclerAdapter(groups));
        }
    }

    private class RecyclerAdapter extends ExpandableRecyclerViewAdapter<InquiryGroupViewHolder, InquiryChildViewHolder> {
        RecyclerAdapter(List<? extends ExpandableGroup> groups) {
            super(groups);
        }

        @Override
        public InquiryGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            LayoutNoticeGroupItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_notice_group_item, parent, false);
            LogUtil.LogDebug(TAG,"InquiryGroupViewHolder(binding)");;
            return new InquiryGroupViewHolder(binding);
        }

        @Override
        public InquiryChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            LayoutFaqChildItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_faq_child_item, parent, false);
            LogUtil.LogDebug(TAG,"InquiryChildViewHolder(binding)");;
            return new InquiryChildViewHolder(binding);
        }

        @Override
        public void onBindChildViewHolder(InquiryChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
            LogUtil.LogDebug(TAG,"onBindChildViewHolder(binding)");;
            // The cast holds because update() puts only InquiryModel objects into each group.
            InquiryModel model = (InquiryModel) group.getItems().get(childIndex);
            holder.update(model);
        }

        @Override
        public void onBindGroupViewHolder(InquiryGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
            LogUtil.LogDebug(TAG,"onBindGroupViewHolder(binding)");;
            // The expanded state drives the arrow's selected look.
            holder.update(group, isGroupExpanded(flatPosition));
        }

        @Override
        public void onGroupExpanded(int positionStart, int itemCount) {
            super.onGroupExpanded(positionStart, itemCount);
            // Rebinding every row after the library's own range notification makes
            // onBindGroupViewHolder run again for the toggled group, so its arrow reflects the new
            // state.
            notifyDataSetChanged();
        }

        @Override
        public void onGroupCollapsed(int positionStart, int itemCount) {
            super.onGroupCollapsed(positionStart, itemCount);
            notifyDataSetChanged();
        }
    }

    private class InquiryGroupViewHolder extends GroupViewHolder {
        private LayoutNoticeGroupItemBinding binding;

        InquiryGroupViewHolder(LayoutNoticeGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Shows "Q. <title>"; when the title is empty or a single space, the text is replaced by
         * the first item's body without the "Q." prefix.
         */
        void update(ExpandableGroup group, boolean isExpanded) {
            binding.noticeTitle.setText(String.format("Q. %s", group.getTitle()));
            LogUtil.LogInfo(TAG,"group.getTitle() = " + group.getTitle());

            if(group.getTitle().equals(" ") || group.getTitle().isEmpty()){
                String strTitle = ((InquiryModel) group.getItems().get(0)).getBody();
                binding.noticeTitle.setText(strTitle);
            }

            // The date comes from the group's only inquiry.
            binding.updateTime.setText(((InquiryModel) group.getItems().get(0)).getDate());

            binding.arrowBtn.setSelected(isExpanded);
        }
    }

    private class InquiryChildViewHolder extends ChildViewHolder {
        private LayoutFaqChildItemBinding binding;

        InquiryChildViewHolder(LayoutFaqChildItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The question is always shown as "Q. <body>"; the answer is shown as "A. <reply>" only
         * when is_reply is exactly "Y".
         */
        private void update(InquiryModel model) {
            LogUtil.LogDebug(TAG,"update(InquiryModel) = " + model);

            binding.txtQuestion.setText(String.format("Q. %s", model.getBody()));
            LogUtil.LogInfo(TAG,"model.getQuestion() = " + model.getBody());

            if(model.getIsReply().equals("Y"))
            {
                binding.txtAnswer.setText(String.format("A. %s", model.getReply()));
                LogUtil.LogInfo(TAG,"model.getAnswer() = " + model.getReply());
            }
            else
            {
                // Clearing is needed because holders are reused, and a recycled row would
                // otherwise keep the previous inquiry's answer.
                binding.txtAnswer.setText("");
            }
        }
    }

}
