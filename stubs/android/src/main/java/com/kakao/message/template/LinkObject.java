// Stand-in for the Kakao SDK's LinkObject: called members only.
package com.kakao.message.template;

public class LinkObject {
    final String webUrl;
    final String mobileWebUrl;

    private LinkObject(Builder builder) {
        webUrl = builder.webUrl;
        mobileWebUrl = builder.mobileWebUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String toJson() {
        return "{\"web_url\":" + FeedTemplate.quote(webUrl) + ",\"mobile_web_url\":" + FeedTemplate.quote(mobileWebUrl) + "}";
    }

    public static class Builder {
        private String webUrl;
        private String mobileWebUrl;

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder setMobileWebUrl(String mobileWebUrl) {
            this.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
