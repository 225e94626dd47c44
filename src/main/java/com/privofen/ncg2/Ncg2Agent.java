package com.privofen.ncg2;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.HashMap;

/**
 * Abstract SDK entry point. M3U8KeyFileExtractor obtains its instance through
 * Ncg2SdkFactory.getNcgAgentInstance().
 */
public abstract class Ncg2Agent {
    public static final int DEFAULT_COUNT_OF_EXECUTION_LIMIT = 0;
	/**
	 * getPolicyCode returns 1 for NotSupportOffline and 2 for OfflineSupport.
	 */
	public enum OfflineSupportPolicy {
		NotSupportOffline (1),
		OfflineSupport (2);

		private int policyCode;

		OfflineSupportPolicy(int code){
			policyCode = code;
		}

		public int getPolicyCode(){
			return policyCode;
		}

		/**
		 * Enum constants are single shared instances, so this limit is process-wide per constant.
		 * A value set once stays until set again; it starts at DEFAULT_COUNT_OF_EXECUTION_LIMIT,
		 * which is 0.
		 */
		private int countOfExecutionLimit = DEFAULT_COUNT_OF_EXECUTION_LIMIT;
		public void setCountOfExecutionLimit(int countOfExecutionLimit) { this.countOfExecutionLimit = countOfExecutionLimit; }
		public int getCountOfExecutionLimit(){return this.countOfExecutionLimit;}
	}


    public enum LicenseValidation {
                ValidLicense
                ,NotExistLicense
                , ExpiredLicense
                , BeforeStartDate
                , ExceededPlayCount
                , ExternalDeviceDisallowed
                , RootedDeviceDisallowed
                , DeviceTimeModified
                , OfflineNotSupported
                , OfflineStatusTooLong
                , NotAuthorizedAppID
                , ScreenRecorderDetected
                ;

                /**
                 * Like any enum field, this is shared by every holder of the same constant. Extra
                 * data set for one check stays visible to all later users of that constant until
                 * it is replaced. The map is stored by reference.
                 */
                private HashMap<String, String> mExtraData;

                public void setExtraData(HashMap<String, String> hashMap) {
                    mExtraData = hashMap;
                }

                public HashMap<String, String>  getExtraData() {
                    return mExtraData;
                }

    	}

    /**
     * Non-static inner class, so an instance can only be created through an enclosing Ncg2Agent.
     * Fields are public and set directly.
     */
    public class LicenseInformation {
    	public LicenseValidation licenseValidation;
    	public String playStartDate;
    	public String playEndDate;
    	public int    playDurationHour;
    	public int    playTotalCount;
    	public int    playRemainCount;
    	public String playVerificationMethod;

    	public int opt_externalDisplay = 97; // HDMI detecting처리 사용. NotAvailable = 97 : 디폴트값
    	public int opt_aps = 0;
    	public int opt_cgms_a = 0;
    	public int opt_cavendish = 0;
    	public int opt_hdcp = 0;

    	//시청제한알림 사용. NotAvailable = 97 : 디폴트값
    	public int abnormal_device = 97;
    	public int abd_sendreport = 0;
    	/**
    	 * Has no initializer, so it starts at 0 like the other int options.
    	 */
    	public int abd_externaldisplay;
    }

    public interface NcgCenc {
        /**
         * 해당 CID에 대한 암호화 컨텐츠의 복호화를 위한 라이센스를 설치합니다.
         * @param cid 콘텐츠ID
         * @param szKid base64로 인코딩된 Default KID(Key ID)
         */
        public int setLicense(String cid, String szKid) throws Ncg2InvalidLicenseException, Ncg2CencException, Ncg2Exception;

        /**
         * 암호화된 MP4 샘플(트랙) 복호화를 위한 전처리 메소드입니다.
         * @throws Ncg2CencException
         */
        public int prepareCencDecrypt() throws Ncg2CencException, Ncg2Exception;

