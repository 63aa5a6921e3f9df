/*
 * A Serializable holder for the state of one live room, with no methods: all of its fields are
 * public and mutable and are read and written directly by the code that shares an instance. It
 * groups raw text nodes, counters and flags, timing values, PK scores with their player, room and
 * fan lists, and guess-game state. The static constants are plain int and String codes in small
 * groups, and the two static live-type ints are non-final. Field defaults matter: several status
 * fields start at -1, the lists start empty, and the other numbers start at 0.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.guessgame.LiveGuessGameStateUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field makes copies serialized earlier fail to read. dynamicAnim is
 * written too, so its type must be Serializable or writing a non-null value throws
 * NotSerializableException.
 */
public class LiveRoomState implements Serializable {

    /** Room info pushed by LiveRoomAction: the raw text of each node, and the room id */
    public com.meltavex.mobile.android.live.giftanim.DynamicAnimItem dynamicAnim;
    /**
     * These String nodes have no initializer and so default to null, unlike pendingText and
     * flowMessage, which start as "".
     */
    public String common;
    public String notice;
    public String treasureBox;
    public String giftPacket;
    public String expGift;
    public String redEnvelope;
    public String renrenguoRedEnvelope;
    public String shieldedTip;
    public long roomId;
    public String playerHelper;
    public String gagStatByManager;
    public String shareLive;
    public String highLevel;
    public String commonLevel;
    public String singleUserLevel;
    public String activityMessage;
    public String guardInfo;
    public String christmasBarrage;
    public String noLine;
    public String comment;
    /** 直播间推送的礼物数据（JSON 文本），交给 LiveGiftShowManager.updateGiftData */
    public String giftData;

    /** Which part of the state a broadcast carries; LiveRoomAction sends room info */
    public static final int MASK_ROOM_INFO = 1;

    /** MASK_* of the broadcast this state was sent with, 0 when not set */
    public int broadcastMask = 0;

    public int liveMode = 0;

    /**
     * Unlike the counters that start at 0, these start at -1, the same value as STATE_UNKNOWN.
     */
    public long roomGroupId = -1;

    public int roomStatus = -1;

    public int lineStatus = -1;

    public int micSeat = 0;

    public int seatCount = 0;

    public int speakFlag = 0;

    public int muteFlag = 0;

    public int banFlag = 0;

    public int vipFlag = 0;

    public int adminFlag = 0;

    public int guardFlag = 0;

    public int fansCount = 0;

    public int followCount = 0;

    public int rankValue = 0;

    public int pkCount = 0;

    public boolean pkRunning = false;

    /**
     * An enum field; Java serialization stores enum constants by name, so renaming a GAMESTATE
     * constant breaks deserializing older copies.
     */
    public LiveGuessGameStateUtils.GAMESTATE guessGameState = LiveGuessGameStateUtils.GAMESTATE.GAME_ASK;

    public boolean guessRunning = false;

    public int guessCount = 0;

    public boolean hasGuess = false;

    public int pendingCount = 0;

    public int pendingIndex = 0;

    public String pendingText = "";

    /**
     * Copied from the static defaultLiveType when the instance is built; changing defaultLiveType
     * later affects only objects created afterwards.
     */
    public int roomDefaultType = defaultLiveType;

    public int cameraMode = 0;

    public int flowStatus = -1;

    public String flowMessage = "";

    public int sendCount = 0;

    public int receiveCount = 0;

    public long lastSendTime = 0L;

    public long lastReceiveTime = 0L;

    public long startWatchTime = 0L;

    public long endWatchTime = 0L;

    /**
     * Starts at -1 rather than 0, so a sequence number of 0 can be told apart from an unset one.
     */
    public int seqNo = -1;

    /**
     * No initializers: the numbers default to 0 and the Strings to null.
     */
    public int retryCount;
    public long firstSeenTime;
    public long lastSeenTime;
    public long maxDuration;
    public long giftTotal;
    public long guessTotal;
    public int levelValue;

    public long startTimestamp;
    public long totalDuration;
    public long totalCoin;
    public long totalStar;

    public String avatarUrl;
    public String nickname;
    public String stringValue1;
    public String lastErrorMessage;

    public int pageIndex;

    /**
     * Each instance gets its own empty lists; because they are public they can be replaced,
     * including with null.
     */
    public ArrayList<String> pendingNames = new ArrayList<>();
    public ArrayList<String> pendingIds = new ArrayList<>();

    /**
     * Fields filled from the room-state poll (LiveHeart.handleRoomState) and read by the recorder
     * and viewer screens. The *Changed and *Flag fields are 1 when the part must be refreshed.
     */
    public int liveType;
    public int errorState;
    public int closeState;
    public int roomState;
    public int liveState;
    public int connectMode;
    public int starPkState;
    public int seasonPkState;
    public int gagState;
    public int gagDuration;
    public int halloweenState;
    public int christmasState;
    public int christmasWishState;
    public int blackActivityState;
    public int haveRedPacket;
    public int redEnvelopeState;
    public int linePkState;
    public int lineLivePkState;
    public boolean lineLiveEnabled;
    public int videoQuality;
    public int audioQuality;

    public int commentChanged;
    public int giftChanged;
    public int followChanged;
    public int christmasChanged;
    public int halloweenGiftChanged;
    public int userChanged;
    public int likeChanged;
    public int guessingUserChanged;
    public int wordChanged;
    public int gameChanged;
    public int lineLiveChanged;
    public int wishVersionChanged;

    public int guessGameFlag;
    public int guessGameUpdateFlag;
    public int refreshAudienceFlag;
    public int commentResumeFlag;
    public int commentDetachFlag;
    public int commentRefreshFlag;
    public int giftRefreshFlag;
    public int connectDialogFlag;

