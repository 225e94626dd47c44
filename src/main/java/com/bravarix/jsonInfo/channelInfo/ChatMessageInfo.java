/*
 * Holds one chat message as a Parcelable so it can pass between Android components: a message type
 * and a notice type, the sender's id, email and nickname, lists of photo and URL strings, and the
 * text. Parceling works in pairs. writeToParcel writes the eight fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. A field added
 * to one side must be added to the other at the same position.
 */
package com.bravarix.jsonInfo.channelInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChatMessageInfo implements Parcelable {
    private static final String TAG = ChatMessageInfo.class.getCanonicalName();


    /**
     * Strings start as "" and lists start empty, so an instance from the no-argument constructor
     * returns non-null values from every getter until a setter is given null.
     */
    private String msgType = "";
    private String noticeMsgType = "";
    private String userId = "";
    private String userEmail = "";
    private String usernickName = "";
    private ArrayList<String> photos = new ArrayList<String>();
    private ArrayList<String> urls = new ArrayList<String>();
    private String message = "";

    public ChatMessageInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading out of order would hand each field
     * its neighbour's value.
     */
    protected ChatMessageInfo(Parcel in) {
        msgType = in.readString();
        noticeMsgType = in.readString();
        userId = in.readString();
        userEmail = in.readString();
        usernickName = in.readString();
        // Replaces the default empty lists with new ones built from the parcel.
        photos = in.createStringArrayList();
        urls = in.createStringArrayList();
        message = in.readString();
    }

    public static final Creator<ChatMessageInfo> CREATOR = new Creator<ChatMessageInfo>() {
        @Override
        public ChatMessageInfo createFromParcel(Parcel in) {
            return new ChatMessageInfo(in);
        }

        @Override
        public ChatMessageInfo[] newArray(int size) {
            return new ChatMessageInfo[size];
        }
    };

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getNoticeMsgType() {
        return noticeMsgType;
    }

    public void setNoticeMsgType(String noticeMsgType) {
        this.noticeMsgType = noticeMsgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUuserId(String userId) {
        this.userId = userId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUsernickName() {
        return usernickName;
    }

    public void setUsernickName(String usernickName) {
        this.usernickName = usernickName;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this message.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    /**
     * Appends to the end of the list and keeps duplicates.
     */
    public void addPhoto(String photo) {
        photos.add(photo);
    }

    public ArrayList<String> getUrlss() {
        return urls;
    }

    public void addUrls(String url) {
        urls.add(url);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgType);
        dest.writeString(noticeMsgType);
        dest.writeString(userId);
        dest.writeString(userEmail);
        dest.writeString(usernickName);
        dest.writeStringList(photos);
        dest.writeStringList(urls);
        dest.writeString(message);
    }
}
