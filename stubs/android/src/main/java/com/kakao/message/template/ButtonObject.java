// Stand-in for the Kakao SDK's ButtonObject: called members only.
package com.kakao.message.template;

public class ButtonObject {
    private final String title;
    private final LinkObject link;

    public ButtonObject(String title, LinkObject link) {
        this.title = title;
        this.link = link;
    }

    String toJson() {
        return "{\"title\":" + FeedTemplate.quote(title) + ",\"link\":" + link.toJson() + "}";
    }
}
