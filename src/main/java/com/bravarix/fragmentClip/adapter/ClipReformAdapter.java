/*
 * Binds a list of clips to RecyclerView rows that show the broadcaster name, clip title, runtime,
 * a thumbnail and a round broadcaster logo. Glide fetches both images. The row layout reuses the
 * clip_top50 view ids. Each holder gets one listener that forwards only the tapped view, and
 * setClipMenu1_Data swaps the whole list and redraws.
 */
package com.bravarix.fragmentClip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.R;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.utils.Font;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ClipReformAdapter extends RecyclerView.Adapter<ClipReformAdapter.MyChannelViewHolder> {

    private static final String TAG = ClipReformAdapter.class.getCanonicalName();

    /**
     * getItemCount and onBindViewHolder read it directly. It is replaced by reference, not copied.
     */
    private ArrayList<ClipInfo> ClipMenu1_Data;
    /**
     * Per instance. The constructor sets it.
     */
    private Context mContext;

    private View.OnClickListener mClickListener;

    /**
     * Looked up when a row is tapped, so it must be set before the first tap.
     */
    public void setClickListener(View.OnClickListener callback) {
        mClickListener = callback;
    }

    public ClipReformAdapter(Context cxt, ArrayList<ClipInfo> ClipMenu1_Data) {
        this.ClipMenu1_Data = ClipMenu1_Data;
        this.mContext = cxt;
    }

    public void setClipMenu1_Data(ArrayList<ClipInfo> info) {

        this.ClipMenu1_Data = info;
        notifyDataSetChanged();
    }

    @Override
    public MyChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clip_reform_view, parent, false);

        MyChannelViewHolder holder = new MyChannelViewHolder(view);
        // Set once per holder because it does not depend on the position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mClickListener.onClick(view);

            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MyChannelViewHolder holder, int position) {

        // Every field comes from the clip at position. The RecyclerView keeps position below
        // getItemCount.
        holder.channelName.setText(ClipMenu1_Data.get(position).getCpName());
        holder.programName.setText(ClipMenu1_Data.get(position).getClipTitle());
        holder.programTime.setText(ClipMenu1_Data.get(position).getClipRuntimeF());


        //썸네일이미지
        String imgUrl = ClipMenu1_Data.get(position).getClipImage();
        // Glide loads the thumbnail and the logo from the clip's two URLs, using the adapter's
        // Context.
        Glide.with(mContext).load(imgUrl).into(holder.programImage);

        //방송사 로고
        String logoUrl = ClipMenu1_Data.get(position).getCpImage();
        Glide.with(mContext).load(logoUrl).into(holder.programLogo);



    }

    @Override
    public int getItemCount() {
        // One row per clip, with no limit.
        return ClipMenu1_Data.size();
    }

    public static class MyChannelViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout channelLayout;
        public ImageView programImage;
        /**
         * CircleImageView draws the broadcaster logo as a circle.
         */
        public CircleImageView programLogo;
        public TextView channelName;
        public TextView programName;
        public TextView programTime;

        public MyChannelViewHolder(View itemView) {
            super(itemView);
            // The ids carry the top50 prefix even though this holder inflates
            // item_clip_reform_view. That layout must define them with these view types.
            channelLayout = (RelativeLayout) itemView.findViewById(R.id.clip_top50_layout);
            Font.setFont_notoSansCJKkr_Regualar(channelLayout);

            programImage = (ImageView) itemView.findViewById(R.id.clip_top50_image);
            programLogo = (CircleImageView) itemView.findViewById(R.id.clip_top50_logo);
            channelName = (TextView) itemView.findViewById(R.id.clip_top50_channel_name);
            programName = (TextView) itemView.findViewById(R.id.clip_top50_program_name);
            programTime = (TextView) itemView.findViewById(R.id.clip_top50_program_time);
        }

    }


}