        /**
         * Sub-Sample 단위로 암호화된 샘플을 복호화합니다.
         * 호출이 종료되면 복호화된 데이터가 리턴됩니다.
         * Sub-Sample은 Clear로 암호화된 바이트 수(clearBytes), Encrypt로 암호화된 바이트 수(encryptedBytes) 절반씩 나뉘어 있습니다.
         * 예를들어 clearBytes가 2, encryptedBytes 4인 Sub-Sample 복호화를 위해서는 {2, 2} (= {clearBytes / 2, ( clearBytes + encryptedBytes) - (clearBytes / 2))) 형태로 파라미터를 전달합니다.
         * @param sample		복호화 대상 Full 샘플 데이터
         * @param sampleSize	전체 샘플 바이트 수
         * @param clearBytes	Sub-Sample의 Clear 데이터 바이트 수
         * @param encryptedBytes	Sub-Sample의 Encrypt 데이터 바이트 수
         * @param iv			IV 데이터
         * @return 복호화된 데이터 리턴
         * @throws Ncg2CencException
         */
        public byte[] decryptCencSample(byte[] sample, int sampleSize, int[] clearBytes, int[] encryptedBytes, byte[] iv) throws Ncg2CencException, Ncg2Exception;

        /**
         * 해당 CID에 대한 모든 복호화 세션의 리소스를 해제합니다.
         * 컨텐츠의 복호화를 종료할 때 반드시 호출하여야 합니다.
         */
        public void clearCencDecrypt();

    }

    public interface NcgFile {

        public enum SeekMethod {
            Begin,
            Current,
            End
        };

        public void open(String szPath) throws Ncg2InvalidLicenseException, Ncg2InvalidNcgFileException, Ncg2Exception;

        public void open(String szPath, boolean isAllowExternalStorage) throws Ncg2InvalidLicenseException, Ncg2InvalidNcgFileException, Ncg2Exception;

        public void close();

        public InputStream getInputStream() throws Ncg2Exception;

        public void prepare()  throws Ncg2InvalidLicenseException, Ncg2Exception;

        public void seek(long offset, SeekMethod seekMethod) throws Ncg2Exception;

        public long getCurrentFilePointer() throws Ncg2Exception;

        public long read(byte[] buf, long size) throws Ncg2Exception;

        public int getHeaderSize() throws Ncg2Exception;

        public int decreasePlayCount();
    }

    /**
     * When an agent returns a callback, M3U8KeyFileExtractor sends its downloads through the
     * four-argument sendRequest instead of HttpURLConnection. Failures must be thrown as
     * NcgHttpRequestException so their status code is passed on.
     */
    public interface HttpRequestCallback{
		public String sendRequest(String strURL, String strParam) throws NcgHttpRequestException;
		public byte[] sendRequestResponseBytes(String strURL, String strParam) throws NcgHttpRequestException;
		public byte[] sendRequest(String strURL, String strHeader, int offset, int length) throws NcgHttpRequestException;
	}

	public interface NcgExceptionalEventListener {
		public void logException(Exception e);
		public void log(String log);
	}

	/**
	 * Static nested class, so it can be thrown without an agent instance. getHttpStatusCode
	 * becomes the HTTP code of the wrapping Ncg2HttpException.
	 */
	public static class NcgHttpRequestException extends Exception {
		private static final long serialVersionUID = 1L;

		private int mHttpStatusCode;
		private String mHttpStatusMsg;
		private String mLastErrorMsg;

		public NcgHttpRequestException(int statusCode, String statusMsg, String lastErrorMsg) {
			mHttpStatusCode = statusCode;
            mHttpStatusMsg = statusMsg;
            mLastErrorMsg = lastErrorMsg;
		}

		public int getHttpStatusCode(){
            return mHttpStatusCode;
        }

        public String getHttpStatusMsg(){
            return mHttpStatusMsg;
        }

        public String getLastErrorMsg(){
            return mLastErrorMsg;
        }
	}

