/*
 * Holds one inquiry, filled through its setters after the no-argument constructor, and carries it
 * across a Parcel: writeToParcel writes the five strings in field order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.bravarix.hcnvod.model.customer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One 1:1 inquiry with its answer. Parcelable because the expandable inquiry list holds it.
 */
public class InquiryModel implements Parcelable {
    private String id;
    private String body;
    private String date;
    /**
     * Kept as a String exactly as setIsReply gives it; the class gives it no meaning of its own
     * and hands it back unchanged.
     */
    private String isReply;
    private String reply;

    public InquiryModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    @Override
    public String toString() {
        // Lists all five fields, so a field that is null shows as the word null.
        return "InquiryModel{id=" + id + ", body=" + body + ", date=" + date + ", isReply=" + isReply + ", reply=" + reply + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(body);
        dest.writeString(date);
        dest.writeString(isReply);
        dest.writeString(reply);
    }

    /**
     * Must read in the same order as writeToParcel writes; a field added to one and not the other
     * shifts every later value into the wrong field.
     */
    protected InquiryModel(Parcel in) {
        id = in.readString();
        body = in.readString();
        date = in.readString();
        isReply = in.readString();
        reply = in.readString();
    }

    public static final Creator<InquiryModel> CREATOR = new Creator<InquiryModel>() {
        @Override
        public InquiryModel createFromParcel(Parcel source) {
            return new InquiryModel(source);
        }

        @Override
        public InquiryModel[] newArray(int size) {
            return new InquiryModel[size];
        }
    };
}
