/*
 * Shows a paged three-column grid of contents for one menu, narrowed by up to three chained
 * category levels. Level 1 categories are requested when the view is created. When a level's list
 * arrives, its first entry becomes the selection and its name goes into that level's text view.
 * Changes to those text views drive the chain: each change clears the deeper levels, then loads
 * either the next level's categories or, for a last category, page 1 of its contents. The
 * selected-category fields and pageInfo are the state that paging, retry and the bottom-sheet
 * picker all read and update.
 */
package com.bravarix.hcnvod.ui.contents;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.LayoutCategoryContentsListBinding;
import com.bravarix.hcnvod.databinding.LayoutCategorySelectViewBinding;
import com.bravarix.hcnvod.model.CategoryModel;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.ui.common.BaseFragment;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.ui.gridcontents.ContentsAdapter;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class ContentsCategoryFragment extends BaseFragment implements LoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Tells loadCategoryList and the picker dialog which level's list, selection and text view to
     * update.
     */
    private enum CategoryDepth {
        CATEGORY_1,
        CATEGORY_2,
        CATEGORY_3
    }

    /**
     * The argument keys match the ones initData reads back.
     */
    public static Fragment newInstance(String menuId, String menuNm) {
        ContentsCategoryFragment fragment = new ContentsCategoryFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_MENU_ID", menuId);
        args.putString("Extra_MENU_NAME", menuNm);
        fragment.setArguments(args);
        return fragment;
    }

    private String menuId;
    private String menuNm;

    /**
     * This stays null until a non-empty level 1 list arrives; the retry handler checks it to
     * decide whether to request level 1 again.
     */
    @Nullable
    private List<CategoryModel> category1List;
    @Nullable
    private CategoryModel selectedCategory1;

    /**
     * When the level 1 text changes, this and the selection are reset to null. They are filled
     * only when the chosen level 1 entry is not last and its children load.
     */
    @Nullable
    private List<CategoryModel> category2List;
    @Nullable
    private CategoryModel selectedCategory2;

    /**
     * When the level 2 text changes, this and the selection are reset to null. They are filled
     * only when the chosen level 2 entry is not last and its children load.
     */
    @Nullable
    private List<CategoryModel> category3List;
    @Nullable
    private CategoryModel selectedCategory3;

    private LayoutCategoryContentsListBinding binding;

    private ContentsAdapter adapter;

    private NetworkErrorViewController errorViewController;

    /**
     * Holds the page info from the latest contents response. A dialog selection sets it to null,
     * so onLoadMore does nothing until a fresh page 1 response arrives.
     */
    private PageInfoModel pageInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initView and the error controller, because both use its
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_category_contents_list, container, false);
        initData();
        initView();

        // Retry requests level 1 again if it has not loaded. Otherwise it uses the same category
        // choice as onLoadMore: level 3 or 2, the deeper one set, otherwise level 1 unless it is
        // "all", otherwise the whole menu. It always reloads page 1.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(category1List == null) {
                    loadCategoryList(menuId, null, CategoryDepth.CATEGORY_1);
                    return;
                }
                CategoryModel selectedCategory = null;
                if(selectedCategory2 != null) {
                    selectedCategory = selectedCategory3 != null ? selectedCategory3 : selectedCategory2;
                } else if(selectedCategory1 != null && !selectedCategory1.isAll()) {
                    selectedCategory = selectedCategory1;
                }
                if(selectedCategory == null) loadContentsList(1);
                else loadContentsListByCategory(selectedCategory, 1);
            }
        });

        // This is the first request; when it succeeds, the txtCategory1 text is set, which starts
        // the rest of the chain.
        loadCategoryList(menuId, null, CategoryDepth.CATEGORY_1);

        return binding.getRoot();
    }

    private void initData() {
        menuId = getArguments().getString("EXTRA_MENU_ID");
        menuNm = getArguments().getString("Extra_MENU_NAME");
    }

    private void initView() {
        // The grid has three columns.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(12.0F, 14.0F));
        binding.recyclerView.setLoadMoreListener(this);
        adapter = new ContentsAdapter(menuId);
        binding.recyclerView.setAdapter(adapter);

        initCategoryView();
    }

    private void initCategoryView() {
        // Clicks are filtered so a level's dialog opens only after that level has a non-empty
        // list.
        RxView.clicks(binding.txtCategory1).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return category1List != null && !category1List.isEmpty();
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showCategorySelectDialog(category1List, selectedCategory1, CategoryDepth.CATEGORY_1);
            }
        });
        RxView.clicks(binding.txtCategory2).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return category2List != null && !category2List.isEmpty();
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showCategorySelectDialog(category2List, selectedCategory2, CategoryDepth.CATEGORY_2);
            }
        });
        RxView.clicks(binding.txtCategory3).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return category3List != null && !category3List.isEmpty();
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showCategorySelectDialog(category3List, selectedCategory3, CategoryDepth.CATEGORY_3);
            }
        });

        // RxBinding emits the current text on subscribe, but selectedCategory1 is still null then,
        // so the filter drops that value. Only later text sets get through, from the first load or
        // from a dialog pick.
        RxTextView.textChanges(binding.txtCategory1).filter(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                return selectedCategory1 != null;
            }
        }).doOnNext(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // The deeper levels are cleared before the next load, so a stale level 2 or 3
                // selection cannot steer paging or retry while the new request is pending.
                category2List = null;
                selectedCategory2 = null;
                category3List = null;
                selectedCategory3 = null;
                // selectedCategory2 is already null at this point, so clearing this text gets no
                // further than the level 2 filter and triggers no load.
                binding.txtCategory2.setText(null);
                binding.txtCategory2.setVisibility(View.GONE);
                binding.txtCategory3.setText(null);
                binding.txtCategory3.setVisibility(View.GONE);
            }
        }).map(new Func1<CharSequence, CategoryModel>() {
            @Override
            public CategoryModel call(CharSequence charSequence) {
                return selectedCategory1;
            }
        }).subscribe(new Action1<CategoryModel>() {
            @Override
            public void call(CategoryModel categoryModel) {
                // If the chosen level 1 entry is last, page 1 of its contents loads and level 2
                // stays hidden. Otherwise level 2 categories are requested with its cateId as the
                // parent, and their arrival sets txtCategory2, which continues the chain.
                if (categoryModel.isLast()) {
                    loadContentsListByCategory(categoryModel, 1);
                } else {
                    loadCategoryList(menuId, categoryModel.getCateId(), CategoryDepth.CATEGORY_2);
                }
            }
        });

        RxTextView.textChanges(binding.txtCategory2).filter(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                return selectedCategory2 != null;
            }
        }).doOnNext(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                category3List = null;
                selectedCategory3 = null;
                // selectedCategory3 was just set to null, so clearing this text is dropped by the
                // level 3 filter.
                binding.txtCategory3.setText(null);
                binding.txtCategory3.setVisibility(View.GONE);
            }
        }).map(new Func1<CharSequence, CategoryModel>() {
            @Override
            public CategoryModel call(CharSequence charSequence) {
                return selectedCategory2;
            }
        }).subscribe(new Action1<CategoryModel>() {
            @Override
            public void call(CategoryModel categoryModel) {
                // This follows the same rule as level 1: a last category loads its contents,
                // otherwise its children are loaded as level 3.
                if (categoryModel.isLast()) {
                    loadContentsListByCategory(categoryModel, 1);
                } else {
                    loadCategoryList(menuId, categoryModel.getCateId(), CategoryDepth.CATEGORY_3);
                }
            }
        });

        // Level 3 has no deeper level, so any text change while a level 3 selection exists loads
        // page 1 of its contents.
        RxTextView.textChanges(binding.txtCategory3).filter(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                return selectedCategory3 != null;
            }
        }).map(new Func1<CharSequence, CategoryModel>() {
            @Override
            public CategoryModel call(CharSequence charSequence) {
                return selectedCategory3;
            }
        }).subscribe(new Action1<CategoryModel>() {
            @Override
            public void call(CategoryModel categoryModel) {
                loadContentsListByCategory(categoryModel, 1);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Paging runs only when the last response reported another page. The next page is the last
        // received number plus one: after page 2, page 3 is requested, from the deepest selected
        // level.
        if(pageInfo != null && pageInfo.isHasNext()) {
            CategoryModel selectedCategory = null;
            // For example, with level 1 "A", level 2 "B" and no level 3, the next page is
            // requested for "B".
            if(selectedCategory2 != null) {
                selectedCategory = selectedCategory3 != null ? selectedCategory3 : selectedCategory2;
            } else if(selectedCategory1 != null && !selectedCategory1.isAll()) {
                selectedCategory = selectedCategory1;
            }
            if(selectedCategory == null) loadContentsList(pageInfo.getPageNo() + 1);
            else loadContentsListByCategory(selectedCategory, pageInfo.getPageNo() + 1);
        }
    }

    /**
     * Loads one page of the whole menu. Page 1 replaces the grid and later pages are appended. The
     * error view controller is passed only for page 1, so a failed later page shows no error view.
     */
    private void loadContentsList(final int pageNo) {
        DataManager.getInstance(getActivity())
                .getContentsByMenuId(menuId, pageNo)
                .subscribe(new Action1<ContentsListModel>() {
                    @Override
                    public void call(ContentsListModel contentsListModel) {
                        update(contentsListModel, pageNo == 1);
                    }
                }, new ErrorHandler(getActivity(), (pageNo != 1 ? null : errorViewController)));
    }

    /**
     * This works like loadContentsList but is scoped to the given category.
     */
    private void loadContentsListByCategory(CategoryModel categoryModel, final int pageNo) {
        DataManager.getInstance(getActivity())
                .getContentsByCategory(menuId, categoryModel, pageNo)
                .subscribe(new Action1<ContentsListModel>() {
                    @Override
                    public void call(ContentsListModel contentsListModel) {
                        update(contentsListModel, pageNo == 1);
                    }
                }, new ErrorHandler(getActivity(), (pageNo != 1 ? null : errorViewController)));
    }

    /**
     * Every call passes menuId as categoryId, and the boolean is true only for level 1. A null or
     * empty result returns early, which leaves that level unchanged and hidden, and no contents
     * load from that branch of the chain.
     */
    private void loadCategoryList(String categoryId, String parentId, final CategoryDepth categoryDepth) {
        DataManager.getInstance(getActivity())
                .getCategoryList(categoryId, parentId, categoryDepth == CategoryDepth.CATEGORY_1)
                .subscribe(new Action1<List<CategoryModel>>() {
                    @Override
                    public void call(List<CategoryModel> categoryModelList) {
                        if(categoryModelList == null || categoryModelList.isEmpty()) {
                            return;
                        }
                        switch (categoryDepth) {
                            case CATEGORY_1:
                                updateCategory1List(categoryModelList); break;
                            case CATEGORY_2:
                                updateCategory2List(categoryModelList); break;
                            case CATEGORY_3:
                                updateCategory3List(categoryModelList); break;
                            default:
                        }
                    }
                }, new ErrorHandler(getActivity(), errorViewController));
    }

    /**
     * loadCategoryList only calls this with a non-empty list, so get(0) is a valid default.
     * Setting the text then fires the level 1 text-change chain.
     */
    private void updateCategory1List(List<CategoryModel> categoryList) {
        category1List = categoryList;
        selectedCategory1 = categoryList.get(0);
        binding.txtCategory1.setText(selectedCategory1.getCategoryName());
    }

    /**
     * getSelectedCategory gives null only when the adapter's selection is -1, and then nothing
     * changes. Otherwise pageInfo is reset so paging cannot continue the old list, and the new
     * text fires the chain that reloads.
     */
    private void updateSelectedCategory1(CategoryListAdapter adapter) {
        selectedCategory1 = adapter.getSelectedCategory();
        if(selectedCategory1 != null) {
            pageInfo = null;
            binding.txtCategory1.setText(selectedCategory1.getCategoryName());
        }
    }

    /**
     * Unlike level 1, this also makes the level 2 view visible, since clearing the level 1 text
     * hid it.
     */
    private void updateCategory2List(List<CategoryModel> categoryList) {
        category2List = categoryList;
        selectedCategory2 = categoryList.get(0);
        binding.txtCategory2.setText(selectedCategory2.getCategoryName());
        binding.txtCategory2.setVisibility(View.VISIBLE);
    }

    /**
     * This follows the same pattern as updateSelectedCategory1; setting the text clears level 3
     * and reloads from level 2.
     */
    private void updateSelectedCategory2(CategoryListAdapter adapter) {
        selectedCategory2 = adapter.getSelectedCategory();
        if(selectedCategory2 != null) {
            pageInfo = null;
            binding.txtCategory2.setText(selectedCategory2.getCategoryName());
        }
    }
    
    /**
     * The list is non-empty here; showing the text fires the level 3 load of contents page 1.
     */
    private void updateCategory3List(List<CategoryModel> categoryList) {
        category3List = categoryList;
        selectedCategory3 = categoryList.get(0);
        binding.txtCategory3.setText(selectedCategory3.getCategoryName());
        binding.txtCategory3.setVisibility(View.VISIBLE);
    }

    /**
     * Setting the text with a non-null selection loads page 1 for the new level 3 category.
     */
    private void updateSelectedCategory3(CategoryListAdapter adapter) {
        selectedCategory3 = adapter.getSelectedCategory();
        if(selectedCategory3 != null) {
            pageInfo = null;
            binding.txtCategory3.setText(selectedCategory3.getCategoryName());
        }
    }

    /**
     * A null response passes null contents with hasNext false and leaves pageInfo at its previous
     * value. Otherwise pageInfo is stored before use, and onLoadMore later reads its page number
     * to ask for the next page.
     */
    private void update(ContentsListModel contentsListModel, boolean refresh) {
        if(contentsListModel == null) {
            updateContentsList(null, false, refresh);
        } else {
            pageInfo = contentsListModel.getPageInfo();
            updateContentsList(contentsListModel.getPages(), pageInfo.isHasNext(), refresh);
        }
    }

    /**
     * Refresh is true only for page 1, so page 1 replaces the items and later pages append. The
     * load-more state is cleared after the items are in place, and then whether more can load is
     * set.
     */
    private void updateContentsList(List<ContentsModel> contents, boolean hasNext, boolean refresh) {
        if(refresh) {
            adapter.setItems(contents);
        } else {
            adapter.addItems(contents);
        }
        binding.recyclerView.onLoadMoreCompleted();
        adapter.setHasMore(hasNext);
    }

    /**
     * Opens a bottom sheet listing one level's categories. The passed selection is located by the
     * adapter so that entry is highlighted, and the adapter uses the fragment's list directly.
     */
    private void showCategorySelectDialog(List<CategoryModel> categoryModelList,
                                          CategoryModel selectedCategory,
                                          final CategoryDepth categoryDepth) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final LayoutCategorySelectViewBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.layout_category_select_view, null, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final CategoryListAdapter adapter = new CategoryListAdapter(categoryModelList, selectedCategory);
        adapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                binding.recyclerView.scrollToPosition(position);
            }
        });
        binding.recyclerView.setAdapter(adapter);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.show();

        // Picking an entry applies the adapter's new selection to the level given by
        // categoryDepth, whose text update triggers the reload, and then closes the sheet.
        adapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                switch (categoryDepth) {
                    case CATEGORY_1:
                        updateSelectedCategory1(adapter); break;
                    case CATEGORY_2:
                        updateSelectedCategory2(adapter); break;
                    case CATEGORY_3:
                        updateSelectedCategory3(adapter); break;
                }
                bottomSheetDialog.dismiss();
            }
        });
        // The close button only dismisses the sheet and keeps the current selection.
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

}
