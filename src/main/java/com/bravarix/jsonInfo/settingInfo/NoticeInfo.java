/*
 * Holds whether a notice dialog should be shown, as an int flag, together with the dialog content,
 * and carries both across Android Parcels. writeToParcel writes the flag and then the dialog. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * methods must change together.
 */
package com.bravarix.jsonInfo.settingInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravarix.jsonInfo.authInfo.DialogInfo;

public class NoticeInfo implements Parcelable {
		
	private static final String TAG = NoticeInfo.class.getCanonicalName();
	
	/**
	 * Stays 0 unless a value is set. The parser sets it only when the notice JSON has a
	 * show_dialog key.
	 */
	private int showDialog = 0;
	
	private DialogInfo dialogInfo;
	
	public NoticeInfo() {}
	
	protected NoticeInfo(Parcel in) {
		this.showDialog = in.readInt();
		this.dialogInfo = in.readParcelable(DialogInfo.class.getClassLoader());
	}
	
	/**
	 * @return the showDialog
	 */
	public int getShowDialog() {
		return showDialog;
	}

	/**
	 * @param showDialog the showDialog to set
	 */
	public void setShowDialog(int showDialog) {
		this.showDialog = showDialog;
	}

	/**
	 * @return the dialogInfo
	 */
	public DialogInfo getDialogInfo() {
		return dialogInfo;
	}

	/**
	 * @param dialogInfo the dialogInfo to set
	 */
	public void setDialogInfo(DialogInfo dialogInfo) {
		this.dialogInfo = dialogInfo;
	}

	public static final Parcelable.Creator<NoticeInfo> CREATOR = new Parcelable.Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel in) {
            return new NoticeInfo(in);
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(showDialog);
		dest.writeParcelable(dialogInfo, 0);
	}
}
