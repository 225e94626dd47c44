/*
 * Holds a version string, an integer showDialog that is 0 unless set, and the DialogInfo for the
 * update prompt. Every field has a non-null default, so an entry missing from the JSON still gives
 * a usable object.
 */
package com.bravarix.jsonInfo.authInfo;

/**
 * One entry of version_update ("mininum" or "current") with its update dialog.
 */
public class VersionInfo {
	
	private String version = "";
	private int showDialog = 0;
	private DialogInfo dialogInfo = new DialogInfo();
	
	public VersionInfo() {
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public int getShowDialog() {
		return showDialog;
	}
	
	public void setShowDialog(int showDialog) {
		this.showDialog = showDialog;
	}
	
	public DialogInfo getDialogInfo() {
		return dialogInfo;
	}
	
	public void setDialogInfo(DialogInfo dialogInfo) {
		this.dialogInfo = dialogInfo;
	}
}
