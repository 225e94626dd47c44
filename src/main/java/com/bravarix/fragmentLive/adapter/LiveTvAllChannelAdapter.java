/*
 * Shows live channels in a RecyclerView whose first row is reserved for an optional masthead, so
 * adapter position p shows channel p - 1 and the item count is one more than the channel count.
 * Callers pass in the channel list, the playing channel and the masthead through setData, which
 * redraws every row. onBindViewHolder then chooses the row kind from the position and from whether
 * a masthead is present. Each item layout holds both a channel block and a masthead block, and
 * binding shows one and hides the other. Favourite toggles go to the application object, which
 * stores them when the user is logged in and otherwise asks for a login.
 */
package com.bravarix.fragmentLive.adapter;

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
import com.bravarix.fragmentLive.MastHeadItem;
import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class LiveTvAllChannelAdapter
    extends RecyclerView.Adapter<LiveTvAllChannelAdapter.MyChannelViewHolder> {

  private static final String TAG = LiveTvAllChannelAdapter.class.getCanonicalName();

  /**
   * The context passed to this adapter; Glide loads and colour lookups use it.
   */
  private Context mContext;

  /**
   * Channels in display order; the channel at index i is bound at adapter position i + 1.
   */
  private ArrayList<ChannelInfo> myChannelData;
  private View.OnClickListener mClickListener;
  /**
   * Matched against each row by channel id to choose the programme-name colour; null highlights no
   * row.
   */
  private ChannelInfo playingChannel;
  /**
   * When null, row 0 is bound as an empty row with both blocks hidden.
   */
  private MastHeadItem mastHeadItem;
  private View.OnClickListener mastClickListener;
  /**
   * Swaps which colour marks the masthead title and which marks the playing channel; it is read
   * only at bind time, so a change shows on rows bound afterwards.
   */
  private boolean isMastHead = false;

  private BravaRixApplication app;

  public LiveTvAllChannelAdapter(Context cxt, ArrayList<ChannelInfo> Data) {
    this.myChannelData = Data;
    mContext = cxt;
    app = BravaRixApplication.getInstance(mContext);
  }

  public void setClickListener(View.OnClickListener callback) {
    mClickListener = callback;
  }

  /**
   * Leaves mastHeadItem as it was, so a masthead set earlier through the three-argument overload
   * stays shown.
   */
  public void setData(ArrayList<ChannelInfo> channels, ChannelInfo playingChannel) {
    this.playingChannel = playingChannel;
    this.myChannelData = channels;
    notifyDataSetChanged();
  }

  public void setData(ArrayList<ChannelInfo> channels, ChannelInfo playingChannel,
      MastHeadItem mastHeadItem) {
    this.playingChannel = playingChannel;
    this.myChannelData = channels;
    this.mastHeadItem = mastHeadItem;
    notifyDataSetChanged();
  }

  public void setMastMoreClickListener(View.OnClickListener listener) {
    this.mastClickListener = listener;
  }

  public void setIsMastHead(boolean isMastHead) {
    this.isMastHead = isMastHead;
  }

  public static class MyChannelViewHolder extends RecyclerView.ViewHolder {

    public ImageView channelImage;
    public TextView programName;
    public TextView channelName;
    public CheckBox isFavoriteCh;
    public TextView favoriteStarCount;
    public ImageView favoriteStar;
    public RelativeLayout layout;
    public RelativeLayout channelLayout;
    public RelativeLayout mastLayout;
    public ImageView mastLogo;
    public TextView mastTitle;
    public TextView mastMore;

    public MyChannelViewHolder(View itemView) {
      super(itemView);
      layout = (RelativeLayout) itemView.findViewById(R.id.item_livetv_all_channel_layout);
      Font.setFont_notoSansCJKkr_Regualar(layout);
      channelImage = (ImageView) itemView.findViewById(R.id.livetv_all_channel_image);
      programName = (TextView) itemView.findViewById(R.id.livetv_all_channel_program_name);
      channelName = (TextView) itemView.findViewById(R.id.livetv_all_channel_channel_name);
      isFavoriteCh = (CheckBox) itemView.findViewById(R.id.livetv_all_channel_favorite_add);
      favoriteStarCount =
          (TextView) itemView.findViewById(R.id.livetv_all_channel_favorite_star_count);
      channelLayout = (RelativeLayout) itemView.findViewById(R.id.channel_layout);
      mastLayout = (RelativeLayout) itemView.findViewById(R.id.masthead_layout);
      mastLogo = (ImageView) itemView.findViewById(R.id.masthead_logo);
      mastTitle = (TextView) itemView.findViewById(R.id.masthead_program_name);
      mastMore = (TextView) itemView.findViewById(R.id.masthead_more);
    }

  }

  @Override
  public MyChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_livetv_all_channel_view, parent, false);

    MyChannelViewHolder holder = new MyChannelViewHolder(view);

    // Every row, the masthead row included, forwards taps to mClickListener without a null check,
    // so setClickListener has to be called before the first tap.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mClickListener.onClick(v);
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(final MyChannelViewHolder holder, final int position) {
    // With no channels getItemCount still returns 1, and that single row is returned without being
    // bound.
    if (myChannelData.size() == 0) {
      return;
    }

    // Without a masthead row 0 stays empty: no channel comes before index 0.
    if (position == 0 && mastHeadItem == null) {
      holder.channelLayout.setVisibility(View.GONE);
      holder.mastLayout.setVisibility(View.GONE);
      return;
    }

    if(position == 0 && mastHeadItem != null) {
      holder.channelLayout.setVisibility(View.GONE);
      holder.mastLayout.setVisibility(View.VISIBLE);

      holder.mastTitle.setText(mastHeadItem.getTitle());
      Glide.with(mContext).load(mastHeadItem.getLogo()).into(holder.mastLogo);

      // With isMastHead set, the masthead title gets the selected colour and the playing channel
      // is drawn in black; without it the two colours are reversed, as in the channel branch
      // below.
      if (isMastHead) {
        holder.mastTitle.setTextColor(mContext.getResources().getColor(R.color.category_selected_color));
      } else {
        holder.mastTitle
            .setTextColor(mContext.getResources().getColor(R.color.basicColor_black_000000));
      }

      // A new listener is set on each bind; taps are dropped while no masthead listener has been
      // set.
      holder.mastMore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(mastClickListener != null) {
            mastClickListener.onClick(view);
          }
        }
      });
    } else {
      // Shifts by one for the masthead row: position 1 reads index 0, and with 3 channels the last
      // position, 3, reads index 2.
      final ChannelInfo item = myChannelData.get(position - 1);
      holder.channelLayout.setVisibility(View.VISIBLE);
      holder.mastLayout.setVisibility(View.GONE);

      holder.channelName.setText("CH" + item.getChannelNumber() + ". " + item.getChannelName());
      holder.programName.setText(item.getProgramName());

      if (playingChannel != null && playingChannel.getChannelId().equals(item.getChannelId())) {
        if (isMastHead) {
          holder.programName.setTextColor(mContext.getResources()
              .getColor(R.color.basicColor_black_000000));
        } else {
          holder.programName.setTextColor(mContext.getResources()
              .getColor(R.color.category_selected_color));
        }
      } else {
        holder.programName
            .setTextColor(mContext.getResources().getColor(R.color.basicColor_black_000000));
      }

      holder.favoriteStarCount.setText(BravaRixApplication.getSeparator(Integer
          .toString(myChannelData.get(position - 1).getFavoriteCount())));

      // Only the exact string "Y" marks a favourite, and any other value leaves the box unchecked;
      // the value is dereferenced, so it must not be null.
      if (item.getIsMyChannel().equals("Y")) {
        holder.isFavoriteCh.setChecked(true);
      } else {
        holder.isFavoriteCh.setChecked(false);
      }

      // A CheckBox has already toggled when onClick runs, so isChecked gives the state the user
      // asked for: checked adds the channel and unchecked removes it.
      holder.isFavoriteCh.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          LogUtil.LogInfo(TAG,
              "holder.favoriteStar isChecked = " + holder.isFavoriteCh.isChecked());
          if (app.isLoggedIn()) {
            if (holder.isFavoriteCh.isChecked()) {
              app.addMyChannel(mContext, item.getChannelId(),
                  item.getChannelName());
            } else {
              app.deleteMyChannel(mContext, item.getChannelId(),
                  item.getChannelName());
            }
          } else {
            // revert the toggle until the user logs in
            if (holder.isFavoriteCh.isChecked()) {
              holder.isFavoriteCh.setChecked(false);
            } else {
              holder.isFavoriteCh.setChecked(true);
            }
            app.showLoginDialog(mContext);
          }
        }
      });

      // A channel with an empty image list loads null, which clears any brand image left in a
      // recycled holder; otherwise the brand image is loaded rather than an entry from the list.
      if (myChannelData.get(position - 1).getImageUrlList().size() != 0) {
        String imgUrl = myChannelData.get(position - 1).getChannelBrandImage();

        Glide.with(mContext).load(imgUrl).into(holder.channelImage);
      } else {
        Glide.with(mContext).load((String) null).into(holder.channelImage);
      }
    }
  }

  @Override
  public int getItemCount() {
    // Adds one row for the masthead slot, so 5 channels give 6 rows.
    return myChannelData.size() + 1;
  }
}
