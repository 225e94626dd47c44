/*
 * Classifies a media path as HLS, NCG or non-NCG content before playback. Paths not starting with
 * "http" (case ignored) are checked with the agent's isNcgContent. URLs containing the loopback
 * address are judged by a ".m3u8" extension alone. Any other URL has its first bytes fetched,
 * through HttpURLConnection or through the agent's HTTP request callback when one is set, and that
 * text is searched for a playlist or NCG header marker.
 */
package com.privofen.ncg2.playerlib;

import android.annotation.SuppressLint;

import com.privofen.ncg2.Ncg2Agent;
import com.privofen.ncg2.Ncg2Exception;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Suppresses the Android lint warning for the toLowerCase calls below, which pass no locale.
 */
@SuppressLint("DefaultLocale")
class ContentTypeChecker
{
	private String path;
	private Ncg2Agent mNcgAgent;
	private int NETWORK_TIMEOUT_MS = 3000;
	
	public ContentTypeChecker(Ncg2Agent ncgAgent, String path)
	{
		this.mNcgAgent = ncgAgent;		
		this.path = path;
	}
	
	public ContentType getContentType() throws Ncg2Exception, IOException
	{
		ContentType result;		
		
		if(this.path.toLowerCase().startsWith("http"))
		{
			if(path.toLowerCase().indexOf("http://127.0.0.1") != -1)
			{
				// Local address: decide by the playlist extension only
				if(path.toLowerCase().indexOf(".m3u8") != -1)
				{
					result = ContentType.HLS;
				}
				else
				{
					result = ContentType.NONE_NCG_DRM;
				}
			}
			else
			{
				// Read first 512 bytes(bytes=0-512)
				byte[] buffer = new byte[512];
				int totalReadBytes = 0;				

				// Open connection to read from stream.
				if(mNcgAgent.getHttpRequestCallback() == null)
				{
					URL url = new URL(this.path);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection(); 
					urlConnection.setRequestMethod("GET"); 
					urlConnection.setRequestProperty("Range", "bytes=0-512");
					urlConnection.setConnectTimeout(NETWORK_TIMEOUT_MS);
					urlConnection.setReadTimeout(NETWORK_TIMEOUT_MS);
					urlConnection.connect();
					
					InputStream inputStream;
					inputStream = urlConnection.getInputStream();
					
					try{
						
						int readBytes = 0;
						do
						{
							// Reads into the rest of the buffer until 512 bytes are held or the
							// stream ends, and -1 is never added to the count. A server that sends
							// 300 bytes and closes leaves totalReadBytes at 300.
							readBytes = inputStream.read(buffer, totalReadBytes, 512 - totalReadBytes);
							if(readBytes != -1)
								totalReadBytes += readBytes;
						}
						while(readBytes != -1 && totalReadBytes < 512);
						
					} finally {
						inputStream.close();
					}
				}
				else
				{  
					try {
						buffer = mNcgAgent.getHttpRequestCallback().sendRequest(this.path, "", 0, 512);
						// A null reply is treated as an empty body, which gives a zero-length
						// string below and so NONE_NCG_DRM.
						if(buffer == null) buffer = new byte[0];
					} catch (Ncg2Agent.NcgHttpRequestException e) {
						e.printStackTrace();
						 
						int httpResponseCode = e.getHttpStatusCode();
						String httpResponseMsg = e.getHttpStatusMsg();
						String lastErrorMsg = e.getLastErrorMsg();
						 
						String errorMsg = String.format("sendRequest() Exception Occured:" +
						 										" URL : [%s]\n" +
																"Http StatusCode : [%d]" +
																"Http Status Msg : [%s]" +
																"Last Error Msg : [%s]",
																this.path,
																httpResponseCode,
																httpResponseMsg,
																lastErrorMsg);
						
						// The callback failure is rethrown as Ncg2Exception carrying the URL, HTTP
						// status code, status message and last error message.
						throw new Ncg2Exception(errorMsg);
					}
					 
					totalReadBytes = buffer.length;
				}
				
				String strBody = new String(buffer, 0, totalReadBytes);
				
				// Guess file type.
				if(strBody.indexOf("#EXTM3U") != -1)
				{
					result = ContentType.HLS;
				}
				else if(strBody.startsWith("NCGFILE_HEADER"))
				{
					result = ContentType.NCG;
				}
				else
				{
					result = ContentType.NONE_NCG_DRM;
				}
			}
		}
		else
		{
			if(mNcgAgent.isNcgContent(path) == true)
			{
				result = ContentType.NCG;
			}
			else
			{
				result = ContentType.NONE_NCG_DRM;
			}
		}
		
		return result;
	}
}
