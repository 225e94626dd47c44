/*
 * Keeps the chat messages received for a live channel and renders each one as a RecyclerView row.
 * setChatMessage appends to an in-memory list, getItemCount reports its size, and onBindViewHolder
 * chooses what a row shows from the message type: a user message with nickname and text, an
 * operator notice with a fixed label, text and an optional photo, or a leave line in its own text
 * view. Rows are recycled, so every bind first hides and clears the shared views, and then one
 * branch turns its own views back on.
 */
package com.bravarix.fragmentLive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.BravaRixApplication;
import com.bravarix.R;
import com.bravarix.jsonInfo.channelInfo.ChatMessageInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class ChattingAdapter extends RecyclerView.Adapter<ChattingAdapter.ChatViewHolder> {
    private static final String TAG = ChattingAdapter.class.getCanonicalName();

    /**
     * Static, so every ChattingAdapter instance uses the context from the most recently
     * constructed one; it is read for colors and for Glide.
     */
    private static Context mContext;
    /**
     * Entries are kept in arrival order and are never removed here.
     */
    private ArrayList<ChatMessageInfo> messageArrayList = new ArrayList<ChatMessageInfo>();

    private BravaRixApplication app;

    public ChattingAdapter(Context cxt) {
        mContext = cxt;
        app = BravaRixApplication.getInstance(mContext);
    }

    /**
     * Only appends; the RecyclerView is not notified here, so the caller has to signal the
     * insertion for the new row to appear.
     */
    public void setChatMessage(ChatMessageInfo info) {
        messageArrayList.add(info);
    }

    /**
     * Holds the four views a row can show; which of them are visible depends on the bound message.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemchatLayout;
        public TextView joinLeaveMsg;
        public TextView nickName;
        public ImageView noticePhoto;
        public TextView chatMsg;

        public ChatViewHolder(View itemView) {
            super(itemView);

            itemchatLayout = (LinearLayout) itemView.findViewById(R.id.item_livetv_chatting_layout);

            Font.setFont_notoSansCJKkr_Regualar(itemchatLayout);

            joinLeaveMsg = (TextView) itemView.findViewById(R.id.item_livetv_chatting_join_leave_message);
            nickName = (TextView) itemView.findViewById(R.id.item_livetv_chatting_nickname);
            noticePhoto = (ImageView) itemView.findViewById(R.id.item_livetv_chatting_notice_image);
            chatMsg = (TextView) itemView.findViewById(R.id.item_livetv_chatting_message);

        }
    }
    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.LogDebug(TAG, "onCreateViewHolder()");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livetv_chatting_view,parent,false);
        ChattingAdapter.ChatViewHolder holder = new ChattingAdapter.ChatViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ChattingAdapter.ChatViewHolder holder, final int position) {

        if (messageArrayList.get(position) != null) {

            // Holders are recycled, so these views are hidden first and each branch shows
            // only what it uses.
            holder.joinLeaveMsg.setVisibility(View.GONE);
            holder.joinLeaveMsg.setText("");
            holder.nickName.setVisibility(View.GONE);
            holder.chatMsg.setVisibility(View.GONE);
            holder.chatMsg.setText("");
            holder.noticePhoto.setVisibility(View.GONE);

            // Message types are matched exactly, so an unknown type falls through every branch and
            // leaves the row with all views hidden.
            if (messageArrayList.get(position).getMsgType().equals("MESSAGE")) {
                String nickName = messageArrayList.get(position).getUsernickName();
                String userId = messageArrayList.get(position).getUserId();
                String msg = messageArrayList.get(position).getMessage();

                // The sender's own messages get the selected color on the nickname and all others
                // get black. Both branches set a color so a recycled row does not keep the
                // previous one.
                if (userId.equals(app.getLoginId())) {
                    holder.nickName.setTextColor(mContext.getResources().getColor(R.color.category_selected_color));
                } else {
                    holder.nickName.setTextColor(mContext.getResources().getColor(R.color.basicColor_black_000000));
                }

                if ( nickName == null || nickName.isEmpty()) { // 닉네임이 없으면
                    // Without a nickname, the user id up to its first "@" is shown, so an id like
                    // "abc@xyz" appears as "abc"; an id without "@" is shown whole.
                    int index = userId.indexOf("@");
                    if (index >= 0) {
                        userId = userId.substring(0, index);
                    }
                    holder.nickName.setText(userId);
                } else {
                    holder.nickName.setText(nickName);
                }
                holder.chatMsg.setText(msg);
                holder.nickName.setVisibility(View.VISIBLE);
                holder.chatMsg.setVisibility(View.VISIBLE);
            } else if (messageArrayList.get(position).getMsgType().equals("NOTICE")) {
                // Null notice fields fall back to empty strings so the equals and isEmpty checks
                // below cannot throw.
                String noticeType = "";
                if (messageArrayList.get(position).getNoticeMsgType() != null) {
                    noticeType = messageArrayList.get(position).getNoticeMsgType();
                }

                String msg = "";
                if (messageArrayList.get(position).getMessage() != null) {
                    msg = messageArrayList.get(position).getMessage();
                }

                // Only the first photo in the list is shown.
                String photoUrl = "";
                if (messageArrayList.get(position).getPhotos() != null && messageArrayList.get(position).getPhotos().size() > 0) {
                    photoUrl = messageArrayList.get(position).getPhotos().get(0);
                }

                LogUtil.LogInfo(TAG, "noticeType = " + noticeType);

                // An enter notice shows the fixed label, its text if any, and the photo when one
                // exists; with an empty message the text view is visible but blank because it was
                // cleared above.
                if (noticeType.equals("enter")) {
                    holder.nickName.setVisibility(View.VISIBLE);
                    holder.nickName.setText("운영공지");

                    holder.chatMsg.setVisibility(View.VISIBLE);
                    if (msg != null && !msg.isEmpty()) {
                        holder.chatMsg.setText(msg);
                    }
                    LogUtil.LogInfo(TAG, "msg = " + msg);
                    if (photoUrl != null && !photoUrl.isEmpty()) {
                        String base64Data = photoUrl;
                        LogUtil.LogInfo(TAG, "base = " + base64Data);
                        try {
                            // The photo view is made visible before Glide starts loading into it.
                            holder.noticePhoto.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(base64Data).into(holder.noticePhoto);
                        } catch (Exception e) {
                        }
                    }

                } else if (noticeType.equals("rolling")) {
                    // A rolling notice shows the label and text but never the photo; any other
                    // notice type leaves the row fully hidden.
                    holder.nickName.setVisibility(View.VISIBLE);
                    holder.nickName.setText("운영공지");

                    holder.chatMsg.setVisibility(View.VISIBLE);
                    if (msg != null && !msg.isEmpty()) {
                        holder.chatMsg.setText(msg);
                    }
                }
            } else if (messageArrayList.get(position).getMsgType().equals("LEAVE")) {
                // A leave line prefers the nickname and falls back to the id trimmed at "@". If
                // both are missing the line is still shown, but empty, because it was cleared at
                // the top of the bind.
                String userId = messageArrayList.get(position).getUserId();
                String nickName = messageArrayList.get(position).getUsernickName();

                if (nickName != null && !nickName.isEmpty()) {
                    holder.joinLeaveMsg.setText(nickName + "님이 퇴장하셨습니다.");
                } else if (userId != null && !userId.isEmpty() ) {
                    int index = userId.indexOf("@");
                    if (index >= 0) {
                        userId = userId.substring(0, index);
                    }
                    holder.joinLeaveMsg.setText(userId + "님이 퇴장하셨습니다.");
                }
                holder.joinLeaveMsg.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }
}
