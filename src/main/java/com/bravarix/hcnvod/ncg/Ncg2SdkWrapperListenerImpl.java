package com.bravarix.hcnvod.ncg;

import android.app.Activity;
import android.widget.Toast;

import com.bravarix.hcnvod.player.MediaPlayController;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.privofen.ncg2.Ncg2Agent;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2HttpException;
import com.privofen.ncg2.Ncg2InvalidLicenseException;
import com.privofen.ncg2.Ncg2LocalWebServer;
import com.privofen.ncg2.Ncg2ServerResponseErrorException;

/**
 * Plays protected content through the DRM agent: without a valid licence it asks the licence
 * server (in the content's header) for one, then registers the content at the agent's local web
 * server and hands that local URL to the player. The agent refuses content it has no licence for;
 * the user is then told why and the player closes. The network work runs off the UI thread.
 */
public class Ncg2SdkWrapperListenerImpl implements Ncg2SdkWrapper.Ncg2SdkWrapperListener {
    private final Activity activity;
    private final MediaPlayController mediaPlayController;

    public Ncg2SdkWrapperListenerImpl(Activity activity, MediaPlayController mediaPlayController) {
        this.activity = activity;
        this.mediaPlayController = mediaPlayController;
    }

    public void loadPlayBackUrl(final String contentUri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String playbackUrl = registerForPlayback(contentUri);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayController.setDataSource(playbackUrl);
                        }
                    });
                } catch (Ncg2ServerResponseErrorException e) {
                    onError("라이선스를 받을 수 없습니다.\n" + e.getServerErrorMsg());
                } catch (Ncg2InvalidLicenseException e) {
                    onError("재생 권한이 없는 콘텐츠입니다.");
                } catch (Ncg2HttpException e) {
                    onError("네트워크 오류로 재생할 수 없습니다.");
                } catch (Ncg2Exception e) {
                    onError("재생할 수 없습니다. (" + e.getMessage() + ")");
                }
            }
        }).start();
    }

    private String registerForPlayback(String contentUri) throws Ncg2Exception {
        Ncg2Agent agent = Ncg2SdkWrapper.getInstance().getNcgAgent();
        if (agent.isNcgContent(contentUri)
                && agent.checkLicenseValid(contentUri) != Ncg2Agent.LicenseValidation.ValidLicense) {
            agent.acquireLicenseByPath(contentUri, VodPreferences.getInstance(activity).getId(), "");
        }
        Ncg2LocalWebServer server = agent.getLocalWebServer();
        return contentUri.contains(".m3u8") ? server.addHttpLiveStreamUrlForPlayback(contentUri)
                : server.addProgressiveDownloadUrlForPlayback(contentUri);
    }

    @Override
    public void onError(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                activity.finish();
            }
        });
    }
}
