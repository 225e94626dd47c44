/*
 * Searches VOD contents by keyword and shows results in a paged three-column grid, with a search
 * history list shown when there is nothing else to display. The isFreeVod extra picks
 * FreeVodDataManager or DataManager for every request, and a query parameter in the launching data
 * starts a search right away. requestSearch loads page 1 and replaces the grid, while onLoadMore
 * appends the page after pageInfo. update routes both into the adapter and switches between the
 * result, empty and history layouts. keyword, currentOrderBy and pageInfo are shared by these
 * paths, so a new search or a change of order restarts from page 1.
 */
package com.bravarix.hcnvod.ui.search;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.FreeVodDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityVodSearchBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.model.internal.OrderBy;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.ui.gridcontents.ContentsAdapter;
import com.bravarix.hcnvod.util.CollectionUtil;
import com.bravarix.hcnvod.util.ImeUtil;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchVodActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener {
    private static final String EXTRA_IS_FREE_VOD = "isFreeVod";

    private ActivityVodSearchBinding binding;
    private ContentsAdapter adapter;
    private NetworkErrorViewController errorViewController;

    /**
     * Paging state of the last response; it stays null until a search returns, and while null
     * onLoadMore does nothing.
     */
    private PageInfoModel pageInfo;
    private boolean isFreeVod;
    /**
     * Last submitted search text, which retry and order changes search for again; null until it is
     * set from the intent or by a search.
     */
    @Nullable
    private String keyword;
    private OrderBy  currentOrderBy = OrderBy.NEWEST;
    /**
     * Kept apart from the first-page request so that a new search can cancel both a pending first
     * page and a pending next page, and onDestroy can cancel both.
     */
    private Subscription searchSubscription;
    private Subscription loadMoreSubscription;

    public static Intent createIntent(Context context, boolean isFreeVod) {
        Intent intent = new Intent(context, SearchVodActivity.class);
        intent.putExtra(EXTRA_IS_FREE_VOD, isFreeVod);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vod_search);

        // initData must run before initView, which reads isFreeVod for the result label, and
        // before initEvent, which searches for a keyword taken from the intent.
        initData();
        initView();
        loadSearchHistories();
        initEvent();

        // Retry repeats the search for the last keyword with the current order.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSearch(keyword);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if (loadMoreSubscription != null) {
            loadMoreSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            isFreeVod = intent.getBooleanExtra(EXTRA_IS_FREE_VOD, false);
            // The keyword can come from the query parameter of the intent's data URI; for example
            // a URI ending in ?query=drama sets it to drama.
            if (intent.getData() != null) {
                keyword = intent.getData().getQueryParameter("query");
            }
        }
    }

    private void initView() {
        // Three columns per row; the load-more listener is how the list asks this activity for the
        // next page.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(12, 14));
        binding.recyclerView.setLoadMoreListener(this);
        adapter = new ContentsAdapter();
        binding.recyclerView.setAdapter(adapter);

        binding.searchHistoryRecyclerVew.setLayoutManager(new LinearLayoutManager(this));
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the stored histories are cleared, the history list is rebuilt and the
                // history layout shown; showHistoryLayout then sets the delete button from the
                // stored history size.
                VodPreferences.getInstance(v.getContext()).clearSearchHistories();
                loadSearchHistories();
                showHistoryLayout();
            }
        });

        if (isFreeVod) {
            binding.txtResultKeyword.setText("'무료 VOD' 검색 결과 ");
        } else {
            binding.txtResultKeyword.setText("'예시 VOD' 검색 결과 ");
        }
    }

    private void initEvent() {
        // RxBinding's textChanges emits the current text when subscribed, so this chain also runs
        // once at startup. The boolean ends up as the clear button's visibility, so the button
        // shows only while there is text.
        RxTextView.textChanges(binding.inputSearch)
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence input) {
                        return !TextUtils.isEmpty(input);
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isNotEmpty) {
                        // True only when the input is empty and the adapter has no items; for
                        // example, clearing the box while results are listed keeps the results on
                        // screen.
                        boolean isEmpty = !(adapter != null && adapter.getItemCount() > 0 || isNotEmpty);
                        // 검색 결과와 입력이 모두 비어있으면 히스토리 레이아웃을 보여줌
                        if (isEmpty) {
                            showHistoryLayout();
                        }
                    }
                })
                .subscribe(RxView.visibility(binding.btnTextClear));
        RxView.clicks(binding.btnTextClear)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Setting null empties the field, which passes through the textChanges
                        // chain above and hides this button.
                        binding.inputSearch.setText((CharSequence) null);
                    }
                });

        // Any editor action, such as the keyboard's search key, searches for the current text;
        // requestSearch drops empty text.
        RxTextView.editorActionEvents(binding.inputSearch)
                .map(new Func1<TextViewEditorActionEvent, String>() {
                    @Override
                    public String call(TextViewEditorActionEvent actionEvent) {
                        return String.valueOf(binding.inputSearch.getText());
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        requestSearch(s);
                    }
                });

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //정렬
        String[]sortOrder = {"최신순","재생순"};

        // Spinner positions follow this array: position 0 maps to NEWEST and position 1 to POPULAR
        // in the switch below.
        ArrayAdapter<String> sinnerAdepter = new ArrayAdapter (this,R.layout.layout_order_by,R.id.txt_order_by,sortOrder);
        binding.searchOrderBy.setAdapter(sinnerAdepter);

        binding.searchOrderBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0://최신순
                        currentOrderBy = OrderBy.NEWEST;
                        break;
                    case 1://재생순
                        currentOrderBy = OrderBy.POPULAR;
                        break;
                }
                // Reruns the current keyword in the new order from page 1; requestSearch ignores a
                // null or empty keyword, so a selection made before any search only changes
                // currentOrderBy.
                requestSearch(keyword);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Runs last so the text watcher and order listener are already attached when the intent's
        // keyword is filled in and searched.
        if (!TextUtils.isEmpty(keyword)){
            binding.inputSearch.setText(keyword);
            requestSearch(keyword);
        }

    }

    private void loadSearchHistories() {
        // Rebuilt from stored preferences on each call, so the list includes keywords added by
        // requestSearch; update calls this after every response.
        List<String> searchHistories = VodPreferences.getInstance(this).getSearchHistories();
        binding.searchHistoryRecyclerVew.setAdapter(
                new VodSearchHistoryAdapter(searchHistories, new VodSearchHistoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String text) {
                        binding.inputSearch.setText(text);
                        binding.inputSearch.setSelection(binding.inputSearch.getText().length());
                        requestSearch(binding.inputSearch.getText());
                    }
                }));
    }

    private void requestSearch(CharSequence input) {
        // Empty or null input is ignored, which also covers retry and order changes before any
        // keyword exists.
        if (!TextUtils.isEmpty(input)) {
            ImeUtil.hideKeyBoard(binding.inputSearch);
            keyword = input.toString();
            // Every submitted keyword is added to the history before the request is made, so a
            // failing search is still remembered.
            VodPreferences.getInstance(this).addSearchHistories(keyword);
            // Both requests are cancelled so that a late next-page response for the previous
            // keyword cannot be appended to the new results.
            if (searchSubscription != null) {
                searchSubscription.unsubscribe();
            }
            if (loadMoreSubscription != null) {
                loadMoreSubscription.unsubscribe();
            }

            Observable<ContentsListModel> observable;

            if (isFreeVod) {
                observable = FreeVodDataManager.getInstance(this).getContentsByKeyword(keyword, 1, currentOrderBy);
            } else {
                observable = DataManager.getInstance(this).getContentsByKeyword(keyword, 1, currentOrderBy);
            }

            // Page 1 with refresh true replaces the grid; failures go to an ErrorHandler that also
            // receives the error view controller.
            searchSubscription = observable.subscribe(new Action1<ContentsListModel>() {
                @Override
                public void call(ContentsListModel contentsListModel) {
                    update(contentsListModel, true);
                }
            }, new ErrorHandler(this, errorViewController));
        }
    }

    @Override
    public void onLoadMore() {
        // Nothing is loaded before the first response, or once the last response reports no next
        // page.
        if (pageInfo == null || !pageInfo.isHasNext()) {
            return;
        }

        Observable<ContentsListModel> observable;

        if (isFreeVod) {
            // Asks for the page after the last one received, keeping the keyword and order of the
            // current search; for example, pageNo 2 requests page 3.
            observable = FreeVodDataManager.getInstance(this).getContentsByKeyword(keyword, pageInfo.getPageNo() + 1, currentOrderBy);
        } else {
            observable = DataManager.getInstance(this).getContentsByKeyword(keyword, pageInfo.getPageNo() + 1, currentOrderBy);
        }

        final ErrorHandler errorHandler = new ErrorHandler(this);
        loadMoreSubscription = observable.subscribe(new Action1<ContentsListModel>() {
            @Override
            public void call(ContentsListModel contentsListModel) {
                update(contentsListModel, false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The list is told loading has finished even on failure, because update, which
                // normally does this, is never reached.
                binding.recyclerView.onLoadMoreCompleted();
                errorHandler.call(throwable);
            }
        });
    }

    private void update(ContentsListModel contentsListModel, boolean refresh) {
        // A null response passes a null list with hasNext false, which ends paging, and leaves
        // pageInfo at its previous value.
        if (contentsListModel == null) {
            updateContentsList(null, false, refresh);
        } else {
            // pageInfo is stored before the list updates, so the next onLoadMore asks for the page
            // after this one.
            pageInfo = contentsListModel.getPageInfo();
            updateContentsList(contentsListModel.getPages(), pageInfo.isHasNext(), refresh);
            updateResultInfo(refresh);
        }
        // Only a first-page response switches layouts; an appended page never shows the empty
        // layout, even if it has no items.
        if (refresh) {
            if (contentsListModel == null || CollectionUtil.isEmpty(contentsListModel.getPages())) {
                showEmptyLayout();
            } else {
                showResultLayout();
            }
        }
        loadSearchHistories();
    }

    private void showEmptyLayout() {
        binding.searchResultLayout.setVisibility(View.GONE);
        binding.txtResultEmpty.setVisibility(View.VISIBLE);
        binding.searchHistoryLayout.setVisibility(View.GONE);
    }

    private void showHistoryLayout() {
        binding.searchResultLayout.setVisibility(View.GONE);
        binding.txtResultEmpty.setVisibility(View.GONE);
        binding.searchHistoryLayout.setVisibility(View.VISIBLE);

        boolean historyEmpty = VodPreferences.getInstance(this).getSearchHistories().size() == 0;
        binding.btnDelete.setVisibility(historyEmpty ? View.GONE : View.VISIBLE);
    }

    private void showResultLayout() {
        binding.searchResultLayout.setVisibility(View.VISIBLE);
        binding.txtResultEmpty.setVisibility(View.GONE);
        binding.searchHistoryLayout.setVisibility(View.GONE);
    }

    private void updateResultInfo(boolean refresh) {
        if (refresh && pageInfo != null) {
            binding.textResultCount.setText(String.valueOf(pageInfo.getTotalCnt()));
        }
    }

    private void updateContentsList(List<ContentsModel> contents, boolean hasNext, boolean refresh) {
        // refresh replaces the adapter's items, and otherwise they are appended; either way the
        // list is told loading is done and whether more pages exist.
        if (refresh) {
            adapter.setItems(contents);
        } else {
            adapter.addItems(contents);
        }
        binding.recyclerView.onLoadMoreCompleted();
        adapter.setHasMore(hasNext);
    }
}
