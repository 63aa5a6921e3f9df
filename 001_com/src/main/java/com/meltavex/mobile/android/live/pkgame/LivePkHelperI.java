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

  void sendPkRequest(long senderId,String senderName,long roomId,String circleName);

  void startPkGame();

  void stopPk();

  void endPk();

  int getPkStatus();

  void startPunish(int winTeam,int start,boolean isPlayer,UnPunishI unPunishRunnable);

  void sendPkScore(long starId,long circleId,int pkScore);

  void resetPk();
}
