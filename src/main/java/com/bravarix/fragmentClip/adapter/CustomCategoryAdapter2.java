/*
 * Binds a list of ClipInfo items into cards for an ArrayAdapter-backed view, using the layout id
 * passed as the constructor's second argument. getView inflates a card only when there is none to
 * recycle, widens the first card's left inset and the last card's right inset at that moment, and
 * caches the child views in a Holder kept as the view tag. Each bind then sets the font, makes
 * this adapter the click listener, and fills image, runtime, title and provider name. onClick
 * forwards to the listener from setClickListener.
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

public class CustomCategoryAdapter2 extends ArrayAdapter<ClipInfo> implements View.OnClickListener {

    private static final String TAG = CustomCategoryAdapter2.class.getCanonicalName();

    public View view;

    Context context;
    /**
     * getCount and getItem read this list. setCustomCategoryData swaps the reference and triggers
     * a rebind.
     */
    private ArrayList<ClipInfo> customCategoryData;
    private View.OnClickListener mClickListener;
    public int currPosition = 0;

    /**
     * Overwritten by each getView and onClick, so it only holds the most recent card's Holder.
     */
    Holder holder;

    private static int displayWidth;
    private static int displayHeight;

    int layoutId;

    public class Holder {
        public ImageView clipImage;
        public TextView clipTime;
        public TextView clipProgramName;
        public TextView ChannelName;

        public ClipInfo clipInfo;
        public String clipImageURL;
    }

    public CustomCategoryAdapter2(Context context, int textViewResourceId, ArrayList<ClipInfo> array) {
        super(context, R.layout.item_clip_custom_category_2_view, array);

        this.context = context;
        this.customCategoryData = array;
        layoutId = textViewResourceId;

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        displayWidth = dis.getWidth();
        displayHeight = dis.getHeight();
    }

    public void setClickListener(View.OnClickListener callback) {
        this.mClickListener = callback;
    }

    public void setCustomCategoryData(ArrayList<ClipInfo> Data) {
        this.customCategoryData = Data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return customCategoryData.size();
    }

    @Override
    public ClipInfo getItem(int position) {
        return customCategoryData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String img;

        // Insets are set only here, so a recycled card keeps the insets chosen for the position it
        // was first inflated for.
        if (convertView == null) {
            convertView = (RelativeLayout) View.inflate(context, layoutId, null);

            int paddingRight = convertView.getPaddingRight();
            int paddingLeft = convertView.getPaddingLeft();
            int paddingBottom = convertView.getPaddingBottom();
            int paddingTop = convertView.getPaddingTop();

            // The first card's left inset becomes left*2 + (left/10)*5. For example, 24 gives 48 +
            // 10 = 58, while below 10 the integer division leaves a plain doubling.
            if (position == 0)
                convertView.setPadding(paddingLeft * 2 + ((paddingLeft / 10) * 5), paddingTop, paddingRight, paddingBottom);

            // This widens the right inset of the last card in the same way. With one item, this
            // call keeps the widened left inset.
            if (position == getCount() - 1)
                convertView.setPadding(convertView.getPaddingLeft(), paddingTop, (paddingRight * 2) + ((paddingRight / 10) * 5), paddingBottom);

            holder = new Holder();
            holder.clipImage = (ImageView) convertView.findViewById(R.id.item_clip_custom_category_2_image);
            holder.clipTime = (TextView) convertView.findViewById(R.id.item_clip_custom_category_2_clip_time);
            holder.clipProgramName = (TextView) convertView.findViewById(R.id.item_clip_custom_category_2_program_info);
            holder.ChannelName = (TextView) convertView.findViewById(R.id.item_clip_custom_category_2_channel_name);

            convertView.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) convertView.getTag();
        }

        // The font is applied on every bind, recycled cards included.
        Font.setFont_notoSansCJKkr_Regualar(convertView);

        convertView.setOnClickListener(this);

        holder.clipInfo = getItem(position);
        img = customCategoryData.get(position).getClipImage();
        Glide.with(context).load(img).into(holder.clipImage);
        holder.clipTime.setText(customCategoryData.get(position).getClipRuntimeF());
        holder.clipProgramName.setText(customCategoryData.get(position).getClipTitle());
        holder.ChannelName.setText(customCategoryData.get(position).getCpName());

        return convertView;
    }

    @Override
    public void onClick(View view) {

        // The listener from setClickListener must be set before any card is tapped. Afterwards the
        // tapped card's Holder becomes the shared holder.
        mClickListener.onClick(view);
        holder = (Holder) view.getTag();

    }

    public int getCurrentPosition() {
        return currPosition;
    }

}