	/**
	 * Non-static inner class with public fields, created through an enclosing Ncg2Agent.
	 */
	public class HeaderInformation {
        public String acquisitionURL;
        public String siteID;
        public String serviceProvider;
        public String contentID;
        public String packageDate;
        public String binding;
    }

    public abstract long getNcgCoreContext();

    public abstract boolean isInitialized();

    /**
	 * Ncg2Agent를 초기화합니다. <br>
	 * Ncg2Agent을 사용하기 전에 반드시 호출해야 합니다. <br>
	 * @param context context
	 * @param offlineSupport   오프라인을 지원하는지 여부.
			<p><ul>
			<li>OfflineSupport - 오프라인을 지원합니다.</li>
			<li>NotSupportOffline - 오프라인을 지원하지 않습니다.</li>
			</p></ul>			
	 * @param callbackURL  callbackURL
	 * @throws Ncg2ReadPhoneStateException  디바이스ID 획득 오류.
	 * @throws Ncg2ModifiedDBFileInoException 변조된 라이센스 데이터베이스 오류
	 * @throws Ncg2Exception 기타 오류
	 */
    public abstract void init(Context context, OfflineSupportPolicy offlineSupport, String callbackURL) throws Ncg2ReadPhoneStateException, Ncg2ModifiedDBFileInoException, Ncg2Exception;

    public abstract void init(Context context, OfflineSupportPolicy offlineSupport, String callbackURL, String databasePath) throws Ncg2ReadPhoneStateException, Ncg2ModifiedDBFileInoException, Ncg2Exception;

    public abstract void init(Context context, OfflineSupportPolicy offlineSupport, String callbackURL, String databasePath, boolean isDeviseSN) throws Ncg2ReadPhoneStateException, Ncg2ModifiedDBFileInoException, Ncg2Exception;

	public abstract void init(Context context, OfflineSupportPolicy offlineSupport) throws Ncg2ReadPhoneStateException, Ncg2ModifiedDBFileInoException, Ncg2Exception;

    /**
     * Package-private abstract method. Concrete agents must therefore live in com.privofen.ncg2 to
     * override it, and callers outside the package cannot reach it.
     */
    abstract void setSdcardIdChecker(SDCardIdChecker sdcardIdChecker) throws Ncg2Exception;

	/**
	 * Ncg2Agent 리소스를 릴리스합니다. <br>
	 * Ncg2Agent을 더이상 사용하지 않을 때 호출해야 합니다. <br>
	 */
	public abstract void release(); 
	
	/**
	 * 디바이스ID를 조회합니다. 디바이스의 각종 정보들(IMEI 정보 등)을 종합하여 생성한 ID입니다. <br>
	 * @return 디바이스ID 문자열
	 * @see Ncg2Agent#init(Context, OfflineSupportPolicy)
	 * @see Ncg2Agent#init(Context, OfflineSupportPolicy, String)
	 */
	public abstract String getSecureDeviceID();
	
	/**
	 * NCG2측의 디바이스ID 획득 방법을 변경합니다.
	 * ANDROID_ID를 디바이스ID로 사용합니다. 디바이스 초기화, 시스템 업데이트, 루팅에 의해 변경될 수 있습니다. <br>
	 * <br><B>이 메서드는 init 호출 전에 반드시 호출해야 합니다.</B>
	 */
	public abstract void enableDirectlyDeviceID();
	
	/**
	 * NCG2 AS 서버에 보안시간을 업데이트 합니다. <br>
	 * @throws Ncg2Exception 기타 오류
	 * @throws ServerTimeException 서버 시간 정보 파일 에러
	 * @throws SecureTimeException 보안 시간 파일 에러
	 * @throws Ncg2NotAuthorizedAppID 승인되지 않은 앱
	 */
	public abstract void updateSecureTime() throws ServerTimeException, SecureTimeException, Ncg2NotAuthorizedAppID, Ncg2Exception;
	
	/**
	 * 디바이스의 현재 보안시간을 반환합니다. <br>
	 * @see Ncg2Agent#updateSecureTime()
	 * @return GMT(yyyyMMddHHmmss)
	 */
	public abstract String getCurrentSecureTime(); 
	

