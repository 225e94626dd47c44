/*
 * Holds one FAQ entry (title, registration date, question and answer) and carries it across a
 * Parcel: writeToParcel writes the four strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.bravarix.hcnvod.model.customer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable because the expandable FAQ list holds it in its groups.
 */
public class FaqModel implements Parcelable {
    private String title;
    private String regDate;
    private String question;
    private String answer;

    public String getTitle() {
        return title;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(regDate);
        dest.writeString(question);
        dest.writeString(answer);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so a field added to one must
     * be added at the same place in the other, or every later field shifts.
     */
    protected FaqModel(Parcel in) {
        title = in.readString();
        regDate = in.readString();
        question = in.readString();
        answer = in.readString();
    }

    public static final Creator<FaqModel> CREATOR = new Creator<FaqModel>() {
        @Override
        public FaqModel createFromParcel(Parcel source) {
            return new FaqModel(source);
        }

        @Override
        public FaqModel[] newArray(int size) {
            return new FaqModel[size];
        }
    };
}
