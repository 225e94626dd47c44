/*
 * Sends a form-style POST and returns the response body as one string, or null on any failure.
 * Cookies live in a string preference store. Before sending, stored entries whose expiry has
 * passed are removed and the rest go into the Cookie header. After a 200 response, each Set-Cookie
 * header is saved back as "value;expires=yyyyMMddHHmmss", which is the format the pre-send pass
 * parses.
 */
package com.aldarex.perpl.http;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.aldarex.perpl.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RequestHttpURLConnection{
	private Context context;
	private int requestTimeout = 1100;
    public String request(String _url, ContentValues _params,int requestCode,Context context) {
// HttpURL connection
    	this.context = context;
        HttpURLConnection conn = null;

        StringBuffer params = new StringBuffer();

        // Builds "key=value" pairs joined with "&", in valueSet order. A single entry gives "a=1"
        // with no separator. With two or more entries, invokedOnce flips after the first pair, so
        // every later pair is prefixed with "&", as in "a=1&b=2".
        if (_params != null){
        	boolean invokedOnce = false;
        	
        	for (Map.Entry<String, Object> entry : _params.valueSet()) {
        		String key = entry.getKey();
        		String value = entry.getValue().toString();
        		if (invokedOnce) {
        			params.append("&");
        		}
        		params.append(key).append("=").append(value);
        		
        		if (!invokedOnce && _params.size() >= 2) {
        			invokedOnce = true;
        		}
        	}    
        }
        try{
           URL url = new URL(_url);
           conn = (HttpURLConnection)url.openConnection();
           conn.setRequestMethod("POST");
           conn.setRequestProperty("Accept-Charset", "UTF-8");
		   /**************************************************************************************/
		   /*cookie 설정 시작
		   SharedPreference에 DB에 삽입하는 형식 및 String으로 뽑아야 되는 형식(Cookie:key=value;의 형식으로 request Header에 들어가기 위해)이 다르다.
		   결론적으로 말하자면 이하는 그 과정임.*/
		   try {
			   SharedPreferences clender_pref = CommonUtils.getStringPreferenceAll(this.context);

				   if (clender_pref.getAll().size() > 0) {
					   // Each stored entry reads "key=value;expires=<timestamp or null>". After
					   // the map's text form loses its braces and is split on commas, part 0 of
					   // the semicolon split holds the cookie name and part 1 holds the expiry.
					   String  allPrefs = clender_pref.getAll().toString().replace("{", "").replace("}","");
	                   String[] cookieEntries = allPrefs.split(",");
					   String entryPart;
					   String expireTime;
					   String cookie;
					   for (int i = 0; i < cookieEntries.length; i++) {
						   entryPart = cookieEntries[i].split(";")[0];
						   cookie = entryPart.split("=")[0];
						   entryPart = cookieEntries[i].split(";")[1];
						   expireTime = entryPart.split("=")[1];
						   // Entries saved without an expires attribute carry the literal text
						   // "null" and are kept.
						   if (expireTime.equals("null") || expireTime == null) {
						   } else {
							   // Both sides are yyyyMMddHHmmss digits, so comparing them as longs
							   // orders the times. An expired entry is removed from the preference
							   // store.
							   if (Long.valueOf(expireTime) < Long.valueOf((String.valueOf(DateFormat.format("yyyyMMddHHmmss", new Date()))))) {
								   CommonUtils.removePreference(this.context, cookie);
							   }
						   }
					   }
				   }

				   conn.setRequestProperty("Cookie", clender_pref.getAll().toString().replace("{","").replace("}",""));

			   }catch(Exception e1){
				   e1.printStackTrace();
			   }
		   /************************************************************************************/
           conn.setUseCaches(true);
           conn.setReadTimeout(500);
           conn.setConnectTimeout(2000);
           conn.setDoInput(true);
           conn.setDoOutput(true);
           
           String p = params.toString();
           OutputStream os = conn.getOutputStream();
           os.write(p.getBytes("UTF-8"));
           os.flush();
           os.close();
           
           conn.connect();
           
           int responseCode = conn.getResponseCode();

           // Any other status falls through to the null return at the end.
           if (responseCode == 200) {
			   /************************************************************************************/
			   /*cookie 설정 시작
			       SharedPreference에 DB에 삽입하는 형식 및 String으로 뽑아야 되는 형식(Cookie:key=value; 의 형식으로 request Header에 들어가기 위해)이 다르다.
				   결론적으로 말하자면 이하는 그 과정임.*/
			   try {
					 Map hf = conn.getHeaderFields();
					 List<String> cookies1 = (List)hf.get("set-cookie");

					 if (cookies1 != null) {
						 for(String cookie :cookies1){
							 // A header such as "name=value; Path=/; Expires=..." is split on
							 // semicolons with optional spaces. Part 0 is the cookie itself, and
							 // only later parts containing "=" are checked for an expires
							 // attribute, matched case-insensitively.
							 String cookiestr[] = cookie.split(";\\s*");
							 //here key value
							 String  keyValue  = cookiestr[0];
							 String keyAndValue[] = keyValue.split("=");
							 String key  =  keyAndValue[0];
							 String value =  keyAndValue[1];

							 String expires;
							 expires = null;
							 // First value is always value
							 // other name value pair expected to be in format 'key=value'.
							 for (int j = 1; j < cookiestr.length; j++) {
								 if (cookiestr[j].indexOf('=') > 0) {
									 String[] name_value_pair = cookiestr[j].split("=");
									 String name = name_value_pair[0];
									 if ("expires".equalsIgnoreCase(name)) {
										 //String 형의 날짜형식자료를 Date 클래스에 넣어서 다시 String형 으로 바꿔 계산에 용이하게 함
										 expires = String.valueOf(DateFormat.format("yyyyMMddHHmmss", new Date(name_value_pair[1])));
									 }
								 }
							 }
                              // expires stays null when no such attribute was sent, which stores
                              // the text "null" that the pre-send pass skips.
                              String sss = value+";expires="+expires;
							 CommonUtils.setStringPreference(context ,key,sss);
						 }
					 }
			   }catch(Exception e1){
				   e1.printStackTrace();
			   }
			   /******************************************************************************************/
	           BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
	           String line;
	           StringBuilder page = new StringBuilder();

	           // readLine drops line breaks, so a multi-line body comes back joined with no
	           // separators.
	           while((line = br.readLine()) != null){
	        	   page.append(line);
	           }
	           conn.disconnect();
	           
	           return page.toString();
           }
        }catch(MalformedURLException e){
        	e.printStackTrace();
        }catch(IOException e){
        	e.printStackTrace();
        }finally{
        	if(conn != null){
        		conn.disconnect();
        	}
        }

        // Reached on a non-200 status or after a caught MalformedURLException or IOException; the
        // finally block has already disconnected.
        return null;
    }

}
