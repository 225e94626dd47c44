// Stand-in for the Kakao link SDK (KakaoLinkService of kakaolink v2), which no registry serves:
// called members only.
package com.kakao.kakaolink.v2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

/**
 * Hands a feed message to the KakaoTalk app as the SDK does, by a kakaolink: view intent, and
 * tells the callback whether the app took it.
 */
public class KakaoLinkService {
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void sendDefault(Context context, FeedTemplate params, ResponseCallback<KakaoLinkResponse> callback) {
        Uri uri = Uri.parse("kakaolink://send").buildUpon()
                .appendQueryParameter("template_json", params.toJson()).build();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            callback.onSuccess(new KakaoLinkResponse());
        } catch (ActivityNotFoundException e) {
            callback.onFailure(new ErrorResult("KakaoTalk is not installed."));
        }
    }
}
