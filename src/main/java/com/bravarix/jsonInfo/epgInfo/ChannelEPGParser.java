/*
 * Turns a JSON schedule reply into an EPGInfo: an optional error code plus one ScheduleInfo per
 * element of the "schedules" array, each built from seven required string fields. Any
 * JSONException ends parsing early, and the partly filled result is still returned.
 */
package com.bravarix.jsonInfo.epgInfo;

import com.bravarix.hcnvod.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelEPGParser {

	private static final String TAG = ChannelEPGParser.class.getCanonicalName();
	
	public ChannelEPGParser() {
		
	}
	
	public EPGInfo parsingEPGInfo(String strJson) {
		
		EPGInfo epgInfo = new EPGInfo();

		try {
			
			JSONObject jsonObject = new JSONObject(strJson);
			
			if(jsonObject.has("error_code")) {
				epgInfo.setErrorCode(jsonObject.getInt("error_code"));
			}
			
			// A missing "schedules" array throws here, so a reply without it keeps only the error
			// code.
			JSONArray array = jsonObject.getJSONArray("schedules");
			
			LogUtil.LogDebug(TAG,"arr.length() = " + array.length());
			
			for(int i = 0; i < array.length(); i++) {
				
				ScheduleInfo scheduleInfo = new ScheduleInfo();
				
				JSONObject json = array.getJSONObject(i);
				
				scheduleInfo.setChannelId(json.getString("ch_id"));
				scheduleInfo.setScheduleId(json.getString("schedule_id"));
				scheduleInfo.setProgramId(json.getString("program_id"));
				scheduleInfo.setProgramName(json.getString("program_name"));
				scheduleInfo.setStartDatetime(json.getString("start_datetime"));
				scheduleInfo.setEndDatetime(json.getString("end_datetime"));
				scheduleInfo.setGradeName(json.getString("grade_name"));
				
				epgInfo.addScheduleInfo(scheduleInfo);
			}

		} catch (JSONException e) {
			// Only printed, not rethrown, so the return below runs with whatever schedules were
			// added before the failing field.
			e.printStackTrace();
		}
		
		return epgInfo;
	}

}
