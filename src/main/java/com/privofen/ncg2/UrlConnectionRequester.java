/*
 * Sends form-encoded parameters to a URL over HttpURLConnection, in the query string for GET or in
 * the body for POST, and returns the response body as one trimmed string. Both methods use
 * five-second connect and read timeouts and join response lines without their line breaks. Every
 * failure becomes an Ncg2HttpException carrying the URL, the message and -1. The finally blocks
 * close whichever reader or stream was opened and disconnect the connection when one exists.
 */
package com.privofen.ncg2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

/**
 * Send HTTP requests according to send parameters and methods.
 */
public class UrlConnectionRequester {

    /** Send HTTP request by GET method. */
    public static String sendRequestByGetMethod(String strUrl, String sendParameters) throws Ncg2HttpException {

        // Declared before the try so the finally block can close whatever was opened before a
        // failure.
        HttpURLConnection myHttpConn = null;
        InputStream is = null;
        OutputStream os = null;
        OutputStreamWriter osw = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        String rtnStr = null;
        String lineStr = "";

        try {
            // A GET carries its parameters in the query string, not in a body.
            myHttpConn = (HttpURLConnection) (new URL(strUrl + "?" + sendParameters)).openConnection();
            myHttpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Five seconds for connecting and five for each read; a timeout surfaces as
            // SocketTimeoutException and then as Ncg2HttpException with -1.
            myHttpConn.setReadTimeout(5000);
            myHttpConn.setConnectTimeout(5000);
            myHttpConn.setRequestMethod("GET");
            myHttpConn.setDoInput(true);

            is = myHttpConn.getInputStream();
            // getInputStream sends the request; for a 4xx or 5xx reply HttpURLConnection throws an
            // IOException there, which lands in the catch-all with -1 rather than the HTTP status.
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            rtnStr = "";
            lineStr = "";
            // readLine drops line terminators, so a body "a\nb\n" comes back as "ab"; the reader
            // decodes with the platform default charset.
            while ((lineStr = reader.readLine()) != null) {
                rtnStr += lineStr;
            }

            reader.close();
            isr.close();

            return rtnStr.trim();
        } catch (BindException be) {
            throw new Ncg2HttpException(strUrl, be.getMessage(), -1);
        } catch (ConnectException ce) {
            throw new Ncg2HttpException(strUrl, ce.getMessage(), -1);
        } catch (HttpRetryException hre) {
            throw new Ncg2HttpException(strUrl, hre.getMessage(), -1);
        } catch (MalformedURLException mue) {
            throw new Ncg2HttpException(strUrl, mue.getMessage(), -1);
        } catch (NoRouteToHostException nrth) {
            throw new Ncg2HttpException(strUrl, nrth.getMessage(), -1);
        } catch (PortUnreachableException pue) {
            throw new Ncg2HttpException(strUrl, pue.getMessage(), -1);
        } catch (ProtocolException pe) {
            throw new Ncg2HttpException(strUrl, pe.getMessage(), -1);
        } catch (SocketException se) {
            throw new Ncg2HttpException(strUrl, se.getMessage(), -1);
        } catch (SocketTimeoutException ste) {
            throw new Ncg2HttpException(strUrl, ste.getMessage(), -1);
        } catch (UnknownHostException uhe) {
            throw new Ncg2HttpException(strUrl, uhe.getMessage(), -1);
        } catch (UnknownServiceException use) {
            throw new Ncg2HttpException(strUrl, use.getMessage(), -1);
        } catch (Exception e) {
            throw new Ncg2HttpException(strUrl, e.getMessage(), -1);
        } finally {
            // Closing the reader also closes the wrapped stream; the raw stream is closed directly
            // only when the reader was never built, and each close has its own try so the
            // disconnect still runs.
            try { if (reader != null) reader.close(); else if (is != null) is.close(); } catch (Exception ignored) { }
            // In GET nothing is written, so osw and os stay null and this line does nothing.
            try { if (osw != null) osw.close(); else if (os != null) os.close(); } catch (Exception ignored) { }
            if (myHttpConn != null) myHttpConn.disconnect();
        }
    }

    /** Send HTTP request by POST method. */
    public static String sendRequestByPostMethod(String strUrl, String sendParameters) throws Ncg2HttpException {
        HttpURLConnection myHttpConn = null;
        InputStream is = null;
        OutputStream os = null;
        OutputStreamWriter osw = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        String rtnStr = null;
        String lineStr = "";

        try {
            myHttpConn = (HttpURLConnection) (new URL(strUrl)).openConnection();
            myHttpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            myHttpConn.setReadTimeout(5000);
            myHttpConn.setConnectTimeout(5000);
            myHttpConn.setRequestMethod("POST");
            myHttpConn.setDoInput(true);
            // Output must be enabled before getOutputStream, or no request body can be written.
            myHttpConn.setDoOutput(true);

            // The body must be written and closed before getInputStream, because reading the
            // response sends the request and no body can be added afterwards.
            os = myHttpConn.getOutputStream();
            osw = new OutputStreamWriter(os);
            // Written as it stands in the platform default charset, so sendParameters must already
            // be form-encoded; a null value throws and comes back as Ncg2HttpException with -1.
            osw.write(sendParameters);
            osw.flush();
            osw.close();

            is = myHttpConn.getInputStream();
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            rtnStr = "";

            lineStr = "";
            while ((lineStr = reader.readLine()) != null) {
                rtnStr += lineStr;
            }

            reader.close();
            isr.close();

            // trim strips leading and trailing whitespace, so a body made only of blanks and line
            // breaks returns "".
            return rtnStr.trim();
        } catch (BindException be) {
            throw new Ncg2HttpException(strUrl, be.getMessage(), -1);
        } catch (ConnectException ce) {
            throw new Ncg2HttpException(strUrl, ce.getMessage(), -1);
        } catch (HttpRetryException hre) {
            throw new Ncg2HttpException(strUrl, hre.getMessage(), -1);
        } catch (MalformedURLException mue) {
            throw new Ncg2HttpException(strUrl, mue.getMessage(), -1);
        } catch (NoRouteToHostException nrth) {
            throw new Ncg2HttpException(strUrl, nrth.getMessage(), -1);
        } catch (PortUnreachableException pue) {
            throw new Ncg2HttpException(strUrl, pue.getMessage(), -1);
        } catch (ProtocolException pe) {
            throw new Ncg2HttpException(strUrl, pe.getMessage(), -1);
        } catch (SocketException se) {
            throw new Ncg2HttpException(strUrl, se.getMessage(), -1);
        } catch (SocketTimeoutException ste) {
            throw new Ncg2HttpException(strUrl, ste.getMessage(), -1);
        } catch (UnknownHostException uhe) {
            throw new Ncg2HttpException(strUrl, uhe.getMessage(), -1);
        } catch (UnknownServiceException use) {
            throw new Ncg2HttpException(strUrl, use.getMessage(), -1);
        } catch (Exception e) {
            throw new Ncg2HttpException(strUrl, e.getMessage(), -1);
        } finally {
            try { if (reader != null) reader.close(); else if (is != null) is.close(); } catch (Exception ignored) { }
            try { if (osw != null) osw.close(); else if (os != null) os.close(); } catch (Exception ignored) { }
            if (myHttpConn != null) myHttpConn.disconnect();
        }
    }
}
