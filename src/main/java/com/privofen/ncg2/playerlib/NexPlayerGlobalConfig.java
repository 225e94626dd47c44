package com.privofen.ncg2.playerlib;

public class NexPlayerGlobalConfig {

    /**
     * Process-wide log level; stays 0 until setLogLevel is called.
     */
    static int        mLogLevel = 0;

    /** 
     * Set log level
     * @param level Log level constant
     */
    public static void setLogLevel(int level)
    {

        mLogLevel = level;
    }

    /**
     * Get log level
     */
    public static int  getLogLevel(){

        return mLogLevel;
    }
}
