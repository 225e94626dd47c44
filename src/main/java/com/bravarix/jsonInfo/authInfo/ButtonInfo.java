/*
 * Holds one dialog button as id, text, action and parameter strings, and is Parcelable so it can
 * travel in bundles or intents, also nested inside ChannelInfo. AuthParser fills text, action and
 * param but not the id.
 */
package com.bravarix.jsonInfo.authInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class ButtonInfo implements Parcelable {
	
	private static final String CALL = "CALL";
	private static final String CALL_AND_RESUME = "CALL_AND_RESUME";
	private static final String RUN_OUTER_BROWSER = "RUN_OUTER_BROWSER ";
	private static final String RUN_INNER_BROWSER = "RUN_INNER_BROWSER";
	private static final String GO_HOME = "GO_HOME";
	private static final String GO_MARKET = "GO_MARKET";
	private static final String PLAY_CHANNEL = "PLAY_CHANNEL";
	
	/**
	 * Fields start as empty strings, so a button built without setters returns "" rather than
	 * null.
	 */
	private String btnId = "";
	private String btnText = "";
	private String btnAction = "";
	private String btnParam = "";
	
	public ButtonInfo() {
	}
	
	/**
	 * Reads the four strings in the same order writeToParcel writes them. Adding or reordering a
	 * field must change both, or values shift into the wrong fields.
	 */
	protected ButtonInfo(Parcel in) {
		btnId = in.readString();
		btnText = in.readString();
		btnAction = in.readString();
		btnParam = in.readString();
	}
	
	public void setBtnId(String btnId) {
		this.btnId = btnId;
	}
	
	public String getBtnId() {
		return btnId;
	}
	
	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}
	
	public String getBtnText() {
		return btnText;
	}
	
	public void setBtnAction(String btnAction) {
		this.btnAction = btnAction;
	}
	
	public String getBtnAction() {
		return btnAction;
	}
	
	public void setBtnParam(String btnParam) {
		this.btnParam = btnParam;
	}
	
	public String getBtnParam() {
		return btnParam;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(btnId);
		dest.writeString(btnText);
		dest.writeString(btnAction);
		dest.writeString(btnParam);
	}
	
	public static final Creator<ButtonInfo> CREATOR = new Creator<ButtonInfo>() {
		@Override
		public ButtonInfo createFromParcel(Parcel in) {
			return new ButtonInfo(in);
		}

		@Override
		public ButtonInfo[] newArray(int size) {
			return new ButtonInfo[size];
		}
	};

}
