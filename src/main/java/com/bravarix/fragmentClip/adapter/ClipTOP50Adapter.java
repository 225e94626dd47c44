/*
 * Shows at most the first 50 clips as ranked RecyclerView rows: rank number, broadcaster name,
 * title, runtime and a thumbnail loaded by Glide. The rank is the row position plus one, so the
 * list must arrive already in ranking order. Each holder gets one click listener that forwards
 * only the tapped view, and setClipMenu1_Data replaces the list and redraws every row.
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

import java.util.ArrayList;

public class ClipTOP50Adapter extends RecyclerView.Adapter<ClipTOP50Adapter.MyChannelViewHolder> {

    private static final String TAG = ClipTOP50Adapter.class.getCanonicalName();

    /**
     * Held by reference. Clips past index 49 are never shown.
     */
    private ArrayList<ClipInfo> ClipMenu1_Data;
    /**
     * Held per instance. The constructor sets it.
     */
    private Context mContext;

    private View.OnClickListener mClickListener;

    /**
     * Read when a row is tapped, so it must be set before the first tap.
     */
    public void setClickListener(View.OnClickListener callback) {
        mClickListener = callback;
    }

    public ClipTOP50Adapter(Context cxt, ArrayList<ClipInfo> ClipMenu1_Data) {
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
                .inflate(R.layout.item_clip_top50_view, parent, false);

        MyChannelViewHolder holder = new MyChannelViewHolder(view);
        // Attached once per holder because it needs no position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mClickListener.onClick(view);

            }
        });

        return holder;
    }

    /**
     * The rank comes from position, so row 0 reads "1" and row 49 reads "50". The name, title,
     * runtime and thumbnail are read from the clip at the same position.
     */
    @Override
    public void onBindViewHolder(MyChannelViewHolder holder, int position) {

        //방송사
        holder.channelName.setText(ClipMenu1_Data.get(position).getCpName());
        //클립제목
        holder.programName.setText(ClipMenu1_Data.get(position).getClipTitle());
        //랭킹
        holder.programRanking.setText(Integer.toString(position + 1));
        //시청시간
        holder.programTime.setText(ClipMenu1_Data.get(position).getClipRuntimeF());

        //썸네일이미지
        String imgUrl = ClipMenu1_Data.get(position).getClipImage();
        Glide.with(mContext).load(imgUrl).into(holder.programImage);

    }

    @Override
    public int getItemCount() {
        // Caps the rows at 50: 73 clips give 50 rows, 12 give 12, and an empty list gives none.
        return ClipMenu1_Data.size() <= 50 ? ClipMenu1_Data.size() : 50;
    }

    public static class MyChannelViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout channelLayout;
        public ImageView programImage;
        public TextView programRanking;
        public TextView channelName;
        public TextView programName;
        public TextView programTime;

        /**
         * Every view is looked up once here, so binding only sets their content.
         */
        public MyChannelViewHolder(View itemView) {
            super(itemView);
            channelLayout = (RelativeLayout) itemView.findViewById(R.id.clip_top50_layout);
            Font.setFont_notoSansCJKkr_Regualar(channelLayout);

            programImage = (ImageView) itemView.findViewById(R.id.clip_top50_image);
            // Only this holder has a ranking view. Its text is the 1-based rank.
            programRanking = (TextView) itemView.findViewById(R.id.clip_top50_ranking);
            channelName = (TextView) itemView.findViewById(R.id.clip_top50_channel_name);
            programName = (TextView) itemView.findViewById(R.id.clip_top50_program_name);
            programTime = (TextView) itemView.findViewById(R.id.clip_top50_program_time);
        }

    }


}
