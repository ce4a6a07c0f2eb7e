/*
 * Plain holder for one search result, filled through its setters and read by SearchListAdapter for
 * a row's title, duration and thumbnail; every field starts null.
 */
package com.dradatro.model;

/**
 * One video of a search result.
 */
public class Daily {

    private String title;
    private String videoLink;
    private String thumbnailUrl;
    /**
     * Stored as text and shown as given, so a value such as "97" appears unchanged in its row.
     */
    private String duration;
    private String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setduration(String duration) {
        this.duration = duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
