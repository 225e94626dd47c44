package com.aldarex.perpl.parser;

import com.aldarex.perpl.util.CommonUtils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * TrackingInfoParser.java
 * 
 * This source file is used to parse and include tracking info
 * 
 * Project : PERPL SDK
 * 
 */
public class TrackingInfoParser {
	
	/* Tag to fire at video start */
	public String mStartTag = "";
	
	/* 1/4 of video duration */
	public String mQuarterTag = "";
	
	/* 1/2 of video duration */
	public String mHalfTag = "";
	
	/* 3/4 of video duration */
	public String mQuarter3Tag = "";
	
	/* At end of the video */
	public String mEndTag = "";
	
	/* When click 'skip'button */
	public String mSkipTag = "";
	
	/* at charging time */
	public String mChargeTag = "";
	
	/**
	 * The time fields stay -1 until their event is read. Quartile times use the same units as
	 * duration: duration 30000 gives 7500, 15000 and 22500.
	 */
	public int mQuarterTime = -1;
	public int mHalfTime = -1;
	public int mQuarter3Time = -1;
	public int mChargeTime = -1;
	
	/* tracking event */
	final class TrackingEvent {
		String offset;
		String event;
		
		public final void setOffset(String offset) { this.offset = offset; }
		public final String getOffset() { return offset; }
		
		public final void setEvent(String event) { this.event = event; }
		public final String getEvent() { return event; }
	}
	
	private boolean parsingProblem = false;
	
	/**
	 * Constructor  
	 * 
	 * @param trackingInfoNode parent node of the Tracking elements
	 * @param duration 
	 */
	public TrackingInfoParser(NodeList trackingInfoNode, int duration) {
		
		// A null node list leaves every tag empty and reports a parsing problem.
		if ( trackingInfoNode != null ) {
			// Any exception stops the remaining Tracking elements and sets parsingProblem. Tags
			// already stored keep their values. A Tracking element without an event attribute or
			// without text throws here.
			try {
				
				// Tracking element
				NodeList Tracking = trackingInfoNode.item(0).getChildNodes();
				
				// Only the children of the first node are scanned, and only those named "Tracking"
				// are used.
				for ( int index = 0; index < Tracking.getLength(); ++index ) {
					
					// search Tracking
					if ( Tracking.item(index).getNodeName().equals("Tracking") ) {		
						// alase, we find Tracking element!
						NamedNodeMap nodeMap = Tracking.item(index).getAttributes();
						
						// get Tracking value;
						String trackingValue = Tracking.item(index).getFirstChild().getNodeValue();
						
						// create TrackingEvent object
						TrackingEvent nodeEvent = new TrackingEvent();		
						// trav Tracking Event
						for ( int nodeIndex = 0; nodeIndex < nodeMap.getLength(); ++nodeIndex ) {
							// Unknown attributes are ignored. If an event appears twice, the later
							// element overwrites the earlier one.
							String nodeValue = nodeMap.item(nodeIndex).getNodeValue();
							String nodeName = nodeMap.item(nodeIndex).getNodeName();
							
							// offset property
							if ( nodeName.equals("offset") ) {
								nodeEvent.setOffset(nodeValue);
							}
							// event property
							else if ( nodeName.equals("event") ) {
								nodeEvent.setEvent(nodeValue);
							}						
						}
						
						// store tags and time
						// start
						if ( nodeEvent.getEvent().equals("start") )
							mStartTag = trackingValue;
						// skip
						else if ( nodeEvent.getEvent().equals("skip") )
							mSkipTag = trackingValue;
						// end
						else if ( nodeEvent.getEvent().equals("complete") )
							mEndTag = trackingValue;
						// 1/4
						else if ( nodeEvent.getEvent().equals("firstQuartile") ) {
							mQuarterTag = trackingValue;
							// Integer division truncates: duration 10 gives 2.
							mQuarterTime = duration / 4;
						}
						// 1/2
						else if ( nodeEvent.getEvent().equals("midpoint") ) {
							mHalfTag = trackingValue;
							mHalfTime = duration / 2;
						}
						// 3/4
						else if ( nodeEvent.getEvent().equals("thirdQuartile") ) {
							mQuarter3Tag = trackingValue;
							// Multiplying before dividing keeps precision: duration 10 gives 30 /
							// 4 = 7, not 3 * 2 = 6.
							mQuarter3Time = 3 * duration / 4;
						}
						// charging
						else if ( nodeEvent.getEvent().equals("progress") ) {
							mChargeTag = trackingValue;
							// The offset must be "hh:mm:ss". A missing or malformed offset throws,
							// which is caught above.
							mChargeTime = CommonUtils.getOffsetTime(nodeEvent.getOffset());
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				parsingProblem = true;
			}
		}
		else {
			parsingProblem = true;
		}
		
	}

	/**
	 * True when the node list was null or parsing threw.
	 */
	public boolean isParsingProblemOccured() { return parsingProblem; }
	
	public String getStartTag() { return mStartTag; }

	/**
	 * Index 1, 2 and 3 select the quarter, half and three-quarter tags. Any other index returns
	 * null.
	 */
	public String getQuarterTag(int index) {
		
		String retString = null;
		switch (index) {
		case 1:
			retString = mQuarterTag;
			break;
		case 2:
			retString = mHalfTag;
			break;
		case 3:
			retString = mQuarter3Tag;
			break;
		}
		return retString;
	}

	/**
	 * Any index other than 1 to 3 returns -1.
	 */
	public int getQuarterTime(int index) {
		
		int retTime = -1;
		switch (index) {
		case 1:
			retTime = mQuarterTime;
			break;
		case 2:
			retTime = mHalfTime;
			break;
		case 3:
			retTime = mQuarter3Time;
			break;
		}
		return retTime;
	}
	
	public String getEndTag() { return mEndTag; }
	
	public String getSkipTag() { return mSkipTag; }
	
	public String getChargeTag() { return mChargeTag; }
	
	public int getChargeTime() { return mChargeTime; }
	
	
}
