/*
 * Binds a list of ChannelInfo rows into a RecyclerView of the user's channels. Each row shows the
 * channel name, the current program, a formatted favorite count, a star checkbox and a brand
 * image. For paid adult channels the program is hidden behind a placeholder title unless the app
 * reports a logged-in adult. Row taps go to the single listener from setClickListener, while star
 * taps ask the application object to add or delete the channel. The list is held by reference and
 * replaced through setData, and a listener must be set before any row is tapped, since each row's
 * click handler calls it directly.
 */
package com.bravarix.fragmentHome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class MyChannelAdapter extends RecyclerView.Adapter<MyChannelAdapter.MyChannelViewHolder> {
    private static final String TAG = MyChannelAdapter.class.getCanonicalName();

    /**
     * Static, so every instance shares the context of whichever adapter was constructed last; star
     * clicks and Glide loads both use it.
     */
    private static Context mContext;
    private ArrayList<ChannelInfo> myChannelData;
    private BravaRixApplication app;

    private View.OnClickListener mClickListener;
    public boolean showAll = false;

    public MyChannelAdapter(Context cxt, ArrayList<ChannelInfo> Data) {
        this.myChannelData = Data;
        mContext = cxt;
        // The application object is fetched once here and later asked for login and adult-age
        // state and to change the user's channels.
        app = BravaRixApplication.getInstance(mContext);
    }

    public void setClickListener(View.OnClickListener callback) {
        mClickListener = callback;
    }

    public void setData(ArrayList<ChannelInfo> channels) {
        myChannelData = channels;
        notifyDataSetChanged();
    }

    /**
     * Sets showAll and asks the RecyclerView to rebind every visible row.
     */
    public void loadMoreData() {
        showAll = true;
        notifyDataSetChanged();
    }

    public static class MyChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView channelName;
        public RelativeLayout channelLayout;
        public TextView programName;
        public TextView favoriteStarCount;
        public CheckBox favoriteStar;
        public ImageView channelImage;

        public MyChannelViewHolder(View v) {
            super(v);
            channelLayout = (RelativeLayout) v.findViewById(R.id.item_my_channel_layout);
            Font.setFont_notoSansCJKkr_Regualar(channelLayout);
            channelImage = (ImageView) v.findViewById(R.id.my_channel_image);
            programName = (TextView) v.findViewById(R.id.my_channel_program_name);
            channelName = (TextView) v.findViewById(R.id.my_channel_channel_name);
            favoriteStar = (CheckBox) v.findViewById(R.id.my_channel_favorite_add);
            favoriteStarCount = (TextView) v.findViewById(R.id.my_channel_favorite_star_count);
        }
    }

    @Override
    public MyChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_channel_view, parent, false);
        MyChannelViewHolder vh = new MyChannelViewHolder(v);
        // One click handler per created holder forwards the row view to mClickListener, which is
        // read at click time, so a listener set after creation still gets the taps.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onClick(view);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyChannelViewHolder holder, final int position) {

        final ChannelInfo info = myChannelData.get(position);

        holder.channelName.setText("CH" + info.getChannelNumber() + ". " + info.getChannelName());

        // Both flags must be exactly "Y"; the placeholder title is written first and is replaced
        // by the real program name only when the user is logged in and of adult age.
        if ((info.getPaidChannel().equals("Y")) && (info.getAdultChannel().equals("Y"))) {
            holder.programName.setText(R.string.live_tv_adult_channel_program_title);
            if (app.isLoggedIn() && app.isAdultAge()) {
                holder.programName.setText(info.getProgramName());
            }
        } else {
            holder.programName.setText(info.getProgramName());
        }

        holder.channelName.setText(info.getChannelName());

        holder.favoriteStarCount.setText(BravaRixApplication.getSeparator(Integer.toString(info.getFavoriteCount())));

        // Because holders are recycled, the star is set in both branches so it never keeps the
        // state of the channel it showed before.
        if ((myChannelData.get(position).getIsMyChannel().equals("Y"))) {
            holder.favoriteStar.setChecked(true);
        } else {
            holder.favoriteStar.setChecked(false);
        }

        // A CheckBox toggles its state before calling its click listener, so isChecked here is the
        // new state: checked means the user has just starred the channel.
        holder.favoriteStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.LogInfo(TAG, "holder.favoriteStar isChecked = " + holder.favoriteStar.isChecked());
                if (holder.favoriteStar.isChecked()) {
                    app.addMyChannel(mContext, info.getChannelId(), info.getChannelName());
                } else {
                    app.deleteMyChannel(mContext, info.getChannelId(), info.getChannelName());
                }
            }
        });

        // The placeholder is set first so a recycled row does not show the old channel's image; it
        // stays in place when the image list is empty.
        holder.channelImage.setImageResource(R.drawable.waiting_img_04);

        // A non-empty image list only gates the load; the URL itself comes from
        // getChannelBrandImage.
        if (myChannelData.get(position).getImageUrlList().size() != 0) {
            String imgUrl = myChannelData.get(position).getChannelBrandImage();
            Glide.with(mContext).load(imgUrl).into(holder.channelImage);
        }
    }

    @Override
    public int getItemCount() {
        return myChannelData.size();
    }

}
