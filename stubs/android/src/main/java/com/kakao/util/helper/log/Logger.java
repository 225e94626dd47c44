// Stand-in for the Kakao SDK's Logger: called members only.
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {
    public static int e(String msg) {
        return Log.e("KakaoSDK", String.valueOf(msg));
    }
}
