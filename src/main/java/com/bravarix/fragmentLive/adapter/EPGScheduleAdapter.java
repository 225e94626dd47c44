/*
 * Lists a channel's program schedule and highlights the entry airing now. Each bind parses the
 * entry's start and end strings in the yyyyMMddHHmmss form and shows them as an HH:mm range next
 * to the program name and grade. It then colors all three texts by comparing that range with the
 * current time. setEPGScheduleData replaces the whole list and refreshes every row.
 */
package com.bravarix.fragmentLive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravarix.R;
import com.bravarix.jsonInfo.epgInfo.ScheduleInfo;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EPGScheduleAdapter extends RecyclerView.Adapter<EPGScheduleAdapter.EPGScheduleViewHolder> {
    private static final String TAG = EPGScheduleAdapter.class.getCanonicalName();

    /**
     * Static, so the context given to the latest instance is the one all instances use for colors.
     */
    private static Context mContext = null;
    /**
     * Must be non-null once the RecyclerView asks for the count.
     */
    private ArrayList<ScheduleInfo> EPGdata;


    public EPGScheduleAdapter(Context cxt, ArrayList<ScheduleInfo> Data) {
        this.EPGdata = Data;
        mContext = cxt;
    }

    public void setEPGScheduleData(ArrayList<ScheduleInfo> info) {
        EPGdata = info;
        notifyDataSetChanged();
    }

    public static class EPGScheduleViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemEpgLayout;
        public TextView epgTime;
        public TextView epgProgramName;
        public TextView epgGrade;

        public EPGScheduleViewHolder(View itemView) {
            super(itemView);
            itemEpgLayout = (RelativeLayout) itemView.findViewById(R.id.item_epg_schedule_layout);

            Font.setFont_notoSansCJKkr_Regualar(itemEpgLayout);

            epgTime = (TextView) itemView.findViewById(R.id.item_epg_schedule_time);
            epgProgramName = (TextView) itemView.findViewById(R.id.item_epg_schedule_program_name);
            epgGrade = (TextView) itemView.findViewById(R.id.item_epg_schedule_grade);
        }
    }

    @Override
    public EPGScheduleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LogUtil.LogDebug(TAG, "onCreateViewHolder()");

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_epg_schedule_view, viewGroup, false);
        EPGScheduleViewHolder holder = new EPGScheduleViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final EPGScheduleViewHolder holder, int position) {

        // Start and end strings have to be fourteen digits in this form for the parse below to
        // succeed; the catch only prints the stack trace.
        String pattern = "yyyyMMddHHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        /*
                현재 일시와 프로그램 시작 ~ 종료시간 비교해서 현재 시청중인 프로그램 인덱스 찾아서 표시
        */

        Date curDate = new Date();
        // Formatting and re-parsing the current time drops its milliseconds, so the now-playing
        // check compares whole seconds, like the schedule values.
        String curDateToString = simpleDateFormat.format(new Date());

        String startDateToString = EPGdata.get(position).getStartDatetime();
        String endDateToString = EPGdata.get(position).getEndDatetime();

        Date startDate = null;
        Date endDate = null;

        try {
            curDate = simpleDateFormat.parse(curDateToString);
            startDate = simpleDateFormat.parse(startDateToString);
            endDate = simpleDateFormat.parse(endDateToString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A value whose last six digits are 093000 is shown as 09:30, so a row reads like
        // 09:30~10:30.
        SimpleDateFormat simpleTransFormat = new SimpleDateFormat("HH:mm");
        String startTransDate = simpleTransFormat.format(startDate);
        String endTransDate = simpleTransFormat.format(endDate);

        holder.epgTime.setText(startTransDate + "~" + endTransDate);
        holder.epgProgramName.setText(EPGdata.get(position).getProgramName());
        holder.epgGrade.setText(EPGdata.get(position).getGradeName());

        // Both bounds are exclusive, so at exactly the start or end second the entry is not
        // highlighted. Both branches set the colors so a recycled row does not keep an old
        // highlight.
        if (curDate.after(startDate) && curDate.before(endDate)) {
            // 현재 시청중
            holder.epgTime.setTextColor(mContext.getResources().getColor(R.color.category_selected_color));
            holder.epgProgramName.setTextColor(mContext.getResources().getColor(R.color.category_selected_color));
            holder.epgGrade.setTextColor(mContext.getResources().getColor(R.color.category_selected_color));
        } else {
            // 그외
            holder.epgTime.setTextColor(mContext.getResources().getColor(R.color.basicColor_black_999999));
            holder.epgProgramName.setTextColor(mContext.getResources().getColor(R.color.basicColor_black_999999));
            holder.epgGrade.setTextColor(mContext.getResources().getColor(R.color.basicColor_black_999999));
        }
    }

    @Override
    public int getItemCount() {
        return EPGdata.size();
    }

}
