/*
 * Reads the ad-level fields from the root of the ad XML into public strings, each starting as "".
 * The id decides the rest: title, error URL, duration and skip offset are read only when a real id
 * was found. The problem flag is raised only for a null root or an unexpected exception, not for a
 * missing id.
 */
package com.aldarex.perpl.parser;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class BasicInfoParser {
	//1.Ad
	public String mAdId;
	public String mAdTitle;
	public String mErrorUrl;
	public  String mAdDuration;
	public String mSkipOffset;
	public  String mVideoClickThrough;
	public  String mVideoClickTracking;
	public String mImpression;
	private boolean parsingProblemOccured = false;
	
	public BasicInfoParser(Element rootElement){
		mAdId = "";
		mAdTitle = "";
		mErrorUrl = "";
		mAdDuration = "";
		mSkipOffset = "";
		// This constructor leaves the click-through and click-tracking fields empty.
		mVideoClickThrough = "";
		mVideoClickTracking = "";
		mImpression = "";		
		
		if (rootElement != null) {	
			try {
				String nodeName = "";

				try {				
					NodeList adList = rootElement.getElementsByTagName("Ad");
					// Only the first Ad element is read. With no Ad element, item(0) is null, the
					// resulting exception is caught below, and the id becomes "-1".
					if(adList.item(0).getFirstChild() != null) { // 포멧이 틀린 경우 방어

						NamedNodeMap attributes = adList.item(0).getAttributes();
						for(int i=0; i < attributes.getLength(); i++) {
							nodeName = attributes.item(i).getNodeName();

							if(nodeName.equals("id")){
								mAdId = attributes.item(i).getNodeValue();
							}
						}
					}
				}catch(Exception e){
					mAdId = "-1";	
				}
				
				// An Ad without an id attribute, or with an empty one, is also marked "-1".
				if (mAdId == null || mAdId.equals("")) {
					mAdId = "-1";
				}
				
				if (!mAdId.equals("-1")) {
					NodeList adTitleList = rootElement.getElementsByTagName("AdTitle");
					NodeList errorNodeList = rootElement.getElementsByTagName("Error");
					NodeList durationList = rootElement.getElementsByTagName("Duration");

					// When several elements share a tag, the last one with text wins in each of
					// these loops.
					for(int i=0; i <adTitleList.getLength(); i++){
						if(adTitleList.item(i).getFirstChild() != null) {
							mAdTitle = adTitleList.item(i).getFirstChild().getNodeValue();
						}
					}

					for(int i=0; i <errorNodeList.getLength(); i++){
						if(errorNodeList.item(i).getFirstChild() != null){
							try{
								mErrorUrl = errorNodeList.item(i).getFirstChild().getNodeValue();
							}catch (NullPointerException npe) {
								mErrorUrl = "";
							}

						}
					}
					for(int i=0; i <durationList.getLength(); i++){
						if(durationList.item(i).getFirstChild() != null)
							mAdDuration  = durationList.item(i).getFirstChild().getNodeValue();
					}
					try {
						// The skip offset is the value of the first Linear element's first
						// attribute, whichever attribute that is. Without a Linear element or
						// attributes, the catch sets "00:00:05".
						if(rootElement.getElementsByTagName("Linear").item(0).getAttributes().item(0).getNodeValue() != null) {
							mSkipOffset = rootElement.getElementsByTagName("Linear").item(0).getAttributes().item(0).getNodeValue();
							if(mSkipOffset != null && !mAdId.equals("")){}
							else mSkipOffset ="00:00:05";
						}
					}catch(Exception e){
						mSkipOffset ="00:00:05";
					}

				}
			} catch (Exception e){
				e.printStackTrace();
				parsingProblemOccured = true;
			}
		}  else {
			parsingProblemOccured = true;
		}
	}

	public boolean isParsingProblemOccured() {
		return parsingProblemOccured;
	}
	
	/*
	 * 여기서부터 ad아이디 어디서 들어왔던지 본 클래스 한번 거쳐서 리턴받는 클래스. get~~형식이다.
	 */
	public String getAdId(){
		return mAdId;
	}
	public String getAdTitle(){
		return mAdTitle;
	}
	public String getErrorUrl(){
		return mErrorUrl;
	}
	public  String getAdDuration(){
		return mAdDuration;
	}
	public String getAdSkipOffset(){
		return mSkipOffset;
	}
	public  String getVideoClickThrough(){
		return mVideoClickThrough;
	}
	public  String getVideoClickTracking(){
		return mVideoClickTracking;
	}
}
