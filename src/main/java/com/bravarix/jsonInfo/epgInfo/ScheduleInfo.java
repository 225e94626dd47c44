/*
 * One schedule row whose fields all default to empty strings. The channel, schedule and program
 * ids can only be set, while the name, start, end and grade have getters for display. The times
 * stay strings: comparing them as times needs parsing by the caller, although equal-length
 * yyyyMMddHHmmss strings also sort correctly as plain text.
 */
package com.bravarix.jsonInfo.epgInfo;

/**
 * One programme of a channel schedule. Start and end are yyyyMMddHHmmss strings.
 */
public class ScheduleInfo {
	
	private String channelId = "";
	private String scheduleId = "";
	private String programId = "";
	private String programName = "";
	private String startDatetime = "";
	private String endDatetime = "";
	private String gradeName = "";
	
	public ScheduleInfo() {
	}
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	
	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}
	
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	
	public String getProgramName() {
		return programName;
	}
	
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	
	public String getStartDatetime() {
		return startDatetime;
	}
	
	public void setStartDatetime(String startDatetime) {
		this.startDatetime = startDatetime;
	}
	
	public String getEndDatetime() {
		return endDatetime;
	}
	
	public void setEndDatetime(String endDatetime) {
		this.endDatetime = endDatetime;
	}
	
	public String getGradeName() {
		return gradeName;
	}
	
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
}
