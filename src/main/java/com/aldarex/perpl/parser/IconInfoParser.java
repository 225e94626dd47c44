/*
 * Builds a lookup of icon settings from the children of the given Icons nodes, keyed by each
 * Icon's program attribute. The constructor walks every Icons node's children and hands each Icon
 * element to parseIcon. parseIcon reads the attributes into a fresh IconInfo, takes the text of
 * the first StaticResource, IconClickThrough and IconClickTracking descendants, and stores the
 * result in the map. The getters read that map and fall back to the same defaults an IconInfo
 * starts with, so a missing icon and an icon without that attribute give the same answer.
 */
package com.aldarex.perpl.parser;

import com.aldarex.perpl.util.CommonUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads every Icon under the Icons elements, keyed by its numeric program attribute
 * (100 click, 200 brand, 300 info, 400 skip, 501 skip counter layout, 5NN skip counter image).
 * Unknown keys give "0" for sizes and positions, "" for URLs and titles, and -1 for times.
 */
public class IconInfoParser {

	/**
	 * Sizes and positions stay strings because numberOrZero hands back the trimmed attribute text.
	 * Times are ints from CommonUtils.getOffsetTime, with -1 meaning not given or not parsable.
	 */
	final class IconInfo {
		String width = "0";
		String height = "0";
		String xPosition = "0";
		String yPosition = "0";
		int offsetTime = -1;
		int durationTime = -1;
		String staticResourceUrl = "";
		String staticTitle = "";
		String clickThroughUrl = "";
		String clickTrackingUrl = "";
	}

	/**
	 * Filled only by parseIcon during construction; nothing removes entries afterwards.
	 */
	private HashMap<Integer, IconInfo> icons = new HashMap<Integer, IconInfo>();

	public IconInfoParser(NodeList iconsNodes) {
		// A null list leaves the map empty, so every getter returns its default and
		// isIconsAvailable returns false.
		if (iconsNodes == null) {
			return;
		}

		for (int i = 0; i < iconsNodes.getLength(); i++) {
			NodeList iconNodes = iconsNodes.item(i).getChildNodes();

			for (int j = 0; j < iconNodes.getLength(); j++) {
				Node iconNode = iconNodes.item(j);
				// Other children are passed over, including the whitespace text nodes between
				// elements, whose node name is "#text".
				if (!iconNode.getNodeName().equals("Icon")) {
					continue;
				}
				// A broken Icon is skipped and the others are still read. A repeated program
				// replaces the earlier Icon.
				try {
					// Any exception while reading this Icon lands in the catch below, for example
					// from Integer.valueOf on a program such as "1a".
					parseIcon((Element) iconNode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void parseIcon(Element iconElement) {
		Integer key = null;
		IconInfo icon = new IconInfo();

		NamedNodeMap attributes = iconElement.getAttributes();
		for (int k = 0; k < attributes.getLength(); k++) {
			String nodeName = attributes.item(k).getNodeName();
			String nodeValue = attributes.item(k).getNodeValue().trim();

			if (nodeName.equals("program")) {
				// Integer.valueOf throws NumberFormatException for a non-numeric program, which
				// abandons this Icon before it is stored.
				key = Integer.valueOf(nodeValue);
			} else if (nodeName.equals("width")) {
				icon.width = numberOrZero(nodeValue);
			} else if (nodeName.equals("height")) {
				icon.height = numberOrZero(nodeValue);
			} else if (nodeName.equals("xPosition")) {
				icon.xPosition = numberOrZero(nodeValue);
			} else if (nodeName.equals("yPosition")) {
				icon.yPosition = numberOrZero(nodeValue);
			} else if (nodeName.equals("offset")) {
				// offset and duration go through timeOrDefault, so a value that getOffsetTime
				// rejects becomes -1 instead of failing the whole Icon.
				icon.offsetTime = timeOrDefault(nodeValue);
			} else if (nodeName.equals("duration")) {
				icon.durationTime = timeOrDefault(nodeValue);
			} else if (nodeName.equals("title")) {
				// The title is kept as the trimmed raw text, with no number check.
				icon.staticTitle = nodeValue;
			}
		}

		// An Icon without a program attribute has no key to be stored under, so it is dropped and
		// the child lookups below never run for it.
		if (key == null) {
			return;
		}

		// getElementsByTagName searches all descendants, so the first match anywhere under the
		// Icon is taken even when there are several.
		icon.staticResourceUrl = firstText(iconElement, "StaticResource");
		icon.clickThroughUrl = firstText(iconElement, "IconClickThrough");
		icon.clickTrackingUrl = firstText(iconElement, "IconClickTracking");

		icons.put(key, icon);
	}

	/**
	 * Callers pass these values to Integer.valueOf, so anything that is not a plain number
	 * becomes "0".
	 */
	private static String numberOrZero(String value) {
		// The empty case is tested first, so isNumber never sees "".
		if (value.equals("") || !CommonUtils.isNumber(value)) {
			return "0";
		}
		return value;
	}

	/**
	 * Whatever getOffsetTime throws for a malformed time becomes -1, the same value IconInfo holds
	 * when the attribute is absent.
	 */
	private static int timeOrDefault(String value) {
		try {
			return CommonUtils.getOffsetTime(value);
		} catch (Exception e) {
			return -1;
		}
	}

	private static String firstText(Element parent, String tagName) {
		NodeList nodes = parent.getElementsByTagName(tagName);
		// No matching descendant gives "", the same as the IconInfo default.
		if (nodes.getLength() == 0) {
			return "";
		}
		// getTextContent joins all the text under the element, and trim removes the whitespace and
		// line breaks around the URL.
		return nodes.item(0).getTextContent().trim();
	}

	private IconInfo getIcon(int key) {
		return icons.get(key);
	}

	/**
	 * Each getter returns the stored field or, for an unknown key, the default shown. For example,
	 * with no program 999 parsed, getIconOffSetTime(999) gives -1 and getIconWidth(999) gives "0".
	 */
	public int getIconOffSetTime(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? -1 : icon.offsetTime;
	}

	public int getIconDurationTime(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? -1 : icon.durationTime;
	}

	public String getIconWidth(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? "0" : icon.width;
	}

	public String getIconHeight(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? "0" : icon.height;
	}

	public String getIconXPosition(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? "0" : icon.xPosition;
	}

	public String getIconYPosition(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? "0" : icon.yPosition;
	}

	public String getIconStaticResourceUrl(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? "" : icon.staticResourceUrl;
	}

	public String getIconStaticTitle(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? "" : icon.staticTitle;
	}

	public String getIconStaticThroughUrl(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? "" : icon.clickThroughUrl;
	}

	public String getIconStaticTrackingUrl(int key) {
		IconInfo icon = getIcon(key);
		return icon == null ? "" : icon.clickTrackingUrl;
	}

	/**
	 * True only when an Icon with that program was parsed without error. The getters do not need
	 * this guard because they already return defaults.
	 */
	public boolean isIconsAvailable(int key) {
		return icons.containsKey(key);
	}
}
