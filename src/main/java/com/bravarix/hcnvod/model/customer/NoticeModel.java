/*
 * Holds one notice's title, registration date and content, and carries them across a Parcel:
 * writeToParcel writes them and the Parcel constructor reads them back through CREATOR.
 */
package com.bravarix.hcnvod.model.customer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable because the expandable notice list holds it in its groups.
 */
public class NoticeModel implements Parcelable {
    private String title;
    private String regDate;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(regDate);
        dest.writeString(content);
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them; both must change together, or
     * title, date and content land in the wrong fields.
     */
    protected NoticeModel(Parcel in) {
        title = in.readString();
        regDate = in.readString();
        content = in.readString();
    }

    public static final Creator<NoticeModel> CREATOR = new Creator<NoticeModel>() {
        @Override
        public NoticeModel createFromParcel(Parcel source) {
            return new NoticeModel(source);
        }

        @Override
        public NoticeModel[] newArray(int size) {
            return new NoticeModel[size];
        }
    };
}
