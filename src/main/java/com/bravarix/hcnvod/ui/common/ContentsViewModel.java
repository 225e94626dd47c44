/*
 * Wraps one ContentsModel for item layouts, exposing its title, summary, image and adult flag, and
 * handles a tap on it. A tap first reports the optional click event with a 1-based position. It
 * then either shows an age warning dialog or opens the detail screen with the item and the
 * optional menu id. The warning applies only to adult, free items, and only when no user is
 * stored, the birth year cannot be read, or the year fails the age check.
 */
package com.bravarix.hcnvod.ui.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.analytics.GAHelper;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.detail.ContentsDetailActivity;
import com.bravarix.hcnvod.widget.CommonDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ContentsViewModel {
    private static final int ADULT_AGE = 19;
    private ContentsModel item;
    private @Nullable
    String menuId;
    private @Nullable
    GAHelper.Event gaClickEvent;
    private int position;

    public ContentsViewModel(ContentsModel item) {
        this(item, null);
    }

    public void setGaClickEvent(@Nullable GAHelper.Event gaClickEvent, int position) {
        this.gaClickEvent = gaClickEvent;
        this.position = position;
    }

    public ContentsViewModel(ContentsModel item, @Nullable String menuId) {
        this.item = item;
        this.menuId = menuId;
    }

    public String getTitle() {
        return item.getTitle();
    }

    public boolean isAdult() {
        boolean adult = false;
        try {
            // Ratings are numeric ages, so "19" counts as adult and "15" does not. A null or
            // non-numeric rating is logged and treated as not adult.
            adult = Integer.parseInt(item.getRating()) >= ADULT_AGE;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return adult;
    }

    public String getImageUrl() {
        // Prefers the poster url and falls back to the image path when the poster is null or
        // empty.
        return TextUtils.isEmpty(item.getPosterUrl()) ? item.getImagePath() : item.getPosterUrl();
    }

    public void onClickItem(View v) {
        if (gaClickEvent != null) {
            GAHelper.sendEvent(gaClickEvent, position + 1);
        }
        if (shouldShowAdultDialog(v)) {
            new CommonDialog.Builder(v.getContext()).message("19세 미만은 성인 콘텐츠를 시청할 수 없습니다.").positiveText(R.string.dialog_ok_btn).build().show();
        } else {
            v.getContext().startActivity(ContentsDetailActivity.createIntent(v.getContext(), item, menuId));
        }
    }

    public String getSummary() {
        return item.getSummary();
    }

    private boolean shouldShowAdultDialog(View v) {
        // Starting at true means a missing user or an unreadable birth value keeps the warning.
        boolean showDialog = true;
        if (isAdult() && item.isFreeVod()) {
            UserModel userModel = VodPreferences.getInstance(v.getContext()).getUserModel();
            if (userModel != null) {
                try {
                    int birth = Integer.parseInt(userModel.getBirth().substring(0, 4));
                    int curYears = Calendar.getInstance().get(Calendar.YEAR);
                    // Shows unless the birth year is below the current year minus 19. With current
                    // year Y, birth year Y-20 passes and Y-19 still gets the warning.
                    showDialog = !(curYears - ADULT_AGE > birth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Items that are not adult, or that are adult but not free, never get the dialog here.
            showDialog = false;
        }
        return showDialog;
    }

    // Adult when more than 20 * 365 days have passed since the yyyyMMdd birth date
    private Boolean isAdultAge(@NonNull UserModel userModel) {
        boolean isAdult = false;
        Date currentDate = new Date();
        Date birthDate = new Date();
        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyyMMdd");

        String birth = userModel.getBirth();

        if (birth == null || birth.isEmpty()) {
            return isAdult;
        }

        String currentTime = defaultFormat.format(new Date());

        try {
            // If parsing the birth value fails, birthDate keeps the current time while currentDate
            // is midnight, so the day difference is zero or negative and the result is false.
            currentDate = defaultFormat.parse(currentTime);
            birthDate = defaultFormat.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long adultDay = (365 * 20);
        // Whole days between the two dates. For example, 7301 days gives true and exactly 7300
        // gives false.
        long diffDays = (currentDate.getTime() - birthDate.getTime()) / (1000 * 60 * 60 * 24);
        if (diffDays > adultDay) {
            isAdult = true;
        }
        return isAdult;
    }

}
