/*
 * Static rules that decide whether a viewer's entry gets a special animation and how long that
 * animation lasts.
 */
package com.meltavex.mobile.android.live.comment;

import com.meltavex.mobile.android.live.LiveCommentData;

public class LiveUserAnimUtil {
    
    /**
     * Used by getDuration: levels below 2 get 2500 ms, level 2 gets 3000, level 3 gets 5000, and
     * level 4 or above gets 7000.
     */
    public static final long[] DURATIONS = {2500, 3000, 5000, 7000};
    
    public static final int TYPE_ONE = 1;
    
    public static final int TYPE_TWO = 2;
    
    public static final int TYPE_THREE = 3;
    
    public static final int TYPE_FOUR = 4;
    
    public static long getDuration(int level) {
        if (level < 2) {
            return DURATIONS[0];
        } else if (level == 2) {
            return DURATIONS[1];
        } else if (level == 3) {
            return DURATIONS[2];
        } else if (level == 4) {
            return DURATIONS[3];
        }
        return DURATIONS[3];
    }
    
    /**
     * True only for type-4 comments whose sender is a VIP or month VIP, has consume level 2 or
     * more, or has planet type 1; null gives false.
     */
    public static boolean isSpecialComing(LiveCommentData comment) {
        if (comment == null) {
            return false;
        }
        
        return comment.commentType == 4 && 
                (isVipOrMonth(comment.extraCount, comment.vipState) || comment.consumeLevel.imageLevel >= 2 ||
                        comment.planetUrlInfo.planetType == 1);
       
    }
    
    /**
     * Unlike isSpecialComing, this also counts hasVip and doesn't check a comment type.
     */
    public static boolean needsAnim(LiveComingAnim liveComingAnim) {
       return isVipOrMonth(liveComingAnim.vipMonth, liveComingAnim.liveVipState) || liveComingAnim.consumeLevel.imageLevel >= 2 || liveComingAnim.hasVip
               || liveComingAnim.planetInfo.planetType == 1; 
    }
    
    public static  boolean isVipHighlight(LiveCommentData comment) {
        return (comment != null && comment.commentType == 4 && comment.extraFlag);
    }
    
    /**
     * Either a month count above 0 or a state of 1 is enough.
     */
    public static boolean isVipOrMonth(int vipMonth, int vipStatus) {
        return vipMonth > 0 || vipStatus == 1;
    }
    
}
