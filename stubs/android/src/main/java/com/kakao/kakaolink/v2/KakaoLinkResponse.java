// Stand-in for the Kakao link SDK's KakaoLinkResponse: the answer to a link handed on to KakaoTalk.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
