/*
 * Sends one form-encoded POST on a background thread and hands the response text to a listener on
 * the main thread. Callers add fields with setParameter and then call execute with the URL.
 * doInBackground encodes the fields in insertion order, posts them, and reads either the normal or
 * the error body to the end. onPostExecute then passes that string on.
 */
package com.bravarix;

import android.os.AsyncTask;

import com.bravarix.hcnvod.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the collected parameters as a form to the URL and hands the response body to the
 * listener on the main thread. A failed request hands over an empty string.
 */
public class GetJsonFileAsyncTask extends AsyncTask<String, Void, String> {
    private String TAG = GetJsonFileAsyncTask.class.getCanonicalName();

    private OnTaskCompleteListener listener;
    /**
     * LinkedHashMap keeps fields in the order they were first added; setting a name again replaces
     * its value without moving it.
     */
    private Map<String, String> parameters = new LinkedHashMap<>();

    public GetJsonFileAsyncTask(OnTaskCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Only values set before execute are sure to be sent, because the map is read on the worker
     * thread.
     */
    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection httpConn = null;

        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                // The separator goes before every field but the first, so two fields give
                // "a=1&b=2".
                if (form.length() > 0) {
                    form.append('&');
                }
                // Names and values are URL-encoded as UTF-8, and a null value is sent as empty:
                // login_id with a null value becomes "login_id=".
                form.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(parameter.getValue() == null ? "" : parameter.getValue(), "UTF-8"));
            }
            // Only the first URL given to execute is used; calling execute with no URL throws
            // inside the try and yields "".
            LogUtil.LogInfo(TAG, "GetJsonFileAsyncTask()... url => " + urls[0]);

            httpConn = (HttpURLConnection) new URL(urls[0]).openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = httpConn.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            os.close();

            int responseCode = httpConn.getResponseCode();
            // Status 400 and above reads the error stream, so a server error body still reaches
            // the listener as text. getErrorStream may return null, and the loop below treats that
            // as an empty body.
            InputStream is = responseCode < 400 ? httpConn.getInputStream() : httpConn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; is != null && (read = is.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            // The body is decoded only after it is fully buffered, so a multi-byte character split
            // across two reads stays intact.
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.LogError(TAG, "Exception !! e = " + e.getMessage());
            return "";
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    /**
     * AsyncTask runs this on the main thread, so the listener may touch views.
     */
    @Override
    protected void onPostExecute(String result) {
        // The listener is skipped when null; the empty string from a failed request still reaches
        // it.
        if (listener != null) {
            listener.onTaskComplete(result);
        }
    }
}