	/**
	 * 콘텐츠가 NCG2 콘텐츠 포멧으로 생성되었는지 검사합니다.
	 * @param szPath 검사대상 콘텐츠 경로
	 * @return <code>true</code> NCG2 콘텐츠입니다. <br> <code>false</code> NCG2 콘텐츠가 아닙니다.
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract boolean isNcgContent(String szPath) throws Ncg2Exception;
	
	/**
	 * 콘텐츠가 Pally 콘텐츠인지 검사합니다.
	 * @param szPath 검사대상 콘텐츠 경로
	 * @return <code>true</code> Pally 콘텐츠입니다. <br> <code>false</code> Pally 콘텐츠가 아닙니다.
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract boolean isPallyconFile(String szPath) throws Ncg2Exception;
	
	/**
	 * MethodA 콘텐츠 여부를 검사합니다. <br>
	 * @param szPath MethodA 인지 검사하기 위한 콘텐츠 경로
	 * @return <code>true</code> MethodA 방법으로 보호된 콘텐츠입니다. <br> <code>false</code> MethodA 방법으로 보호된 콘텐츠가 아닙니다.
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract boolean checkMethodTypeA(String szPath) throws Ncg2Exception;

	/**** NCG File *****/
	public abstract NcgFile createNcgFile();
	
	
	/**** Cenc 방식 *****/
	public abstract NcgCenc getNcgCenc();
	
	
	/******** MethodA ********/
	/**
	 * MethodA 방식으로 관리되는 콘텐츠에 대한 라이센스 유효성을 검사합니다.
	 * @param szPath 유효성을 검사할 라이센스의 CID에 해당하는 콘텐츠 경로.
	 * @return LicenseValidation값이 리턴됩니다.
	 * @throws Ncg2HttpException HTTP 요청 실패 발생
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract LicenseValidation checkLicenseValid(String szPath) throws Ncg2HttpException, Ncg2Exception;
	
	/**
	 * MethodA 방식으로 관리되는 콘텐츠에 대한 라이센스 유효성을 검사합니다.
     * 로컬 라이센스를 조회해서 유효성을 검사하며, 서버에서 암호기 정책값의 변경 등과 같은 추가 정보를 받지 못합니다.
	 * @param szPath 유효성을 검사할 라이센스의 CID에 해당하는 콘텐츠가 위치한 경로.
	 * @return LicenseInformation 값이 리턴됩니다.
	 * @throws InvalidParameterException 잘못된 파라메터
	 * @throws Ncg2InvalidLicenseException 라이센스 에러
	 * @throws Ncg2HttpException HTTP 요청 실패 발생
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract LicenseInformation getLicenseInfo(String szPath) throws Ncg2InvalidLicenseException, Ncg2HttpException, Ncg2Exception, InvalidParameterException;

    /**
     * MethodA 방식으로 관리되는 콘텐츠에 대한 라이센스 유효성을 검사합니다.<br>
     * 로컬 라이센스를 조회해서 유효성을 검사하며, 서버에서 암호기 정책값의 변경 등과 같은 추가 정보를 받지 못합니다.<br>
     * 사전에 CID와 사이트 ID가 설정되어 있어야 합니다.
     * @param szCID 라이센스의 콘텐츠 ID
     * @return LicenseInformation 값이 리턴됩니다.
     * @throws InvalidParameterException 잘못된 파라메터
     * @throws Ncg2Exception 기타 오류
     */
    public abstract LicenseInformation getLicenseInfoByCID(String szCID, String szResolution) throws Ncg2InvalidLicenseException, Ncg2Exception, InvalidParameterException;

