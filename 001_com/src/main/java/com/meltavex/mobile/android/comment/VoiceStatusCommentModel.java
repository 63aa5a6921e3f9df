package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

/**
 * What the voice status comment screen needs to open: owner, source, the voice clip and its text.
 * The name and avatar url of the last model built are kept statically, as the screen reads them
 * from here.
 */
public class VoiceStatusCommentModel {
    /** fromType: opened from a newsfeed item, whose avatar is already in the disk cache. */
    public static int a = 1;
    /** fromType: opened from a news (notification) row; the screen loads the status itself. */
    public static int b = 2;
    /** fromType: opened from a profile, whose avatar is also in the disk cache. */
    public static int f = 3;
    public static int TYPE_SECOND = b;

    /** Avatar url of the actor. */
    public static String c;
    /** Name of the actor. */
    public static String d;

    /** The status text as shown above the comments, or null. */
    public SpannableString e;
    public long g;
    public long h;
    public int i;
    public long j;
    public String k;
    public int l;
    public int m;
    public int n;
    public int o;
    public String p;

    public VoiceStatusCommentModel(Long actorId, String actorName, int likeCount, Boolean liked, String headUrl, long time, int commentCount,
            long ownerId, long sourceId, int fromType, long voiceId, String voiceUrl, int voiceLength, int playCount, int voiceSize,
            int sampleRate, String text) {
        d = actorName;
        c = headUrl;
        g = ownerId;
        h = sourceId;
        i = fromType;
        j = voiceId;
        k = voiceUrl;
        l = voiceLength;
        m = playCount;
        n = voiceSize;
        o = sampleRate;
        p = text;
        e = text == null ? null : new SpannableString(text);
    }
}
