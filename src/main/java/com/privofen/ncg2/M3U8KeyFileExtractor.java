/*
 * Reads an HLS playlist and, through its key file, finds out whether the stream is NCG-protected
 * and which content and site IDs it carries. doExtract fetches the playlist and looks for the
 * #EXT-X-KEY URI. If there is none, it follows the first #EXT-X-STREAM-INF variant one level down
 * and looks there. A key file found either way is downloaded and scanned for cid and sid values,
 * which the getters expose after doExtract returns.
 */
package com.privofen.ncg2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class M3U8KeyFileExtractor {

	private final static int NETWORK_TIMEOUT_MS = 10000;
	private static final String tagOfKeyFile = "#EXT-X-KEY";
	private static final String tagOfKeyURI = "URI=\"";
	private static final String tagOfSubM3U8File = "#EXT-X-STREAM-INF";


	private String mM3U8Url;
	private String mM3U8Data;

	private String mKeyUrl;
	private String mKeyData;

	/**
	 * Written only by downloadAndParseKeyFile, so it keeps its earlier value, false on a new
	 * instance, when neither playlist level yields a key URI.
	 */
	private boolean mIsNcgContent;
	/**
	 * Content and site IDs are written only when the key file starts with NCGFILE_HEADER;
	 * otherwise they keep earlier values, null on a new instance.
	 */
	private String mContentID;
	private String mSiteID;
	
	public String getKeyURL(){
		return mKeyUrl;
	}
	public void doExtract(String url) throws Ncg2Exception, IOException{
	    mM3U8Url = url;

        mM3U8Data = downloadUrl(mM3U8Url, 1024);

	    // Only the first 1024 bytes are fetched, so this marker and every tag searched later must
	    // fall within them.
	    if(mM3U8Data.indexOf("#EXTM3U") == -1)
	        throw new IOException("Invalid M3U8 Content.");

	    String keyfileUrl = getKeyFileUrl();
	    if(keyfileUrl == null || keyfileUrl.length() == 0){
            String subM3U8Url = getSubM3U8Url();
            if(subM3U8Url != null && subM3U8Url.length() > 0){
                // A relative variant URI is joined to the master URL up to its last slash: for a
                // master ending in /a/index.m3u8 and a line hi/v.m3u8, the result ends
                // /a/hi/v.m3u8.
                if(!subM3U8Url.startsWith("http")){
                    int pos = url.lastIndexOf("/");
                    subM3U8Url = url.substring(0, pos + 1) + subM3U8Url;
                }

                // Must be reassigned before getKeyFileUrl, which resolves a relative key URI
                // against mM3U8Url; without this the key would be resolved against the master
                // playlist.
                mM3U8Url = subM3U8Url;
                mM3U8Data = downloadUrl(subM3U8Url, 1024);
                keyfileUrl = getKeyFileUrl();
                if(keyfileUrl != null && keyfileUrl.length() != 0){
                    mKeyUrl = keyfileUrl;
                    downloadAndParseKeyFile();
                }
            }
        } else {
            mKeyUrl = keyfileUrl;
            downloadAndParseKeyFile();
        }
	}

	public boolean isNcgContent(){
		return mIsNcgContent;
	}
	
	public String getCID(){
		return mContentID;
	}
	
	public String getSiteID(){
		return mSiteID;
	}
	
	private void downloadAndParseKeyFile() throws IOException, Ncg2Exception {

        mKeyData = downloadUrl(mKeyUrl, 1024);

		if (mKeyData.startsWith("NCGFILE_HEADER")) {
			// lastIndexOf picks the last cid tag in the downloaded text, and the value is the text
			// between it and the last closing cid tag.
			int startIndex = mKeyData.lastIndexOf("<cid>");
			if (startIndex == -1)
				throw new Ncg2Exception("Invalid NCG KeyFile.");
			
			int lastIndex = mKeyData.lastIndexOf("</cid>");
			mContentID = mKeyData.substring(startIndex + "<cid>".length(), lastIndex);
			
			startIndex = mKeyData.lastIndexOf("<sid>");
			if (startIndex == -1)
				throw new Ncg2Exception("Invalid NCG KeyFile.");
			
			lastIndex = mKeyData.lastIndexOf("</sid>");
			mSiteID = mKeyData.substring(startIndex + "<sid>".length(), lastIndex);
			
			mIsNcgContent = true;
		} else {
			mIsNcgContent = false;
		}
		
		return;
	}
	
	private String getSubM3U8Url() throws Ncg2Exception {
	    String ret = null;

        // Only the first variant entry is used: its URI is the whole line after the tag line, and
        // that line must end in a newline or Ncg2Exception is thrown.
        int pos = mM3U8Data.indexOf(tagOfSubM3U8File);
        if(pos != -1){
            pos = mM3U8Data.indexOf("\n", pos) ;
            if(pos == -1) throw new Ncg2Exception("Invalid M3U8 Content.");
            pos += "\n".length();

            int pos2 = mM3U8Data.indexOf("\n", pos);
            if(pos2 == -1) throw new Ncg2Exception("Invalid M3U8 Content.");
            ret = mM3U8Data.substring(pos, pos2);
        }

        return ret;
	}

    private String getKeyFileUrl() throws IOException {
        String ret = null;

        int pos = mM3U8Data.indexOf(tagOfKeyFile);
        if (pos != -1) {
            // The URI prefix is searched from the key tag onward, so a key tag without it, or
            // without a closing quote, raises IOException.
            pos = mM3U8Data.indexOf(tagOfKeyURI, pos);
            if (pos == -1) throw new IOException("Invalid M3U8 Content.");

            pos += tagOfKeyURI.length();
            int pos2 = mM3U8Data.indexOf("\"", pos);
            if (pos2 == -1) throw new IOException("Invalid M3U8 Content.");

            String strUcfkUrl = mM3U8Data.substring(pos, pos2);

            ret = strUcfkUrl;

            // Any value not starting with http is treated as relative and appended to mM3U8Url up
            // to and including its last slash.
            if (!strUcfkUrl.startsWith("http")) {
                int nLastSlashPos = mM3U8Url.lastIndexOf("/");
                ret = mM3U8Url.substring(0, nLastSlashPos + 1) + strUcfkUrl;
            }
        }

        return ret;
    }

	/**
	 * Uses the agent's HttpRequestCallback when one is set, else a direct HttpURLConnection; both
	 * paths ask for dataReqSize bytes from offset 0.
	 */
	private String downloadUrl(String strURL, int dataReqSize) throws IOException, Ncg2HttpException {
		
		HttpURLConnection conn = null;
        InputStream is = null;

        Ncg2Agent ncgAgent = Ncg2SdkFactory.getNcgAgentInstance();
        Ncg2Agent.HttpRequestCallback httpRequestCallback = ncgAgent.getHttpRequestCallback();
        String strRet = null;

        if(httpRequestCallback == null) {
            try {
                URL url = new URL(strURL);

                conn = (HttpURLConnection) url.openConnection();

                // For dataReqSize 1024 the header is bytes=0-1023, an inclusive range of exactly
                // 1024 bytes.
                conn.setRequestProperty("Range", String.format("bytes=0-%d", dataReqSize - 1));
                conn.setRequestMethod("GET");

                conn.setConnectTimeout(NETWORK_TIMEOUT_MS);
                conn.setReadTimeout(NETWORK_TIMEOUT_MS);
                conn.connect();

                int resultCode = conn.getResponseCode();
                String resultMsg = conn.getResponseMessage();

                // A 200 reply covers servers that ignore Range and send the whole body; the read
                // loop still stops at dataReqSize bytes.
                if (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection.HTTP_PARTIAL) {
                    is = conn.getInputStream();

                    int readBytes = 0;
                    int total = 0;
                    byte[] httpData = new byte[dataReqSize];

                    // A single read may return fewer bytes than asked, so reading repeats until
                    // the buffer is full or read returns 0 or -1.
                    do {
                        readBytes = is.read(httpData, total, dataReqSize - total);
                        if (readBytes > 0)
                            total += readBytes;
                    } while (readBytes > 0 && total < dataReqSize);

                    // Decodes with the platform default charset, while the callback path decodes
                    // as UTF-8.
                    strRet = new String(httpData, 0, total);
                } else {
                    throw new Ncg2HttpException(strURL, resultMsg, resultCode);
                }

            } finally {
                if (is != null)
                    is.close();
                if (conn != null)
                    conn.disconnect();
            }
        } else {
            try{
                byte[] httpData = httpRequestCallback.sendRequest(strURL, "", 0, dataReqSize);
                // A null reply from the callback is treated as an empty body.
                if(httpData == null) httpData = new byte[0];
                strRet = new String(httpData, "UTF-8");
            } catch (Ncg2Agent.NcgHttpRequestException e){
                // The callback's HTTP status is carried into Ncg2HttpException, so callers see one
                // exception type on both paths.
                throw new Ncg2HttpException(e, strURL, e.getMessage(), e.getHttpStatusCode());
            }
        }

        return strRet;
	}
}
