/*
 * Builds category name rows for an AdapterView from a CategoryListInfo and keeps one of them
 * highlighted. getView inflates or reuses a row and tags it with a Holder that records the row's
 * category id and position. It also installs a click handler that forwards to the external
 * listener, highlights the clicked row and dims the previously selected one. Selection is tracked
 * in currPosition and prePosition, and rows are found again by using a position as a child index
 * of the parent saved in rootView. setCategoryTextColor recolours every row from a given index
 * without touching those positions.
 */
package com.bravarix.fragmentLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarix.R;
import com.bravarix.jsonInfo.categoryInfo.CategoryInfo;
import com.bravarix.jsonInfo.categoryInfo.CategoryListInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

public class CategoryScrollViewAdapter extends ArrayAdapter<CategoryInfo> {
    private static final String TAG = CategoryScrollViewAdapter.class.getCanonicalName();

    private CategoryListInfo categoryList;

    private View.OnClickListener mClickListener;
    public View view;
    private ViewGroup rootView;

    Context context;
    int layoutId;
    Holder holder;

    /**
     * Starts at 0, so the first click on another row dims row 0. For example, clicking row 2 then
     * row 4 dims row 0 and then row 2, leaving prePosition 2 and currPosition 4; clicking the
     * selected row again dims nothing.
     */
    public int currPosition = 0;
    public int prePosition = -1;

    /**
     * Rows are inflated from textViewResourceId, whose root must be a LinearLayout; items come
     * from the list through the overridden getCount and getItem, not from ArrayAdapter's own
     * storage.
     */
    public CategoryScrollViewAdapter(Context context, int textViewResourceId, CategoryListInfo list) {
        super(context, R.layout.item_category_text_view);
        this.context = context;
        this.categoryList = list;
        this.layoutId = textViewResourceId;
    }

    public void setClickListener(View.OnClickListener callback){
        mClickListener = callback;
    }

    @Override
    public int getCount() {
        return categoryList.getCategories().size();
    }

    @Override
    public CategoryInfo getItem(int position) {
        return categoryList.getCategories().get(position);
    }

    public class Holder {
        public String categoryId;
        public int Index;

        public TextView categoryName;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The parent is saved so the click handler and setCategoryTextColor can reach sibling rows
        // through getChildAt.
        rootView = parent;
        LinearLayout layout;
        if(convertView == null){
            layout = (LinearLayout) View.inflate(context, layoutId, null);
            holder = new Holder();

            holder.categoryName = (TextView) layout.findViewById(R.id.category_name);
            layout.setTag(holder);
        }
        else{
            layout = (LinearLayout)convertView;
            view = layout;
            holder = (Holder)layout.getTag();
        }
        Font.setFont_notoSansCJKkr_Regualar(layout);

        // A new listener is set on every call, replacing the one on a reused row. It reads the
        // Holder from the clicked view's tag rather than from the field, because the field only
        // reflects the last row built or clicked.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external listener runs before any colours change; it must be set, since it
                // is called without a null check.
                mClickListener.onClick(v);

                holder = (Holder)v.getTag();
                holder.categoryName.setTextColor(context.getResources().getColor(R.color.category_selected_color));
                holder.categoryName.setAlpha(1.0f);

                prePosition = currPosition;
                currPosition = holder.Index;

                // The previous row is dimmed only when one was recorded and it differs from the
                // clicked row.
                if(prePosition != -1 && prePosition != currPosition) {
                    View preview = rootView.getChildAt(prePosition);
                    Holder clickedItem = (Holder) preview.getTag();

                    clickedItem.categoryName.setTextColor(context.getResources().getColor(R.color.basicColor_black_000000));
                    clickedItem.categoryName.setAlpha(0.34f);

                }
            }
        });

        String name = getItem(position).getCategoryName();
        holder.categoryName.setText(name);

        LogUtil.LogError(TAG, "holder.categoryName = "+name);

        // Index is written on every bind, so a reused row reports its current position when
        // clicked.
        holder.categoryId = getItem(position).getCategoryId();
        holder.Index = position;

        return layout;
    }

    public int getCurrentPosition(){
        return currPosition;
    }

    /**
     * rootView is set only by getView, so this must run after the parent has built its rows, and
     * getChildAt(i) must return a row for every i below getCount. currPosition and prePosition are
     * left as they were, so the next click still dims the row recorded by the last click.
     */
    public void setCategoryTextColor(int index){
        LogUtil.LogError(TAG, "setCategoryTextColor() ==> "+index);

        for(int i=0; i<getCount(); i++){
            Holder holder = (Holder) rootView.getChildAt(i).getTag();

            if(i == index){
                holder.categoryName.setTextColor(context.getResources().getColor(R.color.category_selected_color));
                holder.categoryName.setAlpha(1.0f);
            }else{
                holder.categoryName.setTextColor(context.getResources().getColor(R.color.basicColor_black_000000));
                holder.categoryName.setAlpha(0.34f);
            }
        }

    }
}
