// Stand-in for the Kakao SDK's ContentObject: called members only (setDescrption is the SDK's spelling).
package com.kakao.message.template;

public class ContentObject {
    private final Builder b;

    private ContentObject(Builder builder) {
        b = builder;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, imageUrl, link);
    }

    String toJson() {
        return "{\"title\":" + FeedTemplate.quote(b.title) + ",\"image_url\":" + FeedTemplate.quote(b.imageUrl)
                + ",\"image_width\":" + b.imageWidth + ",\"image_height\":" + b.imageHeight
                + ",\"description\":" + FeedTemplate.quote(b.description) + ",\"link\":" + b.link.toJson() + "}";
    }

    public static class Builder {
        private final String title;
        private final String imageUrl;
        private final LinkObject link;
        private int imageWidth;
        private int imageHeight;
        private String description;

        Builder(String title, String imageUrl, LinkObject link) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.link = link;
        }

        public Builder setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Builder setDescrption(String description) {
            this.description = description;
            return this;
        }

        public ContentObject build() {
            return new ContentObject(this);
        }
    }
}