	/**
	 * MethodA 방식으로 관리되는 콘텐츠에 대한 라이센스 유효성을 검사합니다.
	 * 로컬 라이센스를 조회해서 유효성을 검사하며, 서버에서 암호기 정책값의 변경 등과 같은 추가 정보를 받지 못합니다.<br>
     * 사전에 CID와 사이트 ID가 설정되어 있어야 합니다.
	 * @param szCID 라이센스의 콘텐츠 ID
	 * @return LicenseValidation값이 리턴됩니다.
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract LicenseValidation checkLicenseValidByCID(String szCID) throws Ncg2Exception;

	/**
     * MethodA 방식으로 관리되는 콘텐츠에 대한 라이센스 유효성을 검사합니다.
     * 로컬 라이센스를 조회해서 유효성을 검사하며, 서버에서 암호기 정책값의 변경 등과 같은 추가 정보를 받지 못합니다.
     * 사전에 CID와 사이트 ID가 설정되어 있어야 합니다.
     * @param szCID 라이센스의 콘텐츠 ID
     * @return LicenseValidation값이 리턴됩니다.
     * @throws Ncg2Exception 기타 오류
     */
    public abstract LicenseValidation checkLicenseValidByCID(String szCID, String szResolution) throws Ncg2Exception;

	/**
	 * 콘텐츠 헤더의 콘텐츠ID, 라이센스 Callback URI등 헤더 정보를 읽어옵니다. <br>
	 * @param szPath 콘텐츠 경로
	 * @return HeaderInformation을 리턴합니다.
	 * @throws Ncg2Exception 기타 오류
	 * @throws Ncg2HttpException HTTP 요청 실패 발생
	 */
	public abstract HeaderInformation getHeaderInfo(String szPath) throws Ncg2Exception, Ncg2HttpException;
	
	/**
	 * MethodA 방식으로 관리되는 콘텐츠에 대한 라이센스 유효성과 실제 유효성이 존재하는지 여부를 검사합니다.
	 * @param szPath 라이센스 요청대상 콘텐츠 경로
	 * @return <code>true</code> 유효한 라이센스가 존재함. <br> <code>false</code> 유효한 라이센스가 존재하지 않음.
	 * @throws Ncg2HttpException HTTP 요청 실패 발생
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract boolean isLicenseValid(String szPath) throws Ncg2HttpException, Ncg2Exception;
	
	

	/**
	 * Ncg2HttpException extends Ncg2Exception, so it can still come from overloads that declare
	 * only Ncg2Exception. Catch it before Ncg2Exception.
	 */
	public abstract void acquireLicenseByCID(String cid, String szCallbackURL, String szAI, String szLI) throws Ncg2ServerResponseErrorException, Ncg2HttpException, Ncg2Exception;

	/**
	 * MethodA 방식 콘텐츠에 대한 라이센스를 업데이트 합니다.
	 * 해당 라이센스가 존재하는경우 기존 라이센스가 덮어쓰기 됩니다.
	 * @param cid 업데이트 대상 콘텐츠의 콘텐츠ID
	 * @param szCallbackURL 라이센스 업데이트를 위한 callbackURL
	 * @param szExtra 라이센스 업데이트를 위한 추가 텍스트 파라메터
     *                *사용자 정보나 Device 정보를 암호화해서 전달할 때 사용 할 수 있습니다.
	 * @throws Ncg2ServerResponseErrorException 서버 응답 에러
	 * @throws Ncg2Exception 기타 오류
	 */
	 public abstract void acquireLicenseByCID(String cid, String szCallbackURL, String szAI, String szLI, String szExtra) throws Ncg2ServerResponseErrorException, Ncg2Exception;

