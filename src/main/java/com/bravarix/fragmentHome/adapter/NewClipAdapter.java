/*
 * Supplies rows of clips, each showing a title, a runtime, a provider name and an image loaded by
 * Glide. Rows are inflated from layoutId and reuse a Holder kept as the view tag. The first and
 * last positions get wider outer padding, computed from the padding the row was inflated with.
 * Every row's clicks go to this adapter, which forwards them to the listener from
 * setClickListener, so that listener must be set before a row is tapped.
 */
package com.bravarix.fragmentHome.adapter;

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

public class NewClipAdapter extends ArrayAdapter<ClipInfo> implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = NewClipAdapter.class.getCanonicalName();

    Context context;
    int layoutId;
    private ArrayList<ClipInfo> newClipList;
    /**
     * Shared across rows: it holds the holder of the row bound or clicked most recently, not that
     * of any particular row.
     */
    Holder holder;
    public View view;

    private View.OnClickListener mClickListener;
    private static int displayWidth;
    private static int displayHeight;
    public int currPosition = 0;

    public void setClickListener(View.OnClickListener callback) {
        mClickListener = callback;
    }

    /**
     * getCount and getItem read newClipList, so replacing it here changes what is shown even
     * though ArrayAdapter's own list stays the one from the constructor.
     */
    public void setData(ArrayList<ClipInfo> clips) {
        newClipList = clips;
        notifyDataSetChanged();
    }

    public NewClipAdapter(Context context, int layoutId, ArrayList<ClipInfo> idea) {
        // The superclass receives a fixed layout, but getView inflates layoutId, so the layout
        // passed in is the one rows actually use.
        super(context, R.layout.item_home_new_clip_view, idea);
        this.context = context;
        newClipList = idea;
        this.layoutId = layoutId;

        // Screen size is read from the default display when the adapter is built and stored in
        // static fields shared by all instances.
        WindowManager wm = (WindowManager) this.getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        displayWidth = dis.getWidth();
        displayHeight = dis.getHeight();
    }

    @Override
    public int getCount() {
        return newClipList.size();
    }

    @Override
    public ClipInfo getItem(int position) {
        return newClipList.get(position);
    }

    public class Holder {
        public ImageView clipImage;
        public TextView clipProgramName;
        public TextView clipProgramTime;
        public TextView clipCpName;
        public String clipImageURL;
        public ClipInfo clipInfo;
        public int[] padding;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RelativeLayout row = null;

        if (convertView == null) {
            row = (RelativeLayout) View.inflate(this.context, layoutId, null);

            // The padding the row was inflated with is kept in the holder, so a recycled view
            // can be padded again for its new position.
            int right = row.getPaddingRight();
            int left = row.getPaddingLeft();
            int bottom = row.getPaddingBottom();
            int top = row.getPaddingTop();

            holder = new Holder();
            holder.padding = new int[] { left, top, right, bottom };
            holder.clipImage = (ImageView) row.findViewById(R.id.item_new_clip_image);
            holder.clipProgramName = (TextView) row
                    .findViewById(R.id.item_new_clip_program_info);
            holder.clipCpName = (TextView) row.findViewById(R.id.item_new_clip_channel_name);
            holder.clipProgramTime = (TextView) row
                    .findViewById(R.id.item_new_clip_program_time);
            row.setTag(holder);

        } else {
            row = (RelativeLayout) convertView;
            // view is assigned only when a row is recycled; a newly inflated row never sets it.
            view = row;

            holder = (Holder) row.getTag();
        }

        // Left padding becomes about 2.5 times the original, with integer division: 20 gives
        // 40 + 10 = 50, and 15 gives 30 + 5 = 35. With a single item both edges are widened.
        int[] pad = holder.padding;
        int padLeft = position == 0 ? (pad[0] * 2) + (pad[0] / 10 * 5) : pad[0];
        int padRight = position == getCount() - 1 ? (pad[2] * 2) + (pad[2] / 10 * 5) : pad[2];
        // Padding is set on every bind, so a recycled row that was first or last goes back to its
        // original padding when it moves to a middle position.
        row.setPadding(padLeft, pad[1], padRight, pad[3]);

        // The font is reapplied on each bind, recycled rows included.
        Font.setFont_notoSansCJKkr_Regualar(row);

        // The adapter is the click listener of every row; onClick forwards to mClickListener.
        row.setOnClickListener(this);

        holder.clipInfo = getItem(position);

        String title = getItem(position).getClipTitle();

        holder.clipProgramName.setText(title);

        holder.clipProgramTime.setText(getItem(position).getClipRuntimeF());

        String cpName = getItem(position).getCpName();
        holder.clipCpName.setText(cpName);

        holder.clipImageURL = getItem(position).getClipImage();

        // The load targets the holder's ImageView, so Glide replaces any load still pending for
        // the row's previous clip.
        Glide.with(context).load(holder.clipImageURL).into(holder.clipImage);
        return row;

    }

    @Override
    public void onClick(View v) {
        // The tapped row is passed on as is; afterwards the shared holder field points to that
        // row's holder.
        mClickListener.onClick(v);
        holder = (Holder) v.getTag();
    }

    public int getCurrentPosition() {
        // Returns currPosition, which starts at 0 and is a public field callers may set.
        return this.currPosition;
    }
}
