/*
 * Adds a one-line title bar to the platform media controls. setPlayInfo sets the bar's text and
 * puts the preview mark in front when isPreview is true. setAnchorView places the bar at the top
 * of the controller.
 */
package com.bravarix.hcnvod.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The VOD player's controls: the platform's, with the title (and a preview mark) above them. */
public class MediaController extends android.widget.MediaController {
    private final TextView titleView;

    public MediaController(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x99000000);
        titleView.setSingleLine(true);
        titleView.setPadding(24, 16, 24, 16);
    }

    public void setPlayInfo(String title, boolean isPreview) {
        titleView.setText(isPreview ? "[미리보기] " + title : title);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        // setAnchorView can run more than once, and the parent check stops the title from being
        // added again; a view that already has a parent throws when it is added a second time.
        if (titleView.getParent() == null) {
            addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }
}
