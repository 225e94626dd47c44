/*
 * Parses an ad XML string into a DOM and splits it among four part parsers that AdInfos later
 * wraps. BasicInfoParser is always built, even when parsing failed and the root is null. The icon,
 * media-file and tracking parsers are built only when an ad id was found and the root exists, so
 * any of them may be null. parse() can be called any number of times and passes the same parser
 * objects to a new AdInfos each time.
 */
package com.aldarex.perpl.parser;

import com.aldarex.perpl.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 광고서버로부터 넘어오는(예상) xml구조를 파싱해서 정보를 가져오기위해
 * AdInfos 클래스의 구조를 맞춰 파싱한다.
 *
 */
public class AdInfoParser {
	public static final String ATTRIBUTE_SKIP = "skip";
	public static final String ATTRIBUTE_FIRST_QUARTILE = "firstQuartile";
	public static final String ATTRIBUTE_MID_POINT = "midpoint";
	public static final String ATTRIBUTE_THIRD_QUARTILE = "thirdQuartile";
	public static final String ATTRIBUTE_COMPLETE = "complete";


	private Element rootElement;

	private BasicInfoParser basicInfoParser;
	private TrackingInfoParser trackingInfoParser;
	private MediaFileInfoParser mediaFileInfoParser;
	private IconInfoParser iconInfoParser;

	private int skipOffsetTime=0;


	public AdInfoParser(String xmlString){
		// Get root element of XML

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 외부 엔티티를 처리하지 않도록 DOCTYPE 선언을 차단
			factory.setExpandEntityReferences(false);
			try {
				// With this feature on, a document carrying a DOCTYPE makes parse throw
				// SAXException, which leaves rootElement null.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// DOCTYPE 차단을 지원하지 않는 파서에서는 기본 설정을 그대로 사용
			}
			DocumentBuilder documentBuilder = factory.newDocumentBuilder();
			InputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
			rootElement = documentBuilder.parse(inputStream).getDocumentElement();
			inputStream.close();
		} catch(ParserConfigurationException e){
			e.printStackTrace();
		} catch(SAXException e){
			e.printStackTrace();
		} catch(IOException e){
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		basicInfoParser = new BasicInfoParser(rootElement);

		if (!basicInfoParser.getAdId().equals("-1")) {
			if (rootElement != null) {
				try{
					// The offset passed to TrackingInfoParser is computed from the ad's Duration
					// text, not from its skip offset. If this or a later step throws, the
					// remaining parsers stay null.
					skipOffsetTime = CommonUtils.getOffsetTime(basicInfoParser.mAdDuration);
					NodeList iconNodes = rootElement.getElementsByTagName("Icons");
					iconInfoParser = new IconInfoParser(iconNodes);
					NodeList mediaFileList = rootElement.getElementsByTagName("MediaFiles");
					mediaFileInfoParser = new MediaFileInfoParser(mediaFileList);
					NodeList trackingEventNodes = rootElement.getElementsByTagName("TrackingEvents");
					trackingInfoParser = new TrackingInfoParser(trackingEventNodes,skipOffsetTime);
				}catch(Exception e){
					e.printStackTrace();					
				}
			}
		}
	}

	/**
	 * AdInfos tolerates null parsers, so calling this after a failed parse still returns an object
	 * whose getters give defaults.
	 */
	public AdInfos parse(){
		return new AdInfos(
				basicInfoParser,trackingInfoParser,mediaFileInfoParser,iconInfoParser);		
	}



	class ParsedValue {
		private String value;

		private ParsedValue() {

		}

		private void setValue(String value) {
			this.value = value;
		}
		private String getValue() {
			return this.value;
		}
	}
}
