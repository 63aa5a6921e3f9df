package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

/**
 * What the voice status comment screen needs to open: owner, source, the voice clip and its text.
 * The name and avatar url of the last model built are kept statically, as the screen reads them
 * from here.
 */
public class VoiceStatusCommentModel {
    /** fromType: opened from a newsfeed item, whose avatar is already in the disk cache. */
    public static int FROM_TYPE_NEWSFEED = 1;
    /** fromType: opened from a news (notification) row; the screen loads the status itself. */
    public static int FROM_TYPE_NEWS = 2;
    /** fromType: opened from a profile, whose avatar is also in the disk cache. */
    public static int FROM_TYPE_PROFILE = 3;
    public static int TYPE_SECOND = FROM_TYPE_NEWS;

    /** Avatar url of the actor. */
    public static String headUrl;
    /** Name of the actor. */
    public static String actorName;

    /** The status text as shown above the comments, or null. */
    public SpannableString statusText;
    public long ownerId;
    public long sourceId;
    public int fromType;
    public long voiceId;
    public String voiceUrl;
    public int voiceLength;
    public int playCount;
    public int voiceSize;
    public int sampleRate;
    public String text;

    public VoiceStatusCommentModel(Long actorId, String actorName, int likeCount, Boolean liked, String headUrl, long time, int commentCount,
            long ownerId, long sourceId, int fromType, long voiceId, String voiceUrl, int voiceLength, int playCount, int voiceSize,
            int sampleRate, String text) {
        VoiceStatusCommentModel.actorName = actorName;
        VoiceStatusCommentModel.headUrl = headUrl;
        this.ownerId = ownerId;
        this.sourceId = sourceId;
        this.fromType = fromType;
        this.voiceId = voiceId;
        this.voiceUrl = voiceUrl;
        this.voiceLength = voiceLength;
        this.playCount = playCount;
        this.voiceSize = voiceSize;
        this.sampleRate = sampleRate;
        this.text = text;
        statusText = text == null ? null : new SpannableString(text);
    }
}
