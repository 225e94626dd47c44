/*
 * Binds a list of clips to RecyclerView rows that show the broadcaster name, clip title, runtime,
 * a thumbnail and a broadcaster logo. Glide loads both images. Each row gets one click listener
 * when its holder is created, and that listener forwards only the row view, so the receiver must
 * work out which clip was tapped. setClipMenu2_Data swaps the list and redraws everything.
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

public class ClipNewAdapter extends RecyclerView.Adapter<ClipNewAdapter.MyChannelViewHolder> {

    private static final String TAG = ClipNewAdapter.class.getCanonicalName();

    private ArrayList<ClipInfo> ClipMenu2_Data;
    /**
     * Per instance, set by the constructor.
     */
    private Context mContext;

    /**
     * Public. It is reassigned on each create and each bind, so it points to the holder created or
     * bound most recently, not to any particular row.
     */
    public MyChannelViewHolder holder;

    private View.OnClickListener mClickListener;
    /**
     * The listener is read at click time. It can be set after holders exist, but it must be set
     * before the first click.
     */
    public void setClickListener(View.OnClickListener callback) {
        mClickListener = callback;
    }

    public ClipNewAdapter(Context cxt, ArrayList<ClipInfo> Data) {
        // Stored by reference; getItemCount and onBindViewHolder read this list directly.
        this.ClipMenu2_Data = Data;
        this.mContext = cxt;
    }

    public void setClipMenu2_Data(ArrayList<ClipInfo> info) {

        this.ClipMenu2_Data = info;
        notifyDataSetChanged();
    }

    @Override
    public MyChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clip_new_view, parent, false);

        holder = new MyChannelViewHolder(view);
        // Attached once per holder, not once per bind, because it needs no position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mClickListener.onClick(v);

            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MyChannelViewHolder holder, int position) {

        // The parameter has the same name as the field. Copying it here lets the following lines
        // use either one.
        this.holder = holder;

        //방송사
        this.holder.channelName.setText(ClipMenu2_Data.get(position).getCpName());
        this.holder.programName.setText(ClipMenu2_Data.get(position).getClipTitle());
        this.holder.clipRuntime.setText(ClipMenu2_Data.get(position).getClipRuntimeF());

        String imgUrl = ClipMenu2_Data.get(position).getClipImage();
        // Resets the thumbnail to a placeholder before Glide loads the new URL into it, so a
        // recycled row does not keep the old picture. The logo below gets the same reset.
        holder.programImage.setImageResource(R.drawable.waiting_img_04);
        Glide.with(mContext).load(imgUrl).into(holder.programImage);

        //방송사 로고
        this.holder.channelLogoImage.setImageResource(R.drawable.waiting_img_04);
        String logoImgUrl = ClipMenu2_Data.get(position).getCpImage();
        Glide.with(mContext).load(logoImgUrl).into(holder.channelLogoImage);



    }

    @Override
    public int getItemCount() {
        // One row per clip, with no limit.
        return ClipMenu2_Data.size();
    }


    public static class MyChannelViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout channelLayout;
        public ImageView channelLogoImage;
        public ImageView programImage;
        public TextView programName;
        public TextView channelName;
        public TextView clipRuntime;

        /**
         * Every view is looked up once here, so binding only sets their content.
         */
        public MyChannelViewHolder(View itemView) {
            super(itemView);
            channelLayout = (RelativeLayout) itemView.findViewById(R.id.clip_new_layout);
            Font.setFont_notoSansCJKkr_Regualar(channelLayout);

            programImage = (ImageView) itemView.findViewById(R.id.clip_new_image);
            programName = (TextView) itemView.findViewById(R.id.clip_new_program_name);
            channelLogoImage = (ImageView) itemView.findViewById(R.id.clip_new_channel_logo_image);
            channelName = (TextView) itemView.findViewById(R.id.clip_new_channel_name);
            clipRuntime = (TextView) itemView.findViewById(R.id.clip_new_program_time);
        }

    }


}
