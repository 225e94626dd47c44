/*
 * Callback receiving one string result when a task completes.
 */
package com.bravarix;

public interface OnTaskCompleteListener {
    void onTaskComplete(String result);
}
