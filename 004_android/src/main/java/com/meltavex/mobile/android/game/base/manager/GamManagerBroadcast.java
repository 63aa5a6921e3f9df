/*
 * Packs a game id, a package name and an event type into an Intent extras Bundle under fixed key
 * names. It sets a fixed action string and sends the Intent with Context.sendBroadcast. Any
 * receiver filtering on that action reads the three extras by the same keys.
 */
package com.meltavex.mobile.android.game.base.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * GameManager广播通知类，发送游戏下载状态的广播
 */
public class GamManagerBroadcast {
    /**
     * These extra key names are shared with receivers, so changing one breaks any receiver that
     * reads the old key.
     */
    private static String gameIdKey = "gameID";

    private static String gamePackageNameKey = "gamePackageName";

    private static String notificationTypeKey = "gameNotificationType";

    private static String notificationAction = "com.meltavex.mobile.android.game."
            + "base.manager.GamManagerBroadcast";

    /** 游戏中心广播类型 */
    public enum GameNotificationType {
        /**
         * Constants are sent as strings via name(), so receivers can map them back with valueOf;
         * renaming a constant changes what is broadcast.
         */
        appDownloadStart, appDownloadSucess, appDownloadFailed, appDownloadCanceled;
    }

    /**
     * 发送GameManger广播消息，格式为本地定义的广播类型+游戏id+游戏包名
     * 
     * @param context 用于发送广播的上下文
     * @param gameId 游戏id
     * @param packageName 游戏包名
     * @param eventType 广播类型
     */
    public static void sendGameNotification(Context context,
                                            long gameId,
                                            String packageName,
                                            GameNotificationType eventType) {
        Intent filterIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong(gameIdKey, gameId);
        bundle.putString(gamePackageNameKey, packageName);
        bundle.putString(notificationTypeKey, eventType.name());
        filterIntent.putExtras(bundle);
        filterIntent.setAction(notificationAction);
        context.sendBroadcast(filterIntent);
        StringBuilder sb = new StringBuilder();
        sb.append("GAMEID=").append(gameId).append(",GAMEPACKAGENAME=").append(packageName)
                .append(",GAMENOTIFICATIONTYPE=").append(eventType.name())
                .append(",GAMENOTIFICATION_ACTION=").append(notificationAction);
    }

}
