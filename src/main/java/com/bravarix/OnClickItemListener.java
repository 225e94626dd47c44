/*
 * Callback receiving a clicked view along with its position.
 */
package com.bravarix;

import android.view.View;

public interface OnClickItemListener {
    void onClick(final View mView, final int mPosition);
}
