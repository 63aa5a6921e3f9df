package com.meltavex.mobile.android.live.recorder.liveconnect;

/**
 * 一条连线(观众连麦申请、主播间连线/PK)的信息。
 * useLinkedUser 为 true 时界面显示 linked* 那一方。
 */
public class LiveConnectItem {

    public long connectId;
    public long userId;
    public String userName;
    public String name;
    public String headUrl;
    public long roomId;
    public long hostId;
    public long hostUserId;
    /** 是否主播(主播间连线) */
    public boolean isPlayer;
    public boolean isSelf;
    public boolean connecting;
    public int state;
    public int status;
    public int connectType;
    public long lineState;

    public String fromName;
    public String fromHeadUrl;
    public String toName;
    public String toHeadUrl;

    public boolean useLinkedUser;
    public long linkedUserId;
    public String linkedName;
    public String linkedHeadUrl;

    /** PK 双方 */
    public boolean isPlayerOne;
    public long playerOneId;
    public String playerOneName;
    public String playerOneHeadUrl;
    public long playerTwoId;
    public String playerTwoName;
    public String playerTwoHeadUrl;

    public LiveConnectItem() {
    }

    /** 复制一份 */
    public LiveConnectItem(LiveConnectItem other) {
        connectId = other.connectId;
        userId = other.userId;
        userName = other.userName;
        name = other.name;
        headUrl = other.headUrl;
        roomId = other.roomId;
        hostId = other.hostId;
        hostUserId = other.hostUserId;
        isPlayer = other.isPlayer;
        isSelf = other.isSelf;
        connecting = other.connecting;
        state = other.state;
        status = other.status;
        connectType = other.connectType;
        lineState = other.lineState;
        fromName = other.fromName;
        fromHeadUrl = other.fromHeadUrl;
        toName = other.toName;
        toHeadUrl = other.toHeadUrl;
        useLinkedUser = other.useLinkedUser;
        linkedUserId = other.linkedUserId;
        linkedName = other.linkedName;
        linkedHeadUrl = other.linkedHeadUrl;
        isPlayerOne = other.isPlayerOne;
        playerOneId = other.playerOneId;
        playerOneName = other.playerOneName;
        playerOneHeadUrl = other.playerOneHeadUrl;
        playerTwoId = other.playerTwoId;
        playerTwoName = other.playerTwoName;
        playerTwoHeadUrl = other.playerTwoHeadUrl;
    }
}
