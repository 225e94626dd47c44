/*
 * Parses a payment reply into a PaymentListInfo with one PayChannelInfo per element of channels,
 * keeping each channel id and its start and end datetimes as strings. A JSON failure is printed,
 * and whatever was filled before it is returned.
 */
package com.bravarix.jsonInfo.paymentInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentParser {

	private static final String TAG = PaymentParser.class.getCanonicalName();

	public PaymentParser() {

	}

	public PaymentListInfo parsingPaymentListInfo(String str)
	{
		PaymentListInfo paymentListInfo = new PaymentListInfo();
		try 
		{
			JSONObject jsonObject = new JSONObject(str);
			JSONObject childJObj;
			
			if(jsonObject.has("error_code"))
			{
				int error_code = jsonObject.getInt("error_code");
				paymentListInfo.setErrorCode(error_code);
			}
			
			if(jsonObject.has("show_channel"))
			{
				int show_channel = jsonObject.getInt("show_channel");
				paymentListInfo.setChannelCount(show_channel);
			}
			
			// The channels array is required; without it the method returns only the error code
			// and count read above.
			JSONArray jArr = jsonObject.getJSONArray("channels");

			for( int i = 0; i < jArr.length(); i++ )
			{
				PayChannelInfo payChannelInfo = new PayChannelInfo();
				childJObj = jArr.getJSONObject(i);
				payChannelInfo.setChannelId(childJObj.getString("ch_id"));
				payChannelInfo.setStartTime(childJObj.getString("start_datetime"));
				payChannelInfo.setEndTime(childJObj.getString("end_datetime"));

				// An entry that lacks any of its three fields stops the loop, and the earlier
				// entries are kept.
				paymentListInfo.addPayChannelInfo(payChannelInfo);
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return paymentListInfo;
	}

}
