// Stand-in for thoughtbot's expandablerecyclerview library: a group row toggles its group when
// clicked.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface OnGroupClickListener {
        void onGroupClick(int flatPos);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onGroupClick(getAdapterPosition());
        }
    }
}
