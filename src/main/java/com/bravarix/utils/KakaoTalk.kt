/*
 * Shares a channel through the Kakao Link SDK as a feed message. The message has a title naming
 * the program, the channel's first image, a description with the channel name, and one button, and
 * both the content and the button link to shareUrl. The send is asynchronous, so share returns
 * true at once. A later failure is only logged and shown as a toast, and success does nothing.
 */
package com.bravarix.utils

import android.content.Context

import com.bravarix.hcnvod.util.ToastHelper
import com.bravarix.jsonInfo.channelInfo.ChannelInfo
import com.kakao.kakaolink.v2.KakaoLinkResponse
import com.kakao.kakaolink.v2.KakaoLinkService
import com.kakao.message.template.ButtonObject
import com.kakao.message.template.ContentObject
import com.kakao.message.template.FeedTemplate
import com.kakao.message.template.LinkObject
import com.kakao.network.ErrorResult
import com.kakao.network.callback.ResponseCallback
import com.kakao.util.helper.log.Logger

class KakaoTalk(private val channelInfo: ChannelInfo) : ShareType(channelInfo.shareUrl) {
    override fun share(context: Context): Boolean {
        val messageText = "현재 \"${channelInfo.programName}\" 프로그램이 방송 중입니다."
        // Requires a non-empty imageUrlList, because index 0 is read without a check.
        val imageUrl = channelInfo.imageUrlList[0].bigImageURL

        val params =
                FeedTemplate.newBuilder(
                        ContentObject.newBuilder(
                                messageText, imageUrl,
                                LinkObject.newBuilder()
                                        .setWebUrl(channelInfo.shareUrl)
                                        .setMobileWebUrl(channelInfo.shareUrl)
                                        .build())
                                .setImageWidth(320)
                                .setImageHeight(180)
                                .setDescrption(channelInfo.channelName + "에서 함께 봐요!").build())
                        .addButton(ButtonObject("[EVERYON.TV] 보러가기",
                                LinkObject.newBuilder()
                                        .setWebUrl(channelInfo.shareUrl)
                                        .setMobileWebUrl(channelInfo.shareUrl)
                                        .build()))
                        .build()

        // sendDefault returns before the result arrives, so these callbacks run after share has
        // already returned true.
        KakaoLinkService.getInstance().sendDefault(context, params, object : ResponseCallback<KakaoLinkResponse>() {
            override fun onFailure(errorResult: ErrorResult) {
                Logger.e(errorResult.errorMessage)
                ToastHelper.show("공유를 하지 못했습니다.")
            }

            override fun onSuccess(result: KakaoLinkResponse) {

            }

        })

        return true
    }
}
