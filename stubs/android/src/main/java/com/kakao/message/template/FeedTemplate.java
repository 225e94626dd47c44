// Stand-in for the Kakao SDK's FeedTemplate: called members only; toJson gives the message the
// link service hands on.
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

public class FeedTemplate {
    private final ContentObject content;
    private final List<ButtonObject> buttons;

    private FeedTemplate(Builder builder) {
        content = builder.content;
        buttons = builder.buttons;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    public String toJson() {
        StringBuilder json = new StringBuilder("{\"object_type\":\"feed\",\"content\":").append(content.toJson()).append(",\"buttons\":[");
        for (int i = 0; i < buttons.size(); i++) {
            json.append(i > 0 ? "," : "").append(buttons.get(i).toJson());
        }
        return json.append("]}").toString();
    }

    static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    public static class Builder {
        private final ContentObject content;
        private final List<ButtonObject> buttons = new ArrayList<>();

        Builder(ContentObject content) {
            this.content = content;
        }

        public Builder addButton(ButtonObject button) {
            buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(this);
        }
    }
}
