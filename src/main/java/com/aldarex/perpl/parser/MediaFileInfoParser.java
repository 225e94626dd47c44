/*
 * Picks the first media file out of the MediaFiles elements and keeps its URL and its width and
 * height attributes, which stay "0" when absent.
 */
package com.aldarex.perpl.parser;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class MediaFileInfoParser {
	//5.MediaFiles
	public String mMediaFileUrl = "";
	private boolean parsingProblemOccured = false;
	
	public  String mMediaFileWidth = "0";
	public  String mMediaFileHeight = "0";
	
	public MediaFileInfoParser(NodeList mediaFileList){
		if (mediaFileList != null) {
			try{
				NodeList mediaFileNodes = null;
				
				// Only the children of the first non-null MediaFiles element are scanned. If the
				// list is empty, mediaFileNodes stays null, the loop below throws, and the catch
				// raises the problem flag.
				for(int i=0; i < mediaFileList.getLength(); i++){
					if(mediaFileList.item(i) != null){
						mediaFileNodes = mediaFileList.item(i).getChildNodes();
						break;
					}
				}
				for(int j=0; j <mediaFileNodes.getLength(); j++){
					// The first MediaFile child with content wins; the break stops the scan after
					// it.
					if(mediaFileNodes.item(j).getFirstChild() != null && mediaFileNodes.item(j).getNodeName().equals("MediaFile")){
							mMediaFileUrl =  mediaFileNodes.item(j).getFirstChild().getNodeValue();
							if(mediaFileNodes.item(j).getFirstChild() != null){
								NamedNodeMap mediaAttributes = mediaFileNodes.item(j).getAttributes();
								for(int k=0; k < mediaAttributes.getLength(); k++){
									if(mediaAttributes.item(k).getNodeName().equals("width")){
										mMediaFileWidth = mediaAttributes.item(k).getNodeValue();
									}else if(mediaAttributes.item(k).getNodeName().equals("height")){
										mMediaFileHeight = mediaAttributes.item(k).getNodeValue();
									} 
								}
							}
							break;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				parsingProblemOccured = true;
				}
		} else {
			parsingProblemOccured = true;
		}
	}

	public boolean isParsingProblemOccured() {
		return parsingProblemOccured;
		}
}
