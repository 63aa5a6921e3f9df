package com.meltavex.mobile.android.ui.comment;

/**
 * One comment of a comment list. whisperFlag 1 marks a whisper (seen only by the two users).
 */
public class Comment {

    private long id;
    private long authorId;
    private String authorName;
    private String avatarUrl;
    private String content;
    private long time;
    private int type;
    private int whisperFlag;

    public Comment(long id, long authorId, String authorName, String avatarUrl, String content, long time, int type,
            int whisperFlag) {
        this.id = id;
        this.authorId = authorId;
        this.authorName = authorName;
        this.avatarUrl = avatarUrl;
        this.content = content;
        this.time = time;
        this.type = type;
        this.whisperFlag = whisperFlag;
    }

    public long getId() {
        return id;
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getWhisperFlag() {
        return whisperFlag;
    }
}
