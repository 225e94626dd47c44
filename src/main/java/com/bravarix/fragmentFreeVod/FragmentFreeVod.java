/*
 * Shows free video contents in a three-column grid, filtered by a category chosen from a bottom
 * sheet. onCreateView sets up the grid and first requests the category list. When the list
 * arrives, the first category is selected and its name is written into txtCategory1, and that text
 * change is what loads page 1 of its contents. Scrolling to the end calls onLoadMore, which asks
 * for the next page while pageInfo reports more, and update either replaces or appends the
 * adapter's items depending on whether page 1 was loaded. A network error view, shown for failures
 * of the category list or of page 1, retries from whichever step applies.
 */
package com.bravarix.fragmentFreeVod;

import android.content.Context;
import android.content.Intent;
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

import com.bravarix.R;
import com.bravarix.hcnvod.api.FreeVodDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.LayoutCategoryContentsListBinding;
import com.bravarix.hcnvod.databinding.LayoutCategorySelectViewBinding;
import com.bravarix.hcnvod.model.CategoryModel;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.ui.contents.CategoryListAdapter;
import com.bravarix.hcnvod.ui.gridcontents.ContentsAdapter;
import com.bravarix.hcnvod.ui.search.SearchVodActivity;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class FragmentFreeVod extends Fragment implements LoadMoreRecyclerView.OnLoadMoreListener {

  private LayoutCategoryContentsListBinding binding;
  /**
   * Null until the category request succeeds with a non-empty list; clicks on the category text
   * are ignored until then.
   */
  @Nullable private List<CategoryModel> categoryList;

  @Nullable private CategoryModel selectedCategory;
  /**
   * Paging state from the latest successful response; onLoadMore reads its page number and whether
   * another page exists.
   */
  private PageInfoModel pageInfo;
  private ContentsAdapter adapter;
  private NetworkErrorViewController errorViewController;

  public FragmentFreeVod() {}

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.layout_category_contents_list, container, false);
    initView();
    errorViewController = new NetworkErrorViewController(binding.errorViewStub, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no selection, or the all category selected, the retry starts again from the
        // category list.
        CategoryModel category = null;
        if (selectedCategory != null && !selectedCategory.isAll()) {
          category = selectedCategory;
        }

        if (category == null) {
          loadCategoryList();
        } else {
          loadContentsListByCategory(category, 1);
        }
      }
    });
    loadCategoryList();
    return binding.getRoot();
  }


  private void initView() {
    binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    binding.recyclerView.addItemDecoration(new SpacesItemDecoration(12f, 14f));
    binding.recyclerView.setLoadMoreListener(this);
    adapter = new ContentsAdapter();
    binding.recyclerView.setAdapter(adapter);

    initCategoryView();
  }

  private void initCategoryView() {

    RxView.clicks(binding.txtCategory1)
        .filter(new Func1<Void, Boolean>() {
          @Override
          public Boolean call(Void aVoid) {
            return categoryList != null && !categoryList.isEmpty();
          }
        })
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            showCategorySelectDialog(categoryList, selectedCategory);
          }
        });


    // Every change of the category text, whether from the first category list or from a dialog
    // choice, reloads page 1 for the selected category; the filter drops changes made before any
    // category is selected.
    RxTextView.textChanges(binding.txtCategory1)
        .filter(new Func1<CharSequence, Boolean>() {
          @Override
          public Boolean call(CharSequence charSequence) {
            return selectedCategory != null;
          }
        })
        .subscribe(new Action1<CharSequence>() {
          @Override
          public void call(CharSequence charSequence) {
            loadContentsListByCategory(selectedCategory, 1);
          }
        });
  }

  @Override
  public void onLoadMore() {
    // Nothing is requested before the first page arrives, or once the server reports no next page.
    if (pageInfo != null && pageInfo.isHasNext()) {
      CategoryModel category = null;
      // The all category loads later pages without a category id, while other categories pass
      // their own id.
      if (selectedCategory != null && !selectedCategory.isAll()) {
        category = selectedCategory;
      }

      if (category == null) {
        loadContentsList(pageInfo.getPageNo() + 1);
      } else {
        loadContentsListByCategory(category, pageInfo.getPageNo() + 1);
      }
    }
  }

  private void loadContentsList(final int pageNo) {
    FreeVodDataManager.getInstance(getActivity())
        .getContentList(null, pageNo)
        .subscribe(new Action1<ContentsListModel>() {
          @Override
          public void call(ContentsListModel contentsListModel) {
            update(contentsListModel, pageNo == 1);
          }
        }, new ErrorHandler(getActivity(), pageNo == 1 ? errorViewController : null));
  }

  private void loadContentsListByCategory(CategoryModel categoryModel, final int pageNo) {
    FreeVodDataManager.getInstance(getActivity())
        .getContentList(categoryModel.getCateId(), pageNo)
        .subscribe(new Action1<ContentsListModel>() {
          @Override
          public void call(ContentsListModel contentsListModel) {
            update(contentsListModel, pageNo == 1);
          }
        }, new ErrorHandler(getActivity(), pageNo == 1 ? errorViewController : null));
  }

  private void loadCategoryList() {
    FreeVodDataManager.getInstance(getActivity())
        .getCategories()
        .subscribe(new Action1<List<CategoryModel>>() {
          @Override
          public void call(List<CategoryModel> categoryModelList) {
            if (categoryModelList != null && !categoryModelList.isEmpty()) {
              updateCategory1List(categoryModelList);
            }
          }
        }, new ErrorHandler(getActivity(), errorViewController));
  }


  private void updateCategory1List(List<CategoryModel> categoryList) {
    this.categoryList = categoryList;
    // The first category becomes the selection, and setting its name triggers the text-change
    // subscription that loads page 1.
    this.selectedCategory = categoryList.get(0);
    binding.txtCategory1.setText(this.selectedCategory.getCategoryName());
  }

  private void updateSelectedCategory1(CategoryListAdapter adapter) {
    selectedCategory = adapter.getSelectedCategory();
    // When the dialog's adapter has no selection, the previous category and text stay as they are.
    if (selectedCategory != null) {
      binding.txtCategory1.setText(selectedCategory.getCategoryName());
    }
  }

  private void update(ContentsListModel model, boolean isRefresh) {
    if (model == null) {
      // A null response still ends the loading state and turns off further loading; pageInfo keeps
      // its previous value.
      updateContentsList(null, false, isRefresh);
    } else {
      pageInfo = model.getPageInfo();
      updateContentsList(model.getPages(), pageInfo.isHasNext(), isRefresh);
    }
  }

  private void updateContentsList(List<ContentsModel> contentsList, boolean hasMore, boolean isRefresh) {
    // Page 1 replaces the items; any later page is appended to them.
    if (isRefresh) {
      adapter.setItems(contentsList);
    } else {
      adapter.addItems(contentsList);
    }

    binding.recyclerView.onLoadMoreCompleted();
    adapter.setHasMore(hasMore);
  }


  private void showCategorySelectDialog(final List<CategoryModel> categories, CategoryModel selectedCategory) {
    // This local binding holds the bottom sheet's layout and hides the fragment's field of the
    // same name inside this method.
    final LayoutCategorySelectViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.layout_category_select_view, null, false);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    final CategoryListAdapter adapter = new CategoryListAdapter(categories, selectedCategory);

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

    // Set after the sheet is shown; choosing an item copies the selection into txtCategory1, which
    // reloads page 1, and closes the sheet.
    adapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
      @Override
      public void onItemClicked(int position) {
        updateSelectedCategory1(adapter);
        bottomSheetDialog.dismiss();
      }
    });

    binding.btnClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheetDialog.dismiss();
      }
    });

  }

  public void onClickSearchBtn (Context context) {
    Intent intent = SearchVodActivity.createIntent(context, true);
    startActivity(intent);
  }
}
