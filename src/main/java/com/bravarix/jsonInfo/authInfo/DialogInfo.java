/*
 * Holds a title, a body and a list of buttons, and implements Parcelable. The parcel stores values
 * by position only, so writeToParcel and the Parcel constructor must keep the same order: title,
 * body, then the button list.
 */
package com.bravarix.jsonInfo.authInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A server-defined dialog: title, body and its buttons. Parcelled inside NoticeInfo.
 */
public class DialogInfo implements Parcelable {
	
	private String title = "";
	private String body = "";
	/**
	 * Starts empty. addButtonInfo appends to this list, and getButtonInfos returns this same list,
	 * so changes made through the returned list show up here.
	 */
	private ArrayList<ButtonInfo> buttonInfos = new ArrayList<ButtonInfo>();
	
	public DialogInfo() {
	}
	
	protected DialogInfo(Parcel in) {
		title = in.readString();
		body = in.readString();
		// Builds a new list of ButtonInfo from the typed list that writeTypedList wrote.
		buttonInfos = in.createTypedArrayList(ButtonInfo.CREATOR);
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getBody() {
		return body;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public ArrayList<ButtonInfo> getButtonInfos() {
		return buttonInfos;
	}
	
	public void addButtonInfo(ButtonInfo buttonInfo) {
		this.buttonInfos.add(buttonInfo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(body);
		dest.writeTypedList(buttonInfos);
	}
	
	public static final Creator<DialogInfo> CREATOR = new Creator<DialogInfo>() {
		@Override
		public DialogInfo createFromParcel(Parcel in) {
			return new DialogInfo(in);
		}

		@Override
		public DialogInfo[] newArray(int size) {
			return new DialogInfo[size];
		}
	};
}