	/**
	 * MethodA 방식 콘텐츠에 대한 라이센스를 업데이트 합니다.
	 * 해당 라이센스가 존재하는경우 기존 라이센스가 덮어쓰기 됩니다.
	 * @param cid 업데이트 대상 콘텐츠의 콘텐츠ID
	 * @param szCallbackURL 라이센스 업데이트를 위한 callbackURL
	 * @param extra 라이센스 업데이트를 위한 추가 텍스트 파라메터
	 *                *사용자 정보나 Device 정보를 암호화해서 전달할 때 사용 할 수 있습니다.
	 * @param includeOfflineValidation 라이센스 다운로드시 오프라인 타입 라이센스도 같이 서버에 요청할지 여부
	 *                                 *오프라인 검증을 지원하는 컨텐츠인 경우 CTC 등의 로컬 장비에 링크 파일을 복사하기 위해서 true로 설정하셔야 합니다.
	 * @throws Ncg2ServerResponseErrorException 서버 응답 에러
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract void acquireLicenseByCID(String cid, String szCallbackURL, String szAI, String szLI, String extra, boolean includeOfflineValidation ) throws Ncg2ServerResponseErrorException, Ncg2HttpException, Ncg2Exception;

	/**
	 * MethodA 방식 콘텐츠에 대한 라이센스를 업데이트 합니다.
	 * 해당 콘텐츠에 대한 라이센스가 존재하는경우 기존 라이센스가 덮어쓰기 됩니다.
	 * @param szPath 라이센스 요청대상 콘텐츠 경로
	 * @param szCallbackURL 라이센스 업데이트를 위한 callbackURL
	 * @param extra 라이센스 업데이트를 위한 추가 텍스트 파라메터
	 *                *사용자 정보나 Device 정보를 암호화해서 전달할 때 사용 할 수 있습니다.
	 * @throws Ncg2ServerResponseErrorException 서버 응답 에러
	 * @throws Ncg2HttpException Http Connection 관련 에러
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract void acquireLicenseByPath(String szPath, String szCallbackURL, String extra ) throws Ncg2ServerResponseErrorException, Ncg2HttpException, Ncg2Exception;

	/**
	 * MethodA 방식 콘텐츠에 대한 라이센스를 업데이트 합니다.
	 * 해당 콘텐츠에 대한 라이센스가 존재하는경우 기존 라이센스가 덮어쓰기 됩니다.
	 * @param szPath 라이센스 요청대상 콘텐츠 경로
	 * @param szCallbackURL 라이센스 업데이트를 위한 callbackURL
	 * @param extra 라이센스 업데이트를 위한 추가 텍스트 파라메터
	 *                *사용자 정보나 Device 정보를 암호화해서 전달할 때 사용 할 수 있습니다.
	 * @param includeOfflineValidation 라이센스 다운로드시 오프라인 타입 라이센스도 같이 서버에 요청할지 여부
	 *                                 *오프라인 검증을 지원하는 컨텐츠인 경우 CTC 등의 로컬 장비에 링크 파일을 복사하기 위해서 true로 설정하셔야 합니다.
	 * @throws Ncg2ServerResponseErrorException 서버 응답 에러
	 * @throws Ncg2HttpException Http Connection 관련 에러
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract void acquireLicenseByPath(String szPath, String szCallbackURL, String extra, boolean includeOfflineValidation ) throws Ncg2ServerResponseErrorException, Ncg2HttpException, Ncg2Exception;

	/**
	 * 라이센스를 삭제합니다.
	 * 삭제 후 해당 CID에 대한 라이센스는 존재하지 않습니다.
	 * 만약 오프라인 라이센스가 존재하는 경우 오프라인 라이센스까지 삭제됩니다.
	 * 만약 오프라인 검증 라이센스만 삭제하고 싶으시면 acquireLicenseByCID() 호출시 includeOfflineValidation을 false로 설정하셔야 합니다.
	 * @param szPath 라이센스 삭제 대상 콘텐츠 경로
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract void removeLicenseByPath(String szPath) throws Ncg2Exception;

    /**
     * 해당 CID 라이센스를 삭제합니다.
     * 삭제 후 해당 CID에 대한 라이센스는 존재하지 않습니다.
     * 만약 오프라인 라이센스가 존재하는 경우 오프라인 라이센스까지 삭제됩니다.
     * 만약 오프라인 검증 라이센스만 삭제하고 싶으시면 acquireLicenseByCID() 호출시 includeOfflineValidation을 false로 설정하셔야 합니다.
     * @param szCID 라이센스 삭제 대상 콘텐츠의 콘텐츠ID
     * @throws Ncg2Exception 기타 오류
     */
    public abstract void removeLicenseByCID(String szCID) throws Ncg2Exception;

