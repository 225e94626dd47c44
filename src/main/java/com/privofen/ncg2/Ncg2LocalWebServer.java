package com.privofen.ncg2;

public interface Ncg2LocalWebServer {
	/**
	 * NCG2 Local Web Server가 클라이언트측에 제공하는 통지 메시지 리스너입니다. <br>
	 * 로컬 웹서버와 클라이언트 플레이어의 연동 용도로 사용됩니다.
	 * 
	 * 
	 * <ul>
	 * <li>{@link LWS_NOTIFY_SUCCESS} : 콘텐츠 재생 성공을 알립니다.
	 * <li>{@link LWS_NOTIFY_NETWORK_ERROR} : 네트워크 에러를 알립니다.
	 * <li>{@link LWS_NOTIFY_DNP_READ_FAIL_PLAY_ERROR} : DNP 파일 헤더 오류를 알립니다.
	 * <li>{@link LWS_NOTIFY_HDMI_DETECTED} : HDCP를 지원하지 않는 HMDI를 탐지한 경우를 알립니다.
	 * <li>{@link LWS_NOTIFY_DECRYPT_DISABLED} : 동영상 복호화 실패를 알립니다.
	 * <li>{@link LWS_NOTIFY_SCREEN_RECORDER_DETECTED} : 스크린레코더 탐지를 알립니다.
	 * 	<br><br>
	 * <li>{@link LWS_ERROR_UNKNOWN_ERROR} : 원인을 알 수 없는 에러를 알립니다.
	 * <li>{@link LWS_ERROR_FILE_IO_ERROR} : 파일 접근 에러를 알립니다.
	 * <li>{@link LWS_ERROR_HLS_PROXY_SERVER_ERROR} : HLS ProxyServer 구동 에러를 알립니다.
	 * <li>{@link LWS_ERROR_SECURITY_THREAT_DETECTED} : 보안위험 감지 에러를 알립니다.
	 * <li>{@link LWS_ERROR_INVALID_LICENSE_ERROR} : 유효하지 않은 라이센스 에러를 알립니다.
	 * <li>{@link LWS_ERROR_UNSUPPORTED_OPERATION_ERROR} : 지원하지 않는 Player를 Seek 호출하는 경우 등을 알립니다.
	 * <li>{@link LWS_ERROR_INVALID_PARAMETER_ERROR} : 잘못된 함수 파라미터를 알립니다.
	 * <li>{@link LWS_ERROR_LOCAL_WEBSERVER_STOPED_ERROR} : Local Web server 중단을 알립니다.
	 * <li>{@link LWS_ERROR_INVALID_PLAYER_ERROR} : 지원되지 않는 비디오 포멧에 대한 에러를 알립니다.
	 * <li>{@link LWS_ERROR_TRIAL_TIME_OUT} : 트라이얼 사용시간 초과입니다.
	 * 
	 */
	public interface WebServerListener {
		/**
		 * Receives the LWS_NOTIFY_* codes listed above, with a message string.
		 */
		public void onNotification(int nID, String szMessage);
		/**
		 * Receives the LWS_ERROR_* codes listed above, with a message string.
		 */
		public void onError(int nID, String szMessage);
		/**
		 * Asked per file path for the player state. The answer is one of the PlayerState values.
		 */
		public PlayerState onCheckPlayerStatus(String strFilePath);

		/**
		 * getStateCode returns 0x20, 0x21 and 0x22, which are 32, 33 and 34.
		 */
		enum PlayerState {
			Unknown(0x20)
			, ReadyToPlay(0x21)
			, Fail(0x22);
			
			private int mCode;
			
			private PlayerState(int code){
				mCode = code;
			}
			
			public int getStateCode(){
				return mCode;
			}
		}
		
		/**
		 * Notify codes occupy 1000 to 1005 and error codes start at 10000, so the two sets never
		 * overlap.
		 */
		int LWS_NOTIFY_SUCCESS = 1000;
		int LWS_NOTIFY_NETWORK_ERROR = 1001;
		int LWS_NOTIFY_DNP_READ_FAIL_PLAY_ERROR = 1002;
		int LWS_NOTIFY_HDMI_DETECTED = 1003;
		int LWS_NOTIFY_DECRYPT_DISABLED = 1004;
		int LWS_NOTIFY_SCREEN_RECORDER_DETECTED = 1005;

