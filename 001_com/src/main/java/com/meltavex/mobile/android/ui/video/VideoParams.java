package com.meltavex.mobile.android.ui.video;

import com.meltavex.mobile.android.utils.Variables;

import java.util.Locale;

/**
 * What the tabs of a video screen share: where the video comes from (a message or a share), the
 * share's id and owner, the url to play and whether it is the video's own url (videoSupport other
 * than 1) or the share page, its title and cover.
 */
public class VideoParams {

    private boolean fromMessage = true;
    private long sourceId;
    private String userName = "";
    private long ownerId;
    private int videoSupport = 1;
    private boolean useVideoUrl;
    private String url;
    private String title = "";
    private String coverUrl;
    private int type = 1;
    private boolean released;

    /** Seconds as "HH:MM:SS", the form the player's time labels start with ("00:00:00"). */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * Completes what the launch gave: a share without an owner is the current user's, a missing
     * name is empty. Called once the source fields are set.
     */
    public void initialize() {
        if (ownerId == 0) {
            ownerId = Variables.user_id;
        }
        if (userName == null) {
            userName = "";
        }
        released = false;
    }

    /** The screen is gone: the tabs stop using these params. */
    public void release() {
        released = true;
        url = null;
        coverUrl = null;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isFromMessage() {
        return fromMessage;
    }

    public void setFromMessage(boolean fromMessage) {
        this.fromMessage = fromMessage;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getVideoSupport() {
        return videoSupport;
    }

    public void setVideoSupport(int videoSupport) {
        this.videoSupport = videoSupport;
    }

    public boolean isUseVideoUrl() {
        return useVideoUrl;
    }

    public void setUseVideoUrl(boolean useVideoUrl) {
        this.useVideoUrl = useVideoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