    /**
     * Same as removeLicenseByCID(String), with the resolution also passed as in
     * getLicenseInfoByCID and checkLicenseValidByCID.
     */
    public abstract void removeLicenseByCID(String szCID, String szResolution) throws Ncg2Exception;


    /**
	 * AI/LI정보를 토큰 정보로 교체하여 라이센스를 업데이트합니다.
	 * 해당 토큰에 대한 라이센스가 존재하는경우 기존 라이센스가 덮어쓰기 됩니다.
	 * @param szPath 콘텐츠 경로
	 * @param szCallbackURL 라이센스 업데이트를 위한 callbackURL
	 * @param szToken 토큰값
	 * @param szCID 토큰 정보에 의해서 교체 대상이 되는 CID
	 * @param szSiteId 토큰 정보에 의해서 교체 대상이 되는 Site ID
	 * @param includeOfflineValidation 라이센스 다운로드시 오프라인 타입 라이센스도 같이 서버에 요청할지 여부
	 *                                 *오프라인 검증을 지원하는 컨텐츠인 경우 CTC 등의 로컬 장비에 링크 파일을 복사하기 위해서 true로 설정하셔야 합니다.
	 * @throws Ncg2ServerResponseErrorException 서버 응답 에러
	 * @throws Ncg2HttpException Http Connection 관련 에러
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract void acquireLicenseByToken(String szPath, String szCallbackURL, String szToken, String szCID, String szSiteId, boolean includeOfflineValidation ) throws Ncg2ServerResponseErrorException, Ncg2HttpException, Ncg2Exception;

	/**
	 * AI/LI 정보를 시리얼, KCS 정보로 교체하여 라이센스를 업데이트 합니다.
	 * 해당 시리얼, KCS에 대한 라이센스가 존재하는경우 기존 라이센스가 덮어쓰기 됩니다.
	 * @param con context
	 * @param strSerials 라이센스 업데이트를 위한 CTC 시리얼 PID, HDID, HDCPKEY
	 * @param secretKey 라이센스 업데이트를 위한 CTC KEY 파일
	 * @param szCallbackURL 라이센스 업데이트를 위한 callbackURL
	 * @return 1:NCG2 Ver1, 2:NCG2 Ver1 & NCG2 Ver2
	 * @throws Ncg2DeviceNotMatchedException : NCG2 Ver1 인증시 serial 인증 실패,
	 * 					접근제어 인증 실패
	 * @throws Ncg2HttpException : Http Connection 관련 에러,
	 * @throws Ncg2Exception : 기타 에러
	 */
	public abstract int serialAuthentication(Context con, String []strSerials,
			File secretKey, String szCallbackURL) throws Ncg2DeviceNotMatchedException, Ncg2HttpException, Ncg2Exception;

	/**
	 * 해당 콘텐츠의 사용가능 횟수를 1 감소시킵니다.
	 * @param szPath 사용횟수 감소 대상 콘텐츠 경로
	 * @throws Ncg2Exception 기타 오류
	 */
	public abstract void decreasePlayCount(String szPath) throws Ncg2Exception;

	/**
	 * SD카드 바인딩 인증을 수행하고 라이센스를 설치합니다.
	 * @param szCallbackURL
	 *    CallbackURL 이 없는 경우 DB에서 백업복구만 수행됩니다.
	 * @throws Ncg2Exception
	 */
	public abstract void addSdcardBindingLicense(String szCallbackURL) throws SdcardIdNotMatchedException, Ncg2Exception;

