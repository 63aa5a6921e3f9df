package com.meltavex.mobile.android.places;

import android.text.Html;
import android.text.SpannableString;

import com.meltavex.mobile.android.comment.BaseCommentModel;

public class EvaluationCommentModel extends BaseCommentModel {

    public String title;

    public String content;

    private String userName2;

    public String avatarUrl2;

    private long timeCreated;

    private long timeUpdated;

    public long userId;

    public long poiId;

    public int score;

    private static int sLevelA;
    private static int sLevelB;
    private static int sLevelC;
    public static int TYPE_ONE=1;
    public static int TYPE_TWO=2;
    public static int TYPE_SIX=6;
    /** Openings whose avatar is not in the image cache yet (news list and type six), so the comment page loads the head image. */
    public static int fromTypeLoadHead = TYPE_TWO;
    public static int fromTypeLoadHeadSecond = TYPE_SIX;

    /** Time line shown in the comment page header, with its links; null shows the plain time. */
    public SpannableString timeText;

    public EvaluationCommentModel(String id, String userName, int commentState, Boolean isAdmin,
                                  SpannableString content, int commentCount, int time, String title,
                                  String content2, String rp,
                                  String avatarUrl, long timeCreated, long timeUpdated, long userId, long poiId, int score) {
        // The passed commentState and time are not forwarded; the base model gets 0 for both.
        super(id, userName, 0, isAdmin, content, commentCount, 0);
        this.title = title;
        // Null or empty content becomes "". Otherwise HTML markup is stripped to plain text with
        // Html.fromHtml.
        if (content2 == null || "".equals(content2)) {
            this.content = "";
        } else {
            this.content = Html.fromHtml(content2).toString();
        }
        // userName2 is taken from rp, while userName goes to the base model.
        userName2 = rp;
        avatarUrl2 = avatarUrl;
        this.timeCreated = timeCreated;
        this.timeUpdated = timeUpdated;
        this.userId = userId;
        this.poiId = poiId;
        this.score = score;
    }

    /**
     * A place evaluation opened from a feed row. The fields are filled the way launch reads them:
     * the evaluation text as title, the place name as content, the place id in avatarUrl2, the
     * owner in userId, the evaluation's source id in poiId and fromType in score. The header shows
     * the feed's time line and the owner's (cached) head image; score, address and picture of the
     * evaluation are not shown on the comment page.
     */
    public EvaluationCommentModel(long feedId, int feedType, int commentState, boolean isAdmin,
                                  CharSequence timeText, String headUrl, int commentCount, String evaluationText,
                                  String placeName, String placeAddress, String placeId, int evaluationScore,
                                  String evaluationImageUrl, long sourceId, long actorId, int fromType) {
        this(String.valueOf(feedId), headUrl, commentState, isAdmin, null, commentCount, 0, evaluationText,
                placeName, null, placeId, 0L, 0L, actorId, sourceId, fromType);
        // The base model takes the head url as its avatar (read from the image cache for TYPE_ONE).
        this.userName = null;
        this.timeText = timeText == null ? null : new SpannableString(timeText);
    }

    private String getTitle() {
        return title;
    }

    private String getContent() {
        return content;
    }

    private String getUserName() {
        return userName2;
    }

    private String getAvatarUrl() {
        return avatarUrl2;
    }

    private long getTimeCreated() {
        return timeCreated;
    }

    private long getTimeUpdated() {
        return timeUpdated;
    }


}
