package com.aldarex.perpl.http;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * 통신 작업의 객체를 생성 , 콜백 등을 관리하는 Manager. 한개 이상의 Context에서 사용할 수 있음.
 * 사용법 : sendDataRequest(REQUEST_CODE, url, values);
 */
public class ConnectionManager implements NetworkTask.OnTaskStateListener {
    public Context mContext;
    private RequestStateListener listener;
    public ArrayList arrayTaskList;

    public ConnectionManager(Context context) {
        mContext = context;
        arrayTaskList = new ArrayList();
    }

    /**
     * @param requestCode 메소드 호출 후 execute()리턴값을 받기위한 요청 구분 코드
     * @param url         서버url
     * @param values      요청 파라미터
     */
    public void sendDataRequest(int requestCode, String url, ContentValues values) {
        // When offline no task is created and the listener gets error code "-100" with an empty
        // title. The listener must be set before this call.
        if (!isNetworkConnected(mContext))
            listener.onRequestError("-100","");
        else {
            try {
                NetworkTask networkTask = new NetworkTask(url, values, this, mContext);
                networkTask.setRequestCode(requestCode);
                // The task is recorded before it starts so that clearTask() can cancel it.
                arrayTaskList.add(networkTask);
                networkTask.execute();
            } catch (Exception e) {
                // Failures are only printed, and the listener is not told.
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 커넥션을 호출한context
     */
    public Context getConnectionManagerContext() {
        return this.mContext;
    }

    /**
     * @param onStateListener 리퀘스트요청 콜백 인터페이스
     */
    public void setOnConnectionStateListener(RequestStateListener onStateListener) {
        listener = onStateListener;
    }

    /**
     * 네트워크 연결 콜백 인터페이스 ,ConnectionManager 사용하는곳에서 onCreate등에서 구현할것.
     */
    public interface RequestStateListener {
        public void onRequestError(String errorCode,String errorTitle);

        public void onRequestFinished(int requestCode, String jsonString);
    }

    /**
     * @param requestCode      sendDataRequest(int requestCode,String url)에서 넣어준 requestCode
     * @param jsonString       문자열 데이터 리턴
     */
    @Override
    public void onNetworkTaskFinished(int requestCode, String jsonString) {
        listener.onRequestFinished(requestCode, jsonString);
    }

    /**
     * Returns false when the service is missing or there is no active network. Otherwise the
     * network must be both available and connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo nwi = connectivityManager.getActiveNetworkInfo();
        if (nwi != null) {
            return nwi.isAvailable() && nwi.isConnected();
        }
        return false;
    }

    /**
     * Cancels every recorded task with interruption but keeps the list. Only isClearTask empties
     * it.
     */
    public void clearTask() {
        if (arrayTaskList != null && arrayTaskList.size() > 0) {
            for (int i = 0; i < arrayTaskList.size(); i++) {
                if (arrayTaskList.get(i) != null)
                    ((NetworkTask) arrayTaskList.get(i)).cancel(true);
            }
        }
    }

    /**
     * True when the list is empty or every recorded task is FINISHED. The scan stops at the first
     * unfinished task. The list is cleared whenever it had entries, whatever the result, so a
     * second call always returns true.
     */
    public boolean isClearTask() {
        boolean bIsClearTask = true;

        if (arrayTaskList != null && arrayTaskList.size() > 0) {
            bIsClearTask = true;
            for (int i = 0; i < arrayTaskList.size(); i++) {
                if (arrayTaskList.get(i) != null) {
                    if (!((NetworkTask) arrayTaskList.get(i)).getStatus().equals(AsyncTask.Status.FINISHED)) {
                        bIsClearTask = false;
                        break;
                    }
                }
            }

            arrayTaskList.clear();
        }

        return bIsClearTask;
    }
}
