/*
 * Backs a category strip with an ArrayAdapter whose rows come from a ClipCategoryListInfo instead
 * of the adapter's own list. getView puts each row's title, id and position into a Holder stored
 * as the row's tag, and it remembers the parent view. A row click colours the clicked title, greys
 * out the previously selected row found by its child index in that parent, and then forwards the
 * click. setCategoryTextColor recolours every row the same way, so both rely on child i showing
 * item i.
 */
package com.bravarix.fragmentClip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarix.R;
import com.bravarix.jsonInfo.clipInfo.clipCategoryInfo.ClipCategoryInfo;
import com.bravarix.jsonInfo.clipInfo.clipCategoryInfo.ClipCategoryListInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

public class ClipCategoryScrollViewAdapter extends ArrayAdapter<ClipCategoryInfo> {
    private static final String TAG = ClipCategoryScrollViewAdapter.class.getCanonicalName();

    /**
     * Reassigned on every getView and every click, so it holds whichever row was handled last.
     */
    public Holder holder;
    public int currPosition = 0;
    /**
     * -1 means no previous selection. currPosition starts at 0, so the first click on another item
     * recolours item 0 back to black.
     */
    public int prePosition = -1;
    /**
     * Set only when a recycled row is reused.
     */
    public View view;
    private ClipCategoryListInfo categoryList;
    Context context;
    int layoutId;

    private View.OnClickListener mClickListener;

    private ViewGroup rootView;

    public ClipCategoryScrollViewAdapter(Context context, int textViewResourceId, ClipCategoryListInfo list) {
        // The layout passed to super is never inflated here; getView inflates layoutId instead.
        super(context, R.layout.item_category_text_view);

        this.context = context;
        categoryList = list;
        this.layoutId = textViewResourceId;
    }
    public void setClickListener(View.OnClickListener callback) {
        mClickListener = callback;
    }

    public void setCategoryData(ClipCategoryListInfo list) {
        LogUtil.LogDebug(TAG, "list.getMenuInfo().size() => " + list.getMenuInfo().size());
        categoryList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count and the items come straight from categoryList.getMenuInfo(), so a new list
        // reaches the screen through setCategoryData.
        return categoryList.getMenuInfo().size();
    }

    @Override
    public ClipCategoryInfo getItem(int position) {
        return categoryList.getMenuInfo().get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final LinearLayout layout;
        // Kept so that click handling and setCategoryTextColor can reach sibling rows by child
        // index.
        rootView = parent;
        if (convertView == null) {
            layout = (LinearLayout) View.inflate(context, layoutId, null);

            holder = new Holder();
            holder.categoryName = (TextView) layout.findViewById(R.id.category_name);

            layout.setTag(holder);

        } else {

            layout = (LinearLayout) convertView;
            view = layout;

            holder = (Holder) layout.getTag();
        }

        Font.setFont_notoSansCJKkr_Regualar(layout);

        // A new listener is made on each bind. It reads the Holder from the clicked view's tag, so
        // it acts on whichever position the row shows at that moment.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder = (Holder) v.getTag();
                holder.categoryName.setTextColor(context.getResources().getColor(R.color.category_selected_color));
                holder.categoryName.setAlpha(1f);

                prePosition = currPosition;
                currPosition = holder.Index;
                // Skips greying when there is no earlier selection or the same row is clicked
                // twice. Greying the same row would undo the highlight just set.
                if(prePosition != -1 && prePosition != currPosition) {
                    View preview = rootView.getChildAt(prePosition);
                    Holder clickedItem = (Holder) preview.getTag();
                    clickedItem.categoryName.setTextColor(context.getResources().getColor(R.color.basicColor_black_000000));
                    clickedItem.categoryName.setAlpha(0.34f);
                }

                // mClickListener must be set before any click. It runs after the colours have
                // changed.
                mClickListener.onClick(v);

            }
        });

        String name = getItem(position).getTitle();

        holder.categoryName.setText(name);
        holder.categoryId = getItem(position).getName();
        holder.Index = position;

        return layout;
    }
    /**
     * Highlights row index and dims every other row to 0.34 alpha. Call it only after getView has
     * run and the parent holds a child for every category, because each child's tag is read. It
     * does not update currPosition or prePosition.
     */
    public void setCategoryTextColor(int index) {
        LogUtil.LogError(TAG, "setCategoryTextColor() ==> " + index);

        for(int i=0; i<getCount(); i++) {
            Holder clickedItem = (Holder) rootView.getChildAt(i).getTag();
            if(i == index) {
                clickedItem.categoryName.setTextColor(context.getResources().getColor(R.color.category_selected_color));
                clickedItem.categoryName.setAlpha(1f);
            } else {
                clickedItem.categoryName.setTextColor(context.getResources().getColor(R.color.basicColor_black_000000));
                clickedItem.categoryName.setAlpha(0.34f);
            }
        }
    }

    /**
     * Returns the index of the Holder bound or clicked last, which is not necessarily
     * currPosition.
     */
    public int getCurrentPosition() {
        return holder.Index;
    }

    public class Holder {
        public TextView categoryName;
        public String categoryId;
        public int Index;
    }
}
