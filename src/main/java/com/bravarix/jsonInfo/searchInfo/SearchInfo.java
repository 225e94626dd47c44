/*
 * Carries a search's error code, its text and two result lists. Each list starts empty and grows
 * through its add method. The getters return the live lists, so callers see later additions and
 * can change the lists directly.
 */
package com.bravarix.jsonInfo.searchInfo;

import com.bravarix.jsonInfo.channelInfo.ChannelInfo;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import java.util.ArrayList;

/**
 * Result of SearchLiveTvParser. Only one of the two result lists is filled per response.
 */
public class SearchInfo {
	
	/**
	 * Starts at -1 and keeps that value unless setErrorCode is called.
	 */
	private int errorCode = -1;
	private String searchText = "";
	private ArrayList<ClipInfo> searchClipResultList = new ArrayList<ClipInfo>();
	private ArrayList<ChannelInfo> searchLiveTvResultList = new ArrayList<ChannelInfo>();
	
	public SearchInfo() {
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	
	public ArrayList<ClipInfo> getSearchClipResultList() {
		return searchClipResultList;
	}
	
	public void addSearchClipResultList(ClipInfo clipInfo) {
		this.searchClipResultList.add(clipInfo);
	}
	
	public ArrayList<ChannelInfo> getSearchLiveTvResultList() {
		return searchLiveTvResultList;
	}
	
	public void addSearchLiveTvResultList(ChannelInfo channelInfo) {
		this.searchLiveTvResultList.add(channelInfo);
	}
}
