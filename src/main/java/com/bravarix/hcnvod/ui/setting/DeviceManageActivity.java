/*
 * Lists the secondary devices linked to the account and lets the user revoke each one. onCreate
 * builds the layout, prepares an error view whose retry reloads the list, and starts
 * loadDeviceList. Each successful load replaces the adapter with a new one over the returned list.
 * A row's disable button calls disableDevice, which asks the server to delete that device and, on
 * an OK result, removes the row from the adapter's list.
 */
package com.bravarix.hcnvod.ui.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.ApiValidator;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityDeviceManageBinding;
import com.bravarix.hcnvod.databinding.LayoutDeviceManageItemBinding;
import com.bravarix.hcnvod.model.user.DeviceModel;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class DeviceManageActivity extends BaseActivity {
    private ActivityDeviceManageBinding binding;
    private DeviceAdapter adapter;
    private NetworkErrorViewController errorViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_manage);

        initTitle();
        initView();

        // Created after initView but before the first load, so a failed load can hand it to
        // ErrorHandler; its retry click repeats loadDeviceList.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDeviceList();
                    }
                });

        loadDeviceList();
    }

    private void initTitle() {
        setTitle(R.string.title_device_manage);
        setHomeButtonEnabled();
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadDeviceList() {
        showProgress();

        // Errors go to ErrorHandler along with the error view controller; the completion action
        // hides the progress shown above.
        UserDataManager.getInstance(this)
                .getSubDeviceList()
                .subscribe(new Action1<List<DeviceModel>>() {
                               @Override
                               public void call(List<DeviceModel> deviceModels) {
                                   update(deviceModels);
                               }
                           },
                        new ErrorHandler(this, errorViewController),
                        new Action0() {
                            @Override
                            public void call() {
                                dismissProgress();
                            }
                        });
    }

    /**
     * No progress is shown for this request; the row stays until the server answers OK, and a
     * failed call leaves it in place.
     */
    private void disableDevice(final DeviceModel deviceModel) {
        UserDataManager.getInstance(this)
                .deleteSubDevice(deviceModel.getSecondaryNo())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String isOk) {
                                   if (ApiValidator.isOk(isOk)) {
                                       ToastHelper.show(getString(R.string.toast_disable_sub_device_auth_complete));
                                       adapter.removeItem(deviceModel);
                                   }
                               }
                           },
                        new ErrorHandler(this));
    }

    /**
     * A new adapter is built for each load, so a retry discards the earlier rows instead of
     * appending to them.
     */
    private void update(List<DeviceModel> deviceList) {
        adapter = new DeviceAdapter(deviceList);
        binding.recyclerView.setAdapter(adapter);
    }

    private class DeviceAdapter extends RecyclerView.Adapter<SimpleViewHolder> implements LoadMoreRecyclerView.LoadMoreInterface {
        private List<DeviceModel> items;

        DeviceAdapter(List<DeviceModel> items) {
            this.items = items;
        }

        /**
         * Finds the row through equals on DeviceModel; if the model is no longer in the list, the
         * call does nothing. Removing from items changes the list passed in by update, and
         * notifyItemRemoved updates only that position.
         */
        void removeItem(DeviceModel item) {
            int index = items.indexOf(item);

            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SimpleViewHolder.create(R.layout.layout_device_manage_item, parent);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            final LayoutDeviceManageItemBinding binding = (LayoutDeviceManageItemBinding) holder.getViewDataBinding();
            final DeviceModel deviceModel = items.get(position);

            binding.txtEmail.setText(deviceModel.getUserId());
            // The button is marked selected on every bind, and the click handler acts only while
            // it is selected.
            binding.btnDisable.setSelected(true);
            binding.btnDisable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.btnDisable.isSelected()) {
                        disableDevice(deviceModel);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list from the server counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }
}
