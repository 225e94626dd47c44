/*
 * Feeds hand-built VAST 3.0 XML strings to AdInfoParser and checks the AdInfos it returns through
 * the getters PerplVideoAdView reads. HEAD and TAIL wrap a single linear creative, and track, icon
 * and res assemble its tracking events and icons. j joins values with '|' so each assertion
 * compares one string. The three cases are a full ad, an empty VAST, and a Tracking element
 * without an event attribute.
 */
package com.aldarex.perpl.parser;

import static org.junit.Assert.*;

import com.aldarex.perpl.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Perpl ad XML (ads-drm.md §5.2) as a String into AdInfoParser, read the way PerplVideoAdView reads AdInfos. */
@RunWith(RobolectricTestRunner.class)
public class AdInfoParserTest {
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"><Ad id=\"777\"><InLine>"
            + "<AdTitle>Sale</AdTitle><Error>http://err/e</Error><Creatives><Creative><Linear skipoffset=\"00:00:07\">"
            + "<Duration>00:00:30</Duration>\n<TrackingEvents>\n" + track("start", "");
    private static final String TAIL = "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    private static String track(String event, String attrs) {
        return "<Tracking event=\"" + event + "\"" + attrs + ">http://t/" + event + "</Tracking>\n";
    }

    private static String icon(String program, String attrs, String body) {
        return "<Icon program=\"" + program + "\" " + attrs + ">" + body + "</Icon>\n";
    }

    private static String res(String name) {
        // The spaces around the URL are not in the expected values, so the parser must trim
        // StaticResource text.
        return "<StaticResource> http://i/" + name + " </StaticResource>";
    }

    /**
     * The icons cover the cases checked below: 100 has every attribute plus clicks, 300 lacks
     * width and has xPosition "right", 501 has no StaticResource, and 507 has only a resource.
     */
    private static final String AD = HEAD + track("firstQuartile", "") + track("midpoint", "") + track("thirdQuartile", "")
            + track("complete", "") + track("skip", "") + track("progress", " offset=\"00:00:20\"") + "</TrackingEvents>\n"
            + "<MediaFiles>\n<MediaFile type=\"video/mp4\" width=\"1280\" height=\"720\">http://m/ad.mp4</MediaFile>\n"
            + "</MediaFiles>\n<Icons>\n"
            + icon("100", "width=\"200\" height=\"60\" xPosition=\"20\" yPosition=\"640\" offset=\"00:00:03\"", res("click")
                    + "<IconClicks><IconClickThrough>http://shop/</IconClickThrough><IconClickTracking>http://t/c100"
                    + "</IconClickTracking></IconClicks>")
            + icon("200", "width=\"150\" height=\"50\" xPosition=\"10\" yPosition=\"10\"", res("brand"))
            + icon("300", "height=\"50\" xPosition=\"right\" yPosition=\"10\"", res("info")
                    + "<IconClicks><IconClickThrough>http://info/</IconClickThrough></IconClicks>")
            + icon("400", "width=\"120\" height=\"40\" xPosition=\"1100\" yPosition=\"640\"", res("skip"))
            + icon("501", "width=\"110\" height=\"40\" xPosition=\"1100\" yPosition=\"600\"", "")
            + icon("507", "", res("cnt07")) + "</Icons>" + TAIL;

    /**
     * Uses String.valueOf and append(Object), so a null value would show as "null". An empty
     * string leaves nothing between bars, which is why "||" in an expectation means empty strings.
     */
    private static String j(Object... values) {
        StringBuilder b = new StringBuilder(String.valueOf(values[0]));
        for (int k = 1; k < values.length; k++) {
            b.append('|').append(values[k]);
        }
        return b.toString();
    }

    /** What PerplVideoAdView and its click and timer listeners read of one icon. */
    private static String iconOf(AdInfos ad, int key) {
        // Order: width, height, x, y, offset in ms, image URL, click-through URL, click-tracking
        // URL.
        return j(ad.getIconWidth(key), ad.getIconHeight(key), ad.getIconXPosition(key), ad.getIconYPosition(key),
                ad.getIconOffSetTime(key), ad.getIconStaticResourceUrl(key), ad.getIconStaticThroughUrl(key),
                ad.getIconStaticTrackingUrl(key));
    }

    @Test
    public void fullAdGivesVideoTrackingAndIcons() {
        AdInfos ad = new AdInfoParser(AD).parse();

        assertFalse(ad.isParsingProblemOccured());
        assertEquals("777|Sale|http://err/e|00:00:07|http://m/ad.mp4|1280|720", j(ad.getAdId(), ad.getAdTitle(),
                ad.getErrorUrl(), ad.getAdSkipOffset(), ad.getMediaFileUrl(), ad.getMediaFileWidth(), ad.getMediaFileHeight()));
        // Each tracking event maps to its getter: quartiles 1 to 3, complete to the end tag, and
        // progress to the charge tag.
        assertEquals("http://t/start|http://t/firstQuartile|http://t/midpoint|http://t/thirdQuartile|http://t/complete|"
                + "http://t/skip|http://t/progress", j(ad.getStartTag(), ad.getQuarterTag(1), ad.getQuarterTag(2),
                ad.getQuarterTag(3), ad.getEndTag(), ad.getSkipTag(), ad.getChargeTag()));
        // Quartiles of the 30 s duration and the progress offset, in ms.
        assertEquals("7500|15000|22500|20000", j(ad.getQuarterTime(1), ad.getQuarterTime(2), ad.getQuarterTime(3), ad.getChargeTime()));
        // Click 100, brand 200, info 300 (no width, non-numeric x), skip 400, skip counter 501.
        assertTrue(ad.isIconsAvailable(100));
        // Offset 00:00:03 becomes 3000 ms. Icons without an offset report -1.
        assertEquals("200|60|20|640|3000|http://i/click|http://shop/|http://t/c100", iconOf(ad, 100));
        assertEquals("150|50|10|10|-1|http://i/brand||", iconOf(ad, 200));
        // A missing width reads as 0, and so does the non-numeric xPosition "right". Without
        // IconClickTracking the tracking URL is empty.
        assertEquals("0|50|0|10|-1|http://i/info|http://info/|", iconOf(ad, 300));
        assertEquals("120|40|1100|640|-1|http://i/skip||", iconOf(ad, 400));
        // Without a StaticResource the image URL is empty, but size and position are still read.
        assertEquals("110|40|1100|600|-1|||", iconOf(ad, 501));
        // The counter image is 5NN, NN the skip seconds, as PerplVideoAdView.start builds it.
        int counter = Integer.valueOf(String.format("5%02d", CommonUtils.getOffsetTime(ad.getAdSkipOffset()) / 1000));
        // The skip offset 00:00:07 is 7000 ms, 7000 / 1000 = 7, formatted as "507", the key of the
        // cnt07 icon.
        assertEquals("http://i/cnt07", ad.getIconStaticResourceUrl(counter));
        // A key absent from the XML is unavailable and falls back to zero sizes, a -1 offset and
        // empty URLs.
        assertFalse(ad.isIconsAvailable(502));
        assertEquals("0|0|0|0|-1|||", iconOf(ad, 502));
    }

    @Test
    public void emptyVastIsNoAdWithFallbacks() {
        // A VAST with no Ad element at all.
        AdInfos ad = new AdInfoParser("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"></VAST>").parse();

        // An empty VAST is not a parsing problem.
        assertFalse(ad.isParsingProblemOccured());
        // With no Ad the id falls back to -1, the media URL to empty and the width to 0.
        assertEquals("-1||0", j(ad.getAdId(), ad.getMediaFileUrl(), ad.getMediaFileWidth()));
        assertFalse(ad.isIconsAvailable(100));
        assertEquals("0|0|0|0|-1|||", iconOf(ad, 100));
    }

    @Test
    public void trackingWithoutEventIsAParsingProblem() {
        // This Tracking element lacks the event attribute and comes after the start event from
        // HEAD.
        AdInfos ad = new AdInfoParser(HEAD + "<Tracking>http://t/q1</Tracking></TrackingEvents><MediaFiles>"
                + "<MediaFile>http://m/ad.mp4</MediaFile></MediaFiles>" + TAIL).parse();

        // The problem flag is set, yet the id and start tag read ahead of the bad element keep
        // their values, and the width is 0.
        assertTrue(ad.isParsingProblemOccured());
        assertEquals("777|http://t/start|0", j(ad.getAdId(), ad.getStartTag(), ad.getMediaFileWidth()));
    }
}
