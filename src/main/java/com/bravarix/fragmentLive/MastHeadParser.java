/*
 * Turns a JSON response string into a MastHeadItem. A non-zero error_code, or any parse failure
 * (including a missing error_code or masthead), gives null. title, content, landing_url, video and
 * logo are each copied only when present.
 */
package com.bravarix.fragmentLive;

import org.json.JSONException;
import org.json.JSONObject;

public class MastHeadParser {
    public MastHeadParser(){
    }

    /**
     * e.g. {"error_code":0,"masthead":{"title":"A"}} yields an item with only the title set; the
     * other fields keep MastHeadItem's defaults, and callers must check for null.
     */
    public MastHeadItem parse(String result){
        MastHeadItem mastHeadItem = new MastHeadItem();
        JSONObject masthead;

        try{
            JSONObject object = new JSONObject(result);
            int errcode = object.getInt("error_code");
            if(errcode != 0){
                return null;
            }

            masthead = object.getJSONObject("masthead");
            if (masthead.has("title") ){
                mastHeadItem.setTitle(masthead.getString("title"));
            }

            if (masthead.has("content") ){
                mastHeadItem.setContent(masthead.getString("content"));
            }

            if (masthead.has("landing_url") ){
                mastHeadItem.setLandingUrl(masthead.getString("landing_url"));
            }

            if (masthead.has("video") ){
                mastHeadItem.setVideo(masthead.getString("video"));
            }

            if (masthead.has("logo") ){
                mastHeadItem.setLogo(masthead.getString("logo"));
            }
        }catch(JSONException e){
            e.printStackTrace();
            return null;
        }

        return mastHeadItem;
    }


}
