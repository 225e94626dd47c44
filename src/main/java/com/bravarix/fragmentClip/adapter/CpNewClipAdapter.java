/*
 * Binds a list of ClipInfo items into cards for an ArrayAdapter-backed view, inflating the layout
 * given as the constructor's second argument. getView inflates a card or reuses one, caches its
 * child views and inflated paddings in a Holder stored as the view tag, and then fills the texts
 * and loads the image with Glide. Every card's clicks come to this adapter's onClick, which passes
 * them to the listener from setClickListener, so that listener must be set before any card can be
 * tapped.
 */
package com.bravarix.fragmentClip.adapter;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.R;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.utils.Font;

import java.util.ArrayList;

public class CpNewClipAdapter extends ArrayAdapter<ClipInfo> implements View.OnClickListener {

    private static final String TAG = CpNewClipAdapter.class.getCanonicalName();

    public View view;

    Context context;
    /**
     * getCount and getItem read this list. setData swaps the reference without copying, so the
     * list given to the super constructor only drives the binds made before that.
     */
    private ArrayList<ClipInfo> topClipList;
    private View.OnClickListener mClickListener;
    public int currPosition = 0;

    /**
     * Shared across rows and overwritten by each getView and onClick, so it only refers to the
     * most recently bound or clicked card; each card keeps its own Holder in its tag.
     */
    Holder holder;

    private static int displayWidth;
    private static int displayHeight;

    int layoutId;

    public class Holder {
        public ImageView clipImage;
        public TextView clipProgramName;
        public TextView clipCpName;
        public TextView clipProgramTime;
        public ClipInfo clipInfo;
        public String clipImageURL;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
    }

    /**
     * Cards are inflated from textViewResourceId, kept in layoutId, not from the layout passed to
     * super. The display size goes into static fields, so every instance sees the values read by
     * the latest constructor.
     */
    public CpNewClipAdapter(Context context, int textViewResourceId, ArrayList<ClipInfo> array) {
        super(context, R.layout.item_home_top_clip_view, array);

        this.context = context;
        this.topClipList = array;
        layoutId = textViewResourceId;

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        displayWidth = dis.getWidth();
        displayHeight = dis.getHeight();


    }

    public void setClickListener(View.OnClickListener callback) {
        this.mClickListener = callback;
    }

    public void setData(ArrayList<ClipInfo> pLists){
        this.topClipList = pLists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topClipList.size();
    }

    @Override
    public ClipInfo getItem(int position) {
        return topClipList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String img;

        // Reading paddings from a recycled card would pick up an earlier widening, so they are
        // captured once from the freshly inflated layout and kept in the holder.
        if (convertView == null) {
            // The root view of layoutId must be a RelativeLayout, or this cast throws.
            convertView = (RelativeLayout) View.inflate(context, layoutId, null);

            holder = new Holder();
            holder.paddingRight = convertView.getPaddingRight();
            holder.paddingLeft = convertView.getPaddingLeft();
            holder.paddingBottom = convertView.getPaddingBottom();
            holder.paddingTop = convertView.getPaddingTop();
            holder.clipImage = (ImageView) convertView.findViewById(R.id.item_top_clip_image);
            holder.clipProgramName = (TextView) convertView.findViewById(R.id.item_top_clip_program_info);
            holder.clipCpName = (TextView) convertView.findViewById(R.id.item_top_clip_channel_name);
            holder.clipProgramTime = (TextView) convertView.findViewById(R.id.item_top_clip_program_time);

            convertView.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) convertView.getTag();
        }

        int paddingLeft = holder.paddingLeft;
        int paddingRight = holder.paddingRight;

        // The first card gets a wider left inset of left*2 + (left/10)*5. For example, 24
        // becomes 48 + 10 = 58. Below 10 the integer division drops the extra part, so the
        // inset is only doubled. Insets are recomputed from the inflated values on every bind.
        if (position == 0)
            paddingLeft = paddingLeft * 2 + ((paddingLeft / 10) * 5);

        // This widens the right inset of the last card in the same way. With a single item
        // both insets are widened.
        if (position == getCount() - 1)
            paddingRight = (paddingRight * 2) + ((paddingRight / 10) * 5);

        convertView.setPadding(paddingLeft, holder.paddingTop, paddingRight, holder.paddingBottom);

        Font.setFont_notoSansCJKkr_Regualar(convertView);

        // Stored here so a click handler can reach this card's item through the view tag.
        holder.clipInfo = getItem(position);

        String tempClipTitle = getItem(position).getClipTitle();
        holder.clipProgramName.setText(tempClipTitle);

        holder.clipProgramTime.setText(getItem(position).getClipRuntimeF());


        String tempCpName = getItem(position).getClipDetail();
        holder.clipCpName.setText(tempCpName);

        img = getItem(position).getClipImage();

        // Glide replaces any earlier request on this ImageView, so a recycled card does not go on
        // to show the previous item's image.
        Glide.with(context).load(img).into(holder.clipImage);

        convertView.setOnClickListener(this);

        return convertView;
    }

    /**
     * Passes the tapped card on unchanged, then points the shared holder at the Holder in that
     * card's tag, which getView always sets.
     */
    @Override
    public void onClick(View view) {

        mClickListener.onClick(view);
        holder = (Holder) view.getTag();

    }

    /**
     * Returns the public currPosition as last written from outside; it starts at 0.
     */
    public int getCurrentPosition() {
        return currPosition;
    }


}
