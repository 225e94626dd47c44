/*
 * Wraps one ContentsModel as the binding view model for a history row, mapping model fields to
 * display strings and opening the detail screen on click; the flag set at construction is true for
 * purchase history and false for viewed history.
 */
package com.bravarix.hcnvod.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.ui.detail.ContentsDetailActivity;

public class ContentsHistoryViewModel {
    private ContentsModel item;
    private boolean showPurchaseInfo;

    ContentsHistoryViewModel(ContentsModel item, boolean showPurchaseInfo) {
        this.item = item;
        this.showPurchaseInfo = showPurchaseInfo;
    }

    public String getGenre() {
        return item.getMetaName();
    }

    /**
     * Uses the poster URL, falling back to the image path when the poster URL is null or empty.
     */
    public String getImageUrl() {
        return TextUtils.isEmpty(item.getPosterUrl()) ? item.getImagePath() : item.getPosterUrl();
    }

    public String getActors() {
        return item.getActors();
    }

    public String getDirector() {
        return item.getDirector();
    }

    public String getTitle() {
        return item.getTitle();
    }

    /**
     * VOD types "IO" and "IV" get fixed labels instead of a date; any other type shows the expiry
     * value.
     */
    public String getDueDate() {
        return TextUtils.equals("IO", item.getVodType()) ? "소장용" :
                TextUtils.equals("IV", item.getVodType()) ? "무한시청" : item.getExpiredAt();
    }

    public String getRating() {
        return item.getEvalAvg();
    }

    public boolean isShowPurchaseInfo() {
        return showPurchaseInfo;
    }

    /**
     * Opens the detail screen for this item's number and free-VOD flag.
     */
    public void onClickItem(View v) {
        Intent intent = ContentsDetailActivity.createIntent(v.getContext(), item.getItemNo(), item.isFreeVod());
        v.getContext().startActivity(intent);
    }

}
