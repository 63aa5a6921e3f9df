package com.meltavex.mobile.android.live.pkgame;

/**
 * LivePkBarLayout.setStatus treats STATUS_IDLE and STATUS_END alike: both hide the bar.
 */
public interface LivePkHelperI {
  /**
   * 空闲状态
   */
  int STATUS_IDLE = -1;
  /**
   * 等待连接
   */
  int STATUS_WAIT = 0;
  /**
   * 连接建立成功，PK中
   */
  int STATUS_PK = 1;
  /**
   * 惩罚中
   */
  int STATUS_PUNISH = 2;

  int STATUS_END = 3;

  /** A PK request came in: show it to the host. */
  default void sendPkRequest(long senderId,String senderName,long roomId,String circleName) {
    showPkRequestDialog(senderId, senderName, roomId, circleName);
  }

  /** The PK was asked for: wait for the other side's answer. */
  default void startPkGame() {
    waitForPkResponse();
  }

  void stopPk();

  default void endPk() {
    stopPk();
  }

  int getPkStatus();

  default void startPunish(int winTeam,int start,boolean isPlayer,UnPunishI unPunishRunnable) {
    startPkPunish(winTeam, start, isPlayer, unPunishRunnable);
  }

  /** The punishment after a PK is over: back to idle with the bar hidden. */
  default void stopPunish() {
    resetPk();
  }

  /** Starts or refreshes the PK between the two rooms. */
  default void sendPkScore(long starId,long circleId,int pkScore) {
    startPk(starId, circleId, pkScore);
  }

  void resetPk();

  void waitForPkResponse();

  void showDrawResult();

  void showPkRequestDialog(long userId, String name, long roomId, String headUrl);

  void startPkPunish(int playerId, int roomId, boolean showPunish, UnPunishI unPunishI);

  void startPk(long playerId, long roomId, int pkType);
}
