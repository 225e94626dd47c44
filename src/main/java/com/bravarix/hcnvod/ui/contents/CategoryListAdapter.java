/*
 * Backs a pick list of categories: it shows each category's name and tracks one selected position,
 * found at construction by looking up the given category in the list. The selected row is drawn in
 * opaque text and the others dimmer. A click moves the selection, redraws the old and new rows,
 * then passes the position to the listener, after which getSelectedCategory returns the clicked
 * item.
 */
package com.bravarix.hcnvod.ui.contents;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.LayoutCategoryTextItemBinding;
import com.bravarix.hcnvod.model.CategoryModel;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    /**
     * A null list becomes a new empty list; a non-null list is kept by reference, so callers share
     * it with this adapter.
     */
    @NonNull
    private final List<CategoryModel> items;

    /**
     * This is -1 when indexOf finds no equal category, and getSelectedCategory then returns null.
     */
    private int selectedPosition;

    private OnItemClickListener listener;

    public CategoryListAdapter(@Nullable List<CategoryModel> items, @NonNull CategoryModel selectedCategory) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        selectedPosition = this.items.indexOf(selectedCategory);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    @Nullable
    public CategoryModel getSelectedCategory() {
        return selectedPosition < 0 ? null : items.get(selectedPosition);
    }

    /**
     * Negative or unchanged positions are ignored. Both the old and new rows are notified so each
     * rebinds with its own style.
     */
    void setSelectedPosition(int position) {
        if(position >= 0 && selectedPosition != position) {
            int preSelectedPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(preSelectedPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleViewHolder.create(R.layout.layout_category_text_item, parent);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        LayoutCategoryTextItemBinding binding = (LayoutCategoryTextItemBinding) holder.getViewDataBinding();
        final CategoryModel categoryModel = items.get(position);
        binding.txtCategory.setText(categoryModel.getCategoryName());
        // Only the colour differs between the two cases: the selected row uses full alpha, the
        // others use the same black with a lower alpha, and both use size 18.
        if(position == selectedPosition) {
            binding.txtCategory.setSelected(true);
            binding.txtCategory.setTextSize(18);
            binding.txtCategory.setTextColor(0xFF000000);
        } else {
            binding.txtCategory.setSelected(false);
            binding.txtCategory.setTextSize(18);
            binding.txtCategory.setTextColor(0x89000000);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is notified before the field changes, so when it rebinds it compares
                // against the new selection and is drawn unselected.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(position);
                if(listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
