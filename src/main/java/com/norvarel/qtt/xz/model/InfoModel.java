/*
 * Holds one news item, filled from a JSON object by parseData and read back through getters.
 */
package com.norvarel.qtt.xz.model;

import org.json.JSONObject;

/**
 * One news item of getNews.
 */
public class InfoModel {
    private String id;
    private String title;
    private String source;
    /**
     * Unix seconds.
     */
    private String publishTime;
    private String img1;
    private String link;

    /**
     * optString returns an empty string for a missing key, so each field is non-null after this
     * call. A JSON number, such as a numeric publishTime, comes back as its text.
     */
    public void parseData(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        source = json.optString("source");
        publishTime = json.optString("publishTime");
        img1 = json.optString("img1");
        link = json.optString("link");
    }

    public String getId() {
        return id;
    }

    /**
     * The only setter: every other field changes only through parseData.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getImg1() {
        return img1;
    }

    public String getLink() {
        return link;
    }
}