		/**
		 * Error codes are not contiguous: 10001, 10005, 10011, 10013 and 10014 are not defined
		 * here. Compare against the named constants rather than ranges inside the error block.
		 */
		int LWS_ERROR_UNKNOWN_ERROR = 10000;
		int LWS_ERROR_FILE_IO_ERROR = 10002;
		int LWS_ERROR_HLS_PROXY_SERVER_ERROR = 10003;
		int LWS_ERROR_SECURITY_THREAT_DETECTED = 10004;
		int LWS_ERROR_INVALID_LICENSE_ERROR = 10006;
		int LWS_ERROR_UNSUPPORTED_OPERATION_ERROR = 10007;
		int LWS_ERROR_INVALID_PARAMETER_ERROR = 10008;
		int LWS_ERROR_LOCAL_WEBSERVER_STOPED_ERROR = 10009;
		int LWS_ERROR_INVALID_PLAYER_ERROR = 10010;
		int LWS_ERROR_TRIAL_TIME_OUT = 10012;
		int LWS_ERROR_HTTP_PROXY_INTERNAL_ERROR = 10015;
	}
	
	/**
	 * Overload that also takes the content ID. Both overloads throw Ncg2InvalidLicenseException, a
	 * subclass of Ncg2Exception, so catch it first.
	 */
	public String addLocalFilePathForPlayback(String strFilePath, String strCID, long accessOption) throws Ncg2InvalidLicenseException, Ncg2Exception;
	public String addLocalFilePathForPlayback(String strFilePath, long accessOption) throws Ncg2InvalidLicenseException, Ncg2Exception ;
	public String addHttpLiveStreamUrlForPlaybackWithoutChecking(String strHlsUrl) throws Ncg2InvalidLicenseException, Ncg2Exception;
	public String addHttpLiveStreamUrlForPlayback(String strHlsUrl) throws Ncg2InvalidLicenseException, Ncg2Exception;
    /**
     * Overload that takes the site ID and content ID explicitly, alongside the one-argument form
     * above.
     */
    public String addHttpLiveStreamUrlForPlayback(String strHlsUrl, String strSiteId, String strCID) throws Ncg2InvalidLicenseException, Ncg2Exception;
	public String addProgressiveDownloadUrlForPlayback(String strPdUrl) throws Ncg2InvalidLicenseException, Ncg2HttpException, Ncg2Exception;
	
	public void clearPlaybackUrls();

	/**
	 * Sets the one listener that receives this server's notifications and errors; a later call
	 * replaces it.
	 */
	public void setWebServerListener(WebServerListener listener);
	
	/**
	 * 로컬 웹서버 클라이언트측 통지 메세지 S/W 방식 HDCP 여부를 설정합니다.
	 * <ul>
	 * <li><B>true (기본값) :</B> 클라이언트측에 LWS_NOTIFY_HDMI_DETECTED 값을 통지합니다.
	 * <li><B>false :</B> 클라이언트측에 LWS_NOTIFY_HDMI_DETECTED 값을 통지하지 않습니다.
	 * </ul>
	 * 
	 */
	public boolean isHdmiDetecting();
	
	/**
	 * 로컬 웹서버의 HTTP Proxy 기능 사용 시 플레이어 체크를 수행할 지 여부를 설정합니다.
	 * <ul>
	 * <li><B>true (기본값) :</B> HLS 프로토콜로 동영상 재생시에 서버가 Playlist(M3U8) 파일을 분석해서 쿠키정보가 없는 경우 플레이백이 시작되지 않습니다.
	 * <li><B>false:</B> HLS 프로토콜로 동영상 재생시에 서버가 Playlist(M3U8) 파일을 분석하지 않습니다.
	 * </ul>
	 *
	 */
	public void setEnableUserAgentChecking(boolean flag);
	
	/**
	 * 미디어 서버를 이중으로 구성시 중복 접근을 차단할 지 여부를 설정합니다.
	 * <ul>
	 * <li><B>false (기본값) :</B> 이중화 구성에서 중복된 네트워크 접근할 수도 있습니다.
	 * <li><B>ture :</B> 먼저 접근한 네트워크 외에 다른 네트워크 접근을 차단합니다.
	 * </ul>
	 *
	 */
	public void setEnableMultipleConnectDetection(boolean flag);

    /**
     * 사용자가 지정한 쿠키를 설정합니다.
     */
    public void setCustomCookie(String cookie);

    /**
     * 로컬 웹서버의 HTTP Proxy 기능 사용 시 Cookie 정보를 확인 할 지 여부를 설정합니다.
     * <ul>
     * <li><B>false (기본값) :</B> 쿠키 정보 확인을 하지 않습니다.
     * <li><B>true:</B> 쿠키 정보 확인을 수행합니다.
     * </ul>
     *
     */
    public void setCookieChecking(boolean flag);

}
