/*
 * RecyclerView adapter for the side menu channel list, showing at most five channels, each with a
 * name and a brand image. One click listener, set through setClickListener, receives every row
 * click together with the row view. setData replaces the channel list and redraws all rows.
 */
package com.bravarix.fragmentMain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.R;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

/*
 *  Name : SideMyChannelAdapter
 *  Description : 사이드 메뉴 마이 채널 목록 adapter (최대 5개)
 * */

public class SideMyChannelAdapter extends RecyclerView.Adapter<SideMyChannelAdapter.MyChannelViewHolder> {
    private static final String TAG = SideMyChannelAdapter.class.getCanonicalName();
    private View.OnClickListener mClickListener;
    private ArrayList<ChannelInfo> myChannelData;
    /**
     * Static, so the context passed to the most recently built adapter is shared by all instances
     * and used for Glide loads.
     */
    private static Context mContext;

    /*
    * Name : setClickListener
    * Description : 클릭 리스너 설정
  */
    public void setClickListener(View.OnClickListener callback) {
        mClickListener = callback;
    }

    public static class MyChannelViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout channelLayout;
        public ImageView channelImage;
        public TextView channelName;

        public MyChannelViewHolder(View itemView) {
            super(itemView);
            channelLayout = (LinearLayout) itemView.findViewById(R.id.item_side_my_channel_layout);
            // The font is applied to the row layout once, when the holder is created.
            Font.setFont_notoSansCJKkr_Regualar(channelLayout);
            channelImage = (ImageView) itemView.findViewById(R.id.item_side_my_channel_image);
            channelName = (TextView) itemView.findViewById(R.id.item_side_my_channel_channel_name);
        }
    }

    public SideMyChannelAdapter(Context cxt, ArrayList<ChannelInfo> Data) {
        this.myChannelData = Data;
        mContext = cxt;
    }

    public void setData(ArrayList<ChannelInfo> channels){
        this.myChannelData = channels;
        notifyDataSetChanged();
    }

    @Override
    public MyChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.LogDebug(TAG, "onCreateViewHolder()");
        // Inflated against the parent without attaching, so the row takes its layout params from
        // the parent while RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_side_my_channel_view, parent, false);
        MyChannelViewHolder holder = new MyChannelViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so setClickListener must be called
                // before a row is tapped; the tapped row view is passed on.
                mClickListener.onClick(view);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyChannelViewHolder holder, final int position) {
        holder.channelName.setText(myChannelData.get(position).getChannelName());

        holder.channelName.setText(myChannelData.get(position).getChannelName());
        // A placeholder is set first, so a recycled row does not keep the previous channel's image
        // while the new one loads or when none is loaded.
        holder.channelImage.setImageResource(R.drawable.waiting_img_04);
        // Glide loads only when the channel's image list is not empty, but the address it loads
        // comes from getChannelBrandImage.
        if (myChannelData.get(position).getImageUrlList().size() != 0) {
            String imgUrl = myChannelData.get(position).getChannelBrandImage();
            Glide.with(mContext).load(imgUrl).into(holder.channelImage);
        }
    }


    @Override
    public int getItemCount() {
        // Capped at five: a list of 8 channels shows positions 0 to 4, while a list of 3 shows all
        // 3.
        return myChannelData.size() < 5 ? myChannelData.size() : 5;
    }
}
