package com.bravarix.hcnvod.model;

/**
 * The server's answer to a play start: the item and the time stamp that names this viewing in
 * the interval and stop events.
 */
public class PlayEventModel {
    private String itemNo;
    private String reqTimeStamp;

    public String getItemNo() {
        return itemNo;
    }

    public String getReqTimeStamp() {
        return reqTimeStamp;
    }
}
