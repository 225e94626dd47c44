package com.bravarix.jsonInfo.epgInfo;

import java.util.ArrayList;

/**
 * Result of ChannelEPGParser. errorCode stays -1 when the response has no error_code.
 */
public class EPGInfo {
	
	private int errorCode = -1;
	private ArrayList<ScheduleInfo> scheduleInfo = new ArrayList<ScheduleInfo>();
	
	public EPGInfo() {
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public ArrayList<ScheduleInfo> getScheduleInfo() {
		return scheduleInfo;
	}
	
	public void addScheduleInfo(ScheduleInfo info) {
		this.scheduleInfo.add(info);
	}
}
