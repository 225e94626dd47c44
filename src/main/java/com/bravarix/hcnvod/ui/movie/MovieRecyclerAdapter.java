/*
 * Backs the movie screen's vertical list, which always has four rows. Position 0 is the big
 * recommend banner, and positions 1 to 3 are the double feature, infinite and free rows.
 * getItemViewType gives the recommend layout to position 0 and the movie item layout to every
 * other position. A row whose list is null is hidden but still holds its position.
 */
package com.bravarix.hcnvod.ui.movie;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.analytics.GAHelper;
import com.bravarix.hcnvod.databinding.LayoutBigRecommendBinding;
import com.bravarix.hcnvod.databinding.LayoutMovieItemBinding;
import com.bravarix.hcnvod.model.ContentsListModel;
import com.bravarix.hcnvod.model.MovieContentsModel;
import com.bravarix.hcnvod.ui.common.BigRecommendViewModel;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

class MovieRecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    private static final int VIEW_TYPE_RECOMMEND = 1;

    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * The row count is fixed at 4, one banner and three content rows, whatever data arrives.
     */
    private static final int VIEW_COUNT = 4;

    private MovieContentsModel movieContentsModel;

    MovieRecyclerAdapter(MovieContentsModel movieContentsModel) {
        this.movieContentsModel = movieContentsModel;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any type except 1 or 2, and getItemViewType only ever returns
        // those two.
        SimpleViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_RECOMMEND:
                holder = SimpleViewHolder.create(R.layout.layout_big_recommend, parent);
                break;
            case VIEW_TYPE_ITEM:
                holder = SimpleViewHolder.create(R.layout.layout_movie_item, parent);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        if (position == 0) {
            LayoutBigRecommendBinding binding = (LayoutBigRecommendBinding) holder.getViewDataBinding();

            String title = holder.itemView.getContext().getString(R.string.recommend_movie);
            BigRecommendViewModel viewModel = new BigRecommendViewModel(binding, title, movieContentsModel.getRecommend());
            // GA events are attached to the banner for its impression and its click.
            viewModel.setGaEvent(GAHelper.Event.HCN_Movie_Banner_Impression, GAHelper.Event.HCN_Movie_Banner_Click);

            binding.setViewModel(viewModel);

        } else if (position == 1) {
            ContentsListModel listModel = movieContentsModel.getDoubleFeature();
            LayoutMovieItemBinding binding = (LayoutMovieItemBinding) holder.getViewDataBinding();
            // A missing list sets both the binding's root field and the inflated root to GONE.
            if (listModel == null) {
                binding.root.setVisibility(View.GONE);
                binding.getRoot().setVisibility(View.GONE);
            } else {
                // Both are set back to VISIBLE because a recycled holder may have been hidden by
                // an earlier bind.
                binding.root.setVisibility(View.VISIBLE);
                binding.getRoot().setVisibility(View.VISIBLE);
                binding.setViewModel(new MovieItemViewModel(binding, listModel));
            }
        } else if (position == 2) {
            ContentsListModel listModel = movieContentsModel.getInfinite();
            LayoutMovieItemBinding binding = (LayoutMovieItemBinding) holder.getViewDataBinding();
            if (listModel == null) {
                binding.root.setVisibility(View.GONE);
                binding.getRoot().setVisibility(View.GONE);
            } else {
                binding.root.setVisibility(View.VISIBLE);
                binding.getRoot().setVisibility(View.VISIBLE);
                binding.setViewModel(new MovieItemViewModel(binding, listModel));
            }
        } else if (position == 3) {
            ContentsListModel listModel = movieContentsModel.getFree();
            LayoutMovieItemBinding binding = (LayoutMovieItemBinding) holder.getViewDataBinding();
            if (listModel == null) {
                binding.root.setVisibility(View.GONE);
                binding.getRoot().setVisibility(View.GONE);
            } else {
                binding.root.setVisibility(View.VISIBLE);
                binding.getRoot().setVisibility(View.VISIBLE);
                binding.setViewModel(new MovieItemViewModel(binding, listModel));
            }
        }
    }

    @Override
    public int getItemCount() {
        return VIEW_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives VIEW_TYPE_RECOMMEND, and positions 1, 2 and 3 give
        // VIEW_TYPE_ITEM.
        return position == 0 ? VIEW_TYPE_RECOMMEND : VIEW_TYPE_ITEM;
    }
}
