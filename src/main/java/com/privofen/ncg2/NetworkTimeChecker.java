/*
 * Produces the current UTC time as a "yyyy-MM-ddTHH:mm:ssZ" string, preferring a network time
 * server over the device clock. getCurrentTimeInGmt first checks for any connected or connecting
 * network, then asks the servers in turn. If none answers, or there is no network, it formats the
 * device clock instead, and both paths give the same format.
 */
package com.privofen.ncg2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Checks the current time, online from a time server or offline from the device clock.
 */
class NetworkTimeChecker {

    private Context context;

    public NetworkTimeChecker(Context context) {
        this.context =  context;
    }

    /** Return type of connected network. */
    private int getConnectedNetworkType() {
        // Returns the type of the first network that is connected or connecting, or -1 when none
        // is, which isNetworkConnected treats as offline.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();

        for (NetworkInfo info : networkInfos) {
            if (info.isConnectedOrConnecting()) {
                return info.getType();
            }
        }
        return -1;
    }

    /** Check network is connected or not. */
    boolean isNetworkConnected() {

        if ( getConnectedNetworkType() == -1) {
            return  false;
        } else {
            return  true;
        }
    }

    /** Query current time from the time server.  */
    private long queryTimeServer() throws IOException {

        // Tried in this order; the first server that answers wins, and each one that throws is
        // skipped.
        String time_servers[] = {
                "time.bora.net",
                "time.ewha.net",
                "time.korserve.net",
                "time.nuri.net",
        };

        for (int i = 0; i < time_servers.length; i++) {
            try {
                // Port 37 is the Time Protocol port, where the server sends seconds since 1900 as
                // a big-endian 32-bit number.
                InetSocketAddress sockaddr = new InetSocketAddress(time_servers[i], 37);
                Socket sock = new Socket();

                // Each server may take up to one second to connect and one more per read before
                // the next is tried.
                sock.setSoTimeout(1000);
                sock.connect(sockaddr, 1000);

                BufferedInputStream buf_in = new BufferedInputStream(sock.getInputStream());

                byte[] buf = new byte[8]; /* socket time protocol guarantees 4 bytes time */
                int nbytes = buf_in.read(buf);

                buf_in.close();
                sock.close();

                long now = 0;

                // Builds a big-endian number from the bytes read: E0 00 00 00 gives 0xE0000000 =
                // 3758096384.
                for (int j = 0; j < nbytes; ++j) {
                    now += ((long) (buf[j] & 0xFF)) << (8 * (nbytes - 1 - j));
                }
                // Subtracting the seconds between 1900 and 1970 yields Unix seconds: 3758096384 −
                // 2208988800 = 1549107584.
                now -= 2208988800L; /* UNIX Time Gap (minus 70 years) */

                return now;
            } catch (UnknownHostException e) {
                e.printStackTrace();
                continue;
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
        }
        // Reached only after every server threw; getCurrentTimeInGmt catches this and uses the
        // device clock.
        throw new IOException("Cannot get network time.");
    }

    /** Get online time in GMT format. (ex) "2013-01-01T12:11:10Z" */
    public String getOnlineTimeInGmt() throws IOException {

        long now = queryTimeServer() ;
        Calendar cal = Calendar.getInstance();

        // Seconds are scaled to milliseconds and the zone is set to GMT before fields are read, so
        // they come out in UTC; MONTH is zero-based, hence the +1.
        cal.setTimeInMillis(now * 1000);
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));

        return String.format("%04d-%02d-%02dT%02d:%02d:%02dZ",
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                cal.get(Calendar.SECOND));
    }

    /** Get offline time in GMT format. (ex) "2013-01-01T12:11:10Z" */
    public String getOfflineTimeInGmt() {
        String TODAY_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

        SimpleDateFormat format = new SimpleDateFormat(TODAY_FORMAT);
        // Formats the device clock in GMT with the same pattern as the online path, so callers
        // cannot tell the two apart by format.
        format.setTimeZone(TimeZone.getTimeZone("gmt"));

        Date date = new Date();
        return format.format(date);
    }

    /** Get current time in GMT format. (ex) "2013-01-01T12:11:10Z". */
    public String getCurrentTimeInGmt() {

        String strCurTime = "" ;

        if(isNetworkConnected()) {
            try {
                strCurTime = getOnlineTimeInGmt() ;
                Log.d("NCG_Agent","[getCurrentTimeInGMT] Current time has been checked by online : "+strCurTime);

            } catch (IOException e) {
                strCurTime = getOfflineTimeInGmt();
                Log.d("NCG_Agent","[getCurrentTimeInGMT] Failed to get current time from time server.");
                Log.d("NCG_Agent", "[getCurrentTimeInGMT] Current time has been checked by offline: " + strCurTime);
            }
        } else {
            strCurTime = getOfflineTimeInGmt();
            Log.d("NCG_Agent", "[getCurrentTimeInGMT] Current time has been checked by offline: " + strCurTime);
        }
        // Both paths return a formatted date, so this throws only if formatting produced an empty
        // string.
        if (strCurTime.length() == 0 ) throw new RuntimeException("Failed to check the current time.") ;

        return strCurTime ;
    }
}