	/**
	 * 사용자가 직접 해당 CID에 대한 라이센스를 추가합니다.
	 * @param szCID 라이센스 설치를 위한 CID
	 * @param szKID base64로 인코딩된 K(Key값)
	 * @param HD_ID 라이센스 바인딩 정보(SerialID/DeviceID/SDCardID)
	 * @param szEndDate URL 경로(defalut 는 null 입니다.)
	 * @param num_Limit 플레이 카운트(defalut는 -1 입니다.)
	 * @param num_play 남은 플레이 횟수(defalut는 -1 입니다.)
	 * @param flag
	 * 			일회성 라이센스 등록시 새로등록(0x01) or 갱신(0x02)
	 * @throws Ncg2Exception
	 */
	public abstract void addLicense(String szCID, String szKID, String HD_ID,
			String szEndDate, int num_Limit, int num_play, int flag) throws Ncg2Exception;

	/**
	 * 사용자가 직접 해당 CID에 대한 라이센스(링크파일)를 추가합니다.
	 * @param szFileName 라이센스 파일
	 * @param groupID 라이센스 사용가능 그룹 ID
	 * @throws Ncg2Exception
	 */
	public abstract void addLicense(String szFileName, String groupID ) throws Ncg2Exception;

	/**
	 * 임시 라이센스를 삭제합니다.
	 * (Serial인증, Token인증 과정에서 생성된 라이센스를 삭제합니다.)
	 */
	public abstract void removeAllTemporaryLicense();

	/**
	 * RO/DB 파일을 삭제합니다.
	 * @param ctx context
	 */
	public abstract void removeRODBFile(Context ctx);

	/**
	 * RO/DB 파일을 삭제합니다.
	 * @param ctx context
	 * @param groupID 라이센스 사용가능 그룹 ID
	 */
	public abstract void removeRODBFile(Context ctx, String groupID);

	/**
	 * 디바이스에 등록된 모든 라이센스를 삭제합니다.
	 * 다운로드가 완료된 오프라인 라이센스 백업 파일도 삭제됩니다.
	 */
	public abstract void removeLicenseAllCID();


	/**
	 * EnableLog 호출됨 / 안됨 구분해서 로깅합니다.
	 */
	public abstract void enableLog();
	/**
	 * Counterpart of enableLog. isEnabledLog reports which of the two was called last.
	 */
	public abstract void disableLog();
	public abstract boolean isEnabledLog();


	/**
	 * 서비스에 대한 고유 키 Header 등을 추가하기 위해서 사용합니다.
	 */
	public abstract void setHttpRequestCallback(HttpRequestCallback callback);
	/**
	 * A null return makes M3U8KeyFileExtractor fall back to its own HttpURLConnection download.
	 */
	public abstract HttpRequestCallback getHttpRequestCallback();

	/**
	 * 로컬 웹서버를 반환합니다.
	 */
	public abstract Ncg2LocalWebServer getLocalWebServer();

	/**
	 * 예외 이벤트 리스너를 설정합니다.
	 */
	public abstract void setExceptionalEventListener(NcgExceptionalEventListener listener);

	public abstract String readPallyconInfoTypeA() throws Ncg2Exception;
	public abstract String readPallyconInternalInfoTypeA() throws Ncg2Exception;
	public abstract String readPallyconInfoTypeB() throws Ncg2Exception;

	/**
	 * 스크린레코더 감지 기능을 활성/비활성는 함수
	 */
	public abstract void enableScreenRecorderDetecting(boolean enable);

	/**
	 * 맞춤형 CallbackInterface 규격을 사용하는 서버와 요청을 주고 받을 때 사용합니다.
	 * (파라매터를 URI에 붙이지 않고, HTTP Body 부분에 담아서 보낼 경우 사용)
	 */
	public abstract String sendCustomChannelRequest(String serverUri, String sendBody) throws Ncg2Exception, Ncg2HttpException;

    /**
     * Package-private like setSdcardIdChecker, so it is callable only from inside com.privofen.ncg2.
     */
    abstract void processAfterDownload(String filePath, String groupID) throws Ncg2Exception;

    public abstract String downloadAndDecryptByNcgSdkPrivateKey(String downloadUrl) throws Ncg2Exception, Ncg2HttpException;

}
