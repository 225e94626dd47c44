/* Stand-in for the NexPlayer SDK (com.nexstreaming.nexplayerengine), which no registry serves: the members the NCG player library calls, doing nothing. */
package com.nexstreaming.nexplayerengine;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

public class NexVideoRenderer extends FrameLayout {
    public interface IListener {
        void onDisplayedRectChanged();

        void onFirstVideoRenderCreate();

        void onVideoSizeChanged();

        void onSizeChanged();
    }

    public NexVideoRenderer(Context context) {
        super(context);
    }

    public void setListener(IListener listener) {
    }

    public void setScreenPixelFormat(int format) {
    }

    public void setSurfaceSecure(boolean secure) {
    }

    public void init(NexPlayer player) {
    }

    public void getVideoSize(Point size) {
    }

    public void setOutputPos(int left, int top, int width, int height) {
    }

    public void clearCanvas() {
    }
}
