/*
 * Shows one movie menu: it loads a MovieContentsModel for the menu ID in its arguments and
 * displays it in a vertical list through MovieRecyclerAdapter. A button opens
 * ContentsCategoryActivity with the menu ID and name. Load failures go to ErrorHandler together
 * with a NetworkErrorViewController, whose retry click runs the same load again.
 */
package com.bravarix.hcnvod.ui.movie;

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
import com.bravarix.hcnvod.databinding.LayoutMovieBinding;
import com.bravarix.hcnvod.model.MovieContentsModel;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.ui.contents.ContentsCategoryActivity;

import rx.functions.Action1;

public class MovieFragment extends Fragment {

    private static final String EXTRA_MENU_ID = "EXTRA_MENU_ID";

    private static final String Extra_MENU_NAME = "Extra_MENU_NAME";


    private LayoutMovieBinding binding;

    private String menuId;
    private String menuNm;

    private NetworkErrorViewController errorViewController;

    /**
     * The ID and name are stored as fragment arguments so that initData can read them back
     * whenever the view is created.
     */
    public static Fragment newInstance(String menuId, String menuNm) {
        Fragment fragment = new MovieFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MENU_ID, menuId);
        bundle.putString(Extra_MENU_NAME, menuNm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_movie, container, false);

        initData();
        initView();

        // The error controller has to exist before the first load, because that load's
        // ErrorHandler is given this controller.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMovieContentsList();
                    }
                });

        // The data is fetched each time the view is created, so a recreated view loads it again.
        loadMovieContentsList();

        return binding.getRoot();
    }

    private void initData() {
        menuId = getArguments().getString(EXTRA_MENU_ID);
        menuNm = getArguments().getString(Extra_MENU_NAME);
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        binding.movieBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMovieCategoryActivity();
            }
        });
    }

    private void loadMovieContentsList() {
        DataManager.getInstance(getActivity())
                .getMovieContents(menuId)
                .subscribe(new Action1<MovieContentsModel>() {
                    @Override
                    public void call(MovieContentsModel movieContentsModel) {
                        update(movieContentsModel);
                    }
                }, new ErrorHandler(getActivity(), errorViewController));
    }

    private void update(MovieContentsModel movieContentsModel) {
        // A new adapter is built for every response instead of updating the current one.
        binding.recyclerView.setAdapter(new MovieRecyclerAdapter(movieContentsModel));
    }

    private void startMovieCategoryActivity() {
        Intent intent = ContentsCategoryActivity.createIntent(getActivity(), menuId, menuNm);
        startActivity(intent);
    }

}
