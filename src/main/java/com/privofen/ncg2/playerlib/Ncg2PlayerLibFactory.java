package com.privofen.ncg2.playerlib;

import android.app.Activity;
import android.widget.FrameLayout;

import com.privofen.ncg2.Ncg2Agent;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2SdkFactory;

/**
 * 여러개의 미디어 플레이어를 하나의 interface에서 다룰수 있도록 하기 위한 팩토리 클래스
 * <p>
 * 하나의 플레이어 라이브러리에서 사용하는 파라미터를 NCG2 Player lib을 통해 다른 플레이어에
 * <br />
 * 전달해주기 위해 파라미터를 wrapping 함
 */
public class Ncg2PlayerLibFactory {

    /**
     * This is static and fetched once, so every factory and every player it creates share the same
     * Ncg2Agent.
     */
    protected static Ncg2Agent mNcgAgent = Ncg2SdkFactory.getNcgAgentInstance();

    protected FrameLayout mPlayerArea;

    protected Activity mActivity;

    protected String mUserID;

    /**
     * Factory 생성자 초기화 데이터
     * Factory 생성자 초기화 시키는 함수
     * @param activityToPlay
     *            플레이어를 그릴 부모 activity
     * @param playerArea
     *            플레이어가 그려질 영역
     * @param userID
     *            Wrapping User ID
     */
    public Ncg2PlayerLibFactory(Activity activityToPlay, FrameLayout playerArea, String userID) {

        // Only references are stored here. Each create call builds a new player that shares this
        // activity, area and user ID.
        this.mActivity = activityToPlay;
        mPlayerArea = playerArea;

        this.mUserID = userID;
    }

    /**
     * 플레이어 라이브러리 Ncg2PlayerLibFactory 사용시 모든 플레이어와 SDK에서 같은 Ncg2 Agent 객체를 사용하기 위한 함수입니다.
     * 
     * Ncg2Agent 객체가 필요하시면 이 함수를 사용하시면 됩니다.
     * 
     * @return 공유되는 Ncg2Agent 객체
     */
    public static Ncg2Agent getNcgAgentInstance() {
        return mNcgAgent;
    }

    /**
     * 부가적으로 파악해야 할 정보 없이 Path를 통해 쉽게 PLayer를 생성하도록 하기 위한 함수
     * 
     * @param path
     *            로컬파일 및 DNP 경로일때는 String으로 넘겨주시면 됩니다.
     * @return 경로에 맞게 생성된 Ncg2Player 객체
     */
    public Ncg2Player createNcg2PlayerByPath(String path) throws Ncg2Exception {
        // HTTP paths containing ".m3u8" get a NexPlayer; every other path gets the native
        // MediaPlayer. This method never returns the Exo, VisualOn or CodeN players.
        Ncg2Player player = null;
        // A null path throws here. The "http" prefix also matches https, and the ".m3u8" match is
        // case-sensitive and can appear anywhere in the path.
        if (path.startsWith("http")) {
            if (path.indexOf(".m3u8") != -1) {
                player = createNexPlayer();
            } else {
                player = createMediaPlayer();
            }
        } else
            player = createMediaPlayer();

        return player;
    }

    /**
     * 안드로이드 Native Player (MediaPlayer)를 반환
     * 
     * @return Ncg2PlayerNative 객체
     * @throws Ncg2Exception
     */
    public Ncg2Player createMediaPlayer() throws Ncg2Exception {
        Ncg2Player player = new Ncg2PlayerNative(mActivity, mPlayerArea, mUserID);
        return player;
    }

    /**
     * NexPlayer를 반환
     * 
     * @return Ncg2PlayerNex 객체
     * @throws Ncg2Exception
     */
    public Ncg2Player createNexPlayer() throws Ncg2Exception {
        Ncg2Player player = new Ncg2PlayerNex(mActivity, mPlayerArea, mUserID);
        return player;
    }

    /**
     * Android 진영에서 ExoPlayer의 플레이어 프레임워크를 NCG 아키텍처에 탑재하여 플레이어 SDK 에 기반 플레이어
     * 라이브러리를 제고
     * 
     * @return Ncg2PlayerExo 객체
     * @throws Ncg2Exception
     */
    public Ncg2Player createExoPlayer() throws Ncg2Exception {
        Ncg2Player player = new Ncg2PlayerExo(mActivity, mPlayerArea, mUserID);
        return player;
    }

    /**
     * Android 진영에서 VisualOn의 플레이어 프레임워크를 NCG 아키텍처에 탑재하여 플레이어 SDK 에 기반 플레이어
     * 라이브러리를 제고
     * 
     * @return Ncg2PlayerVisualOn 객체
     * @throws Ncg2Exception
     */
    public Ncg2Player createVisualOnPlayer() throws Ncg2Exception {
        Ncg2Player player = new Ncg2PlayerVisualOn(mActivity, mPlayerArea, mUserID);
        return player;
    }

    /**
     * Android 진영에서 CodeN 의 플레이어 프레임워크를 NCG 아키텍처에 탑재하여 플레이어 SDK에 기반 플레이어
     * 라이브러리를 제고
     * 
     * @param apiKey
     *            CODEN 데이터 API 키
     * @return Ncg2PlayerCodeN 객체
     * @throws Ncg2Exception
     */
    public Ncg2Player createCodeNPlayer(String apiKey) throws Ncg2Exception {
        // apiKey is passed through unchanged. The CODEN player uses it for authentication when
        // init() runs, not here.
        Ncg2Player player = new Ncg2PlayerCodeN(mActivity, mPlayerArea, mUserID, apiKey);
        return player;
    }

}