    /**
     * These counters and ids are longs defaulting to 0, and the four Strings below them default to
     * null.
     */
    public long starShineCount;
    public long starMoonCount;
    public long likeCount;
    public long totalScore;
    public long giftNewestRecordId;
    public long serverTime;
    public String roomIconLevel;
    public String tonghuaGiftInfo;
    public String snowBabyData;
    public String activityInfo;

    public long pkId;
    public long pkTotalTime;
    public long pkPassedTime;
    public long pkStartTime;
    public long pkEndTime;
    public long pkPlayerIdOne;
    public long pkPlayerIdTwo;
    public long pkPlayerOneStar;
    public long pkPlayerTwoStar;
    public long roomIdOne;
    public long roomIdTwo;
    public long playerIdOne;
    public long playerIdTwo;
    public int pkScoreOne;
    public long pkScoreTwo;
    public long pkStatus;
    public long pkRemainTime;
    public long pkPunishTime;
    public long pkResult;
    public long pkUserOneId;
    public long pkUserTwoId;
    public long pkUserOneStar;
    public long pkUserTwoStar;
    /**
     * Empty per-instance lists, so reading them on a new object never meets null unless a caller
     * assigns one.
     */
    public ArrayList<String> pkUserOneFansHeads = new ArrayList<>();
    public ArrayList<String> pkUserTwoFansHeads = new ArrayList<>();
    public ArrayList<String> contriUserUrlsOne = new ArrayList<>();
    public ArrayList<String> contriUserUrlsTwo = new ArrayList<>();


    /**
     * The values are not contiguous: 0 and 1 are followed by -1, -2 and -3 in the negative
     * direction.
     */
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_CANCELED = -2;
    public static final int STATE_FAILED = -3;


    /**
     * FLAG_OFF and FLAG_ON hold 0 and 1. The LEVEL values are -1, -2 and -4, with no -3.
     */
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    public static final int LEVEL_NONE = -1;
    public static final int LEVEL_LOW = -2;
    public static final int LEVEL_LOWEST = -4;

    public static final int EXTRA_TYPE_TWO = 2;



    /**
     * The KIND values skip 2; the separate EXTRA_TYPE_TWO constant holds 2.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;
    public static final int KIND_FIVE = 5;

    /**
     * ORDER runs from -2 to 4, and 0 and above are consecutive.
     */
    public static final int ORDER_NONE = -1;
    public static final int ORDER_LOW = -2;
    public static final int ORDER_ZERO = 0;
    public static final int ORDER_ONE = 1;
    public static final int ORDER_TWO = 2;
    public static final int ORDER_THREE = 3;
    public static final int ORDER_FOUR = 4;



    /**
     * These keys are compared by exact, case-sensitive value, so mixed-case ones such as
     * "hige_Level" and "live_PK" must match character for character.
     */
    public static final String COMMON = "common";
    public static final String COMMON_LEVEL = "common_level";
    public static final String NOTICE = "notice";
    public static final String GUARD = "guard";
    public static final String COMMENT = "comment";
    public static final String HIGE_LEVEL = "hige_Level";
    public static final String FOLLOW_MSG = "followMsg";//关注
    public static final String ASSISTANT_MSG = "assistant_msg";//小管家
    public static final String EXP_GIFT = "exp_gift";
    public static final String SINGLE_USER_LEVEL = "single_user_level";//单个用户等级
    public static final String GUO_RED_PACKET = "guo_red_packet";
    public static final String GIFT_RED_PACKET = "gift_red_p";//送礼抽红包
    public static final String CHEST_REWARD = "chest_reward";

    public static final String PLAYER_HELPER = "player_helper";//主播小助手消息
    public static final String HELPER_GAG = "helper_gag";//小助手禁言用
    public static final String SHIELD_TIPS = "shield_tips";//小助手屏蔽用
    public static final String SHARE_LIVE = "share_live";//分享
    public static final String ACTIVITY = "activity";
    public static final String WISH = "wish";
    public static final String CHAT_MESSAGE = "chat_message";

    public static final String NO_LINE = "noLine";
    public static final String LIVE_PK = "live_PK";
    public static final String LIVE_NOTIFY = "live_notify";
    public static final String GAME_STAT = "game_stat";

    /**
     * Static and not final, so they are shared by every instance, can be reassigned at runtime and
     * are not part of the serialized state.
     */
    public static int defaultLiveType = 1000;
    public static int secondLiveType = 1001;

    /**
     * Many of the groups below reuse 0, 1 and 2, so a raw value does not show which group it
     * belongs to; compare only against constants from the same group.
     */
    public static final int LINE_ZERO = 0;

    public static final int PAGE_ZERO = 0;
    public static final int PAGE_ONE=1;


    public static final int SCOPE_ZERO = 0;
    public static final int SCOPE_ONE = 1;
    public static final int SCOPE_NONE= -1;

    public static final int SIDE_ZERO = 0;
    public static final int SIDE_ONE = 1;

    public static final int POSITION_ZERO = 0;
    public static final int POSITION_ONE = 1;

    public static final int STAGE_ZERO = 0;
    public static final int STAGE_ONE = 1;

    public static final int ROLE_ZERO = 0;
    public static final int ROLE_ONE = 1;

    public static final int SOURCE_ZERO = 0;
    public static final int SOURCE_ONE = 1;

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public static final int TAG_ZERO = 0;
    public static final int TAG_ONE = 1;

    public static final int SHOW_ZERO = 0;
    public static final int SHOW_ONE = 1;
    public static final int LINE_ONE = 1;

    public static final int GROUP_ZERO = 0;
    public static final int GROUP_ONE = 1;
    public static final int GROUP_TWO = 2;

    public static final int TYPE_ZERO = 0;

    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
}
