/*
 * Shows the adult-content screen: it reads a menu id and name from its arguments, fetches that
 * menu's adult contents through DataManager and shows the result in a vertical list backed by an
 * AdultRecyclerAdapter. A failed load goes to ErrorHandler together with a
 * NetworkErrorViewController, whose retry button repeats the same fetch. The total button opens
 * ContentsCategoryActivity for the same menu id and name.
 */
package com.bravarix.hcnvod.ui.adult;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.LayoutAdultBinding;
import com.bravarix.hcnvod.model.AdultContentsModel;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.ui.contents.ContentsCategoryActivity;

import rx.functions.Action1;

public class AdultFragment extends Fragment {
    private LayoutAdultBinding binding;
    private String menuId;
    private String menuNm;
    private NetworkErrorViewController errorViewController;

    /**
     * The two argument keys differ in case ("EXTRA_MENU_ID" and "Extra_MENU_NAME"), and initData
     * reads them back with exactly these strings, so both places must change together.
     */
    public static Fragment newInstance(String menuId, String menuName) {
        AdultFragment fragment = new AdultFragment();

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MENU_ID", menuId);
        bundle.putString("Extra_MENU_NAME", menuName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_adult, container, false);

        initData();
        initView();

        // Built before the first load because loadMovieContentsList hands this controller to
        // ErrorHandler when it subscribes; the retry listener just runs the whole fetch again.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMovieContentsList();
            }
        });

        loadMovieContentsList();

        return binding.getRoot();
    }

    private void initData() {
        menuId = getArguments().getString("EXTRA_MENU_ID");
        menuNm = getArguments().getString("Extra_MENU_NAME");
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        binding.totalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startContentsCategoryActivity();
            }
        });
    }

    /**
     * Each call, a retry included, makes a new subscription for the current menuId.
     */
    private void loadMovieContentsList() {
        DataManager.getInstance(getActivity()).getAdultContents(menuId)
                .subscribe(new Action1<AdultContentsModel>() {
                    @Override
                    public void call(AdultContentsModel adultContentsModel) {
                        update(adultContentsModel);
                    }
                }, new ErrorHandler(getActivity(), errorViewController));
    }

    /**
     * A new adapter is set on every successful load, so the list shows only the latest response
     * and nothing from earlier loads.
     */
    private void update(AdultContentsModel adultContentsModel) {
        binding.recyclerView.setAdapter(new AdultRecyclerAdapter(adultContentsModel, menuId));
    }

    private void startContentsCategoryActivity() {
        Intent intent = ContentsCategoryActivity.createIntent(getActivity(),menuId, menuNm);
        startActivity(intent);
    }

}
