package com.bravarix.hcnvod.ncg;

import android.app.Activity;

import com.privofen.ncg2.Ncg2Agent;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2ReadPhoneStateException;
import com.privofen.ncg2.Ncg2SdkFactory;

/**
 * The app's hold on the DRM agent of the process. init sets the agent up (online licences only),
 * and release takes it down again, so that the next player screen initialises it afresh.
 */
public class Ncg2SdkWrapper {
    private static final Ncg2SdkWrapper INSTANCE = new Ncg2SdkWrapper();

    /** Told when the agent cannot be set up; the player cannot play protected content then. */
    public interface Ncg2SdkWrapperListener {
        void onError(String message);
    }

    public static Ncg2SdkWrapper getInstance() {
        return INSTANCE;
    }

    public Ncg2Agent getNcgAgent() {
        return Ncg2SdkFactory.getNcgAgentInstance();
    }

    public void init(Activity activity, Ncg2SdkWrapperListener listener) {
        try {
            getNcgAgent().init(activity.getApplicationContext(), Ncg2Agent.OfflineSupportPolicy.NotSupportOffline);
        } catch (Ncg2ReadPhoneStateException e) {
            listener.onError("단말 정보를 읽을 수 없습니다.");
        } catch (Ncg2Exception e) {
            listener.onError("DRM 초기화에 실패했습니다. (" + e.getMessage() + ")");
        }
    }

    public void release() {
        getNcgAgent().release();
    }
}
