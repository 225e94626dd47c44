/*
 * Runs one HTTP POST through RequestHttpURLConnection off the main thread and hands the response
 * text back to an OnTaskStateListener, tagged with the request code. The code must be set through
 * setRequestCode before execute, because both the request and the callback read it.
 */
package com.aldarex.perpl.http;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

public class NetworkTask extends AsyncTask<Void, Void, String> {

    private String requestUrl;
    private ContentValues requestValues;
    private int requestCode;
    private OnTaskStateListener taskListener;
    private Context context;

    public NetworkTask(String url, ContentValues values, OnTaskStateListener onTaskStateListener,Context context) {
        requestUrl = url;
        requestValues = values;
        taskListener = onTaskStateListener;
        this.context = context;
    }

    public void setRequestCode(int requestCode){
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(Void... params) {

        return new RequestHttpURLConnection().request(requestUrl, requestValues,requestCode,context);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The result is null when the request failed or the server did not answer with status 200,
        // so listeners must allow for it.
        if(taskListener!= null)    	
        taskListener.onNetworkTaskFinished(requestCode, result);
    }

    public interface OnTaskStateListener {
        public void onNetworkTaskFinished(int requestCode,String result);
    }


}
