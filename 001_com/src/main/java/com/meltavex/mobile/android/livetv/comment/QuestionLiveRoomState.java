package com.meltavex.mobile.android.livetv.comment;

/**
 * 答题直播间轮询得到的房间状态, 由 QuestionLiveRoomLiveHeart 发给页面。
 */
public class QuestionLiveRoomState {

    /** 带有房间信息(人数、状态)的消息 */
    public static final int TYPE_ROOM_INFO = 1;

    /** 0: 只是一次轮询的空结果(接口出错) */
    public int messageType;
    /** 在线人数 */
    public long userCount;
    /** 直播状态: 0 直播中, 1/3 已结束 */
    public int roomState;
    /** 评论版本有变化时为 1 */
    public int newCommentFlag;
    /** 1: 关闭评论 */
    public int commentState;
}
