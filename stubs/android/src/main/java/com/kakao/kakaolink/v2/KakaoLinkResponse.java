// Stand-in for the Kakao link SDK's KakaoLinkResponse: the message that was handed on.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
    private final String templateMsg;

    KakaoLinkResponse(String templateMsg) {
        this.templateMsg = templateMsg;
    }

    public String getTemplateMsg() {
        return templateMsg;
    }
}
