/*
 * Binds the live top-channel list to inflated row views for an AdapterView. Counts and items come
 * from a ChannelListInfo that setTopChannelData can swap, not from the ArrayAdapter's own storage,
 * which the constructor leaves empty. getView fills a cached Holder per row and registers the
 * adapter itself as each row's click handler. onClick records the row's position in currPosition
 * before forwarding the click to the listener given through setClickListener, so that listener can
 * read getCurrentPosition. The first and last rows get wider outer padding when inflated.
 */
package com.bravarix.fragmentLive.adapter;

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
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.channelInfo.ChannelListInfo;
import com.bravarix.jsonInfo.channelInfo.ImageListInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

public class TopChannelAdapter extends ArrayAdapter<ChannelInfo> implements View.OnClickListener{

    private static final String TAG = TopChannelAdapter.class.getCanonicalName();
    private ChannelListInfo channelList = new ChannelListInfo();
    /**
     * Static, so every instance sees the display size read by the most recently constructed
     * adapter.
     */
    private static int displayWidth, displayHeight;
    private View.OnClickListener mClickListener;
    Context context;
    int layoutId;
    Holder holder;
    private BravaRixApplication app;
    /**
     * Index of the row whose click was last handled; it stays 0 until the first click.
     */
    public int currPosition = 0;
    public View view ;

    public TopChannelAdapter(Context context, int textViewResourceId,ChannelListInfo list) {
        super(context, R.layout.item_top_channel_view);
        app = BravaRixApplication.getInstance(context);
        this.context = context;

        channelList = list;
        // getView inflates this resource, not the layout passed to super.
        layoutId = textViewResourceId;

        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        displayWidth = dis.getWidth();
        displayHeight = dis.getHeight();
    }

    public void setClickListener (View.OnClickListener callback) {
        mClickListener = callback;
    }
    /**
     * Replaces the whole list and notifies observers, so the view calls getCount and getView
     * again.
     */
    public void setTopChannelData(ChannelListInfo Data) {
        LogUtil.LogError(TAG, "setTopChannelData.getLiveTopChannels size = " + Data.getLiveTopChannels().size());
        channelList = Data ;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channelList.getLiveTopChannels().size();
    }

    @Override
    public ChannelInfo getItem(int position) {
        return channelList.getLiveTopChannels().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout;
        if (convertView == null) {
            // Padding is set only here, when a row is inflated; a recycled row keeps the padding
            // it got at the position it was first inflated for.
            layout = (RelativeLayout) View.inflate(context, layoutId, null);

            int tempPaddingRight = layout.getPaddingRight();
            int tempPaddingLeft = layout.getPaddingLeft();
            int tempPaddingBottom = layout.getPaddingBottom();
            int tempPaddingTop = layout.getPaddingTop();

            // The first row's left padding grows to three and a half times its value, with the
            // half done by integer division: a padding of 20 becomes 60 + 20/10*5 = 70, while 9
            // becomes 27 + 0 = 27.
            if( position == 0 ) {
                layout.setPadding(tempPaddingLeft * 3 + (tempPaddingLeft/10*5),
                        tempPaddingTop,
                        tempPaddingRight,
                        tempPaddingBottom);
            }

            // With a single item, position 0 is also the last. This call then keeps the widened
            // left padding and widens the right too.
            if( position == getCount() - 1 ) {
                layout.setPadding(layout.getPaddingLeft(),
                        tempPaddingTop,
                        tempPaddingRight * 3 + (tempPaddingRight/10*5),
                        tempPaddingBottom);
            }
            
            holder = new Holder();
            holder.chImage = (ImageView) layout.findViewById(R.id.top_channel_image);
            holder.chImage.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageView around = (ImageView) layout.findViewById(R.id.top_channel_around);
            around.setScaleType(ImageView.ScaleType.FIT_XY);

            holder.channelName = (TextView) layout.findViewById(R.id.top_channel_name);
            Font.setFont_notoSansCJKkr_Regualar(holder.channelName);
            holder.programeName = (TextView)layout.findViewById(R.id.top_channel_program_name);
            Font.setFont_notoSansCJKkr_Regualar(holder.programeName);
            // The tag lets recycled rows and onClick recover this Holder.
            layout.setTag(holder);
        } else {
            layout = (RelativeLayout) convertView;
            view = layout;

            holder = (Holder) layout.getTag();
        }

        ChannelInfo ChInfo = (ChannelInfo) getItem(position);
        // onClick reads this index back from the clicked row's tag.
        holder.index = position;
        // For a null item nothing is bound and no click handler is set here.
        if (ChInfo != null) {
            layout.setOnClickListener(this);

            String name = "CH" + ChInfo.getChannelNumber() + ". " + ChInfo.getChannelName();

            holder.channelName.setText(name);
            // The waiting image shows first and stays when there is no image URL; Glide replaces
            // it once the first entry's big image loads.
            holder.chImage.setImageResource(R.drawable.waiting_img_04);

            // Paid adult channels show a fixed adult image and a placeholder title, and the real
            // program name appears only for a logged-in user of adult age. All other channels load
            // their first image and show their program name.
            if(getItem(position).getPaidChannel().equals("Y")){
                if(getItem(position).getAdultChannel().equals("Y")){
                    holder.chImage.setImageResource(R.drawable.adult_img_01);
                    holder.programeName.setText(R.string.live_tv_adult_channel_program_title);
                    if(app.isLoggedIn() && app.isAdultAge()){
                        holder.programeName.setText(getItem(position).getProgramName());
                    }
                }
                else{
                    if(getItem(position).getImageUrlList().size() != 0){
                        String imgUrl = ChInfo.getImageUrlList().get(0).getBigImageURL();
                        Glide.with(context).load(imgUrl).into(holder.chImage);
                    }

                    holder.programeName.setText(getItem(position).getProgramName());

                }
            }
            else{
                if(getItem(position).getImageUrlList().size() != 0){
                    String imgUrl = ChInfo.getImageUrlList().get(0).getBigImageURL();
                    Glide.with(context).load(imgUrl).into(holder.chImage);

                }

                holder.programeName.setText(getItem(position).getProgramName());
            }
        }

        return layout;
    }

    /**
     * Per-row cache of the child views, plus the position last bound to the row.
     */
    public class Holder {
        public ImageView chImage;
        public String chImageURL;
        public TextView programeName,channelName;
        public int index;
    }

    @Override
    public void onClick(View v) {
        // Expects setClickListener to have been called; currPosition is updated before forwarding,
        // so the listener sees the new position.
        holder = (Holder)v.getTag();
        currPosition = holder.index;
        mClickListener.onClick(v);
    }

    public int getCurrentPosition() {
        return currPosition;
    }
}
